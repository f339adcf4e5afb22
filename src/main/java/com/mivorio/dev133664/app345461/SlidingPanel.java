package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Panel that slides down out of view by its own height when closed and back up when opened. It is
 * open while visible, and keeps that across a restart.
 */
public class SlidingPanel extends LinearLayout
{
    private static final long SLIDE_MS = 300L;
    
    private boolean open;
    
    public SlidingPanel(Context context)
    {
        this(context, null);
    }
    
    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        open = getVisibility() == VISIBLE;
    }
    
    public boolean isOpen()
    {
        return open;
    }
    
    public void open()
    {
        if (open)
        {
            return;
        }
        open = true;
        // Ends a close still running, whose listener would hide the panel.
        clearAnimation();
        setVisibility(VISIBLE);
        startAnimation(slide(1f, 0f));
    }
    
    /**
     * The panel stays visible while it slides and is GONE at the end.
     */
    public void close()
    {
        if (!open)
        {
            return;
        }
        open = false;
        Animation animation = slide(0f, 1f);
        animation.setAnimationListener(new HidePanelListener(this));
        startAnimation(animation);
    }
    
    private static Animation slide(float fromY, float toY)
    {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_MS);
        return animation;
    }
    
    @Override
    protected Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.open = open;
        return state;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        open = saved.open;
        clearAnimation();
        setVisibility(open ? VISIBLE : GONE);
    }
    
    /**
     * Whether the panel was open.
     */
    public static class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        
        boolean open;
        
        SavedState(Parcelable superState)
        {
            super(superState);
        }
        
        SavedState(Parcel source, byte unused)
        {
            super(source);
            open = source.readInt() != 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(open ? 1 : 0);
        }
    }
}
