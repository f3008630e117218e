/*
 * Shows a modal prompt for the password of a zip entry and reports the answer through a
 * PasswordListener. The static show method replaces any dialog under the "ZipDialog" tag and
 * passes the file name and error flag as arguments, which bindMessages reads when the view is
 * built. The OK button stays disabled until the field holds text. OK sends the typed text, while
 * the Cancel button and a back-press cancel send null. Neither button closes the dialog, so the
 * listener or the static dismiss must do that.
 */
package com.bradarex.zipviewer.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.zipviewer.StringIds;
import com.bradarex.zipviewer.ViewIds;

/**
 * Password Dialog -  Prompt to enter a password to obtain file contents
 */
public class PasswordDialog2 extends DialogFragment {
    /**
     * Kept only in a field, not in the arguments, so a dialog recreated by the framework has no
     * listener until setCallback is called again. The button handlers call it without a null
     * check, so it must be set before any click.
     */
    PasswordListener callback;
    private EditText passwordField;

    public PasswordDialog2() {
    }

    /**
     * A back-press cancel reports null, as the Cancel button does. When no callback is set,
     * neither the listener nor the superclass handler runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onPasswordEntered(null);
            super.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.zv__AlertDialog;

        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zv__zip_password, root, false);

        passwordField = (EditText) view.findViewById(ViewIds.file_password);
        View cancel = view.findViewById(ViewIds.cancel);
        final View ok = view.findViewById(ViewIds.ok);
        // Starts disabled because the field starts empty. The watcher below keeps the enabled
        // state tied to whether the field holds at least one character.
        ok.setEnabled(false);

        TextWatcher titleTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ok.setEnabled(!TextUtils.isEmpty(passwordField.getText()));
            }
        };

        passwordField.addTextChangedListener(titleTextWatcher);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPasswordEntered(null);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPasswordEntered(passwordField.getText().toString());
            }
        });

        // getDialog() is null when the fragment is added as a plain fragment rather than shown as
        // a dialog, so the window setup is skipped then. The title feature must be requested here,
        // before the dialog receives its content view. The transparent background lets the layout
        // draw its own frame, and the area behind it is dimmed to 30%.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.dimAmount = 0.3f;
            getDialog().getWindow().setAttributes(params);
        }

        // Resolves the theme's colorPrimary with references followed, so data holds the final
        // color value, which is applied to both button labels.
        TypedValue colorAccent = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, colorAccent, true);
        int color = colorAccent.data;

        TextView okText = (TextView) view.findViewById(ViewIds.zv__okText);
        okText.setTextColor(color);
        TextView cancelText = (TextView) view.findViewById(ViewIds.zv__cancelText);
        cancelText.setTextColor(color);

        bindMessages(view);
        return view;
    }

    /**
     * Method to show the password dialog, dismissing one that is already shown
     *
     * @param activity the activity to show the dialog in
     * @param fileName the file name shown as label
     * @param showIncorrectPasswordMessage whether to show the incorrect password message
     * @return the dialog shown
     */
    public static PasswordDialog2 show(Activity activity, String fileName, boolean showIncorrectPasswordMessage) {
        // Any dialog already under the tag is dismissed first, so only one prompt shows at a time.
        // State loss is allowed because this may run after the activity has saved its state.
        FragmentManager fm = activity.getFragmentManager();
        PasswordDialog2 progress = (PasswordDialog2) fm.findFragmentByTag("ZipDialog");
        if (progress != null) {
            progress.dismissAllowingStateLoss();
        }

        // The values go into the arguments so they survive a fragment recreation.
        Bundle args = new Bundle();
        args.putString("filename", fileName);
        args.putBoolean("show_error", showIncorrectPasswordMessage);

        progress = new PasswordDialog2();
        progress.setArguments(args);

        progress.show(fm, "ZipDialog");

        return progress;
    }

    /**
     * Method to dismiss the password dialog
     *
     * @param activity the activity showing the dialog
     */
    @SuppressLint("NewApi")
    public static void dismiss(Activity activity) {
        // Does nothing for a null or destroyed activity, or when no added dialog carries the tag.
        if (activity != null && !activity.isDestroyed()) {
            PasswordDialog2 progress = (PasswordDialog2) activity.getFragmentManager().findFragmentByTag("ZipDialog");
            if (progress != null && progress.isAdded()) {
                progress.dismissAllowingStateLoss();
            }
        }
    }


    private void bindMessages(View view) {
        String fileName = getArguments().getString("filename");
        boolean showIncorrectError = getArguments().getBoolean("show_error");
        TextView toEnterPassword = (TextView) view.findViewById(ViewIds.enter_password_label);
        TextView incorrectPassword = (TextView) view.findViewById(ViewIds.enter_password_summary);

        // With an empty or missing file name, the label keeps the layout's own text. The
        // incorrect-password text is likewise set only when the flag is true.
        if (toEnterPassword != null && !TextUtils.isEmpty(fileName)) {
            toEnterPassword.setText(fileName);
        }

        if (incorrectPassword != null && showIncorrectError) {
            incorrectPassword.setText(getString(StringIds.zv__incorrectPassword));
        }
    }

    /**
     * This method is used to set the password listener
     *
     * @param callback the password listener
     */
    public void setCallback(PasswordListener callback) {
        this.callback = callback;
    }

    /**
     * Interface to listen to password response
     */
    public interface PasswordListener {

        /**
         * Method invoked when password is entered
         *
         * @param password the entered password, or null when cancelled
         */
        void onPasswordEntered(String password);
    }
}
