/*
 * Declares a marker type that carries the ViewModel tag and has no members.
 */
package com.bradarex.mvvm.folder2;

import com.bradarex.mvvm.ViewModel;

public class EmptyListener implements ViewModel.ViewModelTag {

}
