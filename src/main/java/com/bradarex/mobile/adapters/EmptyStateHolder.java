/*
 * Holds the icon, header and message views of the empty-state row, found once by id so that
 * EmptyStateAdapter can show, hide and fill them on each bind.
 */
package com.bradarex.mobile.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;

public class EmptyStateHolder extends RecyclerView.ViewHolder {

	final ImageView iconView;
	final TextView headerView;
	final TextView messageView;

	public EmptyStateHolder(View itemView) {
		super(itemView);

		iconView = itemView.findViewById(R.id.emptyImage);
		headerView = itemView.findViewById(R.id.emptyTextHeader);
		messageView = itemView.findViewById(R.id.emptyTextMsg);
	}
}
