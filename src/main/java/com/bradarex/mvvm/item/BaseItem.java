/*
 * Base for items whose icon and title are looked up from the connector registry on every call,
 * using the two keys given to the constructor; subclasses supply the remaining item methods such
 * as isCheckable.
 */
package com.bradarex.mvvm.item;

import android.graphics.drawable.Drawable;

import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public abstract class BaseItem implements IconItem {
    private final StringResources.ItemType iconType;
    private final StringResources.StringKey labelType;

    public BaseItem(StringResources.ItemType iconType, StringResources.StringKey labelType) {
        this.iconType = iconType;
        this.labelType = labelType;
    }

    @Override
    public Drawable getIconDrawable() {
        StringResources r = ServiceLocator.getConnectorRegistry();
        return r.getDrawable(r.getIconResId(iconType));
    }

    @Override
    public String getTitle() {
        return ServiceLocator.getConnectorRegistry().getString(labelType);
    }
}
