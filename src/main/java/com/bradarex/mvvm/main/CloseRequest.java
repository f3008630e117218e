package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Indicates a request to close an item
 */
public class CloseRequest implements ViewModel.ViewModelTag{

}
