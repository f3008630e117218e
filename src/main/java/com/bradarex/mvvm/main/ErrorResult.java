/*
 * Error tag holding a display message, the StringResources key for its kind, and an optional
 * cause. The constructors fill these differently: from a key's string, from a key together with a
 * cause, from literal text, or from the current connectivity state.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import java.net.UnknownHostException;

public class ErrorResult implements ViewModel.ViewModelTag{
	public final String message;
	public final StringResources.StringKey kind;

	public ErrorResult(StringResources.StringKey type, Exception cause) {
		this.kind = type;
		this.message = buildMessage(type, cause);
		this.cause = cause;
	}

	/**
	 * A LocalizedException supplies its own localized text. Any other cause, including null, since
	 * instanceof is false for null, goes to ErrorMessageUtil.getMessage together with the key's
	 * string.
	 */
	private String buildMessage(StringResources.StringKey type, Exception cause) {
		String result  = "";

		if(cause instanceof LocalizedException) {
			result = cause.getLocalizedMessage();
		} else {
			result = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(cause, ServiceLocator.getConnectorRegistry().getString(type));
		}
		return result;
	}

	/***
	 * Carries an already localized message
	 */
	public static class LocalizedException extends Exception {
		public LocalizedException(String message) {
			super(message);
		}
	}

	/**
	 * Null when the key-only or text-only constructor was used.
	 */
	public final Exception cause;

	public Exception getCause() {
		return cause;
	}

	public ErrorResult(StringResources.StringKey type) {
		this.kind = type;
		this.message = ServiceLocator.getConnectorRegistry().getString(type);
		cause = null;
	}

	public ErrorResult(String text, Exception cause) {
		// If the device is connected and the cause is not an UnknownHostException, the generic
		// unknown-error key is used; otherwise the offline key is used. For example, being
		// connected with an UnknownHostException selects MDX_QUIT_OFFLINE_TITLE.
		if(ViewModelRegistry.getNetworkState().isConnected().get() && !(cause instanceof UnknownHostException))
			this.kind = StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD;
		else
			this.kind = StringResources.StringKey.MDX_QUIT_OFFLINE_TITLE;

		this.message = ServiceLocator.getConnectorRegistry().getString(kind);

		this.cause = cause;
	}

	/**
	 * Keeps the text as given, with the generic unknown-error kind and no cause.
	 */
	public ErrorResult(String text) {
		this.kind = StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD;
		this.message = text;
		cause = null;
	}
}
