/*
 * Holds the single name label of an empty-folder row, looked up once from the inflated view when
 * the holder is built.
 */
package com.bradarex.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;

public class EmptyFolderNameHolder extends RecyclerView.ViewHolder {
	protected TextView nameView = null;

	public EmptyFolderNameHolder(View itemView) {
		super(itemView);

		nameView = (TextView) itemView.findViewById( R.id.folder_item_empty_name);
	}
}
