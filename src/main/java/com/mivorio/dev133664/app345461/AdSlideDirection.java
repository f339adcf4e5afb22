package com.mivorio.dev133664.app345461;

/**
 * Which way a shown ad slides out once it has been on screen for a while: NONE keeps it, UP and
 * DOWN move it off by its own height.
 */
public enum AdSlideDirection {
    NONE,
    UP,
    DOWN;
}
