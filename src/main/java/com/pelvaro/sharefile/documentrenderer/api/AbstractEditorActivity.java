/*
 * Base activity for editor screens. In onCreate, loadConfig reads the launching intent and any
 * saved state, and this activity registers itself with the session loadConfig yields. Options-menu
 * events are forwarded to the session's consumer callback when both exist, and onSaveInstanceState
 * lets loadConfig store its state for the next init.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class AbstractEditorActivity extends Activity {
    protected LoadConfig loadConfig = new LoadConfig();

    protected DocRendererSession session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        loadConfig.init(intent, savedInstanceState);

        session = loadConfig.getDocRendererSession();
        // Assumes loadConfig returned a session; this registration is what gives
        // DocRendererSession a current activity for save, saveAs and onFinishEditing.
        session.setCurrentActivity(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        if(session != null) {
            IDocumentRendererCallback callback = session.getDocumentRendererCallback();
            if (callback != null) {
                callback.onDocCreateOptionsMenu(menu, inflater);
            }
        }
        // Returns true even with no session or callback, so the menu is still shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(session != null) {
            IDocumentRendererCallback callback = session.getDocumentRendererCallback();
            if (callback != null) {
                callback.onDocPrepareOptionsMenu(menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (session != null) {
            IDocumentRendererCallback callback = session.getDocumentRendererCallback();
            // An item counts as handled only when the callback returns true; otherwise false is
            // returned without calling super.
            if (callback != null && (callback.onDocOptionsItemSelected(item.getItemId()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        loadConfig.onSaveInstanceState(savedInstanceState);
    }
}
