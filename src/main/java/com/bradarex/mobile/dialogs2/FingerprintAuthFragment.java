package com.bradarex.mobile.dialogs2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.fingerprint.FingerprintHelper;
import com.bradarex.mobile.fingerprint.FingerprintKeyStoreHelper;
import com.bradarex.mvvm.account.Account2;

import android.hardware.fingerprint.FingerprintManager;

/**
 * The fingerprint prompt shown over a PIN or passcode dialog (the parent) for accounts that lock
 * with FINGERPRINT_PIN or FINGERPRINT_PASSCODE. A recognised fingerprint finishes through the
 * listener; the backup button, a device without a usable sensor, or an error that ends the attempt
 * close only this prompt and leave the parent's PIN or passcode entry, the fallback.
 */
public class FingerprintAuthFragment extends BaseDialogFragment2 implements FingerprintHelper.FingerprintCallback
{
    public enum BackupMethod
    {
        PIN, PASSWORD
    }

    private Account2 account;
    private PinListener listener;
    private BackupMethod backupMethod;
    private DialogFragment parent;
    private FingerprintHelper helper;

    public static FingerprintAuthFragment newInstance(Account2 account, PinListener listener, BackupMethod backupMethod, DialogFragment parent)
    {
        FingerprintAuthFragment fragment = new FingerprintAuthFragment();
        fragment.account = account;
        fragment.listener = listener;
        fragment.backupMethod = backupMethod;
        fragment.parent = parent;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fingerprint_auth_dialog, container, false);
        Button backup = view.findViewById(R.id.fingerprint_backup_button);
        backup.setText(backupMethod == BackupMethod.PIN ? R.string.fingerprint_use_pin : R.string.fingerprint_use_passcode);
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fallBack();
            }
        });
        helper = FingerprintHelper.FingerprintHelperFactory.create(getActivity().getApplicationContext(),
                (ImageView) view.findViewById(R.id.fingerprint_icon), (TextView) view.findViewById(R.id.fingerprint_status), this);
        return view;
    }

    @Override
    protected void onResumeHook()
    {
        if (listener == null || !FingerprintHelper.isFingerprintAvailable(getActivity()))
        {
            fallBack();
            return;
        }
        FingerprintKeyStoreHelper keyStore = new FingerprintKeyStoreHelper();
        helper.startListening(keyStore.isReady() ? new FingerprintManager.CryptoObject(keyStore.getCipher()) : null);
    }

    @Override
    protected void onPauseHook()
    {
        if (helper != null) helper.stopListening();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (listener != null) listener.onCancelled();
    }

    @Override
    public void onAuthenticated()
    {
        dismissAllowingStateLoss();
        listener.onFinished(true, null);
    }

    @Override
    public void onError()
    {
        fallBack();
    }

    /**
     * Leaves the parent dialog's own entry.
     */
    private void fallBack()
    {
        if (getDialog() != null) dismissAllowingStateLoss();
    }
}
