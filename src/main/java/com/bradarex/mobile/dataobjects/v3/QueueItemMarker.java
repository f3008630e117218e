package com.bradarex.mobile.dataobjects.v3;

/**
 * Defines a marker interface used to flag an object as a queue item
 */
public interface QueueItemMarker {
}
