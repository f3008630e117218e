/*
 * Base for list items that show a fixed title and an icon resource. The drawable is looked up
 * through the connector registry on each call. Items default to neither checkable nor hidden, and
 * subclasses may override this.
 */
package com.bradarex.mvvm.selection;

import android.graphics.drawable.Drawable;

import com.bradarex.mvvm.item.IconItem;
import com.bradarex.mvvm.services.ServiceLocator;

public abstract class IconListItem implements IconItem {
    protected final String title;
    protected final int iconResId;

    public IconListItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }


    @Override
    public Drawable getIconDrawable() {
		return ServiceLocator.getConnectorRegistry().getDrawable(iconResId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

}
