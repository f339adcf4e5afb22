/*
 * Holds one shared ConstructorToken, created through its byte constructor with the value 0.
 */
package com.mivorio.dev133664.app345461;

final class TokenHolder {
    public static final ConstructorToken defaultToken = new ConstructorToken((byte) 0);
}
