/*
 * Identifies where an event came from: action bar, inline menu or activity.
 */
package command;

public enum EventSource {

    ACTIONBAR_EVENT,
    INLINEMENU_EVENT,
    ACTIVITY_EVENT,
    ACTIVITY_RESULT,
    
}
