/*
 * Field-less tag whose type alone carries the navigate-home request.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class NavigateHomeRequest implements ViewModel.ViewModelTag{

    public NavigateHomeRequest() {

    }
}
