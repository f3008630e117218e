/*
 * Reports and applies multi-level list numbering for the current paragraph of a Word document.
 * fetch reads the bullet info at the editor's current depth and, when its mode is 2, turns the
 * engine's numeric type into one of four names. fire maps a name back to its code and asks the
 * engine to apply numbering in mode 2, the same mode value fetch tests for.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordMultiLevelCommand extends EvCommand {

    private EvInterface evInterface;

    public WordMultiLevelCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {

        Bundle result = new Bundle();
        EV.BULLET_TYPE bulletType = evInterface.IGetBulletType_Editor();
        // nCurBulletDepth indexes BulletItemInfo directly, so the array must hold an entry for the
        // current depth.
        EV.BULLET_TYPE.BULLETITEM_INFO[] mBulletItemInfo = bulletType.BulletItemInfo;
        int nDepth = bulletType.nCurBulletDepth;

        // bullet mode 2 is multi-level numbering
        boolean on = mBulletItemInfo[nDepth].nBulletMode == 2;
        String type;
        if (on) {
            // Only type codes 0 to 3 are known here. Any other code in mode 2 is reported as off
            // with type "none", so callers never see an unmapped value.
            switch (mBulletItemInfo[nDepth].nBulletType) {
            case 0:
                type = "none";
                break;
            case 1:
                type = "digit";
                break;
            case 2:
                type = "digit-dot";
                break;
            case 3:
                type = "digit-hyphen";
                break;
            default:
                on = false;
                type = "none";
                break;
            }
        } else {
            type = "none";
        }
        result.putBoolean("on", on);
        result.putString("type", type);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing or empty type returns an empty result without touching the engine, and so does
        // any name outside the four below. "none" still goes through, as code 0.
        String type = args.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int bulletId;
        switch (type) {
        case "digit-dot":
            bulletId = 2;
            break;
        case "none":
            bulletId = 0;
            break;
        case "digit":
            bulletId = 1;
            break;
        case "digit-hyphen":
            bulletId = 3;
            break;
        default:
            return ActionResult.empty();
        }

        // The first argument, 2, is the same mode value fetch compares against; every other
        // argument is a constant.
        evInterface.IBulletNumbering(2,
                bulletId, 1, 0, 2, -16777216L, 10000);
        return ActionResult.flaggedEmpty();
    }

}
