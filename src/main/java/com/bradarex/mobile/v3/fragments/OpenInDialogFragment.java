/*
 * Dialog for opening a file in another app. It shows the file's icon and name with an open-in
 * button, or hides the button and explains why it cannot be used. The checks run in order: no
 * download permission, then no open options, then an open-options state that is null or false.
 * Dismissing the dialog clears the actions of the registry's ItemListViewModel.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;

import com.bradarex.mobile.view.FileIcons;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.preview.FilePreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModel;

public class OpenInDialogFragment  extends FileOverflowDialogFragment<FileViewContract> implements View.OnClickListener
{
    private ImageView fileIconView;
    private Button openInButton;
    private TextView unsupportedText;

    private void bindFileInfo()
    {
        openInButton.setOnClickListener(this);
        fileNameText.setText(viewModel.getName());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.open_in_dialog_fragment, container, false);

        openInButton = (Button) rootView.findViewById(R.id.openInButton);
        fileIconView = (ImageView) rootView.findViewById(R.id.fileIconImageView);
        unsupportedText = (TextView) rootView.findViewById(R.id.unsupportedTextView);

        bindViews(rootView);
        bindFileInfo();
        bindProgressLayout(rootView);

        fileIconView.setBackgroundResource(FileIcons.getSmallIconRes(viewModel.getFileName()));

        FileOptions fileOptions = viewModel.getOptions();

        // Only the first failing check shows its message. For example, a file that cannot be
        // downloaded reports that even if it also has no open options.
        if(!viewModel.isDownloadAllowed())
        {
            unsupportedText.setText(getString(R.string.strNoDownloadPermission));
            openInButton.setVisibility(View.GONE);
        }
        else if(fileOptions.getOpenOptions() == null || fileOptions.getOpenOptions().size() == 0)
        {
            unsupportedText.setText(getString(R.string.strNoApplicationForFileType));
            openInButton.setVisibility(View.GONE);
        }
        else if(viewModel.getOpenOptionsState().isNull() || !viewModel.getOpenOptionsState().get())
        {
            unsupportedText.setText(getString(R.string.strNoPermissionsToOpenFileOutsideSF));
            openInButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    protected PreviewViewModel createOptionsModel() {
        return new FilePreviewViewModel(viewModel);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId())
        {
            case R.id.openInButton:
                // Dismisses the dialog before passing control to onOpenInSelected.
                dismiss();
                onOpenInSelected();
            break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Needs the registry to hold an ItemListViewModel. Its actions are reset to null each time
        // this dialog is dismissed, whatever dismissed it.
        FolderViewModel vm = ViewModelRegistry.getViewModel(ItemListViewModel.class);
        vm.getActions().set(null);

    }
}
