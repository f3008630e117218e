/*
 * Action bar for the image viewer. After the shared menu is built it posts message 1 to the
 * inherited handler and then hides the menu, and once the bar is set up it is painted with the
 * image document colour. Height changes and TTS preparation are left empty, and setEditMode leaves
 * the app bar unselected and the presenter active whatever flag it is given.
 */
package com.privenex.document.viewer;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.doctype.ThemeUtil;
import app.docext.DocViewFunction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import actionbar.ActionBarManager;
import actionbar.BaseActionBar;
import command.DocInfo;

public class ImageActionBar extends ActionBarManager
{
    ImageActionBar(Context context)
    {
        super(context);
    }

    @Override
    public void inflateMenu(final Menu menu, final MenuInflater inflater)
    {
        super.inflateMenu(menu, inflater);
        handler.sendEmptyMessage(1);
        // The menu is hidden right after the message is queued, so whatever the handler does with
        // message 1 runs later on its looper, not before this call.
        hideMenu();
    }

    @Override
    public void initActionBar(final AppBarLayout appBarLayout, NavigationView navigationView, DrawerLayout drawerLayout, final ActionBar actionBar, final DocInfo docInfo, final DocViewFunction function, final BaseActionBar.ActionBarListener listener)
    {
        super.initActionBar(appBarLayout, navigationView, drawerLayout, actionBar, docInfo, function, listener);
        applyBackgroundColor(context, ThemeUtil.DocumentType.eImage);
    }

    /**
     * Overrides the base height handling with nothing, so nHeight has no effect through this
     * class.
     */
    @Override
    public void setHeight(int nHeight)
    {
    }

    @Override
    protected void setEditMode(boolean editMode)
    {
        appBarLayout.setSelected(false);

        presenter.setActiveState(true);
    }

    @Override
    protected void onPrepareTts()
    {
    }

    @Override
    public void createTtsView(int nHeight)
    {
        super.createTtsView(nHeight);
    }
}
