/*
 * Builds a share dialog whose four entries are shown or hidden according to the SelectableItems
 * view model: the item from getFolder, isActionAllowed, getAllSelected and isSingleFileSelected.
 * Visible entries pass the selected items to the selection actions service, either sharing them
 * with a boolean flag or exporting a single file item. Cancelling the dialog, including through
 * the title bar close button, posts a DismissAllRequest through the analytics service.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.selection.SelectableItems;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.item2.Item;

import java.util.List;

/**

 The ShareOptionsFragment fragment is responsible for handling options related to sharing the selected items.
 It extends the BladeDialogFragment fragment and provides an implementation for the createView method.
 */
public class ShareOptionsFragment extends BladeDialogFragment<SelectableItems> {

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_share_options, container);

        TextView titleBar = v.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(getString(R.string.strShare));
        v.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel is used rather than dismiss so that onCancel runs and posts the
                // DismissAllRequest.
                getDialog().cancel();
            }
        });
        setupButtons(v);
        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    /**
     * Each entry gets its listener only in the branch where it stays visible.
     */
    private void setupButtons(View root) {
        View shareWithSF = root.findViewById(R.id.shareWithSFEmail);
        View shareWithSecureMail = root.findViewById(R.id.shareWithSecureMail);

        // The share service's e-mail entry sends the e-mail when asked isEnabled().
        final com.bradarex.mvvm.item.Item shareAction = viewModel.getFolder();
        // When getFolder returns null the SF e-mail entry is hidden instead of wired.
        if (shareAction != null) {
            shareWithSF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareAction.isEnabled();
                }
            });
        } else {
            shareWithSF.setVisibility(View.GONE);
        }

        // When actions are allowed the SF e-mail entry is hidden even if it was wired above, and
        // secure mail shares the items with the flag true; otherwise secure mail is hidden.
        if (viewModel.isActionAllowed()) {
            shareWithSF.setVisibility(View.GONE);
            shareWithSecureMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.getSelectionActions().share(viewModel.getItems(), true);
                }
            });
        } else {
            shareWithSecureMail.setVisibility(View.GONE);
        }

        View shareWithOtherApps = root.findViewById(R.id.shareWithOtherApps);

        // Sharing to other apps is shown only when getAllSelected holds true, and it passes false
        // as the share flag.
        if(viewModel.getAllSelected().get() != true){
            shareWithOtherApps.setVisibility(View.GONE);
        }else{
            shareWithOtherApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.getSelectionActions().share(viewModel.getItems(), false);
                }
            });
        }

        View exportToOtherApps = root.findViewById(R.id.exportToOtherApps);

        // Export is offered only when exactly one file is selected, per isSingleFileSelected.
        if(!viewModel.isSingleFileSelected()){
            exportToOtherApps.setVisibility(View.GONE);
        }else{
            exportToOtherApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Item> items = viewModel.getItems();
                    Item item = null;
                    // A null list leaves item null; the instanceof test then yields null, as it
                    // does for any item that is not a FileViewContract, and export receives that
                    // null.
                    if(items != null){
                        item = viewModel.getItems().get(0);
                    }
                    FileViewContract fileItem = (item instanceof FileViewContract) ? (FileViewContract) item : null;
                    ServiceLocator.getSelectionActions().export(fileItem);
                }
            });
        }
    }
}
