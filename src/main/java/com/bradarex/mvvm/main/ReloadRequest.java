/*
 * Field-less tag whose type alone carries the reload request.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class ReloadRequest implements ViewModel.ViewModelTag{
}
