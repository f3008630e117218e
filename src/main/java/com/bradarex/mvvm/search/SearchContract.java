/*
 * Empty interface that marks search view models as item view models.
 */
package com.bradarex.mvvm.search;

import com.bradarex.mvvm.items.ItemViewModel;

public interface SearchContract extends ItemViewModel
{
}
