/*
 * Shows a dialog that collects an account name and password for a connector and hands them to the
 * LoginDialog view model. onCreateHook applies the theme, sets the shared showing flag and
 * installs a dismiss listener that calls viewModel.dismiss, so every way of closing reaches the
 * model. createView builds the layout, then initViewModel looks up the views, decides whether the
 * error label shows, may prefill both fields and wires the login and close buttons. Login closes
 * the dialog only when submitCredentials accepts the input.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.BaseDialogFragment2;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.login.LoginDialog;
import com.bradarex.mvvm.main.ViewCounter;
import app.idling.FolderNavIdling;

public class ConnectorCredentialsDialog extends BaseDialogFragment2<LoginDialog> {

    private TextView errorView;
    /**
     * Static, so the flag is shared by every instance. It is true from onCreateHook until
     * onDestroyHook of whichever instance ran last, and isShowing reports it.
     */
    private static boolean showing = false;
    private View rootView;
    private Button loginButton;
    private EditText accountNameInput;
    private EditText accountPasswordInput;

    public ConnectorCredentialsDialog() {
        super(R.layout.szconnector_credentials);
    }

    public static boolean isShowing() {
        return showing;
    }

    @Override
    public void onDestroyHook() {
        showing = false;
        super.onDestroyHook();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        // initViewModel looks up every view through rootView, so it has to run after rootView is
        // assigned.
        initViewModel();
        return rootView;
    }


    private void initViewModel() {

        accountNameInput = rootView.findViewById(R.id.SZConnectorsCreds_accountName);
        accountPasswordInput = rootView.findViewById(R.id.SZConnectorsCreds_accountPassword);
        loginButton = rootView.findViewById(R.id.SZConnectorsCreds_LoginButton);
        errorView = rootView.findViewById(R.id.textViewError);

        // The label's visibility depends only on the count ViewCounter reports for the base URL: a
        // count of 1 or more shows it, and 0 hides it.
        if (ViewCounter.track(viewModel.getBaseUrl()).getCount(viewModel.getBaseUrl()) > 0) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        // Prefilling happens only when AppUtils2.enabledByDefault is true. An empty resource
        // string leaves its field as the layout inflated it.
        if (AppUtils2.enabledByDefault) {

            String SZbusiness_id = getString(R.string.connector_account);
            if (SZbusiness_id != null && SZbusiness_id.length() > 0) {
                accountNameInput.setText(SZbusiness_id);
            }

            String SZPassword = getString(R.string.connector_password);
            if (SZPassword != null && SZPassword.length() > 0) {
                accountPasswordInput.setText(SZPassword);
            }
        }

        TextView domainSpecText = rootView.findViewById(R.id.textViewConnectorDomain);
        // The empty-string concatenation turns whatever getUrlHost returns into a String before it
        // is displayed.
        domainSpecText.setText("" + AppUtils2.getUrlHost(viewModel.getV3Url()));
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String accountName = accountNameInput.getText().toString();
                String accountPassword = accountPasswordInput.getText().toString();
                // When submitCredentials returns false, the dialog stays open so the user can edit
                // and retry. When it returns true, dismiss also triggers the listener set in
                // onCreateHook.
                if (viewModel.submitCredentials(accountName, accountPassword)) {
                    dismiss();
                }
            }
        });
        ImageButton closeCredsBtn = rootView.findViewById(R.id.SZConnectorsCreds_CloseButton);
        closeCredsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without submitting. The dismiss listener still calls viewModel.dismiss.
                dismiss();
            }
        });
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {

        super.onCreateHook(savedInstanceState);

        setStyle(0, R.style.d4_AlertDialogTheme_Rounded_Corners);
        FolderNavIdling.setIdle(true);
        showing = true;

        // The listener runs on every dismissal, whether it comes from a successful login or from
        // the close button.
        setDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                viewModel.dismiss();
            }
        });
    }
}
