/*
 * Tag carrying a ShareInfo in its final progress field, which is set once at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.sharedetails.ShareInfo;

public class ProgressRequest implements ViewModel.ViewModelTag{
	public final ShareInfo progress;

	public ProgressRequest(ShareInfo showProgressSpinner) {
		this.progress = showProgressSpinner;
	}
}
