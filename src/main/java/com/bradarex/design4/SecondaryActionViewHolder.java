/*
 * Action row holder whose value text bindSubtitle can later replace with a lock setting's timeout
 * value.
 */
package com.bradarex.design4;

import android.view.View;

import com.bradarex.mvvm.account.Account2;

/**
 * Secondary Action View Holder
 */
public class SecondaryActionViewHolder extends ActionViewHolder
{
    public SecondaryActionViewHolder(View rootView, int viewId, int descriptionId, String targetValue,
                                     View.OnClickListener onClickListener) {
        super(rootView, viewId, descriptionId, targetValue, onClickListener);
    }

    /**
     * Works only if the constructor found the action view; otherwise valueView is still null.
     */
    public void bindSubtitle(Account2.LockSetting settings)
    {
        valueView.setText(settings.getTimeout());
    }
}
