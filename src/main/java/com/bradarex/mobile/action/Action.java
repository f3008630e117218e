package com.bradarex.mobile.action;

/**
 * An action that can be executed and reports a result.
 */
public interface Action {
    ActionResult execute();

    /**
     * Action result marker interface.
     */
    interface ActionResult {
    }

    /**
     * Marker interface for chained actions.
     */
    interface ChainedAction extends Action, ActionResult {
    }

    /**
     * Stateless shared instances: a result is told apart only by which of these objects it is.
     */
    ActionResult DONE = new ActionResult() {
    };

    ActionResult FAILED = new ActionResult() {
    };
}
