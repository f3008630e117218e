package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.LocalItemSource;

/**
 * Provides information about the selection of items
 */
public class SelectionRequest implements ViewModel.ViewModelTag{

	/**
	 * Public and not final, and null until something assigns it.
	 */
	public LocalItemSource selection;
}
