/*
 * Single-method callback that reports whether sharing is currently allowed.
 */
package com.mivorio.dev133664.app345461;

public interface ShareEnabledCallback {
    boolean canShare();
}
