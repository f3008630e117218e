/*
 * Callback contracts for document events. They include an extension that adds a document-ready
 * notification, and an empty marker type used for file functions.
 */
package com.privenex.office.docview;

import command.ActivityEvent;

/**
 * 문서 이벤트 리스너.
 */
public interface DocActivityListener {

    void onEvent(int what);
    void onActivityEvent(ActivityEvent what, int nType, int eventType, int arg3, int current, Object... args);
    
    public interface DocActivityListenerEx extends DocActivityListener {
        void onDocumentReady();
    }
    
    public interface DocFileFunction
    {
    }
}
