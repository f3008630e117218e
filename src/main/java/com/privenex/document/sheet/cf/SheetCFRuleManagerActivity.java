/*
 * Hosts SheetCFRuleManagerFragment, which the layout declares, as a full-screen activity. Action
 * bar events go to the fragment. The fragment reports the list size back, and that size updates
 * the action bar button. On finish, the rule list is written to the engine unless a rule was
 * tapped to start range input.
 */
package com.privenex.document.sheet.cf;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import actionbar.ActionBarEvent;
import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

public class SheetCFRuleManagerActivity extends DocumentBaseActivity implements SheetCFRuleManagerFragment.CfRuleListObserver {
    public SheetCFRuleManagerFragment fragment;
    public boolean itemChosen;

    @Override
    public void finish() {
        // A rule tap sets itemChosen through onItemSelected, and then the list is not applied on
        // the way out.
        if(!itemChosen) {
            fragment.onApply();
        }
        super.finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.sheet_cf_rule_manager);

        FragmentManager fm = getSupportFragmentManager();
        fragment = (SheetCFRuleManagerFragment) fm.findFragmentById( R.id.cf_rule_listview_fragment );
        ActionBarMenuPanel actionBarPanel = new ActionBarMenuPanel(this, fragment::onActionBarEvent, ActionBarType.SHEET_CF_RULE_LIST, ThemeUtil.DocumentType.eSheet);
        setMainActionBar(actionBarPanel);

        fragment.setCommandListener(mOnCommandListener);
        fragment.setCfRuleListObserver( this );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean value = super.onCreateOptionsMenu(menu);
        // Runs after the menu exists, so the action bar button gets the current list size.
        fragment.checkCfRuleList();
        return value;
    }

    @Override
    public void onGetListSize( int size ) {
        getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_BTN, size);
    }

    @Override
    public void onItemSelected() {
        itemChosen = true;
    }
}
