/*
 * Conditional-format screen with up to two text fields and a plus/minus sign button. The sign
 * state lives in the button's tag. The first field is focused with its text selected and the
 * keyboard shown. Only on the "between" screen does the keyboard's Done action on the second field
 * trigger action bar event 0.
 */
package com.privenex.document.sheet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.document.sheet.activities.SheetCFTextDateDuplicateActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.util.ImmManager;

public class SecSheetCFTextDateDuplicateActivity extends SheetCFTextDateDuplicateActivity {

    @Override
    public void onClickPlusMinusToggleButton(View view) {
        // Tag "" means plus and "-" means minus; each click swaps both tag and icon, and a
        // non-String or null tag fails here.
        if(((String)view.getTag()).equals("")) {
            ((ImageButton)view).setImageResource(R.drawable.btn_minus);
            view.setTag("-");
        } else {
            ((ImageButton)view).setImageResource(R.drawable.btn_plus);
            view.setTag("");
        }
        // The keyboard is reshown if either text field holds focus after the toggle.
        if (mEditText1.isFocused() || mEditText2.isFocused()) {
            ImmManager.showDisposableIme(SecSheetCFTextDateDuplicateActivity.this);
        }
    }

    /**
     * Returning false leaves touches on either field unconsumed.
     */
    @Override
    protected boolean onTouchEditText1(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected boolean onTouchEditText2(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void postEditText1() {
        mEditText1.requestFocus();
        // Selecting all of the first field's text lets typing replace it at once.
        mEditText1.setSelection(0, mEditText1.length());
        if (mEditText1.isFocused()) {
            ImmManager.showDisposableIme(SecSheetCFTextDateDuplicateActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Done listener goes only on the second field and only when the title is the "between"
        // string, the one screen that uses two values.
        if(mTitle == R.string.dm_conditional_format_between) {
            mEditText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Masking out IME flag bits lets Done match; returning false keeps the default
                    // editor action handling.
                    if((actionId&EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)
                        onActionBarEvent(0);
                    return false;
                }
            });
        }
    }
}
