package com.bradarex.mobile.dialogs2;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.log.core.Log2;
import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Feedback form. Sending needs non-blank text and an online device, and the text is posted as a
 * web form.
 */
public class FeedbackDialog extends LayoutDialog {
    private String feedback;

    public FeedbackDialog(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void setupCloseButton() {
        super.setupCloseButton();

        Button provideFeedbackButton = (Button) getDialog().findViewById(R.id.provideFeedback);
        EditText feedbackEditText = (EditText) getDialog().findViewById(R.id.feedbackText);

        feedbackEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Called to notify you that, within {@code s},
             * the {@code count} characters beginning at {@code start}
             * have just replaced old text that had length {@code before}.
             * It is an error to attempt to make changes to {@code s} from
             * this callback.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * This method is called to notify you that, within {@code s},
             * the {@code count} characters beginning at {@code start}
             * are about to be replaced by new text with length {@code after}.
             * It is an error to attempt to make changes to {@code s} from
             * this callback.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * This method is called to notify you that, somewhere within
             * {@code s}, the text has been changed.
             * It is legitimate to make further changes to {@code s} from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
             * to mark your place and then look up from here where the span
             * ended up.
             */
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }

            private void updateButtonState() {
                // Whitespace-only input counts as empty, which matches the trim applied before
                // sending. Until the first edit, the button keeps whatever state the layout gives
                // it.
                boolean isTextEmpty = feedbackEditText.getText().toString().trim().isEmpty();
                provideFeedbackButton.setEnabled(!isTextEmpty);
            }
        });

        provideFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback = feedbackEditText.getText().toString().trim();
                if (ViewModelRegistry.getNetworkState().isConnected().get()) {
                    sendFeedback(feedback);
                }else {
                    // Offline, the dialog stays open with the text intact so the user can try
                    // again.
                    Toast.makeText(getContext(), R.string.featureDisabledInOffline, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed right after enqueueing. The request finishes in the background and its
                // outcome is only logged.
                getDialog().dismiss();
            }
        });
    }

    private void sendFeedback(String s) {
        // A new client is made for each send. enqueue keeps the network call off the click
        // handler's thread.
        OkHttpClient client = new OkHttpClient();
        // os-type is always "1". The OS release and app version are sent along with the trimmed
        // text.
        FormBody body = new FormBody.Builder()
                .add("fields[os-type]", "1")
                .add("fields[os-version]", Build.VERSION.RELEASE)
                .add("fields[app-version]", ServiceLocator.getActivityActionHandler().getVersionText())
                .add( "fields[feedback-to-improve]",s)
                .build();
        Request request = new Request.Builder()
                .url("https://podio.com/webforms/WEBFORM_APP_ID/WEBFORM_ID")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged; the user is not told.
                Log2.error("NegativeReviewDialogFragment",e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body. This callback runs on an OkHttp worker
                // thread, not the UI thread.
                Log2.debug("NegativeReviewDialogFragment",response.body().string());
            }
        });
    }
}
