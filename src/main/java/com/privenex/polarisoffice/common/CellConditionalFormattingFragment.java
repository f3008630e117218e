/*
 * Collects one or two values for a spreadsheet conditional formatting rule and returns them to the
 * host activity. On each start, initView reads the rule type from the activity's intent. That type
 * sets the input kind, a value range enforced by InputFilterMinMax, and which fields and sign
 * buttons show. The filter, the text watcher and a posted check all drive the action bar confirm
 * button through the command listener. Sign buttons negate the field's number. Any action bar
 * event packs the type and the non-empty values into a result bundle, sets RESULT_OK and finishes
 * the activity.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;
import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;

import util.InputMethodUtils;
import app.toast.ToastHelper;

import java.util.ArrayList;

public class CellConditionalFormattingFragment extends PLFragment implements BaseActionBar.ActionBarListener, View.OnClickListener {

    /**
     * Must be set before onStart, because enableConfirmButton calls it without a null check from
     * the posted check and from every filtered edit.
     */
    private ActionHandler mOnCommandListener;
    /**
     * Overwritten in initView by the intent's "type" extra. It picks the layout case and is echoed
     * back as the result's "type".
     */
    private String mCommandType;
    private int mTitleId;
    private int mSubTitleId;
    private int mInputType;
    /**
     * Bounds of the current rule. Each InputFilterMinMax keeps its own copy, so changing these
     * later does not affect a filter already installed.
     */
    private int mMin;
    private int mMax;

    private AppCompatTextView mSubTitleTextView;

    private AppCompatImageView mStartImageView;
    private AppCompatImageView mEndImageView;

    private ExEditText mStartEditText;
    private ExEditText mEndEditText;

    private int mRequestCode;
    private AlertDialog mBaseDialog = null;
    private Intent mIntent = null;


    /**
     * Symmetric range for comparison rules, so negating a value with a sign button stays in range.
     */
    private final int COMMON_MIN_VALUE = -65565;
    private final int COMMON_MAX_VALUE = 65565;

    /**
     * Item-count rules accept 0 to 1000 and percent rules 0 to 100. Neither shows a sign button,
     * so they never go negative.
     */
    private final int TOP_BOTTOM_ITEM_MIN_VALUE = 0;
    private final int TOP_BOTTOM_ITEM_MAX_VALUE = 1000;

    private final int TOP_BOTTOM_PERCENT_MIN_VALUE = 0;
    private final int TOP_BOTTOM_PERCENT_MAX_VALUE = 100;

    public void setRequestCode( int Code ) {
        mRequestCode = Code;
    }

    public void setBaseDialog( AlertDialog dialog ) {
        mBaseDialog = dialog;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.cell_conditional_formatting_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the intent is re-read and the filters and visibility are
        // reapplied each time.
        initView();
    }

    @Override
    protected void onLocaleChanged(int locale) {
        super.onLocaleChanged( locale );
    }

    @Override
    public void onActionBarEvent(int eventType, Object... params) {
        // eventType and params are ignored. Every event returns the collected values with
        // RESULT_OK and closes the host activity.
        Intent intent = getCellConditionalFormattingResultIntent();
        if (intent == null) {
            return;
        }

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onPause() {

        // Each field that holds the keyboard hides it before the fragment pauses.
        if ( mStartEditText != null && mStartEditText.isInputMethodTarget() ) {
            InputMethodUtils.hideSoftInput(getActivity(), mStartEditText.getWindowToken() );
        }

        if ( mEndEditText != null && mEndEditText.isInputMethodTarget() ) {
            InputMethodUtils.hideSoftInput(getActivity(), mEndEditText.getWindowToken() );
        }

        super.onPause();
    }

    private void initView() {
        //get intents
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            throw new NullPointerException(CellConditionalFormattingFragment.class.getName() + "needs non null intent.");
        }

        // A missing "type" gives "", which falls to the default case and leaves the inflated
        // layout and input settings as they are.
        mCommandType = intent.getExtras().getString("type" , "");
        mTitleId = intent.getExtras().getInt("title", -1);
        mSubTitleId = intent.getExtras().getInt("sub-title", -1);

        View parentView = getView();
        //Check views
        if (parentView == null) {
            throw new NullPointerException(CellConditionalFormattingFragment.class.getName() + "needs not null parent view.");
        }

        mSubTitleTextView = parentView.findViewById(R.id.cell_conditional_formatting_fragment_sub_title);

        mSubTitleTextView.setText(mSubTitleId);

        mStartImageView = parentView.findViewById(R.id.cell_conditional_formatting_fragment_first_sign);
        mStartImageView.setOnClickListener(this);

        mStartEditText = parentView.findViewById(R.id.cell_conditional_formatting_fragment_first_value);

        TextView separatorTextView = parentView.findViewById(R.id.cell_conditional_formatting_fragment_separator);

        mEndImageView = parentView.findViewById(R.id.cell_conditional_formatting_fragment_second_sign);
        mEndImageView.setOnClickListener(this);

        mEndEditText = parentView.findViewById(R.id.cell_conditional_formatting_fragment_second_value);

        // Each case sets the input type, range and filter for the fields it shows, and hides the
        // rest.
        switch (mCommandType) {
            case "top-ten-items":
            case "bottom-ten-items":
            mStartEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mMin = TOP_BOTTOM_ITEM_MIN_VALUE;
            mMax = TOP_BOTTOM_ITEM_MAX_VALUE;
            mStartEditText.setFilters(new InputFilter[]{new InputFilterMinMax(TOP_BOTTOM_ITEM_MIN_VALUE, TOP_BOTTOM_ITEM_MAX_VALUE, mStartEditText)});
            mStartImageView.setVisibility(View.GONE);
            separatorTextView.setVisibility(View.GONE);
            mEndImageView.setVisibility(View.GONE);
            mEndEditText.setVisibility(View.GONE);
            break;

            case "top-ten-percent":
            case "bottom-ten-percent":
                mStartEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mMin = TOP_BOTTOM_PERCENT_MIN_VALUE;
                mMax = TOP_BOTTOM_PERCENT_MAX_VALUE;
                mStartEditText.setFilters(new InputFilter[]{new InputFilterMinMax(TOP_BOTTOM_PERCENT_MIN_VALUE, TOP_BOTTOM_PERCENT_MAX_VALUE, mStartEditText)});
                mStartImageView.setVisibility(View.GONE);
                separatorTextView.setVisibility(View.GONE);
                mEndImageView.setVisibility(View.GONE);
                mEndEditText.setVisibility(View.GONE);
                break;

            // The range rule shows both numeric fields, each bounded by the common range, with
            // both sign buttons. The end filter takes mMin and mMax, which were set just above.
            case "between":
                mStartEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mMin = COMMON_MIN_VALUE;
                mMax = COMMON_MAX_VALUE;
                mStartEditText.setFilters(new InputFilter[]{new InputFilterMinMax(COMMON_MIN_VALUE, COMMON_MAX_VALUE, mStartEditText)});
                separatorTextView.setVisibility(View.VISIBLE);
                mEndImageView.setVisibility(View.VISIBLE);
                mEndEditText.setVisibility(View.VISIBLE);
                mEndEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEndEditText.setFilters(new InputFilter[]{new InputFilterMinMax(mMin, mMax, mEndEditText)});
                break;

            case "contain-text":
                mStartEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                // Text rules install no range filter. Instead, the confirm button follows whether
                // the start field is non-empty after each change.
                mStartEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        //nothing to do;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //nothing to do;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        enableConfirmButton(s.length() != 0);
                    }
                });
                mStartImageView.setVisibility(View.GONE);
                separatorTextView.setVisibility(View.GONE);
                mEndImageView.setVisibility(View.GONE);
                mEndEditText.setVisibility(View.GONE);
                break;

            // Single-value comparisons keep the start sign button so negative numbers can be
            // entered.
            case "less-than":
            case "greater-than":
            case "equal-to":
                mStartEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mMin = COMMON_MIN_VALUE;
                mMax = COMMON_MAX_VALUE;
                mStartEditText.setFilters(new InputFilter[]{new InputFilterMinMax(COMMON_MIN_VALUE, COMMON_MAX_VALUE, mStartEditText)});
                separatorTextView.setVisibility(View.GONE);
                mEndImageView.setVisibility(View.GONE);
                mEndEditText.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Set the initial state of the confirm button
        Handler handler = new Handler();
        // Posted so it runs after initView returns. It requires every visible field to have
        // text.
        handler.post( new Runnable() {
            @Override
            public void run() {
                // enable the confirm button only if every visible input has text
                boolean isEnableConfirmBtn = ( !TextUtils.isEmpty(mStartEditText.getText()) && ( mEndEditText.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mEndEditText.getText()) ) );
                enableConfirmButton( isEnableConfirmBtn );
            }
        });
    }

    /**
     * Checks the full text that an edit would produce against its own bounds, accepting it by
     * returning null and rejecting it by returning "". It also updates the confirm button from the
     * other field's state.
     */
    private class InputFilterMinMax implements InputFilter {

        private int mMin;
        private int mMax;
        ExEditText mEditText;

        public InputFilterMinMax(int min, int max, ExEditText editText) {
            mMin = min;
            mMax = max;
            mEditText = editText;
        }

        /**
         * Non-numeric strings make parseInt throw NumberFormatException out of the constructor.
         */
        public InputFilterMinMax(String min, String max, ExEditText editText) {
            mMin = Integer.parseInt(min);
            mMax = Integer.parseInt(max);
            mEditText = editText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The first line removes the replaced range from dest; the second inserts source
                // at dstart. Typing "5" at the end of "10" gives "105".
                String erasedStringContainedInsertedValue = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                String inputString = erasedStringContainedInsertedValue.substring(0, dstart) + source.toString() + erasedStringContainedInsertedValue.substring(dstart, erasedStringContainedInsertedValue.length());
                // Deleting the last character yields "", which disables confirm. parseInt then
                // throws and "" is returned, and for a deletion that still leaves the field empty.
                if ( TextUtils.isEmpty( inputString ) ) {
                    enableConfirmButton(false);
                }
                int input = Integer.parseInt(inputString);
                if (mMin <= input && input <= mMax) {
                    ExEditText otherEditText = ( mEditText == mStartEditText ) ? mEndEditText : mStartEditText;
                    // Confirm is enabled only if the other field is hidden or already has text.
                    enableConfirmButton( otherEditText.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(otherEditText.getText()) );
                    return null;
                } else {
                    // Out of range: a toast shows the bounds and the field is replaced by the
                    // nearest bound. In a percent field, "105" becomes "100", which is in range
                    // and so passes when setText runs the filter.
                    ToastHelper.instance.showCenterToastText( getActivity(), String.format(getResources().getString(R.string.dm_value_field_err), mMin, mMax));
                    if ( mMin > input ) {
                        mEditText.setText(Integer.toString(mMin));
                    } else if ( mMax < input ) {
                        mEditText.setText(Integer.toString(mMax));
                    }
                    mEditText.setSelection( mEditText.getText().length() );
                }
            } catch (NumberFormatException nfe) {
                //this operation is to reject exception
            }
            return "";
        }
    }


    /**
     * Only the two sign buttons react. An empty field is left alone; otherwise its number is
     * replaced by its negation and the cursor moves to the end.
     */
    @Override
    public void onClick(View v) {
        ExEditText targetEditText = null;
        if (v == mStartImageView) {
            targetEditText = mStartEditText;
        } else if (v == mEndImageView) {
            targetEditText = mEndEditText;
        } else {
            return;
        }

        if (targetEditText == null) {
            return;
        }

        String text = targetEditText.getText().toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }
        int inputValue = Integer.parseInt(text);
        int changedValue = reverseInteger(inputValue);

        // setText passes through the field's filter; the negated value stays inside the symmetric
        // common range, so it is accepted.
        targetEditText.setText(Integer.toString(changedValue));
        targetEditText.setSelection( targetEditText.getText().toString().length() );
    }

    // flips the sign of a non-zero value
    private int reverseInteger(int integer) {
        if ((integer > 0) || (integer < 0)) {
            // XOR with all ones is bitwise NOT, and ~(x-1) equals -x in two's complement: 5 gives
            // 4 ^ 0xFFFFFFFF = -5, and -5 gives -6 ^ 0xFFFFFFFF = 5. Zero is returned as it is.
            return (integer - 1) ^ 0xFFFFFFFF;
        }
        return integer;
    }

    private void enableConfirmButton(boolean enable) {

        mOnCommandListener.handle(enable ? ActionBarEvent.SET_BTN_ENABLE : ActionBarEvent.SET_BTN_DISABLE);

    }

    public void setCommandListener(ActionHandler listener) {
        mOnCommandListener = listener;
    }

    /**
     * Does nothing until initView has bound the views.
     */
    public void setSubTitle(int stringId) {
        if (mSubTitleTextView != null) {
            mSubTitleTextView.setText(stringId);
        }
    }

    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    /**
     * A value set before onStart is replaced when initView reads the intent.
     */
    public void setCommandType(String commandType) {
        mCommandType = commandType;
    }

    /**
     * Builds the result: the rule "type" plus a "value" string array, all in a bundle under
     * "result".
     */
    public Intent getCellConditionalFormattingResultIntent() {
        Intent returningIntent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("type", mCommandType);

        ArrayList<String> valueList = new ArrayList<>();

        // Values are added start first and empty fields are skipped. If only the end field has
        // text, the array holds just that value; if both are empty, "value" is absent.
        if (!TextUtils.isEmpty(mStartEditText.getText())) {
            valueList.add(mStartEditText.getText().toString());
        }

        if (!TextUtils.isEmpty(mEndEditText.getText())) {
            valueList.add(mEndEditText.getText().toString());
        }

        if (valueList.size() > 0) {
            String[] valueArray = new String[valueList.size()];
            valueList.toArray(valueArray);
            bundle.putStringArray("value", valueArray);
        }

        returningIntent.putExtra("result", bundle);
        return returningIntent;
    }

}
