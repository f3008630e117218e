/*
 * Base for drawer entries that stand for a folder node, taking their title and icon from the
 * FolderItem. An entry is checkable only while it is the selected node. That selection is a
 * derived Boolean that recomputes when the navigation state changes, through its declared
 * dependency, and when the given current-folder value changes, through folderListener. Subclasses
 * supply the click and hidden behavior.
 */
package com.bradarex.mvvm.navigation;

import android.graphics.drawable.Drawable;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item.IconItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.FolderNavigatorView.NavigatorType;
import com.bradarex.mvvm.services.ServiceLocator;

import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.ValueListener;

public abstract class BaseNodeItem implements IconItem
{
	protected final FolderItem node;
	ObservableValue<FolderItem> currentFolder;

	public BaseNodeItem(FolderItem node, ObservableValue<FolderItem> currentFolder)
	{
		this.node = node;
		this.currentFolder = currentFolder;
		// Field initializers have already run by this point, so folderListener and selected exist.
		// The first recompute waits until currentFolder is assigned because compute reads it.
		currentFolder.addListener(folderListener);
		selected.recompute();
	}

	// true while the folder navigator is showing this node
	private final DerivedValue<Boolean> selected = new DerivedValue<Boolean>(new ObservableValue[]{ViewModelRegistry.getTaskRunner().getNavigationState()})
	{
		@Override
		protected Boolean compute()
		{
			FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
			if (navigator.getCurrentFolder().isNull())
			{
				return false;
			}
			if (ViewModelRegistry.getTaskRunner().getNavigationState().get() != NavigatorType.FOLDER_NAVIGATOR)
			{
				return false;
			}
			// True only when the navigator has a folder, the state is FOLDER_NAVIGATOR and the ids
			// match; for example, a node whose id equals the current folder's id gives true in
			// that state and false in any other.
			return node.getId().equals(currentFolder.get().getId());
		}

	};

	private ValueListener folderListener = new ValueListener<FolderItem>()
	{
		@Override
		public void onChanged(FolderItem newValue, FolderItem oldValue)
		{
			selected.recompute();
		}
	};

	@Override
	public Drawable getIconDrawable()
	{
		return ServiceLocator.getConnectorRegistry().getDrawable(node.getIcon());
	}

	@Override
	public boolean isCheckable()
	{
		return selected.get();
	}

	@Override
	public String getTitle()
	{
		return node.getName();
	}
}
