/*
 * Collects a new PIN twice and reports it to the listener once both entries match. In SET or ERROR
 * each completed PIN is stored as firstPin and the state moves to CONFIRM; in CONFIRM the next PIN
 * is compared with it. A match reports and dismisses, and a mismatch clears firstPin, sets ERROR
 * and shakes the view. Unlike the password variant there is no content check on the PIN. The close
 * button, and back outside CONFIRM, call resetAuth and cancel, while back in CONFIRM restarts at
 * SET.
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

public class SetPinDialog extends PinFragment
{


    /**
     * First PIN entry; it holds a value only while the state is CONFIRM, and it is cleared on a
     * mismatch or on back.
     */
    protected String firstPin = null;

    private PinInput.PinMode state = PinInput.PinMode.SET;

    @Override
    protected void onPinComplete()
    {

        // ERROR behaves like SET, so after a mismatch the next completed PIN starts a new pair.
        if (state.equals(PinInput.PinMode.SET) || state.equals(PinInput.PinMode.ERROR))
        {
            firstPin = getEnteredPin();
            // From here on, CONFIRM means firstPin is set, which the equals call below relies
            // on.
            state = PinInput.PinMode.CONFIRM;

            resetPin();
            return;
        }

        String pin = getEnteredPin();

        // For example, 1234 then 1243 fails here, and the next PIN entered is treated as a new
        // first entry.
        if (firstPin.equals(pin))
        {
            // Without a listener the dialog stays open in CONFIRM and nothing is reported.
            if (listener == null)
            {
                return;
            }
           // Passes true as the first argument, where the password variant passes false.
           listener.onFinished(true, firstPin);

            dismissAllowingStateLoss();
        }
        else
        {
            // The heading is set here directly as well as in the ERROR branch of showPrompt, so
            // the mismatch text appears right away.
            this.headingText.setText(R.string.strPinNotMatch);

            firstPin = null;
            state = PinInput.PinMode.ERROR;
            resetPin();
            shakeOnWrongPin();
        }
    }

    @Override
    protected void showPrompt()
    {
        String messageString;

        // SET asks for the PIN, CONFIRM asks for it again, and ERROR falls through to the mismatch
        // text.
        if (state.equals(PinInput.PinMode.SET))
        {
            messageString = getString(R.string.strPleaseEnterPin);
        }
        else if (state.equals(PinInput.PinMode.CONFIRM))
        {
            messageString = getString(R.string.strEnterPinAgainToConfirm);
        }
        else
        {
            messageString = getString(R.string.strPinNotMatch);
        }
        headingText.setText(messageString);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.createView(inflater, container, savedInstanceState);

        TextView titleText = view.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.strSetPin);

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
                // From the first step back cancels the flow; from CONFIRM it just discards
                // firstPin and returns to SET.
                if (state.equals(PinInput.PinMode.SET) || state.equals(PinInput.PinMode.ERROR))
                {
                    ViewModelRegistry.getTaskRunner().resetAuth();

                    onCancelled();
                }
                else
                {
                    state = PinInput.PinMode.SET;
                    firstPin = null;
                    resetPin();
                }
            }
        });

        // The account can be null; when it already has a PIN, the title switches to the "modify"
        // wording.
        if(account!=null && account.hasPin())
        {
            titleText.setText(R.string.strmodifypin);
        }

        return view;
    }
}
