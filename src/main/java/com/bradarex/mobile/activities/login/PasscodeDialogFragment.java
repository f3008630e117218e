/*
 * Shows a dialog asking the user to choose a simple PIN or a complex PIN, or to cancel, and
 * reports the choice to an optional PasscodeListener. Each button notifies the listener, if one
 * was set through setListener, and then dismisses the dialog. Cancelling the dialog through
 * onCancel also reports onCancelled. The dialog's minimum width is a share of the host window's
 * visible width, chosen by screen size and orientation.
 */
package com.bradarex.mobile.activities.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;

public class PasscodeDialogFragment extends BaseDialogFragment2 {

    /**
     * Optional: every call through it is null-checked, so the dialog works without a listener but
     * reports nothing.
     */
    private PasscodeListener listener = null;

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);

        Activity thisAct = getActivity();
        // Keeps the soft keyboard hidden on the host activity while the dialog is shown.
        thisAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setStyle(STYLE_NORMAL, R.style.d4_AlertDialogTheme_Rounded_Corners);
    }
    
    public interface PasscodeListener {
        void onSimplePinSelected();

        void onComplexPinSelected();

        void onCancelled();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
        super.onCancel(dialog);
    }

    public void setListener(PasscodeListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enforce_passcode, container, false);

        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        // The visible frame of the host window is the base for the width share below.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        // tablets are designed one way, but phones in another
        if (ViewModelRegistry.getNetworkState().isSmall()) {
            // Examples: a 1080-pixel-wide frame gives a 972 minimum when isSmall() is true;
            // otherwise a 1920-wide frame in landscape gives 960 and a 1200-wide frame in portrait
            // gives 900.
            view.setMinimumWidth((int) (rectangle.width() * 0.90F));
        } else {
            if (ScreenLayoutUtils.isLandscape()) {
                view.setMinimumWidth((int) (rectangle.width() * 0.50F));
            } else {
                view.setMinimumWidth((int) (rectangle.width() * 0.75F));
            }
        }

        // Hides any keyboard already open, so it does not cover the choice buttons.
        UIUtils.hideKeyboard(getActivity(), view);

        view.findViewById(R.id.EnforcePasscode_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelled();
                }
                // The listener is called before dismiss, so it sees the choice while the dialog is
                // still attached.
                dismiss();
            }
        });

        view.findViewById(R.id.EnforcePasscode_simplePin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSimplePinSelected();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.EnforcePasscode_complexPin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplexPinSelected();
                }
                dismiss();
            }
        });

        return view;
    }
}
