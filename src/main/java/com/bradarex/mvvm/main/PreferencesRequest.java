/*
 * Tag carrying one NoteItemViewModel, exposed through getPreferences; the reference is final and
 * set only by the constructor.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.notes.NoteItemViewModel;

public class PreferencesRequest implements ViewModel.ViewModelTag{

	private final NoteItemViewModel preferences;

	public PreferencesRequest(NoteItemViewModel prefs) {
		this.preferences = prefs;
	}
	public NoteItemViewModel getPreferences() {
		return preferences;
	}
}
