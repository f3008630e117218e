/*
 * Asks for a username and password to answer a WebView HTTP authentication request. The handler
 * comes in through newInstance or setAuthHandler and is kept until a button is pressed. OK passes
 * whatever was typed, even empty text, to proceed, and Cancel calls cancel; both close the dialog,
 * and with no handler they only close it. newInstance also sets a title-less Holo light dialog
 * style.
 */
package com.bradarex.mobile.dialogs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.widget.Button;
import android.widget.EditText;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;

public class WebLoginCredsDialog extends BaseDialogFragment2
{

    /**
     * Pending request from the WebView; it may be null, in which case the buttons only dismiss.
     */
    private HttpAuthHandler authHandler = null;

    private EditText usernameField = null;
    private EditText passwordField = null;

    private Button okButton = null;
    private Button cancelButton = null;

    public void setAuthHandler(HttpAuthHandler handler)
    {
        this.authHandler = handler;
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState)
    {
        super.onCreateHook(savedInstanceState);
    }

    public static WebLoginCredsDialog newInstance(HttpAuthHandler handler)
    {
        WebLoginCredsDialog fragment = new WebLoginCredsDialog();
        fragment.setAuthHandler(handler);
        // The style has no title, with a Holo light, title-less, minimum-width dialog theme.
        int style = STYLE_NO_TITLE, theme = android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth;
        fragment.setStyle(style, theme);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Hide the title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Inflate the layout
        View view = inflater.inflate(R.layout.web_login_creds_dialog, container, false);

        //cache views
        this.usernameField = (EditText) view.findViewById(R.id.WebLoginDialog_username);
        // The views are cached so the OK listener can read the typed values when clicked.
        this.passwordField = (EditText) view.findViewById(R.id.WebLoginDialog_passwordBox);
        this.okButton = (Button) view.findViewById(R.id.Dialog_buttonOK);
        this.cancelButton = (Button) view.findViewById(R.id.Dialog_buttonCancel);

        //bind events
        this.okButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The text is read as typed, with no trimming or empty check.
                String username = usernameField.getText().toString();
                String password = passwordField.getText().toString();
                if (authHandler != null)
                {
                    authHandler.proceed(username, password);
                }
                // The dialog closes whether or not a handler was set.
                WebLoginCredsDialog.this.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Cancels the request on authHandler, if one is set, then closes.
                if (authHandler != null)
                {
                    authHandler.cancel();
                }
                // The dialog closes after the cancel, as it does for OK.
                WebLoginCredsDialog.this.dismiss();
            }
        });

        return view;
    }
}
