/*
 * Abstract fragment base that drives one FragmentUiGuard from the base work hooks: it is stopped
 * before the base pauses, resumed only after the base resumes, paused when view resources are
 * released and disposed on full release.
 */
package com.bradarex.mobile.v3.fragments;

import com.bradarex.mobile.BaseFragment2;

public abstract class LifecycleFragment extends BaseFragment2 {
	protected final FragmentUiGuard lifecycleHelper = new FragmentUiGuard(this);

	@Override
	public void releaseResources() {
		super.releaseResources();
		lifecycleHelper.disposeAll();
	}

	@Override
	public void releaseViewResources() {
		super.releaseViewResources();
		lifecycleHelper.pause();
	}

	@Override
	public void pauseWork() {
		lifecycleHelper.stop();
		super.pauseWork();
	}

	@Override
	public void resumeWork() {
		super.resumeWork();
		lifecycleHelper.resume();
	}
}
