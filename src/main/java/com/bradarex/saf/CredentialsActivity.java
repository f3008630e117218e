/*
 * Dialog-style activity that asks for a server user name and password for a ServerAccountInfo view
 * model handed over through ViewModelRegistry. restoreState takes the view model out of the
 * registry and fills the host and user fields. It shows the error text when ViewCounter already
 * has a count for this account's URI. OK finishes only when the view model accepts the
 * credentials, while close and back cancel through the view model and untrack the account.
 */
package com.bradarex.saf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.log.core.Log2;
import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.login.ServerAccountInfo;
import com.bradarex.mvvm.main.ViewCounter;

public class CredentialsActivity extends SFActivity {
    private ServerAccountInfo viewModel;
    private EditText userNameField;
    private EditText passwordField;
    private TextView hostField;
    private TextView errorView;
    private String accountKey;

    @Override
    public void onBackPressed() {
        viewModel.onCancel();
        ViewCounter.untrack(accountKey);
        finish();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        this.viewModel = (ServerAccountInfo) ViewModelRegistry.getViewModel(ServerAccountInfo.class);
        // Removed right after it is read, so the handed-over view model is used by one activity
        // instance. A second restoreState without a new registration finds null and finishes.
        ViewModelRegistry.removeViewModel(ServerAccountInfo.class);

        setContentView(R.layout.credentials_activity);

        if (viewModel == null) {
            Log2.error("CredentialsActivity", new Exception("Didn't find view model: finish activity"));
            finish();
            return;
        }

        // The account URI string is the ViewCounter key, used here for the error display and
        // untracked on back.
        this.accountKey = viewModel.getUri().toString();

        userNameField = (EditText)findViewById(R.id.userName);
        passwordField = (EditText)findViewById(R.id.password);
        hostField = (TextView)findViewById(R.id.host);

        if (viewModel.getHost() != null) {
            hostField.setText(viewModel.getHost());
        }
        userNameField.setText(viewModel.getUserName());

        errorView = (TextView)findViewById(R.id.textViewError);
        // The error view is shown only when the count for this key is above zero after track
        // returns.
        if (ViewCounter.track(accountKey).getCount(accountKey) > 0) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the credentials don't match, the activity stays open with the fields as
                // entered. Any other response to the mismatch is left to matchesCredentials.
                if (viewModel.matchesCredentials(userNameField.getText().toString(),
                                                passwordField.getText().toString())) {
                    finish();
                }
            }
        });

        // A touch outside does not dismiss the dialog, so the user leaves only through OK, close
        // or back.
        setFinishOnTouchOutside(false);
    }
}
