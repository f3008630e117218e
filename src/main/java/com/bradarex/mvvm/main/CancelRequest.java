package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/** Indicates a cancel request */
public class CancelRequest implements ViewModel.ViewModelTag{

}
