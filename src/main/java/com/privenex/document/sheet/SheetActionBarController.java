/*
 * Puts the toolbar into a numbered mode with its own title for three sheet action-bar types and
 * turns menu selections into numbered events for the listener. The constructor sets the mode and
 * title, then hides three menu items. exitActionMode sends a closing event for table resize only,
 * returns the controller to mode 1 and calls the onModeChanged hook.
 */
package com.privenex.document.sheet;

import android.content.Context;
import android.view.MenuItem;

import actionbar.ActionBarType;
import actionbar.BaseActionBar;
import actionbar.ToolbarMenuController;
import com.privenex.polarisoffice.R;

public class SheetActionBarController {
    Context context;
    BaseActionBar.ActionBarListener listener;
    ToolbarMenuController menuController;
    ActionBarType type;

    /**
     * All four fields are assigned before hideUnusedMenuItems runs, because it reads type and
     * menuController through applyModeTitle.
     */
    SheetActionBarController(Context context, ToolbarMenuController menuController, ActionBarType type, BaseActionBar.ActionBarListener listener) {
        this.context = context;
        this.listener = listener;
        this.menuController = menuController;
        this.type = type;
        hideUnusedMenuItems();
    }

    /**
     * The items are hidden after changeMode, so the hidden state applies to the menu as it stands
     * after the mode switch; other types skip the switch but still hide the items.
     */
    private void hideUnusedMenuItems() {
        applyModeTitle();
        menuController.findMenuItem(1537).setVisible(false);
        menuController.findMenuItem(1538).setVisible(false);
        menuController.findMenuItem(1539).setVisible(false);
    }

    /**
     * Any other ActionBarType falls to default and keeps the current mode and title.
     */
    private void applyModeTitle() {
        switch (type) {
            case SHEET_CHART_DATA_RANGE:
                menuController.changeMode(context, 61);
                menuController.setTitleResource(R.string.dm_chart_data_range);
                break;
            case SHEET_RESIZE_TABLE:
                menuController.changeMode(context, 62);
                menuController.setTitleResource(R.string.sheet_more_popup_resize_table);
                break;
            case CF_SCOPE_CHANGE:
                menuController.changeMode(context, 106);
                menuController.setTitleResource(R.string.sheet_scope_change);
                break;
            default:
                break;
        }
    }

    /**
     * Whatever the type, the controller ends in mode 1 and onModeChanged runs last.
     */
    public void exitActionMode() {
        switch (type) {
            case SHEET_RESIZE_TABLE:
                listener.onActionBarEvent(66);
                break;
        }
        menuController.changeMode(context, 1);
        onModeChanged();
    }

    /**
     * Home in chart-data-range or CF_SCOPE_CHANGE sends 5 or 83 and returns early; everything else
     * reaches the switch. For example, home in SHEET_RESIZE_TABLE sends 65, while a non-home item
     * in CF_SCOPE_CHANGE sends nothing.
     */
    public void onMenuItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            if (type == ActionBarType.SHEET_CHART_DATA_RANGE) {
                listener.onActionBarEvent(5);
                return;
            }
            if (type == ActionBarType.CF_SCOPE_CHANGE){
                listener.onActionBarEvent(83);
                return;
            }
        }

        switch (type) {
            case SHEET_CHART_DATA_RANGE:
                listener.onActionBarEvent(5);
                break;
            case SHEET_RESIZE_TABLE:
                listener.onActionBarEvent(65);
                break;
        }
    }


    /**
     * Empty hook called at the end of exitActionMode; subclasses can override it to react to the
     * return to mode 1.
     */
    protected void onModeChanged() {
    }
}
