/*
 * Converts between numbering style names and the engine's bullet type codes in both directions.
 * fetch reads the first bullet item from IGetBulletType_Editor and reports its style name and
 * whether numbering is on. fire turns a name back into its code and applies it with
 * IBulletNumbering. The two switches pair the same names with the same codes, and fire adds "none"
 * as 0.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideNumberingCommand extends EvCommand {
    private EvInterface e;

    public SlideNumberingCommand(EvInterface e) {
        this.e = e;
    }

    /**
     * Only items[0] is read, so the array must hold at least one element. A mode other than 1, or
     * an unlisted type, reports "none" with on false.
     */
    @Override
    public ActionResult fetch(Bundle data) {
        Bundle result = new Bundle();

        EV.BULLET_TYPE.BULLETITEM_INFO[] items = e.IGetBulletType_Editor().BulletItemInfo;

        String type = "none";
        if (items[0].nBulletMode == 1) {
            switch (items[0].nBulletType) {
                case 2:
                    type = "circle-digit";
                    break;
                case 7:
                    type = "chinese-digit";
                    break;
                case 4:
                    type = "upper-alphabet";
                    break;
                case 6:
                    type = "lower-alphabet";
                    break;
                case 1:
                    type = "digit-dot";
                    break;
                case 5:
                    type = "digit-parenthesis";
                    break;
                case 3:
                    type = "upper-roman";
                    break;
            }
        }

        result.putString("type", type);
        // on follows from the name; for example, mode 1 with type 5 gives "digit-parenthesis" and
        // on true.
        result.putBoolean("on", !type.equals("none"));
        return ActionResult.ofFlaggedData(result);
    }

    /**
     * A missing or unknown name returns empty with no engine call.
     */
    @Override
    public ActionResult fire(Bundle data) {
        String type = data.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int bullet;
        switch (type) {
            case "circle-digit":
                bullet = 2;
                break;
            case "chinese-digit":
                bullet = 7;
                break;
            case "upper-alphabet":
                bullet = 4;
                break;
            case "lower-alphabet":
                bullet = 6;
                break;
            case "digit-dot":
                bullet = 1;
                break;
            case "digit-parenthesis":
                bullet = 5;
                break;
            case "upper-roman":
                bullet = 3;
                break;
            case "none":
                bullet = 0;
                break;
            default:
                return ActionResult.empty();
        }

        // Only the bullet code varies; every other argument is the same for every style.
        e.IBulletNumbering(1, bullet, 1, 0, 2,
                -16777216L, 10000);
        return ActionResult.flaggedEmpty();
    }

}
