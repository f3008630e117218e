/*
 * Callbacks around ribbon collapse and expand, back-stage menu touches, and keyboard show or hide
 * for a given view.
 */
package com.privenex.polariswidget.ribbon;

import android.view.View;

public interface RibbonListener
{
    public void onBeforeRibbonCollapse();
    public void onBeforeRibbonExpand();

    public void onBackStageMenuTouched();

    public void onShowKeyboard(View view);

    public void onHideKeyboard(View view);
}
