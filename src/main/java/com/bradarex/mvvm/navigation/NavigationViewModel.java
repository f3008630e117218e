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
}
