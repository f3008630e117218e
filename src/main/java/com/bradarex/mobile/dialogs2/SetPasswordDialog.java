/*
 * Collects a new password twice and reports it to the listener only when both entries match. The
 * state field drives submit: in SET or ERROR the typed text is the first entry, and a non-blank
 * one moves the dialog to CONFIRM. In CONFIRM a matching second entry finishes, while blank input
 * or a mismatch drops to ERROR, which submit then treats like SET. showPrompt picks the heading
 * from the same state. The title bar close button, and the back button outside CONFIRM, call
 * resetAuth on the task runner and cancel; back in CONFIRM only restarts at SET.
 */
package com.bradarex.mobile.dialogs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

public class SetPasswordDialog extends PasswordFragment2
{

    /**
     * First accepted entry, kept between SET and CONFIRM; it is set back to null on a blank first
     * entry, on a mismatch and on back from CONFIRM.
     */
    private String enteredPassword = null;
    private PinInput.PinMode state = PinInput.PinMode.SET;


    @Override
    protected void submit()
    {
        // ERROR is handled exactly like SET, so after any failure the next submit is taken as a
        // fresh first entry.
        if (state.equals(PinInput.PinMode.SET) || state.equals(PinInput.PinMode.ERROR))
        {
            enteredPassword = getPassword();
            if (!isValidPassword(enteredPassword))
            {
                state = PinInput.PinMode.ERROR;
                // A blank first entry is discarded and the field emptied, so the user starts over
                // in ERROR.
                enteredPassword = null;
                passwordField.setText(null);
                resetField();
                return;
            }
            state = PinInput.PinMode.CONFIRM;
            resetField();
            return;
        }

        // Only CONFIRM reaches this point, and CONFIRM is only set after a valid first entry, so
        // enteredPassword is non-null below.
        String password = getPassword();
        if (!isValidPassword(password))
        {
            // A blank confirmation keeps enteredPassword, but because the state is now ERROR the
            // next submit overwrites it as a new first entry.
            state = PinInput.PinMode.ERROR;
            resetField();
            return;
        }

        if (enteredPassword.equals(password))
        {
            // Without a listener the dialog neither reports nor dismisses, and stays in CONFIRM.
            if (listener == null)
            {
                return;
            }
            // Passes false as the first argument, where SetPinDialog passes true for a PIN.
            listener.onFinished(false, enteredPassword);

            dismissAllowingStateLoss();
        }
        else
        {
            // On a mismatch both entries are dropped; for example "abc" then "abd" leads back to
            // ERROR, with the next entry becoming the new first one.
            enteredPassword = null;

            state = PinInput.PinMode.ERROR;
            resetField();
            shakeOnWrongPin();
        }
    }

    @Override
    protected void showPrompt()
    {
        String promptText;

        // ERROR shows the mismatch text even when the error came from blank input; isValidPassword
        // writes its own invalid-password heading at that moment.
        if (state.equals(PinInput.PinMode.SET))
        {
            promptText = getString(R.string.strPleaseEnterPassword);
        }
        else if (state.equals(PinInput.PinMode.ERROR))
        {
            promptText = getString(R.string.strPasswordMismatch);
        }
        else
        {
            promptText = getString(R.string.strConfirmPassword);
        }

        headingText.setText(promptText);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.createView(inflater, container, savedInstanceState);

        TextView titleText = view.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(getString(R.string.strSetPassword));

        // The current account may be null; it is only used further down to choose the "modify"
        // title.
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

        View titleClose = view.findViewById(R.id.dialog_titlebar_close_button);
        titleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewModelRegistry.getTaskRunner().resetAuth();
                onCancelled();
            }
        });

        View backButton = view.findViewById(R.id.dialog_titlebar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back cancels the whole flow from the first step, but from CONFIRM it only
                // returns to SET and clears the first entry.
                if (state.equals(PinInput.PinMode.SET) || state.equals(PinInput.PinMode.ERROR))
                {
                    ViewModelRegistry.getTaskRunner().resetAuth();

                    onCancelled();
                }
                else
                {
                    state = PinInput.PinMode.SET;
                    enteredPassword = null;
                    resetField();

                }
            }
        });

        // When the account already has a passcode, the title shows the "modify" wording instead of
        // "set".
        if(account!=null && account.hasPasscode())
        {
            titleText.setText(R.string.strmodifypasscode);
        }


        return view;
    }


    /**
     * Rejects empty or whitespace-only input: "   " trims to length 0 and returns false after
     * setting the invalid-password heading, while " a " passes.
     */
    private boolean isValidPassword(String input)
    {
        if (input.length() < 1 || input.trim().length() < 1)
        {
            this.headingText.setText(R.string.strInvalidPassword);
            return false;
        }
        return true;
    }
}
