/*
 * Backs a RecyclerView list of folder and file entries, showing each row's icon resource and name.
 * Items are appended through addItem and removed through clear. Taps go from the view holder to
 * one optional OnItemClickListener along with the adapter position. None of the mutators notify
 * observers, so the caller must call notifyDataSetChanged after changing the list.
 */
package com.privenex.polarisoffice.common.Internalfilebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import java.util.ArrayList;

public class InternalFileBrowserAdapter extends RecyclerView.Adapter<InternalFileBrowserAdapter.InternalFileBrowserViewHolder> {

	/**
	 * The click listener is installed once per row view and reads the position at click time, so
	 * it stays correct after the row is recycled for another item.
	 */
	public class InternalFileBrowserViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public InternalFileBrowserViewHolder(View v) {
            super(v);
            imageView = (ImageView)v.findViewById(R.id.folder_icon);
            textView = (TextView)v.findViewById(R.id.folder_name);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or a layout is
                    // pending, and such a tap is dropped.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener is null until setOnItemClickListener is called, and taps are
                    // ignored until then.
                    if (mListener != null) {
                        mListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    /**
     * Insertion order is display order.
     */
    private ArrayList<InternalFileBrowserItem> mFolderItemList = new ArrayList<InternalFileBrowserItem>();

    private OnItemClickListener mListener = null;

    @NonNull
    @Override
    public InternalFileBrowserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        int layout = R.layout.internal_file_browser_item;
        boolean attachToRoot = false;
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attach step to RecyclerView.
        View itemView = inflater.inflate(layout, parent, attachToRoot);

        return new InternalFileBrowserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InternalFileBrowserViewHolder holder, int position) {

        InternalFileBrowserItem item = mFolderItemList.get(position);

        // getExtType holds a drawable resource id, not extension text.
        holder.imageView.setImageResource(item.getExtType());
        holder.textView.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return mFolderItemList.size();
    }

    public void addItem(InternalFileBrowserItem item) {
        mFolderItemList.add(item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public InternalFileBrowserItem getItem(int position) {
        return mFolderItemList.get(position);
    }

    public void clear(){
        mFolderItemList.clear();
    }

    /**
     * Ids follow position, so an item's id changes whenever entries before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
