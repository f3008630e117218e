/*
 * Lists shared items with name, formatted size, icon and a set of type-specific actions supplied
 * by the OpenShareFragment. Each bind sets the icon. For remote files it also starts a 75-pixel
 * thumbnail load whose result is applied only if the row still shows the same item. Image updates
 * are posted to the UI thread only while the fragment has an activity. Each action builder empties
 * the action layout before the fragment adds to it, because holders are reused.
 */
package com.bradarex.mobile.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.OpenShareFragment;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.link.LinkViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;

import app.callbacks.BaseCallback;
import app.util.FileUtils2;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareRowHolder> {

    /**
     * One row per entry; unlike BaseItemAdapter there is no notice row for an empty array.
     */
    protected Item[] items;

    protected OpenShareFragment fragment = null;

    public ShareListAdapter(OpenShareFragment fragment, Item[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(ShareRowHolder holder, final int position) {
        holder.nameView.setText(items[position].getName());

        String formattedFileSize = FileUtils2.formatFileSize(items[position].getSize());
        holder.sizeView.setText(formattedFileSize);

        // Sizes of 50 MiB (52,428,800 bytes) or more are flagged; the flag only reaches the
        // fragment's file actions.
        boolean isFileTooBigForSharing = items[position].getSize() >= 50 * 1024 * 1024;
        final ImageView image = holder.thumbnail;
        setImageResourceOnUi(image, items[position].getIcon());
        final Item boundItem = items[position];
        // The tag records which item this reused ImageView currently belongs to.
        image.setTag(boundItem);

        if (items[position] instanceof RemoteFileViewModel) {
            RemoteFileViewModel rfm = (RemoteFileViewModel)items[position];
            final ShareRowHolder holder1 = holder;
            rfm.loadThumbnail(75, new BaseCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap resp) {
                    // Reference comparison against the tag: if the holder was rebound to another
                    // item before the thumbnail arrived, the late bitmap is dropped instead of
                    // landing on the wrong row.
                    if (holder1.thumbnail.getTag() == boundItem) {
                        setBitmapOnUi(holder1.thumbnail, resp);
                    }
                }
            });
        }

        // At most one action builder runs, chosen by runtime type; notes get the unavailable
        // notice through addFolderActions.
        if (items[position] instanceof RemoteFileViewModel) {
            addFileActions((RemoteFileViewModel) items[position], holder.actionLayout, isFileTooBigForSharing);
        } else if (items[position] instanceof ZipDownloadFolder) {
            addSharedActions((ZipDownloadFolder) items[position], holder.actionLayout);
        } else if (items[position] instanceof NoteViewModel) {
            addFolderActions(holder.actionLayout);
        } else if (items[position] instanceof LinkViewModel) {
            addItemActions((LinkViewModel) items[position], holder.actionLayout);
        }
    }

    @Override
    public ShareRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the fragment's activity; viewType is ignored since every row uses the same
        // layout.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.openshare_list_row, parent, false);
        return new ShareRowHolder(view);
    }

    /**
     * Looks up its four views once per holder, so binds reuse them without further findViewById
     * calls.
     */
    class ShareRowHolder extends RecyclerView.ViewHolder {
        protected ImageView thumbnail = null;
        protected TextView nameView = null;
        protected TextView sizeView = null;
        protected LinearLayout actionLayout = null;

        public ShareRowHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnailImageView);
            this.nameView = (TextView) itemView.findViewById(R.id.sharedFileNameTextView);
            this.sizeView = (TextView) itemView.findViewById(R.id.sharedFileSizeTextView);
            this.actionLayout = (LinearLayout) itemView.findViewById(R.id.fileActionLayout);
        }

    }

    // Safely sets image on main UI thread
    private void setImageResourceOnUi(final ImageView image, final int resourceId) {
        // When the fragment has no activity, getActivity returns null and the update is skipped.
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image.setImageResource(resourceId);
                }
            });
        }
    }

    private void setBitmapOnUi(final ImageView image, final Bitmap bitmap) {
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(bitmap);
                }
            });
        }
    }

    private void addFileActions(RemoteFileViewModel fileItem, LinearLayout actionLayout, boolean isFileTooBigForSharing) {
        // Prevent duplicate entries
        actionLayout.removeAllViews();
        fragment.addFileActions(fileItem, actionLayout, isFileTooBigForSharing);
    }

    private void addFolderActions(LinearLayout actionLayout) {
        // Prevent duplicate entries
        actionLayout.removeAllViews();
        fragment.addUnavailableNote(actionLayout);
    }

    private void addItemActions(LinkViewModel item, LinearLayout actionLayout) {
        // Prevent duplicate entries
        actionLayout.removeAllViews();
        fragment.addOpenInAction(item, actionLayout);
    }

    public void addSharedActions(ZipDownloadFolder zipFolder, LinearLayout actionLayout) {
        // Prevent duplicate entries
        actionLayout.removeAllViews();
        fragment.addZipAction(zipFolder, actionLayout);
    }

}
