/*
 * Two static int fields for touch slop in x and y. As Java static ints, both start at 0 until
 * assigned.
 */
package com.mivorio.dev133664.app345461;

public final class TouchSlopState {
    static int touchSlopX;
    static int touchSlopY;
}
