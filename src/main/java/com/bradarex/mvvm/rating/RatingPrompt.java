package com.bradarex.mvvm.rating;

import app.validation.Settable;

import com.bradarex.mvvm.ViewModel;

public interface RatingPrompt extends ViewModel {

    /**
     * Records the action for the given user.
     */
    void recordAction(String itemUid, String action);

    /**
     * Saves the value associated with the given user.
     */
    void recordValue(String itemUid, long data);

    /**
     * @return the settable visibility of the prompt.
     */
    Settable<Boolean> getPromptVisible();

}
