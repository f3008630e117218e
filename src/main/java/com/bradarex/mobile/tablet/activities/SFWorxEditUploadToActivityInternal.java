/*
 * Keeps the internal variant's progress-handler setting, but requires an account again so the base
 * default tasks apply, and supplies a TabletMainController as the main controller.
 */
package com.bradarex.mobile.tablet.activities;

import com.bradarex.mobile.tablet.activities.main.MainCallbackHandler;
import com.bradarex.mobile.tablet.activities.main.TabletMainController;

public class SFWorxEditUploadToActivityInternal extends SFUploadToActivityInternal {

    @Override
    protected boolean isAccountRequired() {
        return true;
    }

    @Override
    protected MainCallbackHandler createMainController() {
        return new TabletMainController(this);
    }
}
