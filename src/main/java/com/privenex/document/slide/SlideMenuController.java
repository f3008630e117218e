/*
 * Configures the action bar for slide documents on top of the base manager. After base setup it
 * applies the slide theme colour. CHANGE_MODE events are handled here and ignored for document
 * types 11 and 12. setEditMode drops requests while the presenter is not ready, and forces read
 * mode for template documents. The remaining overrides only forward to the base.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import actionbar.BaseActionBar;
import command.DocInfo;
import command.TemplateDocInfo;
import app.docext.DocViewFunction;
import app.doctype.ThemeUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public class SlideMenuController extends ActionBarManager {

    /**
     * Package-private, so only classes in this package can create it.
     */
    SlideMenuController(Context context) {
        super(context);
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
    }

    @Override
    public void initActionBar(AppBarLayout appBarLayout, NavigationView navigationView, DrawerLayout drawerLayout,
                              ActionBar supportActionBar, DocInfo docInfo, DocViewFunction docViewFunction, BaseActionBar.ActionBarListener listener) {
        super.initActionBar(appBarLayout, navigationView, drawerLayout, supportActionBar, docInfo, docViewFunction, listener);

        // Called after the base setup, so the slide theme colour is applied last.
        applyBackgroundColor(this.context, ThemeUtil.DocumentType.eSlide);
    }

    @Override
    public void handleEvent(ActionBarEvent event, Object... params) {
        switch (event) {
            case CHANGE_MODE:
                // For document types 11 and 12 the mode change is ignored and not passed on to the
                // base either.
                if (getDocument().getDocType() != 11 && getDocument().getDocType() != 12) {
                    setEditMode((boolean) params[0]);
                }
                break;
            default:
                super.handleEvent(event, params);
        }
    }

    @Override
    public void onOptionsItemClicked(MenuItem item) {
        switch(item.getItemId()) {
            default:
                super.onOptionsItemClicked(item);
        }
    }

    @Override
    protected boolean canChangeMode(boolean editMode) {
        // Template documents are never switched to edit mode. getDocument() must return a
        // TemplateDocInfo, or this cast throws.
        if (((TemplateDocInfo) getDocument()).isTemplate())
            return false;

        return true;
    }

    @Override
    protected void setEditMode(boolean editMode) {
        // Requests that arrive before the presenter is ready are dropped, not queued.
        if( !presenter.isReady() )
            return;
        // 편집 모드로 전환할 수 없을 때 편집 모드로 하지 않는다.
        if (!canChangeMode(editMode)) {
            // The request is turned into read mode and the presenter's pending change is cancelled
            // before the base call.
            editMode = false;
            presenter.resetTitle();
        }
        super.setEditMode(editMode);
    }

    @Override
    public void createTtsView(int readSpeed) {
        super.createTtsView(readSpeed);
    }

}
