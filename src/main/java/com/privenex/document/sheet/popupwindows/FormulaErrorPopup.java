/*
 * Popup window showing the formula error layout, sized to wrap its content. It takes focus and
 * accepts touches outside its bounds.
 */
package com.privenex.document.sheet.popupwindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privenex.polarisoffice.R;

public class FormulaErrorPopup extends PopupWindow {

    public FormulaErrorPopup(Context context) {
        View viewPopup        = LayoutInflater.from( context ).inflate( R.layout.sheet_formula_errinfo_popup,  null);

        setContentView( viewPopup );
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setErrorCode( int errorCode )
    {

    }
}
