/*
 * Tag carrying a ShareInfo status in a final public field.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.sharedetails.ShareInfo;

public class StatusRequest implements ViewModel.ViewModelTag{
	public final ShareInfo status;

	public StatusRequest(ShareInfo shareStatus) {
		status = shareStatus;
	}
}
