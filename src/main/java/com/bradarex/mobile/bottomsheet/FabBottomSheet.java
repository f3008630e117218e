/*
 * Builds a bottom sheet of floating-action buttons from the file list view model in
 * ViewModelRegistry. Each button's visibility and two of the labels are read once, when the
 * content view is created. Every button shares one click listener, which calls a single view model
 * method for that button's id and then dismisses the sheet. Closing the sheet in any way sets the
 * view model's observeSelected flag back to false.
 */
package com.bradarex.mobile.bottomsheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.BottomSheetContentFragment;
import com.bradarex.mvvm.ViewModelRegistry;

public class FabBottomSheet extends BottomSheetContentFragment {

    /**
     * ClickListener for the floating action buttons.
     * Nothing clever, simply a click listener that
     * delegates the call to the relative action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each handled id maps to one file list view model call: folder to hideProgress, file
            // to resetState, request to onBack, note to navigateBack and upload to showError.
            switch(id) {
                case R.id.FABFolder:
                    ViewModelRegistry.getFileListView().hideProgress();
                    break;
                case R.id.FABFile:
                    ViewModelRegistry.getFileListView().resetState();
                    break;
                case R.id.FABRequest:
                    ViewModelRegistry.getFileListView().onBack();
                    break;
                case R.id.FABNote:
                    ViewModelRegistry.getFileListView().navigateBack();
                    break;
                case R.id.FABUpload:
                    ViewModelRegistry.getFileListView().showError();
                    break;
                // An unlisted id returns before dismiss(), so a click on any other view leaves the
                // sheet open.
                default:
                    return;
            }

            // Dismissing here also runs onDismiss, which clears observeSelected.
            dismiss();
        }
    };

    @Override
    public View createContentView() {
        // The view is inflated with a null parent, so it takes no layout params from a container,
        // and it becomes the sheet's content as returned.
        View floatingButtonBottomSheet =View.inflate(getContext(), R.layout.fab_bottom_sheet, null );

        //Show/Hidden specific buttons
        LinearLayout LayoutUpload = floatingButtonBottomSheet.findViewById( R.id.FABUpload );
        // Each getValue() result is unboxed into a boolean, so every one of these values must be
        // non-null when the sheet is built, or a NullPointerException is thrown.
        boolean bShow = ViewModelRegistry.getFileListView().isRefreshing().getValue();
        bindButton(LayoutUpload, bShow);
        // The upload label uses subtitle() directly, while the folder label reads
        // title().getValue(). Both are snapshots and do not update while the sheet is open.
        CharSequence title = ViewModelRegistry.getFileListView().subtitle();
        ((TextView)floatingButtonBottomSheet.findViewById( R.id.textViewUpload )).setText(title);

        LinearLayout LayoutFile = floatingButtonBottomSheet.findViewById( R.id.FABFile );
        bShow = ViewModelRegistry.getFileListView().isEnabled().getValue();
        bindButton(LayoutFile, bShow);

        LinearLayout LayoutFolder = floatingButtonBottomSheet.findViewById( R.id.FABFolder );
        bShow = ViewModelRegistry.getFileListView().isLoading().getValue();
        bindButton(LayoutFolder, bShow);
        title = ViewModelRegistry.getFileListView().title().getValue();
        ((TextView)floatingButtonBottomSheet.findViewById( R.id.textViewFolder )).setText(title);

        LinearLayout LayoutNote = floatingButtonBottomSheet.findViewById( R.id.FABNote );
        bShow = ViewModelRegistry.getFileListView().isEmpty().getValue();
        bindButton(LayoutNote, bShow);

        LinearLayout LayoutRequest = floatingButtonBottomSheet.findViewById( R.id.FABRequest );
        bShow = ViewModelRegistry.getFileListView().canSelectAll().getValue();
        bindButton(LayoutRequest, bShow);


        return floatingButtonBottomSheet;
    }

    @Override
    //Reset the shown flag once the bottom sheet dialog is closed
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ViewModelRegistry.getFileListView().observeSelected().set(false);
    }

    private void bindButton(LinearLayout fab, boolean isVisible) {
      // GONE rather than INVISIBLE, so hidden rows take no space. The click listener is attached
      // to hidden rows as well.
      fab.setVisibility( isVisible ? View.VISIBLE : View.GONE);
      fab.setOnClickListener(clickListener);
    }
    
}
