/*
 * Loads the list of date or time format codes the engine offers for a locale and holds it for a
 * later fetch. fire picks the date list for type 4 or the time list for type 5, each taken from
 * the engine for the given "locale". fetch only returns the last stored list, so fire has to run
 * first.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;
import java.util.Arrays;

public class CellDisplayFormatDateTimeItemLoadCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * Stays null until the first fire with type 4 or 5, and fetch puts that null into the bundle.
     */
    private ArrayList<String> mItems;

    public CellDisplayFormatDateTimeItemLoadCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {

        Bundle data = new Bundle();
        data.putStringArrayList("cell-display-format-date-time-item-list", mItems);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {
        int type = param.getInt("type");
        int locale = param.getInt("locale");

        if (mItems != null && !mItems.isEmpty())
            mItems.clear();

        switch (type) {
            case 4:
                // The copy into an ArrayList is needed because putStringArrayList takes an
                // ArrayList, and Arrays.asList does not return one.
                mItems = new ArrayList<>(Arrays.asList(evInterface.IGetSheetDateFormatCodeList(locale, 0)));
                break;

            case 5:
                mItems = new ArrayList<>(Arrays.asList(evInterface.IGetSheetTimeFormatCodeList(locale)));
                break;

            // Any other type returns empty without replacing mItems. If mItems held entries they
            // were cleared above, so a later fetch returns an empty list.
            default:
                return ActionResult.empty();
        }

        return ActionResult.flaggedEmpty();
    }
}
