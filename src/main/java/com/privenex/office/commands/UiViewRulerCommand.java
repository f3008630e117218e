/*
 * Toggles the ruler. fire saves the "on" flag to AppPreferences under "key_word_show_ruler" and
 * then notifies the fragment. fetch reports the state that FeatureConfig.isRulerShown works out
 * from the context.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;
import app.prefs.AppPreferences;

public class UiViewRulerCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiViewRulerCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {

        boolean ruler = data.getBoolean("on");

        // Saved before the fragment is notified, so the fragment's handler runs after the new
        // value is stored, the reverse of the smart-guide command's order.
        AppPreferences.getInstance().putBoolean(fragment.getApplicationContext(), "key_word_show_ruler", ruler);
        fragment.onUiCommandResult(UiViewRulerCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", FeatureConfig.isRulerShown(fragment.getContext()));
        return ActionResult.ofFlaggedData(bundle);
    }

}
