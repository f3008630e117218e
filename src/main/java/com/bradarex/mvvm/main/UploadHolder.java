/*
 * Tag carrying one QueueSelection in a final public upload field.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.queue.QueueSelection;

public class UploadHolder implements ViewModel.ViewModelTag {
	public final QueueSelection upload;

	public UploadHolder(QueueSelection upload) {
		this.upload = upload;
	}
}
