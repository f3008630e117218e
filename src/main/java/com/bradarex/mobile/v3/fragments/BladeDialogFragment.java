/*
 * Builds a dialog shell shared by the "blade" screens: it picks a frameless style, centres the
 * window horizontally, and at start sizes it to full height, with a fixed blade width on larger
 * screens and full width on small phones. Each step runs in its own lifecycle hook, and every step
 * that touches the window first checks that a dialog exists.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mvvm.ViewModel;

public class BladeDialogFragment<T extends ViewModel> extends ViewModelFragment<T>
{


    private void centerWindow()
    {
        if(getDialog() != null)
        {
            getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onActivityCreatedHook(Bundle savedInstanceState)
    {
        super.onActivityCreatedHook(savedInstanceState);
        centerWindow();
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState)
    {
        super.onCreateHook(savedInstanceState);
        // setStyle has to run during creation, before the dialog is built, or the style would not
        // apply; subclasses that call super first and then setStyle again replace this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.d4_BladeFragmentTheme);
    }

    @Override
    public void onStartHook()
    {
        super.onStartHook();
        final Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Full width is the default and stays only when isSmallPhone is true; otherwise the
            // dimension resource gives the width in pixels.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(!ScreenLayoutUtils.isSmallPhone())
            {
                width = getResources().getDimensionPixelSize(R.dimen.dialog_blade_width);
            }
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            // Touches outside the window do not close the dialog, so it closes only through the
            // subclass's own controls or keys.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
