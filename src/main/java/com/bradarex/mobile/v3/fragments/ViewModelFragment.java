/*
 * Abstract dialog base that fetches a view model from ViewModelRegistry when the fragment is
 * created and removes it again on destroy. The key is either the VMKEY string argument or, without
 * one, the view model class taken from the subclass's generic parameter, and that same key is kept
 * for removal. A FragmentUiGuard is enabled when the view is created, paused when it is destroyed,
 * stopped on pause and destroy, and resumed on resume.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ViewModelFragment<T extends ViewModel> extends BaseDialogFragment2 {
    private Object vmKey;
    protected final FragmentUiGuard lifecycleHelper = new FragmentUiGuard(this);

    /**
     * Reads the first type argument of the direct superclass, so class A extends
     * ViewModelFragment<B> yields B; a class further down whose superclass has no type argument
     * gets an IllegalStateException.
     */
    private Class<T> getViewModelClass() {
        try {
            Type type = getClass().getGenericSuperclass();
            ParameterizedType tmp = (ParameterizedType) type;
            Class<T> cls = (Class<T>) tmp.getActualTypeArguments()[0];
            return cls;
        }
        catch (Exception e) {
            throw new IllegalStateException("Class is not parametrized with generic type!!! Please use extends <> ");
        }
    }

    private void initViewModel() {
        if (getArguments() != null && getArguments().containsKey("VMKEY")) {
            vmKey = getArguments().getString("VMKEY");
            viewModel = ViewModelRegistry.getViewModelByKey((String)vmKey, getViewModelClass());
        } else {
            vmKey = getViewModelClass();
            viewModel = ViewModelRegistry.getViewModel((Class<? extends ViewModel>)vmKey);
        }
    }


    protected T viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleHelper.enable();
        return null;
    }

    @Override
    protected void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        lifecycleHelper.stop();
        if(shouldReleaseViewModel()){
            releaseViewModel();
        }
    }


    @Override
    public void onDestroyViewHook() {
        super.onDestroyViewHook();
        lifecycleHelper.pause();
    }

    @Override
    public void onPauseHook() {
        lifecycleHelper.stop();
        super.onPauseHook();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        lifecycleHelper.resume();
    }

    protected void releaseViewModel() {
        ViewModelRegistry.removeViewModelInstance(vmKey);
    }

    /**
     * Defaults to releasing; a subclass can return false to keep the instance in the registry
     * after destroy.
     */
    protected boolean shouldReleaseViewModel() {
        return true;
    }
}
