package com.bradarex.mobile.tablet.activities.debug;

import android.view.View;

// Looks up a child view and binds the callback only when the view exists.
public abstract class ViewBinding2
{
    public interface Callback2
    {
    }

    protected final View view;

    /**
     * bindListener is called from this constructor, before subclass fields are initialised, so
     * implementations may use only the callback argument and view.
     */
    public ViewBinding2(int viewId, View parent, final Callback2 callback)
    {
        view = parent.findViewById(viewId);
        if (view != null) {
            bindListener(callback);
        }
    }

    public View getView() {
        return view;
    }

    protected abstract void bindListener(final Callback2 callback);
}
