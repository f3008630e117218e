/*
 * Adapts the shared action bar manager to spreadsheets: it applies the sheet background color,
 * gates edit-mode changes on the document's state, and installs a SheetActionBarController for
 * sheet-only toolbar modes. handleEvent routes mode events into setEditMode and action-bar events
 * into createTtsView. createTtsView stores the controller that onOptionsItemClicked later forwards
 * menu clicks to, and action type 0 or the home item clears it. Undo and redo availability come
 * from bits of the editor's edit status.
 */
package com.privenex.document.sheet;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import actionbar.ActionBarType;
import actionbar.BaseActionBar;
import app.doctype.ThemeUtil;
import command.DocInfo;
import command.NamedDocInfo;
import command.TemplateDocInfo;
import app.docext.DocViewFunction;
import editor2.EditorController;
import com.privenex.porting.FeatureConfig;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public class SheetEditorDelegate extends ActionBarManager {

    /**
     * Set by createTtsView for action types 3, 4 and 5, and cleared by type 0 or by the home item.
     * While it is null, menu id 1538 is ignored and home falls back to the base manager.
     */
    private SheetActionBarController actionBarController;

    SheetEditorDelegate(Context context) {
        super(context);
    }

    @Override
    public void inflateMenu(final Menu menu, final MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
    }

    @Override
    public void initActionBar(final AppBarLayout appToolbar,
                              final NavigationView navigationView,
                              final DrawerLayout drawerLayout,
                              final ActionBar actionBar,
                              final DocInfo document,
                              final DocViewFunction function,
                              final BaseActionBar.ActionBarListener listener) {
        super.initActionBar(appToolbar, navigationView, drawerLayout, actionBar, document, function, listener);
        applyBackgroundColor(context, ThemeUtil.DocumentType.eSheet);
    }

    @Override
    public void handleEvent(final ActionBarEvent event, Object... params) {
        switch (event) {
            case CHANGE_MODE:
                // Short-circuit order matters, because format 17 stops before the NamedDocInfo
                // cast runs. params[0] must be a non-null Boolean, or the cast or unboxing throws.
                if (getDocument().getFormat() != 17 && !((NamedDocInfo) getDocument()).isConverted()) {
                    boolean editMode = (Boolean) params[0];
                    setEditMode(editMode);
                }
                break;
            case CHANGE_ACTIONBAR:
                int actionType = (int) params[0];
                createTtsView(actionType);
                break;
            default:
                super.handleEvent(event, params);
        }
    }

    @Override
    public void onOptionsItemClicked(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1538:
                if (actionBarController != null) {
                    actionBarController.onMenuItemSelected(menuItem);
                }
                break;
            // An active controller consumes home once and is then dropped, so the next home press
            // reaches the base manager.
            case android.R.id.home:
                if (actionBarController != null) {
                    actionBarController.onMenuItemSelected(menuItem);
                    actionBarController = null;
                } else {
                    super.onOptionsItemClicked(menuItem);
                }
                break;
            default:
                super.onOptionsItemClicked(menuItem);
        }

    }

    @Override
    protected boolean canChangeMode(final boolean editMode) {
        // The document must be both a NamedDocInfo and a TemplateDocInfo for these casts. The
        // checks run in order and the first match refuses, so a shared remote document is refused
        // at isShared before the remote test.
        if (!FeatureConfig.isEnabledByDefault() && ((NamedDocInfo) getDocument()).isPrintable()) {
            return false;
        }

        if (((NamedDocInfo) getDocument()).isConverted()) {
            return false;
        }

        if (((NamedDocInfo) getDocument()).isShared()) {
            return false;
        }

        // A remote document is refused only when switching into edit mode.
        if (getDocument().isRemote()) {
            if (editMode) {
                return false;
            }
        }

        if (((TemplateDocInfo)getDocument()).isTemplate()) {
            return false;
        }

        return true;
    }

    @Override
    protected void setEditMode(final boolean editMode) {
        // Requests made while the toolbar is in another mode (find, replace, read aloud) are dropped.
        if (!presenter.isReady()) {
            return;
        }

        boolean nextMode = editMode;

        // A refused request restores the toolbar title and forces false instead of being ignored.
        if (!canChangeMode(editMode)) {
            presenter.resetTitle();
            nextMode = false;
        }

        // Example: a request for edit mode on a converted document resets the title and passes
        // false here.
        super.setEditMode(nextMode);
    }

    @Override
    public void createTtsView(final int actionType) {
        switch (actionType) {
            case 0:
                if (actionBarController == null) {
                    return;
                }

                actionBarController.exitActionMode();
                actionBarController = null;
                break;
            case 3:
                // Types 3, 4 and 5 differ only in the toolbar type they pass. The assignment
                // overwrites the field, and only type 0 calls exitActionMode.
                actionBarController = new SheetActionBarController(context, presenter, ActionBarType.SHEET_RESIZE_TABLE, actionBarListener);
                break;
            case 4:
                actionBarController = new SheetActionBarController(context, presenter, ActionBarType.SHEET_CHART_DATA_RANGE, actionBarListener);
                break;
            case 5:
                actionBarController = new SheetActionBarController(context, presenter, ActionBarType.CF_SCOPE_CHANGE, actionBarListener);
                break;
            default:
                super.createTtsView(actionType);
        }
    }

    @Override
    protected boolean isUndoEnabled() {
        long nEditStatus = EditorController.getInstance().getEditStatus();
        // Bit 0 of the status flags undo and bit 1 flags redo, so a status of 3 enables both and 2
        // enables only redo.
        return (nEditStatus & 1L) == 1L;
    }

    @Override
    protected boolean isRedoEnabled() {
        long nEditStatus = EditorController.getInstance().getEditStatus();
        return (nEditStatus & 2L) == 2L;
    }

    @Override
    protected void onPrepareTts() {
        // Does no sheet-specific work; it only notifies the listener with event code 67.
        actionBarListener.onActionBarEvent(67);
    }
}
