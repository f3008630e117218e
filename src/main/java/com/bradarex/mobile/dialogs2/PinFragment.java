/*
 * Collects a four-digit PIN from on-screen keys and shows progress as four circles. Digit keys
 * append their label text to enteredPin and fill the next circle; backspace removes the last digit
 * and clears its circle. When the fourth digit arrives, the PIN is joined, the state is reset for
 * a new entry and the listener receives the PIN through onFinished. On phones the activity is
 * locked to sensor portrait while the fragment is attached, and the earlier requested orientation
 * is restored on detach.
 */
package com.bradarex.mobile.dialogs2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;

import java.util.ArrayList;
import java.util.List;

public class  PinFragment extends BaseDialogFragment2 implements PinInput {

    private static final String TAG = PinFragment.class.getSimpleName();
    /**
     * Ten digit keys plus backspace; bindKeys gives backspace its own handler and every other id
     * the shared digit listener.
     */
    private static final int[] PIN_BUTTON_IDS = {
            R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7,
            R.id.pin8, R.id.pin9, R.id.pin0, R.id.pinBackspace
    };

    protected PinListener listener = null;

    private View pinCircle1;
    private View pinCircle2;
    private View pinCircle3;
    private View pinCircle4;
    protected TextView headingText;
    private List<View> pinCircles;


    /**
     * The requested orientation captured in onAttachActivity on phones and restored in
     * onDetachHook.
     */
    private int savedOrientation;
    private LinearLayout pinCirclesLayout;
    /**
     * The digits entered so far, in order. addDigit, deleteLastDigit and resetPin keep its size
     * equal to pinLength, which also indexes the circle to fill or clear.
     */
    private List<String> enteredPin;
    /**
     * Set when the fourth digit is accepted, so onPinComplete runs once per entry; resetPin and
     * each accepted digit clear it.
     */
    private boolean completed = false;

    private int pinLength = 0;

    public PinFragment() {
        app.log.core.Log2.debug(TAG, "Creating PIN fragment: " + this.getClass().getSimpleName());
    }

