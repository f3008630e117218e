/*
 * Spinner variant of ViewBinding2: it hands the spinner to its listener for setup, then forwards
 * the spinner's selection events to that same listener.
 */
package com.bradarex.mobile.tablet.activities.debug;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class SpinnerBinding extends ViewBinding2
{
    public interface SpinnerListener extends Callback2
    {
        void initSpinner(Spinner spinner);

        void onItemSelected(AdapterView<?> parent, View v, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    public SpinnerBinding(int viewId, View parent, SpinnerListener listener) {
        super(viewId, parent, listener);
    }

    /**
     * Runs from the base constructor only when the view was found. initSpinner is called before
     * the selection listener is attached, so the adapter and initial selection are in place first.
     * The casts rely on the view being a Spinner and on the callback being the SpinnerListener the
     * constructor requires.
     */
    @Override
    protected void bindListener(final Callback2 callback)
    {
        ((SpinnerListener)callback).initSpinner((Spinner)view);
        ((Spinner)view).setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                ((SpinnerListener)callback).onItemSelected(parent, v, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                ((SpinnerListener)callback).onNothingSelected(parent);
            }
        });
    }
}
