/*
 * Finishes a widget configuration activity with the given result code and an intent that carries
 * the widget id, which getMenuResId returns.
 */
package com.bradarex.mvvm.folder2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

public class AppWidgetConfigResult implements ActivityLauncher
{

    private int appWidgetId;

    public AppWidgetConfigResult(final int appWidgetId)
    {
        this.appWidgetId = appWidgetId;
    }

    @Override
    public int getMenuResId()
    {
        return appWidgetId;
    }

    @Override
    public void launch(int result, Activity activity)
    {
        Intent resultValue = new Intent();
        // Android's AppWidgetManager expects a configuration activity's result to carry the widget
        // id under EXTRA_APPWIDGET_ID.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getMenuResId());
        activity.setResult(result, resultValue);
        activity.finish();
    }
}
