/*
 * Reads and sets the hidden flag of a slide page. fetch takes the page from nCurPage and reports
 * it with its hidden state. fire hides or shows the page in "slide-page" (default 1) according to
 * "on" (default true). mPage and mHide hold the last page and flag handled by either method.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideShowHideCurrentPageCommand extends EvCommand {

    private EvInterface e;
    private int mPage;
    private boolean mHide;

    public SlideShowHideCurrentPageCommand(EvInterface e) {
        this.e = e;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.CONFIG_INFO config = e.IGetConfig();
        mPage = config.nCurPage;
        mHide = e.IGetIsSlideHide(mPage);

        Bundle result = new Bundle();
        result.putInt("slide-page", mPage);
        result.putBoolean("on", mHide);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle data) {
        mPage = data.getInt("slide-page", 1);
        mHide = data.getBoolean("on", true);

        e.ISetSlideHide(mPage, mHide);
        return ActionResult.flaggedEmpty();
    }
}
