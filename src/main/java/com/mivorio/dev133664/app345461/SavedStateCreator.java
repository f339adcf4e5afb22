/*
 * Parcelable creator that restores SlidingPanel.SavedState from a Parcel and allocates typed
 * arrays of it for the framework.
 */
package com.mivorio.dev133664.app345461;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new SlidingPanel.SavedState(source, (byte) 0);
    }
    
    public final Object[] newArray(int size)
    {
        return new SlidingPanel.SavedState[size];
    }
}
