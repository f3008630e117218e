/*
 * Switch variant of ViewBinding2 that sets the switch's starting state and forwards later check
 * changes to a CheckListener.
 */
package com.bradarex.mobile.tablet.activities.debug;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchBinding extends ViewBinding2
{
    public interface CheckListener extends Callback2
    {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public SwitchBinding(int viewId, View parent, boolean bEnabled, final CheckListener listener)
    {
        super(viewId, parent, listener);
        // The base constructor calls bindListener before this constructor's parameters are usable,
        // so wiring happens here instead. The switch is checked before its listener is attached,
        // so the starting value never reaches the listener.
        if (view != null) {
            ((Switch)view).setChecked(bEnabled);
            ((Switch)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }

    @Override
    protected void bindListener(Callback2 callback2) {
        // Implemented in constructor
    }
}
