/*
 * Conditional-format single-value input screen with a plus/minus sign button. Pressing the
 * keyboard's Done action triggers action bar event 0, and the number field is focused with all
 * text selected and the keyboard shown. The sign state lives in the button's tag.
 */
package com.privenex.document.sheet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.document.sheet.activities.SheetCFOneInputActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.util.ImmManager;

public class SecSheetCFOneInputActivity extends SheetCFOneInputActivity {

    @Override
    public void onClickPlusMinusToggleButton(View view) {
        // Tag "" is the plus state and "-" the minus state; each click swaps tag and icon. The tag
        // must be a non-null String, or the cast or equals fails.
        if(((String)view.getTag()).equals("")) {
            ((ImageButton)view).setImageResource(R.drawable.btn_minus);
            view.setTag("-");
        } else {
            ((ImageButton)view).setImageResource(R.drawable.btn_plus);
            view.setTag("");
        }
        // The keyboard is reshown only when the number field holds focus, so a toggle made while
        // it lacks focus brings up no keyboard.
        if (mEditNumber.isFocused()) {
            ImmManager.showDisposableIme(SecSheetCFOneInputActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate, since mEditNumber is used directly here.
        mEditNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION strips flag bits, so Done still matches when extra
                // IME flags are set; returning false leaves the default editor handling in place.
                if((actionId&EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)
                    onActionBarEvent(0);
                return false;
            }
        });
    }

    @Override
    protected void postEditNumber() {
        mEditNumber.requestFocus();
        // Selecting from 0 to the full length makes the first keystroke replace the existing
        // number.
        mEditNumber.setSelection(0, mEditNumber.length());
        if (mEditNumber.isFocused()) {
            ImmManager.showDisposableIme(SecSheetCFOneInputActivity.this);
        }
    }

    /**
     * Returning false leaves touches on the number field unconsumed.
     */
    @Override
    protected boolean onTouchEditNumber(View v, MotionEvent event) {
        return false;
    }

}
