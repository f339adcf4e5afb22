/*
 * Pages one fragment per cursor row. getCount and getItem read the cursor, and instantiateItem
 * records which row id each fragment shows. getItemPosition maps a tracked fragment back to a
 * position through positionMap, and destroyItem drops the record. All cursor access is gated on
 * cursorValid, which is fixed by whether a cursor was passed in.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
    protected boolean cursorValid;
    protected Cursor cursor;
    protected Context context;
    protected int idColumnIndex;
    /**
     * Maps each live fragment object to its row id. instantiateItem fills it and destroyItem
     * empties it.
     */
    protected HashMap fragmentIds = new HashMap();
    /**
     * Maps row id to current position. Nothing in this class assigns it.
     */
    protected SparseIntArray positionMap;

    public CursorPagerAdapter(Context context, FragmentManager fragmentManager, Cursor cursor) {
        super(fragmentManager);
        boolean cursorIsValid = (cursor != null);

        this.cursor = cursor;
        this.cursorValid = cursorIsValid;
        this.context = context;
        // getColumnIndexOrThrow throws if the cursor has no "_id" column. With no cursor the index
        // stays -1 and is never read, because every read is gated on cursorValid.
        this.idColumnIndex = cursorIsValid ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    public abstract Fragment createFragment(Cursor cursor);

    /**
     * Stops tracking the fragment before the base class removes it.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.fragmentIds.remove(object);
        super.destroyItem(container, position, object);
    }

    public int getCount() {
        return cursorValid ? cursor.getCount() : 0;
    }

    /**
     * Returns null when there is no cursor. The result of moveToPosition is not checked before
     * createFragment reads the row.
     */
    public Fragment getItem(int i) {
        Fragment fragment = null;

        if (cursorValid) {
            cursor.moveToPosition(i);
            fragment = createFragment(cursor);
        }

        return fragment;
    }

    /**
     * Uses the row's _id, read as an int and widened to long, so a page stays tied to its row as
     * rows shift. If there is no cursor or the move fails, it falls back to the base id, which is
     * the position.
     */
    public long getItemId(int i) {
        return this.cursorValid && this.cursor.moveToPosition(i)
                ? this.cursor.getInt(this.idColumnIndex)
                : super.getItemId(i);
    }

    public int getItemPosition(Object object) {
        Integer id = (Integer)this.fragmentIds.get(object);
        // Untracked fragments, ids missing from positionMap, or a null positionMap all make the
        // pager recreate the page.
        return id != null && this.positionMap != null
                ? this.positionMap.get(id, POSITION_NONE)
                : POSITION_NONE;
    }

    /**
     * Fails fast if the row can't be reached, because the row id has to be read before the
     * fragment is recorded.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        if (!this.cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException(
                    "couldn't move cursor to position " + String.valueOf(position));
        } else {
            int rowId = this.cursor.getInt(this.idColumnIndex);
            Object fragment = super.instantiateItem(container, position);
            fragmentIds.put(fragment, rowId);
            return fragment;
        }
    }
}
