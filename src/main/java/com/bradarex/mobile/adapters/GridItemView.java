package com.bradarex.mobile.adapters;

import app.validation.PlatformDispatcher;
import com.bradarex.mvvm.item2.Item;

/**
 * Grid variant of {@link ItemViewContract}.
 * Adds bindItem() for Item-to-view binding and selection state.
 */
public interface GridItemView extends ItemViewContract {
	void setChecked(boolean isChecked);
    void bindItem(Item item);
    /**
     * Returns the dispatcher tied to the fragment that hosts this row.
     */
    PlatformDispatcher getFragmentHelper();
    void setSelectionMode(boolean inSelectionMode);
}
