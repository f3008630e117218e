/*
 * View model that exposes a single enabled flag for views to query.
 */
package com.bradarex.mvvm.context;

import com.bradarex.mvvm.ViewModel;

public interface Toggleable extends ViewModel {
    boolean isEnabled();
}
