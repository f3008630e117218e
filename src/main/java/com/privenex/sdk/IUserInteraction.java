package com.privenex.sdk;

/**
 * Told of each user interaction with an office screen.
 */
public interface IUserInteraction {
	void onUserInteraction();
}
