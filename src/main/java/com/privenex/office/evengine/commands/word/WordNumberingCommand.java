/*
 * Reports and applies single-level numbering for the current paragraph. fetch reads the bullet
 * info at the editor's current depth and, when its mode is 1, names the type from eight known
 * codes. fire turns one of those names, or "none", back into a code and applies it through
 * IBulletNumbering with mode 1. The names overlap with WordMultiLevelCommand but the codes differ:
 * "digit-dot" is 1 here and 2 there.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordNumberingCommand extends EvCommand {

    private EvInterface evInterface;

    public WordNumberingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {

        Bundle result = new Bundle();
        EV.BULLET_TYPE bulletType = evInterface.IGetBulletType_Editor();
        EV.BULLET_TYPE.BULLETITEM_INFO[] mBulletItemInfo = bulletType.BulletItemInfo;
        int nDepth = bulletType.nCurBulletDepth;

        // bullet mode 1 is single-level numbering
        boolean on = mBulletItemInfo[nDepth].nBulletMode == 1;
        String type;
        if (on) {
            // Code 0 has no case here. A mode-1 paragraph whose type is 0 therefore falls to the
            // default and is reported as off with "none", the same as an unknown code such as 9.
            switch (mBulletItemInfo[nDepth].nBulletType) {
            case 1:
                type = "digit-dot";
                break;
            case 2:
                type = "space-digit-dot";
                break;
            case 3:
                type = "circle-digit";
                break;
            case 4:
                type = "upper-roman";
                break;
            case 5:
                type = "korean-parenthesis";
                break;
            case 6:
                type = "chosung-parenthesis";
                break;
            case 7:
                type = "upper-alphabet";
                break;
            case 8:
                type = "lower-roman";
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
        // An absent or empty type gives an empty result and no engine call; so does any name
        // outside the list below.
        String type = args.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int bulletType;
        switch (type) {
        case "digit-dot":
            bulletType = 1;
            break;
        case "space-digit-dot":
            bulletType = 2;
            break;
        case "circle-digit":
            bulletType = 3;
            break;
        case "upper-roman":
            bulletType = 4;
            break;
        case "korean-parenthesis":
            bulletType = 5;
            break;
        case "chosung-parenthesis":
            bulletType = 6;
            break;
        case "upper-alphabet":
            bulletType = 7;
            break;
        case "lower-roman":
            bulletType = 8;
            break;
        case "none":
            bulletType = 0;
            break;
        default:
            return ActionResult.empty();
        }

        // Mode 1 pairs with the check in fetch. The remaining arguments are the same constants the
        // multi-level command passes.
        evInterface.IBulletNumbering(1, bulletType,
                1, 0, 2, -16777216L, 10000);
        return ActionResult.flaggedEmpty();
    }

}
