/*
 * Controls an inline-editable EditText on top of InlineEditController. Input is capped at 4000
 * characters, and touches on the text stop the parent from intercepting them. When editing starts
 * the trimmed text is saved, the cursor is moved and the keyboard is shown; when it ends, focus is
 * cleared and the keyboard hidden. resetText restores the saved text, and checkUnchanged compares
 * the trimmed text with a given name.
 */
package com.bradarex.mobile.metadata;

import android.app.Activity;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.validation.PlatformDispatcher;
import app.validation.SettableValue;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;

// Helper to manage the state of an editable text field.
public class EditTextFieldView extends InlineEditController {
    private final EditText editText;
    /**
     * Null until editing first starts, so calling resetText before that sets null text.
     */
    private String previousText;
    public EditTextFieldView(Activity activity, View renameTextView, int editResId, int cancelResId, EditText editText, View overlayLayout, View progressView,boolean editable, PlatformDispatcher fragmentHelper, SaveListener listener) {
        super( activity, renameTextView, editResId, cancelResId, overlayLayout, progressView, new SettableValue<Boolean>(editable), fragmentHelper, listener);
        this.editText = editText;
        // This array replaces any filters already on the EditText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});

        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // keep the parent from intercepting touches so the text itself can scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // always return false, to give other receivers of this event a chance to consume.
                return false;
            }
        });
    }

	private void showToast(View v, String s) {
	    AppUtils2.showViewMessage(v, s, 0); 
	}
    private void setFocused(boolean hasFocus) { 
        if (hasFocus) {
            editText.requestFocus();
            UIUtils.showKeyboardDelayed(activity, editText);
        } else {
            this.editText.clearFocus();            
            UIUtils.hideKeyboard(activity,(View) editText);
        }
    }    

    @Override
    protected void onEditingChanged(boolean isEditing) {
    	editText.setEnabled(isEditing);
    	if (isEditing) {
            // The saved text is trimmed, so resetText restores it without surrounding whitespace.
            // The cursor goes to the trimmed length, which is the end only when the text has no
            // leading or trailing spaces.
            previousText = editText.getText().toString().trim();
            editText.setSelection(previousText.length());
    	} 
    	setFocused(isEditing);
    }

    public void setEditMode(boolean editMode){
		// Clearing busy first re-enables the EditText before updateEditState is called with the
		// inverse of editMode.
		setBusy(false);
		updateEditState(!editMode);
	}	
	
    public void setEditText(String text) { 
    	// The superclass listeners are set up again on every call, before the text is replaced.
    	super.setupListeners();
		editText.setText(text);
    }
    
    @Override
    public void setBusy(boolean isBusy) {
        super.setBusy(isBusy);
        // While busy the text cannot be edited; clearing busy enables it.
        editText.setEnabled(!isBusy);
    }

	@Override
	public void resetText() {
		editText.setText(previousText);
	}

    public boolean checkUnchanged(String fileName) {
		// The comparison is made after trimming, so "a.txt " matches "a.txt"; when the text is
		// unchanged a message is shown and true is returned.
		boolean unchanged = editText.getText().toString().trim().equals(fileName);
        if(unchanged){
            showToast(editText, activity.getString(R.string.strNoChangeInDetails));
        }
        return unchanged;
    }
}
