/*
 * Names five image-view actions: center, move, zoom, layout and reset.
 */
package com.mivorio.dev133664.app345461;

public enum ImageViewAction {
    Center,
    Move,
    Zoom,
    Layout,
    Reset;
}
