/*
 * Shows a single placeholder row when a list has nothing to display, and picks its header, message
 * and icon from the network state and the kind of source it was given. onCreateViewHolder inflates
 * one EmptyStateHolder, onBindViewHolder chooses the case, and bindEmptyView fills the three
 * views. Any view whose resource id is passed as 0 is hidden, so each case can leave out a header,
 * a message or an icon.
 */
package com.bradarex.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.shareconnect.ShareContract;

import org.jetbrains.annotations.NotNull;

public class EmptyStateAdapter extends RecyclerView.Adapter<EmptyStateHolder> {

	final Context context;
	final FolderItem source;

	public EmptyStateAdapter(Context context, FolderItem source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Uses 0 as "no resource": each view is hidden on 0 and made visible again otherwise, because
	 * a reused holder may still carry GONE from an earlier bind.
	 */
	private void bindEmptyView(EmptyStateHolder holder, @StringRes int title, @StringRes int message, @DrawableRes int icon) {
		if (title == 0) {
			holder.headerView.setVisibility(View.GONE);
		}
		else {
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(context.getString(title));
		}

		if( message == 0 ) {
			holder.messageView.setVisibility(View.GONE);
		} else {
			holder.messageView.setVisibility(View.VISIBLE);
			holder.messageView.setText(context.getString(message));
		}

		if( icon == 0 ) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(icon);
		}
	}

	@Override
	public @NotNull
	EmptyStateHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

		return new EmptyStateHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.empty_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NotNull EmptyStateHolder holder, int position) {
		// The offline check runs first, so it wins over every source type; an offline search, for
		// example, shows only the offline message, with no header and no icon.
		boolean isOnline = ViewModelRegistry.getNetworkState().isConnected().get();

		if (!isOnline) {
			bindEmptyView(holder, 0, R.string.strFolderEmptyNoticeOffline, 0);
		} else if( source instanceof SearchResultsView ) {
			bindEmptyView(holder, 0, R.string.strNoResults, R.drawable.empty_search);
		} else if( source instanceof DashboardState ) {
			bindEmptyView(holder, R.string.strEmptyRecentFolderTitle, R.string.strEmptyRecentFolderMsg, R.drawable.empty_recents);
		} else if( source instanceof ShareContract) {
			bindEmptyView(holder, R.string.strNoComputerConfiguredHeading, R.string.strNoComputerConfiguredText, R.drawable.nocomputer);
		} else {
			// The message appears only when the source can upload and can also create folders;
			// otherwise 0 hides the message, while the header and the folder icon still show.
			bindEmptyView(holder, R.string.strFolderEmptyNotice, source.canUpload() && source.getCanCreateFolder().get() ? R.string.strEmptyFolderMsg : 0, R.drawable.empty_folder);
		}
	}

	@Override
	public int getItemCount() {
		// Always exactly one row, whatever the source holds.
		return 1;
	}
}
