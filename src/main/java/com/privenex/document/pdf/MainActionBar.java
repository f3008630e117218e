package com.privenex.document.pdf;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.doctype.ThemeUtil;
import app.docext.DocViewFunction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.porting.FeatureConfig;

import actionbar.ActionBarManager;
import actionbar.BaseActionBar;
import command.DocInfo;

/**
 * The PDF screen's action bar: the common document bar in the PDF colour.
 */
public class MainActionBar extends ActionBarManager
{
    public MainActionBar(Context context)
    {
        super(context);
    }

    @Override
    public void inflateMenu(final Menu menu, final MenuInflater inflater)
    {
        super.inflateMenu(menu, inflater);
        // a read-only open shows the view group; an open for editing keeps the edit group
        if (!FeatureConfig.isOpenEditMode())
            handler.sendEmptyMessage(1);
    }

    @Override
    public void initActionBar(final AppBarLayout appBarLayout, NavigationView navigationView, DrawerLayout drawerLayout, final ActionBar actionBar, final DocInfo docInfo, final DocViewFunction function, final BaseActionBar.ActionBarListener listener)
    {
        super.initActionBar(appBarLayout, navigationView, drawerLayout, actionBar, docInfo, function, listener);
        applyBackgroundColor(context, ThemeUtil.DocumentType.ePDF);
    }
}
