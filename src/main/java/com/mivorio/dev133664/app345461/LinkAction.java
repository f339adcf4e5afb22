/*
 * Enumerates three ways an entry's link can be opened.
 */
package com.mivorio.dev133664.app345461;

public enum LinkAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
