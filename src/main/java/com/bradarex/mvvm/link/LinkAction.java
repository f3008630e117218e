/*
 * Item view model contract with one extra operation, opening its link.
 */
package com.bradarex.mvvm.link;

import com.bradarex.mvvm.items.ItemViewModel;

public interface LinkAction extends ItemViewModel {

    void openLink();

}
