/*
 * Tag carrying a single boolean, fixed at construction and read through getEnabled.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class FlagRequest implements ViewModel.ViewModelTag {

	private final boolean enabled;

	public FlagRequest(boolean enable) {
		enabled = enable;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
