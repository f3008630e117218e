package com.bradarex.mvvm.state;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.openaction.OpenAction;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * A survey trigger that arrived while the screen was paused; it is posted again when the pending
 * action runs for its user.
 */
public class PendingTrigger implements OpenAction {
    private final PendoTriggerEvent trigger;

    public PendingTrigger(PendoTriggerEvent trigger) {
        this.trigger = trigger;
    }

    @Override
    public String getItemId() {
        return trigger.getId();
    }

    @Override
    public void execute(Account2 account) {
        ServiceLocator.getAnalytics().post(trigger);
    }
}
