/*
 * Shows a dialog for editing one numeric sheet cell value and reports the entered value back to
 * the fragment. Values travel as integers in hundredths and are shown with two decimals. An input
 * filter keeps the field within MIN_VALUE to MAX_VALUE hundredths and turns the OK button on or
 * off. The command is its own click listener: showSheetCellFormatDialog stores mType, mContext and
 * mEditText, and the filter and onClick read them. On OK, the value goes back with its type
 * through onUiCommandResult.
 */
package com.privenex.office.commands;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import command.ActionResult;
import command.UiCommand;

import app.toast.ToastHelper;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

import util.InputMethodUtils;

import java.util.Locale;

public class UiSheetCellFormatCommand extends UiCommand implements DialogInterface.OnClickListener
{
    private DocumentFragment fragment;
    private String mType;
    private Context mContext;

    /**
     * Both bounds are in hundredths: 0 to 25500 means 0.00 to 255.00 in the field.
     */
    private final int MIN_VALUE = 0;
    private final int MAX_VALUE = 25500;
    private ExEditText mEditText = null;

    public UiSheetCellFormatCommand(DocumentFragment documentActivity)
    {
        this.fragment = documentActivity;
    }

    private void showSheetCellFormatDialog(Bundle args)
    {
        // Kept so onClick can echo the same type string back with the result.
        mType = args.getString("type");
        // 기본값 판단
        int defaultValue 	= args.getInt("value");
        int commandTitle 	= args.getInt("title");
        int commandSubTitle	= args.getInt("sub-title");
        mContext = fragment.getActivity();

        AlertDialog.Builder dlg = new AlertDialog.Builder(fragment.getActivity(), R.style.PolarisAlertDialogTheme_Sheet);

        View root = LayoutInflater.from(mContext).inflate(R.layout.cell_size_dialog, null);

        AppCompatTextView subTitle = (AppCompatTextView) root.findViewById(R.id.cell_size_dialog_sub_title);
        subTitle.setText(commandSubTitle);

        mEditText = (ExEditText) root.findViewById(R.id.cell_size_dialog_edit_text);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A default of 1250 shows as "12.50". Locale.US forces a dot separator, which
        // Float.parseFloat later needs. A negative default is cleared to an empty field instead.
        mEditText.setText(String.format(Locale.US, "%.2f", defaultValue / 100f ) );
        if (defaultValue < 0)
            mEditText.setText("");

        mEditText.requestFocus();
        mEditText.setSelection(0, mEditText.length());
        InputMethodUtils.showSoftInput(mEditText);

        dlg.setTitle(commandTitle);
        dlg.setPositiveButton(R.string.cm_btn_ok, this);
        dlg.setNegativeButton(R.string.cm_btn_cancel, this);
        dlg.setView(root);
        AlertDialog dialog = dlg.create();
        dialog.show();
        // The button can only be looked up after show(). An empty field, such as after a negative
        // default, starts with OK disabled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.length() > 0);
        // The filters are attached after the initial setText, so the default text is not checked
        // by them. The length cap is the digits of 25500 plus one, which is six characters, enough
        // for "255.00".
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.toString(MAX_VALUE).length() + 1), new InputFilterMinMax(MIN_VALUE, MAX_VALUE, mEditText, dialog.getButton(DialogInterface.BUTTON_POSITIVE))});
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is given a fixed 360 by 216 dp size, converted to pixels for the current
        // display density.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0F, mContext.getResources().getDisplayMetrics());
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216.0F, mContext.getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(params);
    }

    /**
     * An inner class, so it can use the outer mContext for its toast text.
     */
    private class InputFilterMinMax implements InputFilter
    {
        private int mMin;
        private int mMax;
        ExEditText mEditText;
        View mOkButton;

        public InputFilterMinMax(int min, int max, ExEditText editText, View okButtton) {
            mMin = min;
            mMax = max;
            mEditText = editText;
            mOkButton = okButtton;
        }

        /**
         * Parses the bounds with Integer.parseInt, so a non-numeric string throws
         * NumberFormatException here.
         */
        public InputFilterMinMax(String min, String max, ExEditText editText, View okButton)
        {
            mMin = Integer.parseInt(min);
            mMax = Integer.parseInt(max);
            mEditText = editText;
            mOkButton = okButton;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // Builds the text the edit would produce: it cuts dest from dstart to dend, then
                // inserts source at dstart. For example, dest "12.5" with dstart = dend = 4 and
                // source "0" gives "12.50".
                String sourceString = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                sourceString = sourceString.substring(0, dstart) + source.toString() + sourceString.substring(dstart, sourceString.length());

                // An empty result disables OK, and then parseFloat throws. The catch returns "",
                // which for a deletion (empty source) still lets the deletion stand.
                if(TextUtils.isEmpty(sourceString))
                    mOkButton.setEnabled(false);

                // The cast truncates after scaling: "12.50" gives 1250, which is accepted by
                // returning null, and "1.239" gives 123.
                int value = (int) (Float.parseFloat(sourceString) * 100);
                if (mMin <= value &&  value <= mMax)
                {
                    mOkButton.setEnabled(true);
                    return null;
                }

                // An out-of-range value shows a toast naming both bounds and replaces the text
                // with the nearest bound. For example, "300" is 30000, which is above 25500, so
                // the field becomes "255.00". The typed characters are then dropped by returning
                // "".
                ToastHelper.instance.showCenterToastText(mContext, String.format(mContext.getResources().getString(R.string.dm_value_field_err_float2), mMin / 100f, mMax / 100f));
                if(mMin > value)
                    mEditText.setText(String.format(Locale.US, "%.2f", mMin / 100f) );
                else if(mMax < value)
                    mEditText.setText(String.format(Locale.US, "%.2f", mMax / 100f) );

                mEditText.setSelection(mEditText.getText().length());
            }
            catch (NumberFormatException e) { }
            return "";
        }
    }

    @Override
    public ActionResult fetch()
    {
        return super.fetch();
    }

    @Override
    public ActionResult fetch(Bundle args)
    {
        return super.fetch(args);
    }

    @Override
    public ActionResult fire(Bundle args)
    {
        showSheetCellFormatDialog(args);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // Reads the field's current text, for example "12.5", and sends it back as 1250 after
            // scaling by 100 and truncating.
            float value = Float.parseFloat(mEditText.getText().toString());

            Bundle resultBundle = new Bundle();

            // 설정한 길이/간격 값을 입력.
            resultBundle.putString("type", mType);
            resultBundle.putInt("value", (int)(value * 100));
            fragment.onUiCommandResult(UiSheetCellFormatCommand.class.getName(), resultBundle);
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            // Cancel only dismisses the dialog and sends nothing to the fragment.
            dialog.dismiss();
        }
    }
}
