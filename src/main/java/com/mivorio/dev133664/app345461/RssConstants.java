/*
 * Empty final class with no members.
 */
package com.mivorio.dev133664.app345461;

public final class RssConstants {
}
