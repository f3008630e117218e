/*
 * Runs work on one fragment's activity UI thread and reports itself active only while the fragment
 * is added and its flag is set; enable and resume set the flag, pause and stop clear it.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.app.Fragment;

import app.validation.PlatformDispatcher;

public class FragmentUiGuard extends PlatformDispatcher {
	
	private final Fragment fragment;
	private boolean uiEnabled = true;
	
	public FragmentUiGuard(Fragment fragment) {
		if (fragment == null)
			throw new RuntimeException("NULL Fragment (this should not happen).");
		this.fragment = fragment;
	}
	
	@Override
	public void runOnMainThread(Runnable runnable) {
		// Work is dropped without being run when there is no activity; unlike runIfActive, this
		// method ignores the flag.
		if (fragment.getActivity() == null)
			return; // can't do anything cuz there's no activity, really
		fragment.getActivity().runOnUiThread(runnable);
	}

	@Override
	public boolean isActive() {
		return isReady();
	}
	
	public boolean isReady() {
		return fragment.isAdded() && uiEnabled;
	}

	public void enable() {
		uiEnabled = true;
	}
	
	public void pause() {
		uiEnabled = false;
	}

	public void stop() {
		uiEnabled = false;
	}
	
	public void resume() {
		uiEnabled = true;
	}

	public void runIfActive(Runnable e) {
		Activity activity = fragment.getActivity();
		if (activity == null) // activity has probably ceased to exist
			return;
		// Runs the work only while isReady is true; otherwise it is dropped.
		if (isReady())
			activity.runOnUiThread(e);
	}
}
