/*
 * Turns the platform Fragment lifecycle callbacks into protected hook methods, so subclasses
 * override hooks instead of framework methods. Only view creation is mandatory; every other hook
 * does nothing by default. Setup hooks for create, start, resume and menus run after the
 * superclass call. Pause, stop and save-state hooks run before it, while the two destroy hooks run
 * after it.
 */
package com.bradarex.mobile;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment2 extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromBundle(savedInstanceState);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Routes to createAnimation so a subclass can supply its own animator, while the default
        // keeps the platform's choice.
        return createAnimation(transit, enter, nextAnim);
    }

    protected Animator createAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        populateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        populateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass is never called here; whatever createView returns, including null for a
        // fragment with no UI, becomes the fragment's view.
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViewResources();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, so the hook still sees the fragment in its resumed state.
        pauseWork();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWork();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Subclass values go into outState before the superclass adds its own entries.
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        startWork();
    }

    @Override
    public void onStop() {
        stopWork();
        super.onStop();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initFromBundle(Bundle savedInstanceState) {
    }

    protected void populateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    protected void saveState(Bundle outState) {
    }

    protected void releaseResources() {
    }

    protected void releaseViewResources() {
    }

    protected void pauseWork() {
    }

    protected void resumeWork() {
    }

    protected void startWork() {
    }

    protected void stopWork() {
    }
}
