/*
 * Tag carrying one PreviewViewModel, held in a private final field and returned unchanged by
 * getSession.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.preview.PreviewViewModel;

public class SessionHolder implements ViewModel.ViewModelTag {
	private final PreviewViewModel session;

	public SessionHolder(PreviewViewModel session) {
		this.session = session;
	}

	public PreviewViewModel getSession() {
		return session;
	}

}
