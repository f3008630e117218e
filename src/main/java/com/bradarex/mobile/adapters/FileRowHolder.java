/*
 * Binds one row of a file list to a shared items array and sends its touches to a FolderNavigator
 * and to the registry's view models. Each listener reads getAdapterPosition at the moment of the
 * event to index items, so the array must stay aligned with adapter positions; NO_POSITION makes
 * the listener do nothing. A tap selects the item, a long press or an icon tap calls handleItem,
 * and the overflow button passes the item to setSyncState. The selection-mode value of the shared
 * FolderViewModel decides whether the overflow button shows and what a right-click puts into the
 * visible-items field.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.FragmentUiGuard;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import app.validation.PlatformDispatcher;

import java.util.Collections;

class FileRowHolder extends BaseRowViewHolder implements GridItemView {
	protected final FolderViewModel viewModel;
	protected final ImageButton overflowButton;
	protected final ConstraintLayout contentLayout;
	protected final View disableLayout;
	protected final PlatformDispatcher fragmentHelper;
	/**
	 * The same array reference the adapter holds, so positions read here index the adapter's
	 * current data.
	 */
	protected final Item[] items;

	public FileRowHolder(View itemView, Fragment fragment, final Item[] items, final FolderNavigator presenter) {
		super(itemView);

		// Looked up from the registry by the ItemListViewModel class and cast, so the registered
		// model must be a FolderViewModel or construction throws ClassCastException.
		viewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
		this.items = items;

		contentLayout = itemView.findViewById(R.id.SFSwipeCell_contentLayout);
		iconView = itemView.findViewById(R.id.SFSwipeCell_iconImageView);
		titleView = itemView.findViewById(R.id.SFSwipeCell_displayNameLabel);
		subtitleView = itemView.findViewById(R.id.SFSwipeCell_detailsLabel);
		starIcon = itemView.findViewById(R.id.SFSwipeCell_syncIndicatorView);
		shareIcon = itemView.findViewById(R.id.SFSwipeCell_favoritedIndicatorView);
		lockIcon = itemView.findViewById(R.id.SFSwipeCell_checkedoutIndicatorView);
		overflowButton = itemView.findViewById(R.id.SFSwipeCell_overflowbutton);
		disableLayout = itemView.findViewById(R.id.disableLayout);

		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int adapterPosition = getAdapterPosition();
				if( adapterPosition == RecyclerView.NO_POSITION ) return;
				// Elements at clicked positions are cast without a check, so they must be
				// ItemViewModel instances.
				ItemViewModel item = (ItemViewModel) items[adapterPosition];
				presenter.selectItem(item);
			}
		});

		contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				final int adapterPosition = getAdapterPosition();
				if( adapterPosition == RecyclerView.NO_POSITION ) {
					return false;
				}

				ItemViewModel item = (ItemViewModel) items[adapterPosition];
				presenter.handleItem(item);
				return true;
			}
		});

		overflowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int adapterPosition = getAdapterPosition();
				if( adapterPosition == RecyclerView.NO_POSITION ) return;

				ItemViewModel item = (ItemViewModel) items[adapterPosition];
				ViewModelRegistry.getFileStateView().setSyncState(item);
			}
		});

		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int adapterPosition = getAdapterPosition();
				if( adapterPosition == RecyclerView.NO_POSITION ) return;

				ItemViewModel item = (ItemViewModel) items[adapterPosition];
				presenter.handleItem(item);
			}
		});

		// Wraps the fragment and is handed out by getFragmentHelper; FilesListSelectionAdapter
		// builds per-row listeners against it and calls disposeAll on it.
		fragmentHelper = new FragmentUiGuard(fragment);


		// The right-click handler is attached only when the presenter is itself a FolderViewModel;
		// for any other presenter, right-clicks get no special handling.
		if( presenter instanceof FolderViewModel) {
			contentLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Secondary (right) mouse button press
					if(event.getAction() == MotionEvent.ACTION_DOWN && event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
						// Cleared before the new list is set; if the row has lost its position,
						// the handler returns false and the field stays null.
						viewModel.getVisibleItems().set(null);

						// In single selection, only the clicked item becomes the visible list; in
						// any other mode, every item in the data source does.
						if( viewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.SINGLE_SELECTION) {
							final int adapterPosition = getAdapterPosition();
							if( adapterPosition == RecyclerView.NO_POSITION ) return false;

							viewModel.getVisibleItems().set(Collections.singletonList(items[adapterPosition]));
						} else {
							viewModel.getVisibleItems().set(viewModel.getDataSource().getItems());
						}
						// Consuming the down event means this press does not also go on to the
						// click or long-click listeners.
						return true;
					} else {
						return false;
					}
				}
			});
		}
	}

	@Override
	public void bindItem(Item item) {
		iconView.setImageResource(item.getIcon());
	}

	@Override
	public PlatformDispatcher getFragmentHelper() {
		return fragmentHelper;
	}

	@Override
	public void setEnabledState(boolean enabledState) {
		// The disable overlay may be absent from the layout, hence the null check; a false
		// enabledState shows the overlay.
		if( disableLayout != null ) disableLayout.setVisibility(enabledState ? View.GONE : View.VISIBLE );
	}

	@Override
	public void setOverflowVisible(boolean visible) {
		// In multi-selection the overflow button is hidden whatever visible says.
		if( viewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION ) {
			overflowButton.setVisibility(View.GONE );
		} else {
			overflowButton.setVisibility(visible ? View.VISIBLE : View.GONE );
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if( viewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION ) {
			contentLayout.setBackgroundResource(selectedBackground(checked));
			overflowButton.setVisibility( View.GONE );
		} else {
			contentLayout.setBackgroundResource(selectedBackground(checked));
			// Outside multi-selection, the overflow button follows viewModel.hasPendingWork rather
			// than the checked flag.
			overflowButton.setVisibility(viewModel.hasPendingWork() ? View.VISIBLE : View.GONE );
		}
	}

	/**
	 * Left empty; this row reads the selection mode from the view model in setChecked and
	 * setOverflowVisible instead.
	 */
	@Override
	public void setSelectionMode(boolean selection) {
	}

	private int selectedBackground( boolean checked ) {
		return checked ? R.drawable.file_list_selected_background : R.drawable.file_list_background;
	}
}
