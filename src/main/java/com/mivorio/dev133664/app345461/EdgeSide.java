/*
 * Enumerates three edge values: none, left and right.
 */
package com.mivorio.dev133664.app345461;

enum EdgeSide {
    NONE,
    LEFT,
    RIGHT;
}
