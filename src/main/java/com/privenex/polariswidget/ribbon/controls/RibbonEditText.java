/*
 * Builds a text-entry ribbon control: the PANEL style inflates a panel layout, and any other style
 * returns null. Inside the ribbon bar the inflated view is itself the editable box. Elsewhere the
 * inflated view only shows the text, and a tap opens a dialog holding a separate box, mEditText,
 * whose text is copied back on confirm. Text getters and setters read the shown view, while hint,
 * filters, input type and watchers go to mEditText, so in dialog mode they act on the dialog box.
 * createRibbonControl must run before most other methods, since they dereference views it creates.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class RibbonEditText extends RibbonControl
{

    private AppCompatEditText mEditText;

    /**
     * -1 marks that no dialog title has been set through setAlertDialogTitle.
     */
    private int mAlertDialogTitleId = -1;

    public static RibbonEditText createInstance(RibbonControlStyle style) {
        return new RibbonEditText(style);
    }

    public RibbonEditText() {
        super();
    }

    public RibbonEditText(RibbonControlStyle style) {
        this.mRibbonControlStyle = style;
    }

    public final void setAlertDialogTitle(int title)
    {
        mAlertDialogTitleId = title;
    }

    @Override
    public View createRibbonControl(final Context context, ViewGroup root, CommandListener listener) {
        // The base call runs first because the inflation below reads mContext and mIsRibbonBar.
        super.createRibbonControl(context, root, listener);

        switch (mRibbonControlStyle) {
            case PANEL:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_edit_text, root, false);
                if (mIsRibbonBar) {
                    mEditText = (AppCompatEditText)mRibbonControlView;
                    mEditText.setFocusable(true);
                    // Plain text with no suggestions, so the inline box shows no suggestion strip
                    // while typing.
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                } else {
                    // Outside the ribbon bar, editing happens in a dialog instead of inline
                    mEditText = new AppCompatEditText(mContext);
                    // Focus and keyboard input are turned off so a tap goes to the click listener
                    // rather than starting inline editing.
                    mRibbonControlView.setFocusable(false);
                    ((AppCompatEditText)mRibbonControlView).setInputType(InputType.TYPE_NULL);
                    mRibbonControlView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(RibbonEditText.this.mAlertDialogTitleId);

                            // The same mEditText is reused for every dialog, and a view can have
                            // only one parent, so it is detached from the previous dialog before
                            // setView; otherwise adding it again would throw.
                            if (mEditText.getParent() != null) {
                                ((ViewGroup)mEditText.getParent()).removeView(mEditText);
                            }

                            builder.setView(mEditText);

                            // The box is reloaded from the shown view on each open, so text typed
                            // before a cancel does not carry over.
                            mEditText.setText(getEditTextString());

                            builder.setPositiveButton(R.string.ribbon_control_positive_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {

                                    // Only confirm copies the dialog text into the shown view;
                                    // cancel leaves the shown text as it was.
                                    setEditTextString(mEditText.getText().toString());
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton(R.string.ribbon_control_negative_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        }
                    });
                }

                break;
            // Styles other than PANEL get no view from this control.
            default :
                return null;
        }

        return mRibbonControlView;
    }

    public final String getEditTextString() {
        return ((AppCompatEditText)mRibbonControlView).getText().toString();
    }

    public final void setEditTextString(String text) {
        ((AppCompatEditText)mRibbonControlView).setText(text);
    }

    /**
     * Returns null until createRibbonControl has run. In dialog mode this is the dialog box's
     * text, which can differ from getEditTextString until the user confirms.
     */
    public final String getEditingText() {
        return mEditText == null 
                ? null 
                : mEditText.getText().toString();
    }

    public final void setEnable(boolean enable) {
        mRibbonControlView.setEnabled(enable);
    }
    /**
     * mEditText is null until createRibbonControl runs, so calling this earlier throws; the same
     * holds for the setters below that use mEditText.
     */
    public final void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public final void setSelection(int selection) {
        ((AppCompatEditText)mRibbonControlView).setSelection(selection);
    }

    public final void setSelectAllOnFocus(boolean enable) {
        mEditText.setSelectAllOnFocus(enable);
    }

    public final void setHint(String text) {
        mEditText.setHint(text);
    }

    public final void setFilters(InputFilter[] filters) {
        mEditText.setFilters(filters);
    }

    public final void setTextWatcher(TextWatcher watcher) {
        // Adds rather than replaces, so each call stacks one more watcher on the box.
        mEditText.addTextChangedListener(watcher);

    }

    public final int length() {
        Editable editable = ((AppCompatEditText)mRibbonControlView).getText();

        // Null text and empty text both give 0; "abc" gives 3.
        if(editable != null && !TextUtils.isEmpty(editable))
            return editable.length();
        else
            return 0;
    }
}
