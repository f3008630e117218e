package com.bradarex.mobile.adapters;

import android.widget.TextView;

/**
 * UI contract for one item row: name, details, indicators and enabled state.
 */
public interface ItemViewContract {
    /**
     * Returns the widget itself, not just a value, so callers can reach the name view directly.
     */
    TextView getNameView();
    void setName(String name);
    void setDetails(String details);
    void setSyncVisible(boolean isSync);	
    void setFavoriteVisible(boolean visible);
    void setEnabledState(boolean enabled);
    void setOverflowVisible(boolean visible);	
    void setReadOnly(boolean readOnly);
}
