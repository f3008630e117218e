/*
 * Shows a dialog where the user types a width and height for an object in centimetres or inches,
 * checks both against ranges, and returns them in tenths of a centimetre. onCreateDialog copies
 * the fragment arguments into the activity intent, and initView reads from that intent. initView
 * fills both fields from the incoming size, computes the limits and attaches one shared
 * TextWatcher to both fields. On each edit the watcher rejects bad decimal input, recomputes the
 * limits, clamps the focused field, and, when keep-ratio is checked, rewrites the other field.
 * updateActionBarEnable then turns the confirm button on only while both values are in range, and
 * getResultIntent builds the result when OK is pressed.
 */
package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.icu.text.DecimalFormatSymbols;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.polariswidget.utils.Utils;
import com.privenex.porting.FeatureConfig;
import actionbar.ActionBarEvent;
import app.doctype.ThemeUtil;
import app.toast.ToastHelper;
import util.InputMethodUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * @brief 개체 크기 입력 다이얼로그
 * 개체의 너비/높이를 입력하고 확인
 */
public class SizeObjectDialog extends PhBaseDialog implements CompoundButton.OnCheckedChangeListener {

    /**
     * Object size limits are in centimetres; they are divided by INCH when the inch unit is
     * active.
     */
    private final float MIN_OBJECT_SIZE = 0.2f;
    private final float MAX_OBJECT_SIZE = 55.8f;
    private final float MIN_CELL_SIZE = 0.4f;
    /**
     * Centimetres per inch, used in both directions: to turn incoming centimetre values into
     * inches and to turn typed inches back into centimetres.
     */
    private final float INCH = 2.54f;

    private CheckBox mRatioCheckBox;

    private TextView mWidthTextView;
    private TextView mHeightTextView;
    private TextView mRatioTextView;
    private ExEditText mWidthEditText;
    private ExEditText mHeightEditText;

    private int mType;

    /**
     * Original object size in the display unit; it is also the base for the aspect ratio. -1 means
     * nothing was restored from saved state, so initView loads the size from the intent.
     */
    private float mWidth = -1f;
    private float mHeight = -1f;

    /**
     * Values parsed from the fields right after setup, so getResultIntent can report whether the
     * user changed anything.
     */
    private float mPrevWidth;
    private float mPrevHeight;

    /**
     * Current input limits in the display unit, recomputed by setObjectLimitSize whenever the text
     * or the ratio setting changes.
     */
    private float mMinWidth;
    private float mMaxWidth;
    private float mMinHeight;
    private float mMaxHeight;

    private boolean mUseInchUnit;
    /**
     * True unless the locale uses a comma as its decimal separator; toLocalSeparator uses it to
     * turn either typed separator into the locale's one.
     */
    private boolean mUseDecimalSeparatorDot = true;

    // 소수점 구분자로 쉼표를 쓰는 로케일 처리를 위해 사용되는 변수
    private final char mComma = ',';

    public SizeObjectDialog() {
    }

    protected int getTitleId() {
        return R.string.ribbon_size;
    }

    protected int getLayoutId() {
        return R.layout.size_object_dialog;
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec spec, Object... args) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A restored state keeps the values the user had, and initView then skips loading the
        // intent's values.
        if(savedInstanceState != null) {
            mWidth = savedInstanceState.getFloat("width", -1);
            mHeight = savedInstanceState.getFloat("height", -1);
        }

        // initView reads the intent through getActivity().getIntent(), so the arguments are placed
        // there first.
        if (getArguments() != null) {
            getActivity().setIntent(new Intent().putExtras(getArguments()));
        }

