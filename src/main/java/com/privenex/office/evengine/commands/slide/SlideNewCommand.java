/*
 * Issues ISlideManage action 1 at nCurPage, passing the master and layout indexes from the Bundle
 * (defaults 0 and 2) and the engine's page list. If IGetConfig returns null, it returns empty
 * without calling ISlideManage.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideNewCommand extends EvCommand {

    private EvInterface e;

    public SlideNewCommand(EvInterface e) {
        this.e = e;
    }

    @Override
    public ActionResult fire(Bundle data) {
        int layout = data.getInt("slide-layout-index-list", 2);
        int master = data.getInt("slide-master-layout-index-list", 0);

        EV.CONFIG_INFO config = e.IGetConfig();
        if (config == null) {
            return ActionResult.empty();
        }

        EV.PPTSLIDE_PAGE_LIST page_list = e.EV().getPptslidePageList();
        e.ISlideManage(1, config.nCurPage,
                0, master, layout, page_list);

        return ActionResult.flaggedEmpty();
    }
}
