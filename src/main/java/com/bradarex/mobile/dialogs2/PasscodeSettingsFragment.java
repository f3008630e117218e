/*
 * Shows and edits the passcode lock settings for the account in a FileResultAction, and reports
 * every choice back through that object's onResult. createSettingsDialog is the entry point: a
 * request whose authType is PIN or PASSCODE goes straight to the matching set-code dialog, and any
 * other request builds this settings screen. createView wires four sections in order (type
 * buttons, timeouts, enable switch, change buttons), and later calls read layouts that earlier
 * calls assign. The set-code dialogs get a PinListener from createListener, which keeps
 * fingerprint unlock on when it was on and can dismiss this screen. The lock-setting listener is
 * scoped by observer and stopped in onDestroyHook.
 */
package com.bradarex.mobile.dialogs2;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.PrimaryActionViewHolder;
import com.bradarex.design4.SecondaryActionViewHolder;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.v3.fragments.FragmentUiGuard;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.Account2.LockSetting;
import com.bradarex.mvvm.main.FileResultAction;
import com.bradarex.mvvm.main.FlagRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import app.validation.ThreadedListener;

/**
 * 
 * Shows settings for a users passcode settings. Checks current state of user, allows setting a pin code, pass code or
 * changing from one to the other.
 * 
 */
public class PasscodeSettingsFragment extends BaseDialogFragment2 {

    /**
     * These view references are filled by the init methods that createView calls, and the click
     * listeners read them later, so they stay null until the view exists.
     */
    private LinearLayout passcodeSwitchLayout;
    private Switch passcodeSwitch;
    private LinearLayout pinPasswordLayout;
    private Button setPinButton;
    private Button setPasswordButton;

    private LinearLayout passcodeTypeLayout;
    private Button changePasscodeTypeButton;
    private Button changePinPasscodeButton;
    private ImageButton backButton;
    private LinearLayout timeoutLayout;
    /**
     * Holds the account whose lock state is displayed and receives the chosen auth type and code;
     * assigned once by the private constructor.
     */
    private final FileResultAction passcodeState;

    // Scopes the lock setting listener; released on destroy.
    private final FragmentUiGuard observer = new FragmentUiGuard(this);

    /**
     * Only createSettingsDialog calls this; passcodeState must be non-null because the init
     * methods read passcodeState.account before any null check.
     */
    @SuppressLint( "ValidFragment" )
    private PasscodeSettingsFragment(FileResultAction passcodeState) {
        this.passcodeState = passcodeState;
    }

    /**
     * Dismisses the dialog and then tells the task runner that settings closed; both the title bar
     * close button and the hardware back key go through here.
     */
    private void closeSettings() {
        dismiss();
        ViewModelRegistry.getTaskRunner().onSettingsClosed();
    }

    /**
     * Every auth type except NONE counts as enabled, fingerprint kinds included; for example,
     * FINGERPRINT_PIN gives true and NONE gives false.
     */
    private boolean isPasscodeEnabled() {
        boolean enabled = true;
        switch (passcodeState.account.getAuthTypeState().get()) {
            case NONE:
                enabled = false;
                break;
        }
        return enabled;

    }

    /**
     * The listener reports PASSCODE, or FINGERPRINT_PASSCODE when fingerprint is on; parent is
     * this screen when opened from it and null when opened directly from createSettingsDialog.
     */
    private static DialogFragment createPasscodeDialog(FileResultAction passcodeState, DialogFragment parent) {
        final PasswordFragment2 passcodeDialog = new SetPasswordDialog();

        passcodeDialog.setListener(createListener(passcodeState, passcodeDialog, Account2.AuthType.PASSCODE, parent));
        return passcodeDialog;
    }

    private void showSetPasscodeDialog(boolean password) {
        // Without a state there is no account or result target, so nothing is shown.
        if (passcodeState == null) {
            return;
        }
        DialogFragment dialog = password ? createPasscodeDialog(passcodeState, this) : createPinDialog(passcodeState,
                this);
        // This screen is dismissed before the set-code dialog appears, but it is still passed as
        // parent, so a successful set calls dismiss on it again.
        dismiss();
        dialog.show(getActivity().getFragmentManager(), "DIALOG");
    }

