package com.bradarex.mvvm.navigation;

import app.validation.ObservableValue;
import com.bradarex.mvvm.item.Item;

public interface NavigationViewModel
{
	/**
	 * open() sets OPEN, and collapse() sets CLOSED or SKINNY.
	 */
	enum DrawerState
	{
		CLOSED, SKINNY, OPEN
	};
	
	ObservableValue<DrawerState> getState();
	ObservableValue<Boolean> getHasAccount();
	ObservableValue<Item[]> getItems();
	ObservableValue<Item[]> getNodes();
	void collapse();
	void toggle();
	void open();

	// The drawer views' names for the members above.

	default ObservableValue<Item[]> getSidebarItems() { return getItems(); }

	default ObservableValue<Item[]> getSideBarGroups() { return getItems(); }

	default ObservableValue<Item[]> getSkinnyBarItems() { return getNodes(); }

	default ObservableValue<Boolean> getNetworkState() { return getHasAccount(); }

	/** Lays the drawer out again for the current screen: closed, or skinny when it has nodes. */
	default void updateLayout() { collapse(); }
}
