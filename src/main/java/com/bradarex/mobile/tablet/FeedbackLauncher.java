package com.bradarex.mobile.tablet;

import androidx.fragment.app.FragmentActivity;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.dialogs2.FeedbackDialog;

/**
 * Opens the feedback form over the given screen.
 */
public class FeedbackLauncher {

    public static void launch(FragmentActivity activity) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(new FeedbackDialog(R.layout.feedback_prompt), "feedbackPrompt")
                .commitAllowingStateLoss();
    }
}
