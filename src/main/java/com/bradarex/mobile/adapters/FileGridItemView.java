/*
 * Serves as the RecyclerView holder for one grid cell of a file list. The constructor looks up the
 * cell's child views, reads the thumbnail size, then calls the subclass's initLayout and wires the
 * listeners. The holder's adapter position indexes into the items array it shares with its
 * creator, and each listener hands the item at that position to the FolderViewModel. The selection
 * mode read from callbacks.getSortOptions() decides whether the checkbox shows, which background
 * is used and the padding. bindItem shows a plain icon, or loads a thumbnail through
 * ThumbnailLoader or through the item itself, depending on the item and the cache setting.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bradarex.mvvm.ViewModelRegistry;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseCallback;
import app.validation.PlatformDispatcher;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.FragmentUiGuard;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.util.BitmapUtils;

import java.util.Collections;

public abstract class FileGridItemView extends BaseRowViewHolder implements GridItemView {

	protected final PlatformDispatcher fragmentHelper;
	/**
	 * Indexed directly by getAdapterPosition(), so it must stay in step with the adapter's
	 * positions; getSelectedItem casts the element found there to ItemViewModel.
	 */
	protected final Item[] items;
    protected final FolderViewModel callbacks;
	protected final RelativeLayout contentBackground;
	protected final RelativeLayout contentLayout;
	protected final CardView iconLayout;
	protected final ImageButton overflowButton;
	/**
	 * Pixel sizes read from dimension resources in the constructor (fractions are truncated by the
	 * int cast), used as the resize target in showThumbnail.
	 */
	protected int thumbnailWidth;
	protected int thumbnailHeight;
	protected final CheckBox selectCheckBox;//For multiple Item selection

	/**
	 * All view lookups and fields are set before initLayout and bindClickListeners run, because
	 * both of them use those views.
	 */
	public FileGridItemView(View v, Fragment fragment, final Item[] items, final FolderViewModel callbacks) {
		super(v);
		titleView = (TextView) v.findViewById(R.id.itemGridName);
		iconView = (ImageView) v.findViewById(R.id.itemGridIcon);
		contentLayout = (RelativeLayout) v.findViewById(R.id.itemGridContentLayout);
		subtitleView = (TextView) v.findViewById(R.id.itemGridDetails);
		starIcon = (ImageView) v.findViewById(R.id.itemGridSyncIndicator);
		shareIcon = (ImageView) v.findViewById(R.id.itemFavIndicator);
		lockIcon = (ImageView) v.findViewById(R.id.itemCheckOutIndicator);
		contentBackground = (RelativeLayout) v.findViewById(R.id.itemGridContentBackground);

		selectCheckBox = (CheckBox) v.findViewById(R.id.multiSelectCheckBox);
		iconLayout = (CardView) itemView.findViewById(R.id.itemGridIconLayout);

		overflowButton = (ImageButton) v.findViewById(R.id.item_overflowbutton);

		thumbnailWidth = (int) itemView.getResources().getDimension(R.dimen.dash_thumbnail_icon_width);
		thumbnailHeight = (int) itemView.getResources().getDimension(R.dimen.dash_thumbnail_icon_height);

		this.callbacks = callbacks;
		this.items = items;
		fragmentHelper = new FragmentUiGuard(fragment);
		contentBackground.setBackgroundResource(getDefaultBackground());
		
		// Runs inside this constructor, so a subclass's own instance field initializers have not
		// run yet when its initLayout executes.
		initLayout();
		bindClickListeners();
	}
	protected abstract void initLayout();
	
	private void bindClickListeners(){
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A null item means the holder has no current adapter position, and the click is
				// then ignored.
				ItemViewModel item = getSelectedItem();
				if( item != null) {
					callbacks.selectItem(item);
				}
			}


		});

		// Returning false when there is no item leaves the long press unconsumed, so it is not
		// treated as handled.
		contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				ItemViewModel item = getSelectedItem();
				if (item == null) {
					return false;
				}

				callbacks.handleItem(item);
				return true;
			}
		});



		selectCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ItemViewModel item = getSelectedItem();
				if( item != null) {
					callbacks.handleItem(item);
				}
			}
		});

		overflowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemViewModel item = getSelectedItem();
				if(item != null) {
					ViewModelRegistry.getFileStateView().setSyncState(item);
				}
			}
		});

		// Handles a secondary-button (right mouse) press. The visible items are cleared first, so
		// an early return leaves them null.
		contentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ( event.getAction() == MotionEvent.ACTION_DOWN && event.getButtonState() == MotionEvent.BUTTON_SECONDARY ) {
					callbacks.getVisibleItems().set(null);

					// In single selection only the clicked item is published, for example
					// [items[4]] for position 4; otherwise the whole data source list is
					// published.
					if( callbacks.getSortOptions().get() == ItemListViewModel.SelectionMode.SINGLE_SELECTION ){
						// Right-clicked on an item; set this as selected.
						int idx = getAdapterPosition();
						if( idx == RecyclerView.NO_POSITION ){
							return false;
						}
						callbacks.getVisibleItems().set(Collections.singletonList(
								items[idx]));
					}else{
						// Multi-selection: publish the data source's items.
						callbacks.getVisibleItems().set(callbacks.getDataSource().getItems());
					}

					// Only this press consumes the touch; every other event returns false so
					// normal click handling still runs.
					return true;
				}

				return false;
			}
		});
	}
	/**
	 * Returns null for NO_POSITION; otherwise the element must be an ItemViewModel for the cast to
	 * succeed.
	 */
	private ItemViewModel getSelectedItem() {
		int index = getAdapterPosition();
		if (index == RecyclerView.NO_POSITION) {

			return null;
		}
		return (ItemViewModel) items[index];
	}

	private int getDefaultBackground(){
		return getBackgroundForSelection(false);
	}

	@Override
	public PlatformDispatcher getFragmentHelper() {
		return fragmentHelper;
	}

	@Override
	public void setChecked(boolean isChecked) {
		// The border width is truncated to whole pixels and used as the padding of the content
		// background.
		int addSpace = (int) itemView.getContext().getResources().getDimension(R.dimen.grid_item_border_width);

		// Multi-selection shows the checkbox and pads all four sides; otherwise the bottom padding
		// is 0 and the unselected background is restored.
		if (callbacks.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION) {
			selectCheckBox.setVisibility(View.VISIBLE);
			selectCheckBox.setChecked(isChecked);
			contentBackground.setBackgroundResource(getBackgroundForSelection(isChecked));
			contentBackground.setPadding(addSpace, addSpace, addSpace, addSpace);
		} else {
			contentBackground.setBackgroundResource(getDefaultBackground());
			selectCheckBox.setVisibility(View.GONE);
			contentBackground.setPadding(addSpace, addSpace, addSpace, 0);
		}
	}

	@Override
	public void setOverflowVisible(boolean visible) {
		// Multi-selection hides the overflow button whatever visible is.
		if (callbacks.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION ) {
			overflowButton.setVisibility(View.GONE);
		} else {
			overflowButton.setVisibility(visible ? View.VISIBLE : View.GONE);		
		}
	}

	/**
	 * The 600 is passed as the size to ThumbnailLoader; the loaded image is identified by imageUri
	 * and looked up later in the bitmap cache.
	 */
	public void loadThumbnail(Account2 account, String uri, int icon) {
		new ThumbnailLoader(itemView.getContext(), 600, uri, account, iconView, new ThumbnailLoader.ImageCallback() {
			@Override
			public void setImage(final ImageView iv, final String imageUri) {
				// post() queues showThumbnail on the view's UI thread, so the image is applied
				// there whichever thread calls setImage.
				iv.post(new Runnable() {
					@Override
					public void run() {
						showThumbnail(imageUri, iv);
					}
				});
			}
		}, icon).load();
	}

	@Override
	public void setSelectionMode(boolean inSelectionMode) {
		// Only leaving selection mode changes anything here; entering it is handled by setChecked.
		if( !inSelectionMode) {
			contentBackground.setBackgroundResource(getDefaultBackground());
			selectCheckBox.setVisibility(View.GONE);
		}
	}

	protected void showThumbnail(String id, ImageView iv) {
		// The cache key is the item URI string; if no bitmap is cached, the view is left
		// unchanged.
		Bitmap bitmap = ServiceLocator.getBitmapCache().getBitmap(id);
		if (bitmap != null) {
			// A matching tag means this image is already shown, so the resize and fade-in are not
			// repeated when the cell is rebound.
			if (id.equals(iv.getTag())) {
				return;
			}
			// Landscape bitmaps are sized by thumbnailWidth and the rest by thumbnailHeight; for
			// example 800x600 uses thumbnailWidth and 600x800 uses thumbnailHeight.
			int px = bitmap.getWidth() > bitmap.getHeight() ? thumbnailWidth: thumbnailHeight;

			bitmap =  BitmapUtils.resize(bitmap, px);
			iv.setBackgroundResource(R.drawable.dash_thumbnail_border);
			iv.setImageBitmap(bitmap);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag records which image is shown, for the check above; showIconResource clears
			// it.
			iv.setTag(id);
			android.view.animation.Animation animAlpha = AnimationUtils.loadAnimation(iv.getContext(), R.anim.fadein_dialog);
			iv.startAnimation(animAlpha);
		}
	}

	@Override
	public void setEnabledState(boolean isEnabled) {
		// A disabled cell is drawn at half opacity and stops taking clicks.
		contentLayout.setAlpha(isEnabled ? 1f : 0.5f);
		contentLayout.setEnabled(isEnabled);
	}

	@Override
	public void bindItem(Item item) {
		// There are three paths: items without a thumbnail get their icon; with the cache enabled
		// ThumbnailLoader fetches the image; otherwise the item loads its own thumbnail.
		if (item instanceof FileViewContract) {
		    final FileViewContract file = (FileViewContract) item;
		    if(!file.hasThumbnail()) {
		        showIconResource(item.getIcon());
            } else if (ViewModelRegistry.getNetworkState().getCacheEnabled().get() ) {
                loadThumbnail(file.getContext13(), file.getUri2().toString(), file.getIcon());
            } else {

                // onSuccess does not use the Bitmap it receives; showThumbnail reads from the
                // bitmap cache under the URI string, so nothing is drawn unless that entry exists.
                file.loadThumbnail(600, new BaseCallback<Bitmap>() {

                    @Override
                    public void onSuccess(Bitmap result) {
                        showThumbnail(file.getUri2().toString(),iconView);
                    }

                    @Override
                    public void onError(int code, String message, Exception exception) {
                        showIconResource(file.getIcon());
                    }
                });
            }
		} else {
			showIconResource(item.getIcon());
		}
	}

	private void showIconResource(int icon ) {
		// Clearing the tag lets a later showThumbnail call for any id draw again. The thumbnail
		// border and crop scaling are undone for the plain icon.
		iconView.setTag(null);
		iconView.setBackground(null);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		iconView.setImageResource(icon);

	}

    private int getBackgroundForSelection(boolean isSelected) {
	    return isSelected ? R.drawable.grid_view_selection_background : R.drawable.file_grid_background;
    }
}
