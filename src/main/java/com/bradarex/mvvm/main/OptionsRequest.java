/*
 * Tag carrying an ActivityResultHandler in a final public field that is set once at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.activity.ActivityResultHandler;

public class OptionsRequest implements ViewModel.ViewModelTag {

	public final ActivityResultHandler options;

	public OptionsRequest(ActivityResultHandler options) {
		this.options = options;
	}
}
