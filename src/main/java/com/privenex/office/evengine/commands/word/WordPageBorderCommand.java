/*
 * Reads and applies the page border of a Word document through the engine's WORDBORDER struct,
 * fetched with argument 2. fetch reports the border type, the top side's line style, thickness and
 * color, and the spacing of all four sides. fire sets one style, thickness and color on all four
 * sides, gives each side its own spacing, and sends the struct back. Thickness travels as a point
 * string such as "1.5". It is converted to and from the engine's width prefix by formula for
 * document type 27 and by a fixed table otherwise. canUse disables the command during header or
 * footer editing.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;

import app.editor.shape.ObjectControllerType;

public class WordPageBorderCommand extends EvCommand {

    private EvInterface evInterface;

    public WordPageBorderCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Preset thickness strings in points. The table below matches them by exact text, so "1.0" or
     * "0.50" is not a preset.
     */
    private final String BORDER_PRESET_THICKNESS_25 = "0.25";
    private final String BORDER_PRESET_THICKNESS_50 = "0.5";
    private final String BORDER_PRESET_THICKNESS_75 = "0.75";
    private final String BORDER_PRESET_THICKNESS_100 = "1";
    private final String BORDER_PRESET_THICKNESS_150 = "1.5";
    private final String BORDER_PRESET_THICKNESS_225 = "2.25";
    private final String BORDER_PRESET_THICKNESS_300 = "3";
    private final String BORDER_PRESET_THICKNESS_450 = "4.5";
    private final String BORDER_PRESET_THICKNESS_600 = "6";

    /**
     * Turns a point string into the engine's width prefix, and a null string gives 0. For document
     * type 27 the value is scaled by 100, so "1.5" gives 150, and text that does not parse leaves
     * 0. For other types only the nine presets match, each giving eight times its point value, so
     * "1.5" gives 12 and "2" gives 0.
     */
    private int convertWidthValueToWidthPrefix(String borderWidthValue) {
        int widthPrefix = 0;
        if (borderWidthValue == null) {
            return widthPrefix;
        }
        int docType = evInterface.IGetDocType();

        // document type 27 stores the width directly in hundredths of a point
        if (docType == 27) {
            try {
                widthPrefix = (int) (Float.parseFloat(borderWidthValue) * 100.0F);
            } catch (NumberFormatException e) {
                CMLog.trace(e.getStackTrace());
            }
            return widthPrefix;
        }
        switch (borderWidthValue) {
            case BORDER_PRESET_THICKNESS_25:
                widthPrefix = 2;
                break;
            case BORDER_PRESET_THICKNESS_50:
                widthPrefix = 4;
                break;
            case BORDER_PRESET_THICKNESS_75:
                widthPrefix = 6;
                break;
            case BORDER_PRESET_THICKNESS_100:
                widthPrefix = 8;
                break;
            case BORDER_PRESET_THICKNESS_150:
                widthPrefix = 12;
                break;
            case BORDER_PRESET_THICKNESS_225:
                widthPrefix = 18;
                break;
            case BORDER_PRESET_THICKNESS_300:
                widthPrefix = 24;
                break;
            case BORDER_PRESET_THICKNESS_450:
                widthPrefix = 36;
                break;
            case BORDER_PRESET_THICKNESS_600:
                widthPrefix = 48;
                break;
        }
        return widthPrefix;
    }

    /**
     * The inverse of convertWidthValueToWidthPrefix. For type 27 it divides by 100 and formats
     * with Float.toString, so 150 becomes "1.5" and 100 becomes "1.0", not the preset "1". For
     * other types, a prefix outside the nine table values, such as 10, returns null.
     */
    private String convertWidthPrefixToWidthValue(int widthPrefix) {
        String borderWidth = null;
        int docType = evInterface.IGetDocType();

        if (docType == 27) {
            try {
                borderWidth = Float.toString(widthPrefix / 100.0F);
            } catch (NumberFormatException e) {
                CMLog.trace(e.getStackTrace());
            }
            return borderWidth;
        }

        switch (widthPrefix) {
            case 2:
                borderWidth = BORDER_PRESET_THICKNESS_25;
                break;
            case 4:
                borderWidth = BORDER_PRESET_THICKNESS_50;
                break;
            case 6:
                borderWidth = BORDER_PRESET_THICKNESS_75;
                break;
            case 8:
                borderWidth = BORDER_PRESET_THICKNESS_100;
                break;
            case 12:
                borderWidth = BORDER_PRESET_THICKNESS_150;
                break;
            case 18:
                borderWidth = BORDER_PRESET_THICKNESS_225;
                break;
            case 24:
                borderWidth = BORDER_PRESET_THICKNESS_300;
                break;
            case 36:
                borderWidth = BORDER_PRESET_THICKNESS_450;
                break;
            case 48:
                borderWidth = BORDER_PRESET_THICKNESS_600;
                break;
        }
        return borderWidth;
    }

    /**
     * Lists the line styles fetch will report; any other value, such as 0, 2, 4, 5 or 24, is
     * reported as style 1.
     */
    private boolean isLineStyleValue(int lineStyle) {
        switch (lineStyle) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ActionResult fetch(Bundle result) {
        // Style, thickness and color are all read from the top side, so differing values on the
        // other sides are not seen; spacing is read per side.
        EV.WORDBORDER wordborder = evInterface.IGetWordBorder(2);

        result.putInt("sub-type", wordborder.nBorderType);
        result.putInt("word-border-line-style", isLineStyleValue(wordborder.stTopBorder.nLineStyle) ? wordborder.stTopBorder.nLineStyle : 1);
        result.putString("thickness", convertWidthPrefixToWidthValue(wordborder.stTopBorder.nWidthPrefix));
        result.putInt("color", wordborder.stTopBorder.nColor);
        result.putInt("margin-top", wordborder.stTopBorder.nSpace);
        result.putInt("margin-left", wordborder.stLeftBorder.nSpace);
        result.putInt("margin-bottom", wordborder.stBottomBorder.nSpace);
        result.putInt("margin-right", wordborder.stRightBorder.nSpace);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        EV.WORDBORDER wordborder = evInterface.IGetWordBorder(2);
        // The struct is reused from the engine, so fields this method does not set keep their
        // current values.
        wordborder.nSelector = 2;
        wordborder.nBorderType = args.getInt("sub-type");

        // A missing "word-border-line-style" or "color" key becomes 0 through Bundle.getInt. A
        // missing or unknown thickness becomes width prefix 0.
        int lineStyle = args.getInt("word-border-line-style");
        int borderWidth = convertWidthValueToWidthPrefix(args.getString("thickness"));
        int borderColor = args.getInt("color");

        // Each side is marked present and gets the same style, width and color. Only the spacing
        // differs per side, and it defaults to 0.
        wordborder.stTopBorder.bExist = true;
        wordborder.stTopBorder.nLineStyle = lineStyle;
        wordborder.stTopBorder.nWidthPrefix = borderWidth;
        wordborder.stTopBorder.nColor = borderColor;
        wordborder.stTopBorder.nSpace = args.getInt("margin-top", 0);

        wordborder.stLeftBorder.bExist = true;
        wordborder.stLeftBorder.nLineStyle = lineStyle;
        wordborder.stLeftBorder.nWidthPrefix = borderWidth;
        wordborder.stLeftBorder.nColor = borderColor;
        wordborder.stLeftBorder.nSpace = args.getInt("margin-left", 0);

        wordborder.stBottomBorder.bExist = true;
        wordborder.stBottomBorder.nLineStyle = lineStyle;
        wordborder.stBottomBorder.nWidthPrefix = borderWidth;
        wordborder.stBottomBorder.nColor = borderColor;
        wordborder.stBottomBorder.nSpace = args.getInt("margin-bottom", 0);

        wordborder.stRightBorder.bExist = true;
        wordborder.stRightBorder.nLineStyle = lineStyle;
        wordborder.stRightBorder.nWidthPrefix = borderWidth;
        wordborder.stRightBorder.nColor = borderColor;
        wordborder.stRightBorder.nSpace = args.getInt("margin-right", 0);

        // A nonzero border type also sets nOffsetFrom to 1; with type 0 the fetched value is left
        // as it is.
        if (wordborder.nBorderType != 0) {
            wordborder.nOffsetFrom = 1;
        }

        evInterface.ISetWordBorder(wordborder);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult canUse(int zoomType, ObjectControllerType objectControllerType) {
        // A null edit state, or any eHeaderFooterType other than 1 or 2, leaves the decision to
        // the base class.
        EV.HEADER_FOOTER_EDIT headerFooterEdit = evInterface.IGetHeaderFooterEdit();
        if (headerFooterEdit != null) {
            // not available while a header or footer is being edited
            if (headerFooterEdit.eHeaderFooterType == 1 || headerFooterEdit.eHeaderFooterType == 2) {
                return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
            }
        }
        return super.canUse(zoomType, objectControllerType);
    }
}
