/*
 * Token class that can be created only inside the package, through the byte constructor.
 */
package com.mivorio.dev133664.app345461;

public final class ConstructorToken {
    private ConstructorToken() {
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ConstructorToken(byte b) {
        this();
    }
}
