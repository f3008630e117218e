/*
 * Field-less tag whose type alone carries the search request.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class SearchRequest implements ViewModel.ViewModelTag {

}
