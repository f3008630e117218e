/*
 * Item contract for entries that expose child items as an array.
 */
package com.bradarex.mvvm.item;

public interface GroupItem extends Item {

    Item[] getChildren();

    boolean hasChildren();
}
