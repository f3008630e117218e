/*
 * Adds a review button to the layout dialog that asks the activity action handler to rate the app
 * and then dismisses.
 */
package com.bradarex.mobile.dialogs2;

import android.view.View;
import android.widget.Button;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.services.ServiceLocator;

public class ReviewPromptDialog extends LayoutDialog {

    public ReviewPromptDialog(int layoutId) {
        super(layoutId);
    }

    /**
     * Also sets up the 'review' button in the layout.
     */
    @Override
    protected void setupCloseButton() {
        // The base close button is wired first, and the review button is looked up in the shown
        // dialog, so getDialog() must be non-null here.
        super.setupCloseButton();
        Button reviewButton = (Button) getDialog().findViewById(R.id.reviewCitrixFiles);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getActivityActionHandler().rateApp(getActivity());
                getDialog().dismiss();
            }
        });

    }

}
