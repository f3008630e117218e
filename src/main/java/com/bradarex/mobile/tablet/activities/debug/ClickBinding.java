/*
 * Click variant of ViewBinding2: when the child view exists, each click on it is forwarded to the
 * ClickListener passed in, with the clicked view as argument.
 */
package com.bradarex.mobile.tablet.activities.debug;

import android.view.View;

public class ClickBinding extends ViewBinding2
{
    public interface ClickListener extends Callback2
    {
        void onClick(View view);
    }

    public ClickBinding(int viewId, View parent, ClickListener listener)
    {
        super(viewId, parent, listener);
    }

    /**
     * The cast holds because the constructor accepts only a ClickListener.
     */
    @Override
    protected void bindListener(final Callback2 callback)
    {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClickListener)callback).onClick(v);
            }
        });
    }
}
