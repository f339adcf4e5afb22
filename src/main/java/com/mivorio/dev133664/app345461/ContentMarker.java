/*
 * Marker interface with no members to implement.
 */
package com.mivorio.dev133664.app345461;

public interface ContentMarker {
}
