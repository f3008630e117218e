package com.bradarex.mvvm.sidebar;

import com.bradarex.mvvm.item.Item;

/**
 * A drawer row that shows a description under its title.
 */
public interface CategoryItem extends Item {
    String getCategoryDescription();
}
