/*
 * View-model contract with two share actions, implemented by ShareActionsImpl for the current
 * folder.
 */
package com.bradarex.mvvm.share2;

import com.bradarex.mvvm.ViewModel;

public interface ShareActions extends ViewModel {
    void openShareDialog();
    void submitShare();
}
