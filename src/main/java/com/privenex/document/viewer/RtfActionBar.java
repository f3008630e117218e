/*
 * Action bar for the RTF viewer. After the shared menu is built it posts message 1 to the
 * inherited handler, and for docType 7 on tablets it also sets the presenter title and the
 * navigate button. setEditMode marks the app bar selected and the presenter inactive whatever its
 * flag.
 */
package com.privenex.document.viewer;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import com.privenex.util.Utils;

import actionbar.ActionBarManager;

public class RtfActionBar extends ActionBarManager
{
    public RtfActionBar(Context context)
    {
        super(context);
    }

    @Override
    public void inflateMenu(final Menu menu, final MenuInflater inflater)
    {
        super.inflateMenu(menu, inflater);

        handler.sendEmptyMessage(1);

        if(docType == 7 && Utils.isTablet(context))
        {
            presenter.setTitle(title);
            setupNavigateButton();
        }
    }

    @Override
    protected void setEditMode(boolean editMode)
    {
        appBarLayout.setSelected(true);

        presenter.setActiveState(false);
    }
}
