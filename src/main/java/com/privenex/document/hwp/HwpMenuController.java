package com.privenex.document.hwp;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import command.DocInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.util.Utils;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import actionbar.BaseActionBar;
import app.doctype.ThemeUtil;
import app.docext.DocViewFunction;

public class HwpMenuController extends ActionBarManager {

    HwpMenuController(Context context) {
        super(context);
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);

        // Only tablets get the title and navigate button, and they are set after the base menu has
        // been inflated.
        if(Utils.isTablet(context) == true)
        {
            presenter.setTitle(title);
            setupNavigateButton();
        }
    }

    @Override
    public void initActionBar(AppBarLayout appBar, NavigationView view, DrawerLayout drawer, ActionBar actionBar, DocInfo docInfo, DocViewFunction napi, BaseActionBar.ActionBarListener listener) {
        super.initActionBar(appBar, view, drawer, actionBar, docInfo, napi, listener);
        applyBackgroundColor(context, ThemeUtil.DocumentType.eCOMMON);
    }

    @Override
    public void handleEvent(ActionBarEvent event, Object... args) {
        switch (event) {
            case CHANGE_MODE:
                // Edit mode is args[1] when that is true, else args[0], so either flag being true
                // enables it. Both entries must be Boolean and args needs at least two, or the
                // cast or index throws.
                setEditMode((Boolean)((Boolean) args[1] ? args[1] : args[0]));
                break;

            case CHANGE_ACTIONBAR:
                // CHANGE_ACTIONBAR expects the TTS height as an Integer in args[0].
                createTtsView((Integer) args[0]);
                break;

            default:
                super.handleEvent(event, args);
        }
    }

    @Override
    public void onOptionsItemClicked(MenuItem item) {

        switch (item.getItemId()) {
            default:
                break;
        }
        super.onOptionsItemClicked(item);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        // Once the height changes, the TTS state is refreshed before the menu title.
        sendTtsChange();
        updateMenuTitle();
    }

    @Override
    protected void setEditMode(boolean enable) {
        // When edit mode is unavailable, this returns early, so no TTS update or input event is
        // sent.
        if (presenter.isReady() == false) {
            return;
        }

        // If the document cannot change mode for this request, edit mode is turned off and forced to
        // false before the base call.
        if (!canChangeMode(enable)) {
            presenter.resetTitle();
            enable = false;
        }

        super.setEditMode(enable);
        sendTtsChange();
        actionBarListener.onActionBarEvent(17);
    }

    @Override
    public void createTtsView(int ttsHeight) {
        // A pending back action is handled before the TTS view is built.
        if (shouldHandleBack()) {
            onBackPressed();
        }
        super.createTtsView(ttsHeight);
    }
}
