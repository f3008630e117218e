/*
 * Tag carrying one error message for display.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class ErrorMessage implements ViewModel.ViewModelTag{
	public final String message;

	/**
	 * Looks up the generic unknown-error string through the service locator, so that registry must
	 * be available whenever this form is used.
	 */
	public ErrorMessage() {
		this(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD));
	}
	public ErrorMessage(String text) {
		message = text;
	}
}
