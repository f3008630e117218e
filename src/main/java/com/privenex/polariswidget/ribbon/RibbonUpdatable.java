package com.privenex.polariswidget.ribbon;

/**
 * update takes the id of the active tab; contextual and modal tabs are named by string.
 */
public interface RibbonUpdatable {
    void update(String activeTabId);
    String getActiveTabId();
    boolean isContextualShowing();
    void showContextual(String tabName);
    void hideContextual();
    void showModal(String tabName);
    void hideModal();
}
