package com.bradarex.mvvm.item;

import com.bradarex.mvvm.ViewModel;

public interface Item extends ViewModel {

    /**
     * @return the visible label or text for this item
     */
    String getTitle();

    boolean isHidden();

    boolean isEnabled();
}
