/*
 * Sheet tab bar events: clicks, focus changes, add-button state, visibility and refresh.
 */
package app.sheet;

public enum SheetTabEvent {
    CLICK_ADD_BUTTON,
    CLICK_TAB_BUTTON,
    REQUEST_FOCUS_SURFACE_VIEW,
    REQUEST_FOCUS_CURRENT_SHEET_TAB,
    ENABLE_ADD_BUTTON,
    DISABLE_ADD_BUTTON,
    SHOW,
    HIDE,
    REFRESH,
    CLEAR_FOCUS_CURRENT_SHEET_TAB
}
