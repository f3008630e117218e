/*
 * Declares a view model for offline availability: a Wi-Fi-only setting, observable queue, hint and
 * label values, and two actions.
 */
package com.bradarex.mvvm.offline;

import app.validation.ObservableValue;
import app.validation.Settable;
import com.bradarex.mvvm.ViewModel;

public interface OfflineActionViewModel extends ViewModel {

    Settable<Boolean> getWifiOnly();

    ObservableValue<Boolean> getCanQueue();

    ObservableValue<String> getHint();

    void makeAvailableOffline();

    void removeFromQueue();

    ObservableValue<String> getActionLabel();

}
