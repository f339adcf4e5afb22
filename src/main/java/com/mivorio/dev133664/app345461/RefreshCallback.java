/*
 * One method, onRefresh, through which callers are notified of a refresh.
 */
package com.mivorio.dev133664.app345461;

public interface RefreshCallback {
	void onRefresh();
}
