/*
 * Collects optional user comments and sends them through SendLogPresenter, showing a progress bar
 * while a send is pending. Intent extras mark a crash and supply a prompt, a user name and a crash
 * message. The user name and crash flag choose the base name of zipped log files. As the
 * presenter's ItemCallback, onSuccess copies the message ID, shows a receipt and closes, while
 * onFailure only shows a toast.
 */
package com.bradarex.mobile.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.localinfo.LocalInfoStore;
import com.bradarex.mobile.sendlog.SendLogPresenter;

import app.task.DeviceInfo;
import app.task.ErrorCode;
import app.callback.ItemCallback;
import app.log.core.Log2;
import app.log.core.LogFileFactory;
import app.log.core.ZipLogFileFactory;

public class SendlogActivity extends SFActivity implements ItemCallback {

    private SendLogPresenter reportSender;
    private Button sendlogButton;
    private ProgressBar progressBar;
    private EditText commentsField;
    private TextView promptView;
    private String userName = null;
    private boolean isCrash = false;
    private ImageButton closeButton;
    /**
     * Set from the CRASH_ERROR_MESSAGE extra; when present it is appended to the report under its
     * own heading.
     */
    private String crashMessage = null;

    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Hides the send button and disables close before sending, so a second tap cannot
            // start another send.
            setSendingState(false);

            StringBuffer buffer = new StringBuffer();

            String comments = commentsField.getText().toString();
            // Example: comments "hi" plus a crash message give the comments section, one blank
            // line, then the crash section; with neither, the sent text is empty.
            if( !comments.isEmpty())
                buffer.append("User Comments\n----------------------\n" + comments);

            if (crashMessage != null) {
                if(buffer.length() != 0)
                    buffer.append("\n\n");
                buffer.append("Reason for Application Crash\n---------------------------------------\n" + crashMessage);
            }                            

            final boolean async = reportSender.sendUserComments(buffer.toString(), isCrash);

            Log2.verbose("SendlogActivity", buffer.toString());
                                  
            // If the presenter reports asynchronous sending, the busy state stays until a
            // callback; otherwise the controls are restored at once.
            setSendingState(!async);
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
     }

    private void closeActivity() {
        finish();
    }

    /**
     * ready true shows the send button, enables close and hides the progress bar; false does the
     * reverse.
     */
    private void setSendingState(boolean ready) {
        sendlogButton.setVisibility(ready ? View.VISIBLE : View.GONE);
        closeButton.setEnabled(ready);
        progressBar.setVisibility(ready? View.GONE : View.VISIBLE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {        
        super.restoreState(savedInstanceState);
        setContentView(R.layout.activity_sendlog);
       
        Log2.debug("SendlogActivity", "Sendlog created from " + DeviceInfo.getProcessName());
        
        reportSender = SendLogPresenter.getInstance(this, this, LocalInfoStore.getInstance());

        sendlogButton = (Button) findViewById(R.id.btnSendlog);
        sendlogButton.setOnClickListener(new SendClickListener());
        
        closeButton = (ImageButton) findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new CloseClickListener());

        progressBar = (ProgressBar) findViewById(R.id.pbrCrashReportSendingLog);
        commentsField = (EditText) findViewById(R.id.edtCrashReportComments);

        promptView = (TextView) findViewById(R.id.txtSendlogPrompt);

        TextView titleText = (TextView) findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.send_log);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            isCrash = extras.getBoolean("com.bradarex.mobile.activities.SendlogActivity.crash", false);

            String prompt = extras.getString("com.bradarex.mobile.activities.SendlogActivity.prompt");
            if(prompt != null) {
                promptView.setText(prompt);
            }

            String user = extras.getString("com.bradarex.mobile.activities.SendlogActivity.user");
            // Example: user "u1" on a crash report gives the zip base name "crash_u1", otherwise
            // "u1"; other file factories keep their naming.
            if(user != null) {
                userName = user;
                LogFileFactory f = Log2.getFileFactory();
                if(f instanceof ZipLogFileFactory) {
                    ((ZipLogFileFactory) f).setBaseName((isCrash ? "crash_" : "") + userName);
                }
            }

            crashMessage = extras.getString("CRASH_ERROR_MESSAGE");
            Log2.debug("SendlogActivity", "Crash error message in sendlog activity -> "+ crashMessage);

        }

        // A crash with no user name falls back to the base name "crash".
        if(userName == null && isCrash) {
            LogFileFactory f = Log2.getFileFactory();
            if(f instanceof ZipLogFileFactory) {
                ((ZipLogFileFactory) f).setBaseName("crash");
            }
        }

        setSendingState(true);
    }

    private void copyToClipboard(String incidentNum){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label",incidentNum);
        clipboard.setPrimaryClip(clip);
    }
    
    @Override
    public void onSuccess(ErrorCode error, String messageID) {
        // Only the first seven characters of the message ID appear in the receipt, while the full
        // ID is copied to the clipboard.
        String msg = String.format(getString(R.string.sendlog_receipt), messageID.substring(0, 7));
        msg += getString(R.string.sendlog_receipt_clipboard);
        try {
            copyToClipboard(messageID);
            // onFailure is reused only to show the toast; with an OK code it carries no "Error: "
            // prefix.
            onFailure (error, msg);
        }
        catch (Exception e) {
            Log2.error("SendlogActivity", e );
        }
        finally {
            // Runs even if copying or the toast throws, so after a success the controls are
            // restored and the activity closes.
            setSendingState(true);
            closeActivity();
        }
    }

    @Override
    public void onFailure (ErrorCode error, String msg) {
        String formattedMsg = "";
        // Example: a non-OK code named X gives "Error: X (<code>)" followed by the message on a
        // new line.
        if(error != ErrorCode.OK) {
            formattedMsg += "Error: ";
        }
        formattedMsg += error.name() + " (" + error.getCode() + ")";
        formattedMsg += "\n" + msg;
        
        Toast.makeText(this, formattedMsg, Toast.LENGTH_LONG).show();
    }

}
