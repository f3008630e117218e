/*
 * Implements EvListenerBase with no members, and its constructor ignores the EvInterface argument.
 */
package com.privenex.office.docview;

import app.editor.EvListenerBase;

import com.privenex.office.evengine.EvInterface;

class EvInterfaceNoOpListener implements EvListenerBase {
    public EvInterfaceNoOpListener(EvInterface ev) {
    }
}
