/*
 * Item contract that adds a drawable icon and a checkable flag.
 */
package com.bradarex.mvvm.item;

import android.graphics.drawable.Drawable;

public interface IconItem extends Item {

    Drawable getIconDrawable();

    boolean isCheckable();
}