    private void initPasscodeSwitch(View fragView) {
        passcodeSwitch = (Switch) fragView.findViewById(R.id.enablePasscodeSwitch);
        passcodeSwitchLayout = (LinearLayout) fragView.findViewById(R.id.enablePasscodeSwitchLayout);
        // The checked state is applied before the listener is attached, so the startup value does
        // not send a NONE result.
        passcodeSwitch.setChecked(isPasscodeEnabled());
        passcodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on only reveals the PIN/password choice and the timeout rows,
                // and no result is sent until a code is set; turning it off hides the three
                // sections and reports NONE with a null code at once.
                if (isChecked) {
                    pinPasswordLayout.setVisibility(View.VISIBLE);
                    timeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    pinPasswordLayout.setVisibility(View.GONE);
                    passcodeTypeLayout.setVisibility(View.GONE);
                    timeoutLayout.setVisibility(View.GONE);
                    // User switched it off
                    dispatchResult(PasscodeSettingsFragment.this, passcodeState, Account2.AuthType.NONE, null);
                }
            }
        });
        passcodeSwitchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the switch, which fires the change listener
                // above.
                passcodeSwitch.toggle();
            }
        });
        // When the account requires auth, the row and switch are disabled so the lock cannot be
        // toggled from here.
        boolean enable = passcodeState != null && !passcodeState.account.isAuthRequired();
        passcodeSwitchLayout.setEnabled(enable);
        passcodeSwitch.setEnabled(enable);
    }

    /**
     * Deal with the user touching the 'hard' back button.
     */
    @Override
    public void onResumeHook() {
        super.onResumeHook();

        // Returning true consumes the back key and routes it through closeSettings, so the task
        // runner hears about the close.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                closeSettings();
                return true;
            }
        });
    }

    /**
     * Only the two fingerprint kinds give true; createListener uses this to carry fingerprint over
     * to a newly set code.
     */
    private static boolean isFingerprintEnabled(Account2 acc) {
        return acc.getAuthTypeState().get() == Account2.AuthType.FINGERPRINT_PIN
                || acc.getAuthTypeState().get() == Account2.AuthType.FINGERPRINT_PASSCODE;
    }

    /**
     * PIN or PASSCODE opens that set-code dialog with no parent. Any other authType, including
     * null, builds the full settings screen.
     */
    public static DialogFragment createSettingsDialog(FileResultAction passcodeState) {

        if (passcodeState.authType == Account2.AuthType.PIN) {
            return createPinDialog(passcodeState, null);
        } else if (passcodeState.authType == Account2.AuthType.PASSCODE) {
            return createPasscodeDialog(passcodeState, null);
        } else {
            return new PasscodeSettingsFragment(passcodeState);
        }
    }

    /**
     * The switch and both set-code dialogs send their results here, and the call forwards type and
     * code to state.onResult.
     */
    private static void dispatchResult(final DialogFragment dialog, final FileResultAction state, Account2.AuthType type, String passCode) {
        state.onResult(type, passCode);
    }

    @Override
    public void onCreateHook(Bundle bundle) {
        super.onCreateHook(bundle);
        // Set during creation so the theme is in place before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.d4_DialogFragmentTheme);
    }

    private void initPasscodeTypeButtons(View view) {
        pinPasswordLayout = (LinearLayout) view.findViewById(R.id.setPinPasswordLayout);

        setPinButton = (Button) view.findViewById(R.id.setPinButton);
        setPasswordButton = (Button) view.findViewById(R.id.setPasswordButton);

        // Set PIN and Set Password both leave this screen for a new set-code dialog and differ
        // only in which kind they open.
        setPinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSetPasscodeDialog(false);
            }
        });

        setPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSetPasscodeDialog(true);
            }
        });

        // Disable the passcode type that is not allowed.
        if (passcodeState.account.isPinLockEnabled()) {
            // The kind already in use is disabled, so with a PIN lock only Set Password stays
            // tappable, and with a passcode lock only Set PIN; its text takes the main text color.
            setPinButton.setEnabled(false);
            setPinButton.setTextColor(getResources().getColor(R.color.main_text_color));
        } else if (passcodeState.account.isPasscodeLockEnabled()) {
            setPasswordButton.setEnabled(false);
            setPasswordButton.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    private void initTimeoutSettings(View view) {
        timeoutLayout = (LinearLayout) view.findViewById(R.id.pinPassCodeTimeoutLayout);
        // Both rows start with values from the current lock setting; the timeout row posts
        // FlagRequest(false) and the lockout row posts FlagRequest(true).
        final SecondaryActionViewHolder requireViewHolder = new SecondaryActionViewHolder(timeoutLayout,
                R.id.requirePassCodeAfterTimeLayout, R.string.strRequirePasscodeAfter, passcodeState.account
                        .getLockState().get().getTimeout(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServiceLocator.getAnalytics().post(new FlagRequest(false));
                    }
                });

        final PrimaryActionViewHolder lockoutViewHolder = new PrimaryActionViewHolder(timeoutLayout,
                R.id.lockoutUserAfterAttemptsLayout, R.string.strLockUserAfter, passcodeState.account
                        .getLockState().get().getMaxAttempts(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServiceLocator.getAnalytics().post(new FlagRequest(true));
                    }
                });

        // Refreshes both rows whenever the lock setting changes; tying the listener to observer
        // lets onDestroyHook stop it.
        passcodeState.account.getLockState().bind(new ThreadedListener<LockSetting>(observer) {
            @Override
            public void onChangedImpl(LockSetting newLock, LockSetting oldLock) {
                requireViewHolder.bindSubtitle(newLock);
                lockoutViewHolder.bindTitle(newLock);
            }
        });
    }

    /**
     * Bind simple pin code "listener" to associate app 'result' with user settings.
     */
    private static DialogFragment createPinDialog(final FileResultAction passcodeState, DialogFragment parent) {

        // Mirrors createPasscodeDialog with PIN as the reported type.
        final PinFragment pinDialog = new SetPinDialog();

        pinDialog.setListener(createListener(passcodeState, pinDialog, Account2.AuthType.PIN, parent));

        return pinDialog;
    }

    /**
     * Dispatch onResult(authType, result) call back. Dismiss parent if needed.
     */
    private static PinListener createListener(final FileResultAction passcodeState, final DialogFragment owner,
            final Account2.AuthType authType, final DialogFragment parent) {

        return new PinListener() {
            @Override
            public void onFinished(boolean passcodeSet, String passCode) {

                // With fingerprint on, the new code keeps it: PIN becomes FINGERPRINT_PIN and
                // PASSCODE becomes FINGERPRINT_PASSCODE; otherwise authType is sent unchanged.
                if (isFingerprintEnabled(passcodeState.account)) {
                    dispatchResult(owner, passcodeState, authType == Account2.AuthType.PIN
                            ? Account2.AuthType.FINGERPRINT_PIN :
                            Account2.AuthType.FINGERPRINT_PASSCODE, passCode);
                } else {
                    dispatchResult(owner, passcodeState, authType, passCode);
                }

                // parent is null when the dialog came straight from createSettingsDialog, and then
                // there is no screen behind it to close.
                if (parent != null) {
                    parent.dismiss();
                }
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancelled() {
                // Cancelling sends no result: it runs the state's execute and closes only the
                // set-code dialog.
                passcodeState.execute();
                owner.dismiss();
            }

        };
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pinpasscode_settings, container, false);
        // Order matters, because initChangePasscodeButtons reads timeoutLayout, which
        // initTimeoutSettings assigns, and the switch and back-button listeners use layouts from
        // the other init calls.
        initPasscodeTypeButtons(view);
        initTimeoutSettings(view);
        initPasscodeSwitch(view);
        initChangePasscodeButtons(view);

        // Add a closing symbol and title bar text. 
        TextView title = (TextView) view.findViewById(R.id.dialog_titlebar_text);
        title.setText(R.string.strPasscodeSettings);

        View closeButton = view.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSettings();
            }
        });

        backButton = (ImageButton) view.findViewById(R.id.dialog_titlebar_back_button);
        // The back arrow stays hidden until Change Type swaps in the PIN/password choice; tapping
        // it restores the change section and hides itself again.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pinPasswordLayout.setVisibility(View.GONE);
                passcodeTypeLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);

            }
        });

        return view;
    }

    @Override
    protected void onDestroyHook() {
        // Stops the lock-setting listener before the base teardown runs.
        observer.stop();
        super.onDestroyHook();
    }

    private void initChangePasscodeButtons(View view) {
        passcodeTypeLayout = (LinearLayout) view.findViewById(R.id.changePasscodeTypeLayout);
        changePinPasscodeButton = (Button) view.findViewById(R.id.changePinPasscodeButton);
        changePasscodeTypeButton = (Button) view.findViewById(R.id.changePasscodeTypeButton);
        // With any lock on, the change section and timeout rows are shown; otherwise their
        // visibility is left as inflated.
        if (isPasscodeEnabled()) {
            passcodeTypeLayout.setVisibility(View.VISIBLE);
            timeoutLayout.setVisibility(View.VISIBLE);
        }
        // Label and action follow the current kind: PIN kinds reopen the PIN dialog and PASSCODE
        // kinds the password dialog, while NONE leaves the button with its layout text and no
        // listener.
        switch (passcodeState.account.getAuthTypeState().get()) {
            case PIN:
            case FINGERPRINT_PIN:
                changePinPasscodeButton.setText(getString(R.string.strChangePIN));
                changePinPasscodeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSetPasscodeDialog(false);
                    }
                });
                break;
            case PASSCODE:
            case FINGERPRINT_PASSCODE:
                changePinPasscodeButton.setText(getString(R.string.strChangePassword));
                changePinPasscodeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSetPasscodeDialog(true);
                    }
                });
                break;
        }
        // Replaces the change section with the PIN/password choice and shows the back arrow that
        // reverses this.
        changePasscodeTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                passcodeTypeLayout.setVisibility(View.GONE);
                pinPasswordLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        });

    }
}