        mPositiveId = R.string.cm_btn_ok;
        mNegativeId = R.string.cm_btn_cancel;
        mTitleId = getTitleId();
        mStyleType = getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());
        // Chooses inches or centimetres for display, limits and length filters for the whole
        // dialog.
        mUseInchUnit = FeatureConfig.usesInchUnit(getActivity());

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected AlertDialog inflate() {
        // On OK, a null result means a field was empty or held only a quote mark; a warning has
        // already been shown, so the dialog stays open. Any other button dismisses it.
        mClickListener = (di, i) -> {
            if (i == AlertDialog.BUTTON_POSITIVE) {
                Intent data = getResultIntent();
                if (data == null)
                    return;

                finishDialog(data, getTargetRequestCode(), Activity.RESULT_OK);
            } else {
                di.dismiss();
            }
        };

        // The body is inflated and set on the dialog before initView runs, so findViewById can
        // find the fields.
        AlertDialog dialog = super.inflate();
        View body = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);

        dialog.setView(body);
        initView(body);

        return dialog;
    }

    @Override
    protected void onLocaleChanged() {
        updateSubTitle();

        if(mRatioTextView != null)
            mRatioTextView.setText(R.string.dm_keep_ratio);

        super.onLocaleChanged();
    }

    @Override
    public void onPause() {

        // Hides the soft keyboard for whichever field holds input focus before the dialog pauses.
        if(mWidthEditText != null && mWidthEditText.isInputMethodTarget())
            InputMethodUtils.hideKeyboard(getActivity(), mWidthEditText.getWindowToken());

        if(mHeightEditText != null && mHeightEditText.isInputMethodTarget())
            InputMethodUtils.hideKeyboard(getActivity(), mHeightEditText.getWindowToken());

        super.onPause();
    }

    /**
     * Throws if the activity has no intent, because every initial value and option is read from
     * it.
     */
    protected void initView(View rootView) {

        final Intent intent = getActivity().getIntent();

        if (intent == null) {
            throw new NullPointerException(getClass().getSimpleName() + " needs non null intent.");
        }

        mWidthTextView = rootView.findViewById(R.id.resize_width_text);
        mWidthEditText = rootView.findViewById(R.id.resize_width_edit);

        mHeightTextView = rootView.findViewById(R.id.resize_height_text);
        mHeightEditText = rootView.findViewById(R.id.resize_height_edit);

        mRatioTextView = rootView.findViewById(R.id.keep_ratio_text);
        mRatioCheckBox = rootView.findViewById(R.id.keep_ratio);

        // The locale's decimal separator decides whether a typed '.' or ',' is turned into a comma
        // or a dot.
        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        if(mComma == decimalSeparator) {
            mUseDecimalSeparatorDot = false;
        }

        updateSubTitle();

        if (mWidth == -1f && mHeight == -1f) {
            // 저장된 값이 없으면 intent의 Width, Height 값으로 세팅
            mWidth = intent.getIntExtra("width", 0) / 10f;
            mHeight = intent.getIntExtra("height", 0) / 10f;

            // The intent carries integer tenths of a centimetre. For example, 254 becomes 25.4 cm,
            // and in inch mode 10.0, which is shown as "10.00\"" with the cursor placed before the
            // quote.
            if (mUseInchUnit) {
                mWidth = mWidth / INCH;
                mHeight = mHeight / INCH;
            }
        }

        // For type 113, neither field is filled from the size.
        mType = intent.getIntExtra("type", 0);

        if (mType != 113) {
            if (mUseInchUnit) {
                mWidthEditText.setText(String.format(Locale.getDefault(), "%.2f%s", mWidth, "\""));
                mWidthEditText.setSelection(mWidthEditText.length() - 1);

                mHeightEditText.setText(String.format(Locale.getDefault(), "%.2f%s", mHeight, "\""));
                mHeightEditText.setSelection(mHeightEditText.length() - 1);
            } else {
                mWidthEditText.setText(String.format(Locale.getDefault(), "%.1f", mWidth));
                mWidthEditText.setSelection(mWidthEditText.length());

                mHeightEditText.setText(String.format(Locale.getDefault(), "%.1f", mHeight));
                mHeightEditText.setSelection(mHeightEditText.length());
            }
        }

        // Posted so the confirm button's state is set after the dialog is shown, based on whether
        // both fields hold text.
        mWidthEditText.post(() -> enableConfirmButton(mWidthEditText.length() != 0 && mHeightEditText.length() != 0));

        // 표 크기 조절일 때는 종횡비 고정을 숨김
        if (mType == 4) {
            // The keep-ratio row is hidden, so the ratio branches never run for type 4.
            mRatioTextView.setVisibility(View.GONE);
            mRatioCheckBox.setVisibility(View.GONE);
        } else if (mType == 5 || mType == 0) {
            mRatioCheckBox.setChecked(true);
        }

        // The intent's flag sets the final checked state of the box, after the type-based default
        // above, and defaults to unchecked.
        boolean isNoChangeAspect = intent.getBooleanExtra("isNoChangeAspect", false);
        mRatioCheckBox.setChecked(isNoChangeAspect);

        // The watcher and the check listener are attached only after the initial setText calls, so
        // filling the fields does not fire validation.
        mWidthEditText.addTextChangedListener(textChangedListener);
        mHeightEditText.addTextChangedListener(textChangedListener);
        mRatioCheckBox.setOnCheckedChangeListener(this);

        // Limits come first because the length filter is sized from the formatted maximums.
        setObjectLimitSize();
        setMaxLengthFilter();

        // 변경 여부 비교를 위한 이전 값
        mPrevWidth = getNumberWithoutFormat(mWidthEditText.getText().toString());
        // Parsed from the displayed text rather than from mWidth or mHeight, so the comparison
        // uses the same rounding as later input.
        mPrevHeight = getNumberWithoutFormat(mHeightEditText.getText().toString());
    }

    /**
     * Returns null after showing a warning if either field is empty or holds only a quote mark.
     */
    protected Intent getResultIntent() {
        float width = getNumberWithoutFormat(mWidthEditText.getText().toString());
        float height = getNumberWithoutFormat(mHeightEditText.getText().toString());

        if (width < 0f || height < 0f) {
            warning(true);
            return null;
        }

        // resize_set is false only when both values equal the ones first shown.
        boolean isResizeSet = true;
        if (mPrevWidth == width && mPrevHeight == height) {
            isResizeSet = false;
        }

        // Inches are turned back into centimetres, then into rounded tenths. For example, 2.00"
        // becomes 5.08 cm, then 50.8, then 51.
        width = width * (mUseInchUnit ? INCH : 1);
        height = height * (mUseInchUnit ? INCH : 1);

        width = Math.round(width * 10f);
        height = Math.round(height * 10f);

        boolean isNoChangeAspect = mRatioCheckBox.isChecked();

        Intent data = new Intent();
        data.putExtra("resize_set", isResizeSet);
        data.putExtra("width", (int) width);
        data.putExtra("height", (int) height);
        data.putExtra("isNoChangeAspect", isNoChangeAspect);
        data.putExtra("type", mType);

        return data;
    }

    /**
     * Checking the box re-sets the focused field's text through adjustRatio, which fires the
     * watcher so the other field is recomputed at the current ratio. Unchecking changes no text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipped while the fragment is not added or not visible, so the check listener does not
        // rewrite the fields then.
        if (!isAdded() || !isVisible())
            return;

        if (isChecked) {
            if (mWidthEditText.isInputMethodTarget()) {
                adjustRatio(mWidthEditText);

            } else if (mHeightEditText.isInputMethodTarget()) {
                adjustRatio(mHeightEditText);
            }
        }
    }

    /**
     * Rewrites the field's own text so the watcher runs again. Empty text, or a lone quote in inch
     * mode, becomes "0", and the cursor is placed before any trailing quote.
     */
    private void adjustRatio(EditText editText) {
        String value = editText.getText().toString();

        if(TextUtils.isEmpty(value) || (mUseInchUnit && TextUtils.equals(value, "\"")))
            value = "0";

        if (mUseInchUnit && !value.endsWith("\"")) {
            value += "\"";
        }

        editText.setText(value);
        int lastIndex = value.length() - (mUseInchUnit?1:0);
        if(lastIndex < 0)
            lastIndex = 0;

        editText.setSelection(lastIndex);
    }

    /**
     * Strips spaces and quote marks. It returns -1 for empty input, and callers treat any negative
     * value as invalid.
     */
    private float getNumberWithoutFormat(String input) {
        if(TextUtils.isEmpty(input))
            return -1;

        input = input.trim();
        input = input.replace("\"", "");

        if(TextUtils.isEmpty(input))
            return -1;

        return Utils.getFloatValue(input);
    }

    private void setMaxLengthFilter() {
        // 최대값 문자열 길이로 입력 길이를 제한, inch는 " 만큼 여유 공간
        int widthLength = String.format(Locale.getDefault(), "%.2f", mMaxWidth).length();
        // For example, a 55.8 cm maximum formats as "55.80", so the limit is 5 characters. In
        // inches, 21.97 also gives 5, plus 1 for the quote.
        int heightLength = String.format(Locale.getDefault(), "%.2f", mMaxHeight).length();

        if(mUseInchUnit) {
            widthLength += 1;
            heightLength += 1;
        }

        // A separate array is given to each field, so each one carries its own length limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(widthLength);
        mWidthEditText.setFilters(FilterArray);

        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(heightLength);
        mHeightEditText.setFilters(FilterArray);
    }

    private void setObjectLimitSize() {
        if(mRatioCheckBox.isChecked()) { // 종횡비 고정할 경우 크기 입력시 비율을 계산하여 범위를 제한함.
            // The side that is shorter at the original ratio gets the plain 0.2 minimum, and the
            // other side's limits are scaled from it. For example, in cm with an original size of
            // 10 x 20: min width 0.2, max width 55.8*10/20 = 27.9, min height 20*0.2/10 = 0.4, max
            // height 55.8.
            if(mWidth < mHeight) { // 원본 크기(mWidth, mHeight)를 토대로 최대/최소 값 계산
                if(mUseInchUnit) {
                    mMinWidth = 0.2f / INCH;
                    mMaxWidth = MAX_OBJECT_SIZE * mWidth / mHeight / INCH;

                    mMinHeight = mHeight * 0.2f / mWidth / 2.54f;
                    mMaxHeight = MAX_OBJECT_SIZE / INCH;
                } else {
                    mMinWidth = 0.2f;
                    mMaxWidth = MAX_OBJECT_SIZE * mWidth / mHeight;

                    mMinHeight = mHeight * 0.2f / mWidth;
                    mMaxHeight = MAX_OBJECT_SIZE;
                }
            } else {
                if(mUseInchUnit) {
                    mMinHeight = 0.2f / INCH;
                    mMaxHeight = MAX_OBJECT_SIZE * mHeight / mWidth / INCH;

                    mMinWidth = mWidth * 0.2f / mHeight / 2.54f;
                    mMaxWidth = MAX_OBJECT_SIZE / INCH;
                } else {
                    mMinHeight = 0.2f;
                    mMaxHeight = MAX_OBJECT_SIZE * mHeight / mWidth;

                    mMinWidth = mWidth * 0.2f / mHeight;
                    mMaxWidth = MAX_OBJECT_SIZE;
                }
            }
        } else {
            if(mUseInchUnit) {
                mMinWidth = 0.2f / INCH;
                mMinHeight = 0.2f / INCH;

                mMaxWidth = MAX_OBJECT_SIZE / INCH;
                mMaxHeight = MAX_OBJECT_SIZE / INCH;
            } else {
                mMinWidth = 0.2f;
                mMinHeight = 0.2f;

                mMaxWidth = MAX_OBJECT_SIZE;
                mMaxHeight = MAX_OBJECT_SIZE;
            }
        }

        // 표는 행/열 개수에 따라 최소 크기를 계산
        if (mType == 4) {
            // The table minimum replaces the values above. The second entry times 0.4 cm sets the
            // width minimum and the first entry sets the height minimum; for example, {3, 4} gives
            // a width minimum of 1.6 and a height minimum of 1.2.
            int[] cm = new int[2];
            EvInterface.getInterface().IGetCurrentTableMaxRowColInfo_Editor(cm);

            if(mUseInchUnit) {
                mMinWidth = cm[1] * MIN_CELL_SIZE / INCH;
                mMinHeight = cm[0] * MIN_CELL_SIZE / INCH;

            } else {
                mMinWidth = cm[1] * MIN_CELL_SIZE;
                mMinHeight = cm[0] * MIN_CELL_SIZE;
            }
        }

        // Inch limits are rounded half-up to two decimals to match the two-decimal display. For
        // example, 0.2/2.54 = 0.0787 becomes 0.08.
        if(mUseInchUnit) {
            mMinWidth = new BigDecimal(mMinWidth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            mMinHeight = new BigDecimal(mMinHeight).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            mMaxWidth = new BigDecimal(mMaxWidth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            mMaxHeight = new BigDecimal(mMaxHeight).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    /**
     * Sends the enable or disable event through the base class's command listener.
     */
    protected void enableConfirmButton(boolean isEnable) {
        if(isEnable) {
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);
        } else {
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
        }
    }

    /**
     * A single watcher instance serves both fields. It finds the field being edited through
     * isInputMethodTarget, and its fields carry state from beforeTextChanged to afterTextChanged
     * for that one edit.
     */
    private TextWatcher textChangedListener = new TextWatcher() {
        // Set when an edit adds a second decimal separator, or adds a digit beyond the allowed
        // decimals at the end of the text. afterTextChanged then restores mPrevText.
        boolean mSeparatorChanged = false;
        String mPrevText = "";

        // Captured once, when the watcher is created.
        final char mDecimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Because the text is normalised first, a '.' and a ',' typed together count as two
        // separators.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = toLocalSeparator(s.toString());
            if(str.indexOf(mDecimalSeparator) != str.lastIndexOf(mDecimalSeparator)) {
                mSeparatorChanged = true;
            }
        }

        // Resets the flag on each edit and keeps the pre-edit text, with a quote appended in inch
        // mode, so it can be restored later.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mSeparatorChanged = false;
            mPrevText = s.toString();
            mPrevText = toLocalSeparator(mPrevText);

            // 커서가 끝에 있을 때만 소수점 이하 자릿수 초과 여부를 확인
            if(mUseInchUnit) {
                if (!mPrevText.endsWith("\"")) {
                    mPrevText += "\"";
                }

                // Only edits at the end of the text are checked for extra decimals. In inch mode,
                // the end is the position just before the quote.
                if(mPrevText.length() - 1 > start) {
                    return;
                }
            } else {
                if (mPrevText.length() > start) {
                    return;
                }
            }

            // Up to two decimals are allowed; in inch mode the trailing quote counts as a third
            // character after the separator.
            int decimalPoint = 2;
            if(mUseInchUnit && mPrevText.endsWith("\"")) {
                decimalPoint += 1;
            }

            // For example, from "12.34", typing one more digit at the end inserts 1 character
            // where 0 were replaced. Since 0 < 1, the flag is set and the edit is undone.
            if(mPrevText.contains(Character.toString(mDecimalSeparator))) {
                String subDecimal = mPrevText.substring(mPrevText.indexOf(mDecimalSeparator)+1);
                if (subDecimal.length() >= decimalPoint) {
                    mSeparatorChanged = (count < after);
                }
            }
        }

        // Order matters here: reject the edit, handle empty input, recompute limits, clamp the
        // edited field, scale the other field, strip leading zeros, then update the button.
        @Override
        public void afterTextChanged(Editable s) {
            // If the edit is rejected or comes from the field without focus, nothing else runs for
            // it.
            if(needsReformat(mWidthEditText.isInputMethodTarget() ? mWidthEditText : mHeightEditText, s.toString(), mPrevText)) {
                return;
            }

            float width = getNumberWithoutFormat(mWidthEditText.getText().toString());
            float height = getNumberWithoutFormat(mHeightEditText.getText().toString());

            // Emptied input warns, disables OK and, if the text is fully empty, writes "0" (plus a
            // quote in inch mode) back into the field.
            if (width < 0f || height < 0f) {
                warning(mWidthEditText.isInputMethodTarget());
                enableConfirmButton(false);

                if(s.length() == 0) {
                    setTextWithoutListener(mWidthEditText.isInputMethodTarget() ? mWidthEditText : mHeightEditText,
                            "0" + (mUseInchUnit ? "\"" : ""), true);
                }

                return;
            }

            // 현재 종횡비 설정에 맞게 최대/최소 범위 갱신
            setObjectLimitSize();

            // The focused field is checked against its own range, and the other field is derived
            // from it when the ratio is locked.
            if (mWidthEditText.isInputMethodTarget()) {
                checkSizeRange(mWidthEditText, true, width, mMinWidth, mMaxWidth);
                applyRatioLimit(mHeightEditText, width, mMinHeight, mMaxHeight, mHeight, mWidth);
            } else {
                checkSizeRange(mHeightEditText, false, height, mMinHeight, mMaxHeight);
                applyRatioLimit(mWidthEditText, height, mMinWidth, mMaxWidth, mWidth, mHeight);
            }

            // Leading zeros are dropped from whole numbers, keeping at least one digit. For
            // example, "007" becomes "7", "00" becomes "0", and in inch mode "05\"" becomes "5\"".
            String temp = s.toString();
            temp = toLocalSeparator(temp);
            if (temp.startsWith("0") && !temp.contains(Character.toString(mDecimalSeparator))) {
                int minLength = mUseInchUnit?2:1;
                while (temp.startsWith("0")) {
                    if (temp.length() <= minLength) {
                        break;
                    }
                    temp = temp.replaceFirst("0", "");
                }
            }

            // Keeps the quote suffix after any edit that removed it.
            if (mUseInchUnit && !temp.endsWith("\"")) {
                temp += "\"";
            }

            // Rewrites the field only when normalisation changed the text, which avoids needless
            // cursor moves.
            if(!temp.equals(s.toString())) {
                setTextWithoutListener(mWidthEditText.isInputMethodTarget() ? mWidthEditText : mHeightEditText, temp, true);
            }

            updateActionBarEnable();
        }

        // Turns either typed separator into the locale's one.
        private String toLocalSeparator(String input) {
            if(mUseDecimalSeparatorDot) {
                return input.replace(mComma, '.');
            } else {
                return input.replace('.', mComma);
            }
        }

        // Zero is let through so the user can clear the field and type a new value.
        private void checkSizeRange(EditText editText, boolean checkWidth, float value, float minValue, float maxValue) {
            // 0은 범위 검사에서 제외
            if ((value < minValue  || value > maxValue) && value!=0f ) {
                // Any out-of-range value shows a toast and disables OK.
                warning(checkWidth);
                enableConfirmButton(false);

                // Values over the maximum are replaced at once with the maximum.
                if (value > maxValue) {
                    value = maxValue;

                    String str;
                    if(mUseInchUnit) {
                        str = String.format(Locale.getDefault(), "%.2f%s", value, "\"");
                    } else {
                        str = String.format(Locale.getDefault(), "%.1f", value);
                    }

                    setTextWithoutListener(editText, str, true);
                }

                // Values under the minimum are not changed for tables. Elsewhere, the text is
                // rewritten only when the minimum is above 10 cm or 10/2.54 inches, or when the cm
                // text starts with "0". For example, typing "0.1" becomes "0.2", but typing "1"
                // against a minimum of 3 stays as it is, so "15" can still be typed.
                if (value < minValue && mType != 4) {
                    value = minValue;

                    String str = editText.getText().toString();
                    if(mUseInchUnit) {
                        if(value > 10/INCH) {
                            str = String.format(Locale.getDefault(), "%.2f%s", value, "\"");
                        }
                    } else {
                        if(value > 10 || str.startsWith("0")) {
                            str = String.format(Locale.getDefault(), "%.1f", value);
                        }
                    }

                    setTextWithoutListener(editText, str, true);
                }
            }
        }

        // For width input it passes original height/width; for height input, original
        // width/height. With an original size of 10 x 5, typing width 8 sets height to 8*5/10 =
        // 4.0, clamped to the height limits.
        private void applyRatioLimit(EditText editText, float value, float minValue, float maxValue, float mainValue1, float mainValue2) {
            if(mRatioCheckBox.isChecked()) {
                value = value * mainValue1 / mainValue2;

                if (value < minValue) {
                    value = minValue;
                } else if (value > maxValue) {
                    value = maxValue;
                }

                String str;
                if(mUseInchUnit) {
                    str = String.format(Locale.getDefault(),"%.2f%s", value, "\"");
                } else {
                    str = String.format(Locale.getDefault(),"%.1f", value);
                }

                // The cursor is not moved here, since this field does not have focus.
                setTextWithoutListener(editText, str, false);
            }
        }

        // Detaches the watcher while setting text, so the watcher's own writes do not run
        // validation again. It places the cursor before any trailing quote.
        private void setTextWithoutListener(EditText editText, String text, boolean setCursor) {
            editText.removeTextChangedListener(this);
            editText.setText(text);
            if(setCursor) {
                int lastIndex = text.length();
                if(mUseInchUnit && text.endsWith("\"")) {
                    lastIndex -= 1;
                }
                editText.setSelection(lastIndex);
            }
            editText.addTextChangedListener(this);
        }

        // Returns false only when the text belongs to the focused field and the edit is allowed.
        // If the edit is rejected, the pre-edit text is restored.
        private boolean needsReformat(EditText editText, String input, String origin) {
            if(editText.getEditableText().toString().equals(input)) {
                if(mSeparatorChanged) {
                    setTextWithoutListener(editText, origin, true);
                } else {
                    return false;
                }
            }
            return true;
        }
    };

    /**
     * Enables OK only when both fields parse to values inside their current limits.
     */
    private void updateActionBarEnable() {
        float width = getNumberWithoutFormat(mWidthEditText.getText().toString());
        float height = getNumberWithoutFormat(mHeightEditText.getText().toString());

        if (width < 0f || height < 0f) {
            enableConfirmButton(false);
            return;
        }

        boolean widthSizePass = true;
        boolean heightSizePass = true;

        if (!(width >= mMinWidth && width <= mMaxWidth)) {
            widthSizePass = false;
        }

        if (!(height >= mMinHeight && height <= mMaxHeight)) {
            heightSizePass = false;
        }

        if (!widthSizePass || !heightSizePass) {
            enableConfirmButton(false);
            return;
        }

        enableConfirmButton(true);
    }

    /**
     * The toast shows the limits of the field named by checkWidth, then the button state is
     * evaluated again.
     */
    private void warning(boolean checkWidth) {
        String warningMsg = String.format(getResources().getString(R.string.dm_value_field_err_float2),
                (checkWidth ? mMinWidth : mMinHeight), (checkWidth ? mMaxWidth : mMaxHeight));
        ToastHelper.instance.showCenterToastText(getActivity(), warningMsg);

        updateActionBarEnable();
    }

    /**
     * Labels both fields with the unit name in lower case. It runs again on a locale change, and
     * the null checks cover calls made before the views exist.
     */
    private void updateSubTitle() {
        String unit = getResources().getString(mUseInchUnit ? R.string.str_unit_inch : R.string.str_unit_cm_ab).toLowerCase();

        if(mWidthTextView != null)
            mWidthTextView.setText(String.format(getResources().getString(R.string.dm_width_unit), unit));

        if(mHeightTextView != null)
            mHeightTextView.setText(String.format(getResources().getString(R.string.dm_height_unit), unit));
    }
}
