/*
 * Applies a chosen master and layout to the current slide. fire reads both indexes from the
 * bundle, takes the current page from the engine's config and issues the slide manage request with
 * the engine's page list.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideLayoutReplaceCommand extends EvCommand {

    private EvInterface evInterface = null;

    public SlideLayoutReplaceCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult fire(Bundle param) {
        // Missing keys fall back to layout 2 and master 0; these keys share names with the lists
        // the thumbnail loader returns, but here each holds a single index.
        int nLayoutIndex = param.getInt("slide-layout-index-list", 2);
        int nMasterIndex = param.getInt("slide-master-layout-index-list", 0);

        EV.CONFIG_INFO stConfig = evInterface.IGetConfig();
        // Without a config there is no current page to use, so nothing is changed.
        if (stConfig == null) {
            return ActionResult.empty();
        }

        // The page list comes from the global interface instance, not from the evInterface field.
        EV.PPTSLIDE_PAGE_LIST slidePageList = com.privenex.office.evengine.EvInterface.getInterface().EV().getPptslidePageList();
        // slide manage command 6 changes the layout of the current page
        evInterface.ISlideManage(6, stConfig.nCurPage, 0, nMasterIndex, nLayoutIndex, slidePageList);
        return ActionResult.flaggedEmpty();
    }

}
