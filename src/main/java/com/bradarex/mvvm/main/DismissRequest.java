package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/** Indicates a request to dismiss the view */
public class DismissRequest implements ViewModel.ViewModelTag {

}
