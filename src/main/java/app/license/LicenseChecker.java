/*
 * Runs a license check on a background loader with ID 8282 and turns its string results into calls
 * on a LicenseListener. initLoader starts or restarts the loader, and onCreateLoader builds a
 * LicenseLoader around this checker. The loader reports back through onLoadFinished and also by
 * calling checkLicense, which accepts toast and progress commands as well. Command strings show an
 * error toast, or show and hide a cancelable progress dialog. Other results are split on colons
 * and mapped to one listener callback. The license server and user are kept as encrypted
 * preferences, and checkLicense hands a non-empty server string to the office engine.
 */
package app.license;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import kotlin.text.StringsKt;

import app.prefs.AppPreferences;
import app.toast.ToastHelper;

import java.util.List;

public final class LicenseChecker implements LoaderManager.LoaderCallbacks<String>, LicenseSettings {

    /**
     * Context for dialogs, strings, toasts and preferences, and the owner whose LoaderManager is
     * used.
     */
    private AppCompatActivity activity;
    /**
     * Gets one outcome callback for each finished, non-empty, non-command result, and onCancel
     * when the user dismisses the progress dialog.
     */
    private LicenseListener listener;

    /**
     * Holds the most recent progress dialog; showDialog replaces it each time, so hideDialog only
     * dismisses the latest one.
     */
    private AlertDialog dialog;

    private LoaderManager loaderManager;

    // ctor
    public LicenseChecker(AppCompatActivity owner,
                          LicenseListener listener)
    {
        this.activity = owner;
        this.listener = listener;

        // Taken once here; every loader call below uses ID 8282 on this manager.
        this.loaderManager = LoaderManager.getInstance(owner);
    }

    // dialog
    private void showDialog() {
        // The cancel button and a back-press cancel both stop the running load and report
        // onCancel, so the listener hears of a user abort either way.
        dialog = new CommonDialog.AlertDialogBuilder(
                activity, R.style.PolarisAlertDialogTheme_Word)
                .setTitle(R.string.license_progress_dialog_title)
                .setMessage(R.string.license_checking)
                .setView(new ProgressBar(activity))
                .setNegativeButton(R.string.cm_btn_cancel, (dialog, which) -> {
                    Loader<String> loader = loaderManager.getLoader(8282);
                    if(loader != null)
                        loader.cancelLoad();
                    listener.onCancel();
                })
                .setOnCancelListener(dialog -> {
                    Loader<String> loader = loaderManager.getLoader(8282);
                    if(loader != null)
                        loader.cancelLoad();
                    listener.onCancel();
                })
                .create();

        if (dialog != null){
            // A back press may cancel, but a touch outside the dialog may not, so a stray tap
            // cannot abort the check.
            dialog.setCancelable(true);
        }

        if (dialog != null){
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    private void hideDialog() {
        // Dismisses only a dialog that is showing; with no dialog, or on a second call, it does
        // nothing.
        boolean isShowing = dialog != null && dialog.isShowing();
        if (isShowing) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    // Loader
    public void initLoader(Bundle args) {
        // Reuses ID 8282: the first call creates the loader with args, and later calls restart it
        // so the new args take effect and old results are dropped.
        Loader<String> loader = loaderManager.getLoader(8282);
        if(loader == null) {
            loaderManager.initLoader(8282, args, this);
        } else {
            loaderManager.restartLoader(8282, args, this);
        }
    }

    @Override
    public @NonNull
    Loader<String> onCreateLoader(int id, Bundle args) {
        // The loader is given this checker, which it calls back through checkLicense while it
        // runs.
        return new LicenseLoader(activity, this);
    }

    /**
     * Toast and progress commands, which the loader sends both as results and through
     * checkLicense while it runs. Returns false for anything else.
     */
    private boolean handleCommand(String data) {
        // error
        if (data.startsWith("TOAST_MESSAGE : ")) {
            // For example, "TOAST_MESSAGE : bad key" keeps " : bad key" after the prefix, so the
            // toast reads the error title followed by " : bad key".
            ToastHelper.instance.showBottomToastWithDuration(
                    activity,
                    activity.getString(R.string.cm_error_title) + data.substring("TOAST_MESSAGE".length()),
                    Toast.LENGTH_LONG);
            return true;
        }

        if (data.startsWith("showProgressDialog")) {
            showDialog();
            return true;
        }

        if (data.startsWith("hideProgressDialog")) {
            hideDialog();
            return true;
        }

        return false;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        // An empty or null result stops loading without telling the listener.
        if (TextUtils.isEmpty(data)) {
            loader.stopLoading();
            return;
        }

        // Command results return before stopLoading, which leaves the loader started so it can
        // still deliver a later result.
        if (handleCommand(data)) {
            return;
        }

        // Splits on every colon with no limit, and the first field picks the outcome. For example,
        // "LICENSE:5" gives ["LICENSE", "5"] and calls onWrongLicense.
        List<String> arguments = StringsKt.split(data, new String[] { ":" }, false, 0);
        String arg = (arguments != null) ? arguments.get(0) : null;

        if (arg == null) {
            listener.onError();
        }
        else
        {
            switch(arg) {
                case "SUCCESS":
                    listener.onValidLicense();
                    break;

                case "LICENSE":
                    // A LICENSE result must carry a numeric second field, or Integer.parseInt
                    // throws. Codes 1, 4, 5 and 6 have their own callbacks, and any other number
                    // counts as invalid.
                    int status = Integer.parseInt(arguments.get(1));
                    switch(status) {
                        case 1:
                            listener.onExpireLicense();
                            break;
                        case 4:
                            listener.onErrorLicense();
                            break;
                        case 5:
                            listener.onWrongLicense();
                            break;
                        case 6:
                            listener.onOverLicense();
                            break;
                        default:
                            listener.onInvalidLicense();
                            break;
                    }
                    break;

                case "ERROR_NETWORK":
                    listener.onErrorOnNetwork();
                    break;

                case "ERROR_SERVER":
                    listener.onErrorOnServer();
                    break;

                // Any other first field ends in onError.
                default:
                    listener.onError();
                    break;
            }
        }

        // Loading is stopped only after a final outcome has been passed to the listener.
        loader.stopLoading();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {
    }

    // license
    @Override
    public String getLicenseServer() {
        // Stored encrypted under key_license_server; returns null when nothing has been saved.
        return AppPreferences.getInstance().getEncryptedString(activity, "key_license_server", null);
    }

    @Override
    public void setLicenseServer(String server) {
        AppPreferences.getInstance().putEncryptedString(activity, "key_license_server", server);
    }

    public void setLicenseUser(String user) {
        // Stored under its own key; nothing in this class reads it back.
        AppPreferences.getInstance().putEncryptedString(activity, "key_license_user", user);
    }

    public int checkStoredLicense() {
        // Checks against the saved server; with none saved, this returns 0 without calling the
        // engine.
        return checkLicense(getLicenseServer());
    }

    @Override
    public int checkLicense(String server) {
        // The loader also hands its toast and progress commands through here.
        if (server != null && handleCommand(server)) {
            return 0;
        }
        // Returns 0 for commands and for a null or empty server. Otherwise it returns whatever
        // code the engine's ICheckLicense gives for the server string.
        return TextUtils.isEmpty(server)
            ? 0
            : EvInterface.getInterface().ICheckLicense(server);
    }

    public LicenseListener getListener() {
        return this.listener;
    }

    public void destroyLoader() {
        // Destroys loader 8282 only while some loader on this manager is running, so a finished
        // loader is left in place.
        if (loaderManager.hasRunningLoaders())
            loaderManager.destroyLoader(8282);
    }

}