    private final View.OnClickListener digitClickListener = new View.OnClickListener() {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // The digit value is the button's label text, so the layout's labels decide what gets
            // entered.
            String value = ((TextView) v).getText().toString();
            addDigit(value);
        }
    };

    private void bindKeys(View view) {
        for (int digitButtonId : PIN_BUTTON_IDS) {

            TextView key = (TextView) view.findViewById(digitButtonId);
            if (digitButtonId == R.id.pinBackspace) {
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteLastDigit();
                    }
                });
            } else {
                key.setOnClickListener(digitClickListener);
            }
        }
    }

    private void resetCircles() {
        for (View circle : pinCircles) {
            circle.setBackground(getResources().getDrawable(R.drawable.pin_circle));
        }
    }

    public void setListener(PinListener listener) {
        app.log.core.Log2.debug(TAG, "Set calback: "+ this.getClass().getSimpleName());
        this.listener = listener;
    }

    /**
     * Restores the orientation only on phones, the same condition under which onAttachActivity
     * changed it.
     */
    @Override
    public void onDetachHook() {
        super.onDetachHook();
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.getResources().getBoolean(R.bool.device_phone)) {
                activity.setRequestedOrientation(savedOrientation);
            }
        }

    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        app.log.core.Log2.debug(TAG, "onPause: "+ this.getClass().getSimpleName());
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        app.log.core.Log2.debug(TAG, "onResume: "+ this.getClass().getSimpleName());
    }

    protected void shakeOnWrongPin() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.wrong_pin_shake);
        pinCirclesLayout.startAnimation(shake);
    }

    /**
     * Joins the first four entries and is only called from onPinComplete, when pinLength is 4; for
     * entries "1", "2", "3", "4" it returns "1234".
     */
    protected String getEnteredPin() {
        StringBuilder pinString = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            pinString.append(enteredPin.get(i));
        }
        return pinString.toString();
    }

    /**
     * With pinLength 3, removes index 2, lowers pinLength to 2 and clears circle index 2; does
     * nothing when no digit has been entered.
     */
    protected void deleteLastDigit() {
        if (pinLength < 1) return;
        enteredPin.remove(pinLength-1);
        pinLength-=1;
        updateCircles(PinAction.REMOVE);
    }

    protected void onCancelled() {
        app.log.core.Log2.debug(TAG, "cancelled by user: "+ this.getClass().getSimpleName());
        if (listener == null) {
            return;
        }

        listener.onCancelled();
    }



    /**
     * The PIN is read before resetPin replaces the list, and the circles and prompt are reset
     * before the listener hears the result.
     */
    protected void onPinComplete() {
        String pin = getEnteredPin();
        resetPin();
        app.log.core.Log2.debug(TAG, "finished: "+ this.getClass().getSimpleName());
        if (listener == null) {
            return;
        }

        listener.onFinished(true, pin);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        app.log.core.Log2.debug(TAG, "dialog dismissed: "+ this.getClass().getSimpleName());
        if (listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * Starts a new entry: zero length, a new list, empty circles and the prompt text shown again.
     */
    protected void resetPin() {
        pinLength = 0;
        completed = false;
        enteredPin = new ArrayList<>(4);
        updateCircles(PinAction.RESET);

        showPrompt();
    }

    protected void showPrompt() {
        headingText.setText(R.string.strPleaseEnterPin);
    }

    @Override
    public void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
        // Keeps the soft keyboard hidden while the on-screen PIN keys are in use.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (activity != null) {
            if (activity.getResources().getBoolean(R.bool.device_phone)) {
                savedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        // A listener set through setListener wins; otherwise the host activity is used when it
        // implements PinListener.
        if (listener != null) return;

        if (activity instanceof PinListener) {
            listener = (PinListener) activity;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        headingText = view.findViewById(R.id.headingTextView);
        pinCirclesLayout = view.findViewById(R.id.pinCirclesLayout);
        // A fresh list for each created view; bindCircles also sets pinLength to zero, so both
        // start empty together.
        enteredPin = new ArrayList<>(4);

        bindCircles(view);
        bindKeys(view);

        return view;
    }

    private void bindCircles(View view) {
        pinCircle1 = view.findViewById(R.id.pinCircle1);
        pinCircle2 = view.findViewById(R.id.pinCircle2);
        pinCircle3 = view.findViewById(R.id.pinCircle3);
        pinCircle4 = view.findViewById(R.id.pinCircle4);
        pinCircles = new ArrayList<>(4);
        pinCircles.add(pinCircle1);
        pinCircles.add(pinCircle2);
        pinCircles.add(pinCircle3);
        pinCircles.add(pinCircle4);
        pinLength = 0;
    }

    protected void addDigit(String enteredDigits) {
        if (pinLength < 4) {
            // enteredPin holds pinLength items, so inserting at pinLength appends; a fifth digit
            // is ignored.
            enteredPin.add(pinLength, enteredDigits);
            pinLength+=1;
            completed = false;
        }

        updateCircles(PinAction.ADD);

        // With the fourth digit, pinLength becomes 4 while completed is false, so completion fires
        // once; onPinComplete then resets pinLength to 0.
        if ((pinLength == 4) && (!completed)) {
            completed = true;
            onPinComplete();
        }

    }

    /**
     * ADD fills the newest digit's circle at pinLength-1. REMOVE runs after the decrement, so
     * pinLength already points at the circle to clear. RESET empties all four circles.
     */
    private void updateCircles(PinAction pinAction) {
        switch (pinAction) {
            case ADD: {
                pinCircles.get(pinLength-1).setBackground(getResources().getDrawable(R.drawable.pin_circle_fill));
                break;
            }
            case REMOVE: {
                pinCircles.get(pinLength).setBackground(getResources().getDrawable(R.drawable.pin_circle));
                break;
            }
            case RESET: {
                resetCircles();
                break;
            }
        }
    }

    private enum PinAction {
        ADD,
        REMOVE,
        RESET,
    }

    protected int getLayoutResId() {
        return R.layout.passcode_simple_frame;
    }
}
