/*
 * Toggles the slide smart guide. fire forwards the request to the fragment and then stores the
 * "on" flag in AppPreferences under "key_slide_smart_guide". fetch reads the current state from
 * FeatureConfig, not from a field here.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.FeatureConfig;
import app.prefs.AppPreferences;

public class UiSlideViewSmartGuideCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideViewSmartGuideCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {

        boolean smartGuide = data.getBoolean("on");

        fragment.onUiCommandResult(UiSlideViewSmartGuideCommand.class.getName(), data);

        // Written after the fragment has been notified, so preference reads made during
        // onUiCommandResult still see the previous value.
        AppPreferences.getInstance().putBoolean(fragment.getApplicationContext(), "key_slide_smart_guide", smartGuide);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", FeatureConfig.isSmartGuideEnabled(fragment.getContext()));
        return ActionResult.ofFlaggedData(bundle);
    }

}
