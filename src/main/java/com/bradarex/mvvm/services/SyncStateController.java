package com.bradarex.mvvm.services;

/**
 * StandardServices serves this through one cached SyncStateControllerImpl instance.
 */
public interface SyncStateController {

    void pause();

    void resume();

    boolean isActive();
}
