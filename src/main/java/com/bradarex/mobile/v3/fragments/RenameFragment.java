/*
 * Fills a suffix-aware text field with the target's current name and, on save, passes the edited
 * text to the target's createChild before dismissing. newInstance must supply the target, because
 * createView reads it and gives up when it is missing. For a file with an extension, that
 * extension is set as fixed and the caret is placed near the end of the name.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.shared.ui.FixedSuffixEditText;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.item2.LocalItemSource;

/**
 * Dialog for renaming an item.
 */

public class RenameFragment extends BaseDialogFragment2 {

    private FixedSuffixEditText nameEditText;
    /**
     * Set only by newInstance, so each dialog renames its own target. Null when the system
     * recreates the dialog.
     */
    private LocalItemSource renameTarget;
    private Button saveButton;
    private Button cancelButton;

    @Override
    public void onCreateHook(Bundle savedInstanceState){
        super.onCreateHook(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.d4_AlertDialog);
    }

    public static RenameFragment newInstance(LocalItemSource viewModelSource) {
        RenameFragment fragment = new RenameFragment();
        fragment.renameTarget = viewModelSource;
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (renameTarget == null) {
            // Recreated without its target: there is nothing to rename.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.rename_helper_dialog, container, false);
        ((TextView)view.findViewById(R.id.dialog_titlebar_text)).setText(R.string.strRename);

        view.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                RenameFragment.this.dismiss();
            }
        });
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        nameEditText = (FixedSuffixEditText) view.findViewById(R.id.renameEditText);
        saveButton   = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);

        // A file takes the inner branch only when getExtensionLowerCase returns a non-empty value.
        // A file with no extension gets neither text nor a selection here, so the field stays as
        // inflated.
        if (!renameTarget.isFolder()) {
            String extension = StringUtils.getExtensionLowerCase(renameTarget.getName());
            if (!extension.isEmpty()) {
                nameEditText.setText(renameTarget.getName());
                nameEditText.setFixedExtension(extension);
                // The caret goes to the name length minus one less than the extension length. For
                // a ten-character name with a three-character extension, position is 2 and the
                // selection lands at index 8.
                int position = 0;
                if (extension.length() > 0) {
                    position = extension.length() - 1;
                }
                nameEditText.setSelection(renameTarget.getName().length() - position);
            }
        } else {
            // A folder gets its full name with the caret at the end and no fixed extension.
            nameEditText.setText(renameTarget.getName());
            nameEditText.setSelection(renameTarget.getName().length());
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String updated = nameEditText.getText().toString();
                // The text is passed as typed, with null as the second argument, and the dialog
                // closes as soon as the call returns.
                renameTarget.createChild(updated, null);
                RenameFragment.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RenameFragment.this.dismiss();
            }
        });
    }
}
