/*
 * Action row holder whose value text bindTitle can later replace with a lock setting's
 * max-attempts value.
 */
package com.bradarex.design4;

import android.view.View;

import com.bradarex.mvvm.account.Account2;

/**
 * Primary Action View Holder
 */
public class PrimaryActionViewHolder extends ActionViewHolder
{
    public PrimaryActionViewHolder(View rootView, int viewId, int descriptionId, String targetValue,
                                   View.OnClickListener onClickListener) {
        super(rootView, viewId, descriptionId, targetValue, onClickListener);
    }

    /**
     * Works only if the constructor found the action view; otherwise valueView is still null.
     */
    public void bindTitle(Account2.LockSetting settings)
    {
        valueView.setText(settings.getMaxAttempts());
    }
}
