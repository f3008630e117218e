/*
 * Tag pairing a LockViewModel with an enabled flag. Both are final and set together in the
 * constructor, then read through getItem and getEnabled.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.lock.LockViewModel;

public class SelectionState implements ViewModel.ViewModelTag{

	private final LockViewModel item;
	private final boolean enabled;

	public SelectionState(LockViewModel selection, boolean enable) {
		this.item = selection;
		enabled = enable;
	}

	public LockViewModel getItem() {
		return item;
	}

	public boolean getEnabled() {
		return enabled;
	}

}
