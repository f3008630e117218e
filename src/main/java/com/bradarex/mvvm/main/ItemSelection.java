package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.Item;

/**
 * Tag pairing an item with whether it is now selected.
 */
public class ItemSelection implements ViewModel.ViewModelTag {

	public final Item item;
	public final boolean selected;

	public ItemSelection(Item item, boolean selected) {
		this.item = item;
		this.selected = selected;
	}

}
