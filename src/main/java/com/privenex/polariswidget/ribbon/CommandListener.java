/*
 * Callback through which the ribbon runs commands by id and asks for their enabled, selected and
 * property state.
 */
package com.privenex.polariswidget.ribbon;

import android.os.Bundle;

/**
 * 리본 관련 Command 처리 인터페이스
 *
 */
public interface CommandListener
{
    public boolean getEnabled(String commandId);

    public boolean getSelected(String commandId);

    public Object onCommand(String commandId, Bundle args);

    public Bundle getProperties(String commandId);

    public Bundle getProperties(String commandId, Bundle args);
}
