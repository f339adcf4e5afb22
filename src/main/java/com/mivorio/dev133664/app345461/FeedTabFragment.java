/*
 * Adds no members of its own to AdBase.
 */
package com.mivorio.dev133664.app345461;

public final class FeedTabFragment extends AdBase {
}
