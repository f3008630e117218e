/*
 * Shows which border buttons are checked for the selected cells and applies a border change. The
 * map ties each button name to a bit mask. Fetch tests every entry against the engine's
 * nBorderMask and returns the checked names with the top border color. Fire looks up one name,
 * adds 0xe00 to its mask and sends it to ISetCellProperty, taking style, width and color from the
 * bundle only when on is set.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Build;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.editor.shape.ObjectControllerType;

public class CellBorderTypeCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * Single bits are left 0x01, top 0x02, right 0x04, bottom 0x08, inside-vertical 0x10,
     * inside-horizontal 0x20, down 0x40 and up 0x80. Outside is 0x0f, inside 0x30 and all 0x3f,
     * while none uses 0xff. Insertion order is kept, so the checked list always follows this
     * order.
     */
    private LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();

    public CellBorderTypeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;

        mMap.put("all", 0x3f);
        mMap.put("outside", 0x0f);
        mMap.put("inside", 0x30);
        mMap.put("none", 0xff);

        mMap.put("top", 0x02);
        mMap.put("bottom", 0x08);
        mMap.put("left", 0x01);
        mMap.put("right", 0x04);
        mMap.put("inside-horizontal", 0x20);
        mMap.put("inside-vertical", 0x10);

        mMap.put("down", 0x40);
        mMap.put("up", 0x80);
    }

    /**
     * UI style 을 CT 에서 사용하는 타입으로 변경
     */
    private int convertBorderStyle(String borderStyle) {
        switch (borderStyle) {
            case "solid": return 5;
            case "dotted": return 4;
            case "dashed": return 3;
            case "dash-dot" : return 9;
            case "dash-dot-dot": return 11;
            case "thin": return 1;
            case "medium": return 2;
            case "hair": return 7;
            case "medium-dash": return 12;
            case "medium-dash-dot": return 10;
            case "medium-dash-dot-dot": return 8;
            case "thin-thick": return 6;
            default: return 0;
        }
    }

    /**
     * button 의 checked 여부 조건
     * 1. none 은 항상 unchecked
     * 2. 나머지 border 는 mask 의 비트가 모두 설정된 경우 checked
     */
    private boolean isEnable(int mask, int borderMask) {
        if (0xff == mask) {             // none border
            return false;
        }

        // Example: with nBorderMask 0x0f, outside, top, bottom, left and right are checked, while
        // all fails because 0x3f also needs the inside bits.
        return (borderMask & mask) == mask;
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 1;
        // Only origin type 1 gives NOT_FOUND; every other origin gives DISABLED.
        return ActionResult.ofCode((allowEdit ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        final ArrayList<String> checkedTypeList = new ArrayList<>();
        EV.GUI_BORDER_EVENT result = evInterface.IGetBorderProperty();

        Bundle resultData = new Bundle();
        // switch each button check state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMap.forEach((key, borderValue) -> {
                if (isEnable(borderValue, result.nBorderMask)) {
                    checkedTypeList.add(key);
                }
            });
        } else {
            for (String key : mMap.keySet()) {
                int borderValue = mMap.get(key);
                if (isEnable(borderValue, result.nBorderMask)) {
                    checkedTypeList.add(key);
                }
            }
        }

        resultData.putStringArrayList("cell-border-checked-type-list", checkedTypeList);
        resultData.putInt("cell-border-color", (int) result.nBorderTopColor.nColor);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        String type = bundle.getString("cell-border-type", "unknown");
        if ("unknown".equals(type)) {
            return ActionResult.empty();
        }

        boolean isChangeUI = true;
        // The type must be one of the map keys, since the looked-up value is unboxed to int.
        int typeValue = mMap.get(type);
        // Example: top gives 0xe00 | 0x02 = 0xe02, and none gives 0xe00 | 0xff = 0xeff.
        int contentType = 0xe00 | typeValue;
        int borderStyle = 0;
        int borderWidth = 0;
        long borderColor = 0;
        // When on is false, style, width and color all stay 0. When it is true, the width is fixed
        // at 5 and an unknown style name converts to 0.
        if (bundle.getBoolean("on", false)) {
            String style = bundle.getString("cell-border-style", "unknown");
            borderColor = bundle.getInt("cell-border-color", 0xff000000);
            borderStyle = convertBorderStyle(style);
            borderWidth = 5;
        }

        evInterface.ISetCellProperty(contentType, borderStyle, borderWidth, borderColor, 0x00, isChangeUI);
        return ActionResult.flaggedEmpty();
    }
}
