/*
 * Extends the shared action bar manager for word documents with tablet titling, a common-theme
 * background and TTS handling. Mode-change events are filtered before they reach setEditMode.
 * setEditMode refuses modes the document cannot take, then tells TTS and the action bar listener.
 * Building the TTS view first runs the back handling when shouldHandleBack() asks for it.
 */
package com.privenex.document.word;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.doctype.ThemeUtil;
import app.docext.DocViewFunction;
import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import actionbar.BaseActionBar;
import command.DocInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.util.Utils;

public class WordMenuController extends ActionBarManager {

    /**
     * Package-private, so only classes in this package create it.
     */
    WordMenuController(Context context) {
        super(context);
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
        super.inflateMenu(menu, menuInflater);

        // Only on tablets are the title set and the navigate button added after inflation.
        if ( Utils.isTablet( context ) ) {
            presenter.setTitle(title);
            setupNavigateButton();
        }
    }

    @Override
    public void initActionBar(
        AppBarLayout appBarLayout, NavigationView navigationView, DrawerLayout drawerLayout,
        ActionBar actionBar, DocInfo docInfo, DocViewFunction docViewFunction, BaseActionBar.ActionBarListener listener) {
        super.initActionBar(appBarLayout, navigationView, drawerLayout, actionBar, docInfo, docViewFunction, listener);

        // The background colour is applied after the parent has set up the bars, using the common
        // document type.
        applyBackgroundColor( context, ThemeUtil.DocumentType.eCOMMON );
    }

    @Override
    public void handleEvent(ActionBarEvent event, Object... param) {
        switch ( event ) {
        case CHANGE_MODE:
            // param must hold at least two Booleans. param[1] true turns edit mode on; otherwise
            // param[0] decides, and nothing changes while docFormat is 7 or 8.
            boolean mode = (boolean) param[1];
            if ( mode ) {
                setEditMode( (boolean) param[1] );
            } else if ( docFormat != 7 &&
                        docFormat != 8 ) {
                setEditMode( (boolean) param[0] );
            }
            break;

        case CHANGE_ACTIONBAR:
            // param[0] must be an Integer, which is passed on as the TTS view mode; initTTS sends
            // 1 or 2.
            createTtsView((int)param[0]);
            break;

        default:
            super.handleEvent(event, param);
        }
    }

    @Override
    public void onOptionsItemClicked(MenuItem item)
    {
        item.getItemId();

        super.onOptionsItemClicked(item);
    }

    @Override
    public void setHeight(int height) {
        // After a height change, TTS is told of the change and the menu title is refreshed.
        super.setHeight(height);
        sendTtsChange();
        updateMenuTitle();
    }

    @Override
    protected void setEditMode(boolean mode) {
        // Before the presenter is ready, the request is dropped and no listener event is sent.
        if (!presenter.isReady()) {
            return;
        }
        // A mode the document cannot change to is refused. The toggle is reset and the mode is
        // forced to false before it is applied.
        if (!canChangeMode(mode)) {
            presenter.resetTitle();
            mode = false;
        }
        super.setEditMode(mode);
        sendTtsChange();

        // The listener receives event 17 after every applied mode change, including a refused one
        // that was forced to false.
        actionBarListener.onActionBarEvent(17);
    }

    @Override
    public void createTtsView( int mode ) {
        // When shouldHandleBack() is true, onBackPressed runs before the parent builds the TTS
        // view.
        if ( shouldHandleBack() ) {
            onBackPressed();
        }

        super.createTtsView( mode );
    }
}
