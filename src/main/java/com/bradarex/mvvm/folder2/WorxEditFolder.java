/*
 * Local folder rooted at the WorxEdit subdirectory of external storage, created during
 * construction if absent, which throws if that directory cannot be made. Its negative restriction
 * flags (not editable, not movable, disabled, not deletable, not shareable) all answer false,
 * while isEditable also returns false, and its name is a localized string from the connector
 * registry.
 */
package com.bradarex.mvvm.folder2;

import android.app.Application;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ObservableValue;

public class WorxEditFolder extends LocalFolder {

	public WorxEditFolder(Application a_, Account2 a_account) {
		super(a_account,createLocalRoot(a_, a_account, "WorxEdit"));
	}


	@Override
	public ObservableValue<Boolean> getNotEditable() {
		return disabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getNotMovable() {
		return disabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getDisabled() {
		return disabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getNotDeletable() {
		return disabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getNotShareable() {
		return disabledFlag;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public String getName() {
		return ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_local_files);
	}

}
