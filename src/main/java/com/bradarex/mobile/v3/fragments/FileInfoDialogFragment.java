/*
 * Fills a local-item info dialog from a LocalItemViewModel, choosing folder or file content by
 * whether the view model is a FolderItem. Folders show a child count from the directory listing
 * and blank size labels; files show a formatted size and a large icon chosen from the name. Both
 * show the last-modified time and read and write marks checked on the path given by getSubtitle().
 * The two label helpers let the layout leave out any field without failing.
 */
package com.bradarex.mobile.v3.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.BaseDialogFragment2;
import com.bradarex.mobile.view.FileIcons;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.LocalItemViewModel;
import app.util.FileUtils2;

import java.io.File;

/**
 * Dialog that shows details of a local file or folder such as size and permissions.
 */
@SuppressLint("ValidFragment")
public class FileInfoDialogFragment extends BaseDialogFragment2<LocalItemViewModel> {

    public FileInfoDialogFragment() {
        super(R.layout.file_info_layout);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.createContentView(inflater, container, savedInstanceState);

        ((TextView) view.findViewById(R.id.dialog_titlebar_text)).setText(viewModel instanceof FolderItem ? getString(R.string.title_folder_information) : getString(R.string.title_file_information));

        view.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        setLabelText(view, R.id.info_name_label, viewModel.getName());
        setLabelText(view, R.id.info_path_label, viewModel.getSubtitle());


        if (viewModel instanceof FolderItem) {
            LocalItemViewModel folder = (LocalItemViewModel) viewModel;
            File[] entries = folder.getLocalFile().listFiles();
            // listFiles returns null when the path is not a readable directory, and the count then
            // shows 0; a folder with 3 entries passes 3 to the format string.
            setLabelText(view, R.id.info_files_label, getString(R.string.info_folder_item_count, entries != null ? entries.length : 0));
            // Folders have no total size here, so both size labels are set to empty text.
            setLabelText(view, R.id.total_size_label, "");
            setLabelText(view, R.id.info_total_size, "");

            ImageView imageView = (ImageView) view.findViewById(R.id.info_icon);
            imageView.setImageResource(R.drawable.folder);
        } else {
            // INVISIBLE rather than GONE keeps the space of the hidden count row, so the remaining
            // rows stay in place.
            view.findViewById(R.id.file_number_label).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.info_files_label).setVisibility(View.INVISIBLE);
            setLabelText(view, R.id.info_total_size, FileUtils2.formatFileSize(viewModel.getSize()));

            ImageView imageView = (ImageView) view.findViewById(R.id.info_icon);
            imageView.setImageResource(FileIcons.getLargeIconRes(viewModel.getName()));
        }

        setLabelText(view, R.id.info_time_stamp, FileUtils2.DATE_FORMAT.format(viewModel.getLastModifiedDate()));

        // Permissions are checked on a File built from the subtitle as a path, not on the view
        // model's local file.
        File file = new File(viewModel.getSubtitle());

        setLabelRes(view, R.id.info_read_perm, file.canRead() ? R.string.info_check : R.string.info_cross);
        setLabelRes(view, R.id.info_write_perm, file.canWrite() ? R.string.info_check : R.string.info_cross);

        return view;
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        // Style 0 is DialogFragment's normal style, themed with the app's alert dialog style.
        setStyle(0, R.style.d4_AlertDialog);
    }

    /**
     * Both helpers skip ids missing from the layout; a found view that is not a TextView fails the
     * cast.
     */
    private void setLabelRes(View view, int fieldId, int msgId) {
        View v = view.findViewById(fieldId);

        if (v != null) {
            TextView tv = (TextView) v;
            tv.setText(msgId);
        }
    }

    private void setLabelText(View view, int fieldId, String msg) {
        View v = view.findViewById(fieldId);

        if (v != null) {
            TextView tv = (TextView) v;
            tv.setText(msg);
        }
    }
}
