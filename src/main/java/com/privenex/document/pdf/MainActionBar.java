package com.privenex.document.pdf;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.doctype.ThemeUtil;
import app.docext.DocViewFunction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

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
    public void initActionBar(final AppBarLayout appBarLayout, NavigationView navigationView, DrawerLayout drawerLayout, final ActionBar actionBar, final DocInfo docInfo, final DocViewFunction function, final BaseActionBar.ActionBarListener listener)
    {
        super.initActionBar(appBarLayout, navigationView, drawerLayout, actionBar, docInfo, function, listener);
        applyBackgroundColor(context, ThemeUtil.DocumentType.ePDF);
    }
}
