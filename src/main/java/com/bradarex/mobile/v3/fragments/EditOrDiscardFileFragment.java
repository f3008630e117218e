/*
 * Shows a dialog about an autosaved file with a continue button and a discard button. The file is
 * handed over through newInstance into a static field, so it is shared by every instance and is
 * not tied to one dialog's lifetime. Continue calls saveNow on the file, and discard calls
 * listChildren and, on success, posts a TitledRequest carrying the current folder's URI through
 * the analytics service. Both buttons skip the file call when no file is stored and always
 * dismiss.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.AutosaveFile;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;

public class EditOrDiscardFileFragment extends BaseDialogFragment2 {
    private Button continueButton;
    private Button discardButton;
    /**
     * Static, so a value set by newInstance is seen by every instance of this dialog.
     */
    private static AutosaveFile pendingFile;

    /**
     * Stores the file before creating the fragment; a second call replaces the file for any
     * instance already showing.
     */
    @Deprecated
    public static EditOrDiscardFileFragment newInstance(AutosaveFile pending) {
        pendingFile = pending;
        return new EditOrDiscardFileFragment();
    }

    @Override
    public void onCreateHook(Bundle bundle) {
        super.onCreateHook(bundle);
        // The dialog style is set from the create hook, before createView builds the view.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.d4_AlertDialog);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_or_discard_file_fragment, container, false);
        TextView titleBar = view.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(R.string.worxedit_unsaved_files);
        continueButton = view.findViewById(R.id.btnContinueEditing);
        discardButton = view.findViewById(R.id.btnDiscardFile);
        view.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pendingFile != null) pendingFile.saveNow();
                    dismiss();
                }
        });

        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog dismisses at once without waiting for listChildren; the success
                // callback later posts using whatever folder the list view model holds then.
                if (pendingFile != null) pendingFile.listChildren(new BaseCallback() {
                    @Override
                    public void onSuccess(@NonNull Object item) {
                        // Reads the current folder from the view model registered for
                        // ItemListViewModel and sends its URI as a string.
                        FolderNavigator uploadVM = ViewModelRegistry.getViewModel(ItemListViewModel.class);
                        ServiceLocator.getAnalytics().post(new TitledRequest(uploadVM.getCurrentFolder().get().getUri().toString()));
                    }
                });

                dismiss();
            }
        });

        return view;
    }
}
