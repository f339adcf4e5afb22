/*
 * Single-method callback interface that takes the View an event is reported for.
 */
package com.mivorio.dev133664.app345461;

import android.view.View;

public interface ViewListener {
    void onViewEvent(View view);
}
