/*
 * Empty abstract base class with no members or constructors of its own.
 */
package com.mivorio.dev133664.app345461;

public abstract class AdBase {
}
