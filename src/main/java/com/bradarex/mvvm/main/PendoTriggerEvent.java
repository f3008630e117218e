package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Asks the UI to fire an in-app guide trigger (the survey prompt: "nps_trigger_actions" or
 * "nps_trigger_appopens") for one user. force skips the UI's own eligibility checks (debug menu).
 */
public class PendoTriggerEvent implements ViewModel.ViewModelTag {

    public final String trigger;
    public final String userId;
    public final boolean force;

    public PendoTriggerEvent(String trigger, String userId, boolean force) {
        this.trigger = trigger;
        this.userId = userId;
        this.force = force;
    }

    /**
     * The user the trigger is for.
     */
    public String getId() {
        return userId;
    }

    public String getLabel() {
        return trigger;
    }

    public String getCategory() {
        return userId;
    }

    /**
     * A trigger fires for a known user, or when the debug menu forces it.
     */
    public boolean isTriggerable() {
        return force || userId != null;
    }
}
