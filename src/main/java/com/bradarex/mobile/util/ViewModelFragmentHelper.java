package com.bradarex.mobile.util;

import android.app.DialogFragment;
import android.os.Bundle;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;

import java.util.UUID;

/**
 * Binds a view model to a dialog fragment: the view model is stored in the registry under a unique key, and that key
 * is passed to the fragment in its arguments so the fragment can look the view model up again.
 *
 * <code><pre>
 * DialogFragment fragment = <b>ViewModelFragmentHelper.attachViewModel(new SomeDialogFragment(), viewModel)</b>;
 * </pre></code>
 */
public class ViewModelFragmentHelper {
    /**
     * Store view model in the view models registry.
     *
     * @param fragment  fragment to bind the view model to
     * @param viewModel view model to store
     * @return the same fragment, with arguments holding the view model key
     */
    public static DialogFragment attachViewModel(DialogFragment fragment, ViewModel viewModel) {
        String key = makeUniqueKey(fragment.getClass().getSimpleName());
        ViewModelRegistry.putViewModelByKey(key, viewModel);

        // This replaces any arguments the fragment already has, so call it before adding other
        // arguments and before the fragment is shown.
        fragment.setArguments(createArguments(key));
        return fragment;
    }

    private static String makeUniqueKey(String prefix) {
        // The random UUID keeps two fragments of the same class from sharing a registry key.
        return prefix + UUID.randomUUID().toString();
    }

    private static Bundle createArguments(String key) {
        Bundle bundle = new Bundle();
        // The fragment must read the key back under this same name.
        bundle.putString("VMKEY", key);
        return bundle;
    }

}
