/*
 * An empty ViewModelTag with no members of its own.
 */
package com.bradarex.mvvm.migration;

import com.bradarex.mvvm.ViewModel;

public class MigrationViewModelFactory implements ViewModel.ViewModelTag{

}
