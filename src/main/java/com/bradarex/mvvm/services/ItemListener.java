package com.bradarex.mvvm.services;

/**
 * The event bus to the UI layer: register a subscriber, post an event to the subscribers, unregister.
 */
public interface ItemListener {
    void register(Object subscriber);

    void post(Object event);

    void unregister(Object subscriber);
}
