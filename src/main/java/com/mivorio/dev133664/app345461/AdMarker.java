/*
 * Empty marker interface that declares no methods.
 */
package com.mivorio.dev133664.app345461;

public interface AdMarker {
}
