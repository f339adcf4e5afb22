package com.mivorio.dev133664.app345461;

import android.view.View;

/**
 * Lets a network hand control back to its manager: start the fallback search over, or load the
 * next network into the given parent.
 */
public interface AdFallbackListener {
    void resetFallbackIndex();

    void loadNextFallback(View expectedParent);
}
