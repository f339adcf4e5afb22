/*
 * Lists three app stores, each with an integer id, and picks the current one by finding the store
 * whose id is 0.
 */
package com.mivorio.dev133664.app345461;

public enum AppStore {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);

    private final int storeId;

    private AppStore(int storeId) {
        this.storeId = storeId;
    }

    /**
     * The tests run in declaration order. GOOGLE_PLAY has id 0, so the first comparison succeeds
     * and it is returned.
     */
    public static AppStore currentStore() {
        return GOOGLE_PLAY.storeId == 0
                ? GOOGLE_PLAY
                : (AMAZON_APP_STORE.storeId == 0
                ? AMAZON_APP_STORE
                : (SAMSUNG_APP_STORE.storeId == 0 ? SAMSUNG_APP_STORE : GOOGLE_PLAY));
    }
}
