package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.Item;

/**
 * Tag pairing an item with whether it is to be synced (made available offline) or removed from the device.
 */
public class ItemSelection implements ViewModel.ViewModelTag {

	public final Item item;
	public final boolean sync;

	public ItemSelection(Item item, boolean sync) {
		this.item = item;
		this.sync = sync;
	}

}
