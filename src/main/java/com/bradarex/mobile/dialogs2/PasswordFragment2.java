/*
 * Shows a password prompt with a single text field and manages the soft keyboard around it.
 * createView inflates the layout from getLayoutResId, wires the field's editor action and calls
 * resetField, which clears the text, shows the prompt and focuses the field. On resume the field
 * is focused again with the keyboard shown, and on pause the keyboard is hidden. Pressing Done or
 * Enter hides the keyboard and calls submit, and cancel and dismiss are reported to the
 * PinListener when one is set.
 */
package com.bradarex.mobile.dialogs2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mvvm.app.AppViewModel;

public class PasswordFragment2 extends BaseDialogFragment2 implements PinInput  {

    /**
     * Stays null until setListener is called; both callback sites check for null before using it.
     */
    protected PinListener listener = null;

    protected TextInputLayout passwordLayout;
    protected EditText passwordField = null;
    protected TextView headingText;


    public void setListener(PinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);

    }

    /**
     * passwordField is only set once createView has run, hence the null check before hiding the
     * keyboard.
     */
    @Override
    public void onPauseHook() {
        if(passwordField != null) {
            setKeyboardVisible(passwordField, false);
        }
        super.onPauseHook();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        focusPasswordField();
    }

    protected void shakeOnWrongPin() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.wrong_pin_shake);
        passwordLayout.startAnimation(shake);
    }

    /**
     * Returns the trimmed field text, or null before the view exists; for example, "  abc " gives
     * "abc".
     */
    protected String getPassword() {
        return passwordField != null ? passwordField.getText().toString().trim() : null;
    }

    protected void onCancelled() {
        setKeyboardVisible(passwordField, false);
        if (listener == null) {
            return;
        }

        listener.onCancelled();
    }

    protected void resetField() {
        passwordField.setText(null);
        showPrompt();
        focusPasswordField();
    }

    /**
     * The base version throws NullPointerException, so a subclass reached through the Done key has
     * to override it.
     */
    protected void submit() {
        throw new NullPointerException();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    protected void focusPasswordField() {
        // The keyboard and focus request is posted to run 100 ms later on the field's handler
        // instead of right away.
        passwordField.postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(passwordField, true);
                passwordField.requestFocus();
            }
        }, 100);
    }

    protected void showPrompt() {
        headingText.setText(R.string.strPleaseEnterPassword);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The layout and the heading are looked up before resetField runs, because it writes to
        // headingText and passwordField.
        passwordLayout = view.findViewById(R.id.passwordTextInputLayout);
        headingText = view.findViewById(R.id.headingTextView);
        bindViews(view);
        resetField();
        return view;
    }

    private void bindViews(View view) {
        passwordField = view.findViewById(R.id.passwordEditText);

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles either the IME Done action or a hardware Enter key-down; returning false
                // for anything else leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    setKeyboardVisible(v, false);
                    submit();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Uses the application's InputMethodManager; showing needs the view itself, while hiding works
     * from the view's window token.
     */
    protected void setKeyboardVisible(TextView v, boolean visible) {
        InputMethodManager imm = (InputMethodManager) AppViewModel.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    protected int getLayoutResId() {
        return R.layout.passcode_complex_frame;
    }
}
