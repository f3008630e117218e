package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Indicates that all the views should be dismissed
 */
public class DismissAllRequest implements ViewModel.ViewModelTag {

}
