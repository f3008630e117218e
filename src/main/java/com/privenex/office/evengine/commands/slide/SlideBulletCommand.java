/*
 * Maps between bullet style names and the engine's numeric bullet types. fetch reads the first
 * bullet item from the engine and reports whether bullets are on and which named style is set.
 * fire turns a style name back into its number and applies it through the numbering call. Both
 * directions use the same table: small-circle 1, diamond 2, square 3, big-circle 4, windings118 5,
 * right-arrow 6 and check-mark 7.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideBulletCommand extends EvCommand {

    private EvInterface evInterface = null;

    public SlideBulletCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult fetch(Bundle param) {
        Bundle result = new Bundle();
        // Only the first entry of the item array is examined, so the first item alone decides what
        // is reported.
        EV.BULLET_TYPE.BULLETITEM_INFO[] bulletItemInfo = evInterface.IGetBulletType_Editor().BulletItemInfo;
        // Any non-zero bullet mode reports bullets as off, whatever the type.
        if(bulletItemInfo[0].nBulletMode != 0) {
            result.putBoolean("on", false);
            result.putString("type", "none");
        } else {
            result.putBoolean("on", true);
            int bulletType = bulletItemInfo[0].nBulletType;

            switch(bulletType) {
                case 1:
                    result.putString("type", "small-circle");
                    break;

                case 2:
                    result.putString("type", "diamond");
                    break;

                case 3:
                    result.putString("type", "square");
                    break;

                case 4:
                    result.putString("type", "big-circle");
                    break;

                case 5:
                    result.putString("type", "windings118");
                    break;

                case 6:
                    result.putString("type", "right-arrow");
                    break;

                case 7:
                    result.putString("type", "check-mark");
                    break;

                // Type 0, or any number outside 1 to 7, also reports off with style none.
                default:
                    result.putString("type", "none");
                    result.putBoolean("on", false);
                    break;
            }
        }

        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle param) {
        String type = param.getString("type");
        // A null or empty type returns a plain empty result and changes nothing.
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int selectedBullet;
        switch (type) {
            case "none":
                // none maps to 0, a value that fetch's default branch reports as off.
                selectedBullet = 0;
                break;
            case "big-circle":
                selectedBullet = 4;
                break;
            case "small-circle":
                selectedBullet = 1;
                break;
            case "square":
                selectedBullet = 3;
                break;
            case "diamond":
                selectedBullet = 2;
                break;
            case "check-mark":
                selectedBullet = 7;
                break;
            case "right-arrow":
                selectedBullet = 6;
                break;
            case "windings118":
                selectedBullet = 5;
                break;
            default:
                // Unknown names return before the engine call.
                return ActionResult.empty();
        }

        // Only the second argument varies with the chosen style; the other six arguments are the
        // same fixed values for every style.
        evInterface.IBulletNumbering(0, selectedBullet, 1, 0, 2, 0xFF000000, 10000);
        return ActionResult.flaggedEmpty();
    }
}
