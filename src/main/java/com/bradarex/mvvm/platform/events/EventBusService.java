/*
 * Wraps a greenrobot EventBus as the app's ItemListener, so register, unregister and post all go
 * straight to one shared default bus built with the generated subscriber index.
 */
package com.bradarex.mvvm.platform.events;

import com.bradarex.mobile.AppEventBusIndex;
import com.bradarex.mvvm.services.ItemListener;

import app.log.core.Log2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;

public class EventBusService implements ItemListener {

    public final EventBus eventBus;

    public EventBusService() {
        try {
            EventBusBuilder builder = EventBus.builder();
            builder.addIndex(new AppEventBusIndex());
            builder.installDefaultEventBus();
        } catch (EventBusException e) {
            Log2.error("EventBusService", e);
        }
        // installDefaultEventBus throws EventBusException when a default bus already exists, for
        // example on a second construction; the error is only logged and getDefault returns that
        // earlier bus, so every instance shares it.
        eventBus = EventBus.getDefault();
    }

    @Override
    public void register(Object listener) {
        eventBus.register(listener);
    }

    @Override
    public void unregister(Object item) {
        eventBus.unregister(item);
    }

    @Override
    public void post(Object item) {
        eventBus.post(item);
    }
}
