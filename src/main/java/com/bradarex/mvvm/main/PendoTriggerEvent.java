package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * A survey trigger for one user: the trigger's label, the user id, and whether the debug screen
 * forced it.
 */
public class PendoTriggerEvent implements ViewModel.ViewModelTag {
    private final String label;
    private final String userId;
    private final boolean forced;

    public PendoTriggerEvent(String label, String userId, boolean forced) {
        this.label = label;
        this.userId = userId;
        this.forced = forced;
    }

    public String getId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return userId;
    }

    /**
     * A trigger forced from the debug screen is not sent in a release build.
     */
    public boolean isTriggerable() {
        return !forced;
    }
}
