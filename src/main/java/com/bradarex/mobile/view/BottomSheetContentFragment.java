/*
 * Base for bottom-sheet dialogs whose content view comes from the subclass. setupDialog installs
 * that view and, when not in landscape, sets the sheet's peek height to the full screen height;
 * onStart then sizes the dialog window to the bottom-sheet width.
 */
package com.bradarex.mobile.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradarex.design4.ScreenLayoutUtils;

public abstract class BottomSheetContentFragment extends BottomSheetDialogFragment {
    public abstract View createContentView();


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // -1 is MATCH_PARENT, so the window takes the full height while the width comes from
            // ScreenLayoutUtils.
            dialog.getWindow().setLayout(ScreenLayoutUtils.getBottomSheetWidth(), -1);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        
        View contentView = createContentView();
        dialog.setContentView(contentView);

        BottomSheetBehavior bsb = null;

        // the bottom sheet container is the parent of the content view
        ViewParent parent = contentView.getParent();
        // Valid only after setContentView, which gives the content view its sheet container as
        // parent; BottomSheetBehavior.from needs that container.
        View parentView = (View) parent;
        bsb = BottomSheetBehavior.from(parentView);

        if ( bsb != null && !ScreenLayoutUtils.isLandscape()) {
            bsb.setPeekHeight(ScreenLayoutUtils.getScreenHeight(getActivity()));
            contentView.requestLayout();
        }
    }
}
