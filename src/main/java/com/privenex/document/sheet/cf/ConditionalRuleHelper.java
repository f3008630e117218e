/*
 * Builds what a conditional formatting rule list shows for one EV.SHEET_EDIT_C_F record: a
 * localized one-line description and a small preview. getRuleDescription switches on eRuleType,
 * reads the sub-property that matches that type, and fills string resources with the rule's
 * operands, rank or period. applyRuleStyle takes an inflated row view, makes one of its four
 * preview children visible and styles it: a bordered, filled sample text for cell-style rules, a
 * gradient for color scales, a bar for data bars, or up to five icons for icon sets. The private
 * helpers supply the operand number check, the icon drawables for each icon-set code and the
 * stored date-period names. The class has no fields, so the two entry points share no state and
 * may be called in any order.
 */
package com.privenex.document.sheet.cf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.evengine.EV;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

/**
 * Every member is static and the class is package-private, so it is used through direct static
 * calls from the same package.
 */
class ConditionalRuleHelper {
    /**
     * Loads each text through context and reads only the sub-property that belongs to eRuleType,
     * so that sub-property must be filled for the given type. Returns null when the type has no
     * branch here (for example 2 or 10), or when a nested operator code or period name matches
     * none of its cases.
     */
    static String getRuleDescription(Context context, EV.SHEET_EDIT_C_F sConF) {
        String str = null;
        switch (sConF.eRuleType) {
            case 1: // above / below average
                EV.CONDFMT_ABOVE_AVERAGE sAverage = sConF.aboveAverageProperty;
                // A standard deviation count from 1 to 3 takes priority over bEqualAverage: the
                // above or below text is formatted with the count, so nStdDev 2 with bAboveAverage
                // true fills the above text with 2. A count of 0 or outside the range falls
                // through to the four texts chosen by the above and equal flags.
                if (sAverage.nStdDev > 0 && sAverage.nStdDev <= 3) {
                    str = String.format(context.getString(sAverage.bAboveAverage ?
                            R.string.IDS_DLG_SHEET_RULE_MANAGER_ABOVE_AVERAGE : R.string.IDS_DLG_SHEET_RULE_MANAGER_BELOW_AVERAGE),
                            sConF.aboveAverageProperty.nStdDev);
                } else if (sAverage.bAboveAverage && sAverage.bEqualAverage) {
                    str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_ABOVE_EQUAL_AVERAGE);
                } else if (sAverage.bAboveAverage) {
                    str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_ABOVE_NOT_EQUAL_AVERAGE);
                } else if (sAverage.bEqualAverage) {
                    str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_BELOW_EQUAL_AVERAGE);
                } else {
                    str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_BELOW_NOT_EQUAL_AVERAGE);
                }
                break;

            case 3: // cell value compared by operator
                EV.CONDFMT_CONTAIN_FORMAT_OPTION sBetween = sConF.containFormatOptionProperty;
                // Both formula strings must be non-null, because indexOf and matches are called on
                // both even when the operator only uses the first.
                String saValue01 = sBetween.szCFRuleFormula1;
                String saValue02 = sBetween.szCFRuleFormula2;
                // Only a leading '=' is removed, so "=10" becomes 10 and then stays unquoted as a
                // number, while "=A1" becomes A1 and is quoted by the step below; an '=' later in
                // the string is kept.
                if (saValue01.indexOf("=") == 0)
                    saValue01 = saValue01.substring(1);
                if (saValue02.indexOf("=") == 0)
                    saValue02 = saValue02.substring(1);

                if (!isNumeric(saValue01)) {
                    // A value that is not a plain number and does not start with a quote gets a
                    // quote added on each side. For example, abc shows as "abc". Text that
                    // already starts with a quote is shown as is.
                    if (saValue01.indexOf("\"") != 0)
                        saValue01 = "\"" + saValue01 + "\"";
                }

                // The second operand gets the same quoting as the first; it is prepared for every
                // operator, but only the two range formats below print it.
                if (!isNumeric(saValue02)) {
                    if (saValue02.indexOf("\"") != 0)
                        saValue02 = "\"" + saValue02 + "\"";
                }

                // Codes 258 and 266 fill their format with both operands; the other six codes use
                // only the first. Any operator code not listed leaves str null.
                switch (sConF.containFormatOptionProperty.nOperatorType) {
                    case 258:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_BETWEEN), saValue01, saValue02);
                        break;
                    case 266:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_NOT_BETWEEN), saValue01, saValue02);
                        break;

                    case 261:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_EQUAL), saValue01);
                        break;

                    case 268:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_NOT_EQUAL), saValue01);
                        break;

                    case 262:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_GREATER_THAN), saValue01);
                        break;

                    case 263:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_GREATER_THAN_OR_EQUAL), saValue01);
                        break;

                    case 264:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_LESS_THAN), saValue01);
                        break;

                    case 265:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_LESS_THAN_OR_EQUAL), saValue01);
                        break;
                }
                break;

            case 11: // expression
                // The expression is inserted exactly as stored, without the '=' stripping or
                // quoting that case 3 applies.
                String saFormula = sConF.expressionProperty.szCFRuleExpression;
                str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_EXPRESSION), saFormula);

                break;

            case 9:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_DUPLICATE_VALUE);
                break;

            case 18:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_UNIQUE_VALUE);
                break;

            case 7:
            case 15: // text rules, distinguished by operator
                // Text rules insert szCFRuleFormula1 as stored, with no '=' stripping or quoting;
                // the four operator codes choose the contains, not contains, begins with and ends
                // with texts, and any other code leaves str null.
                String saText = sConF.containFormatOptionProperty.szCFRuleFormula1;
                switch (sConF.containFormatOptionProperty.nOperatorType) {
                    case 259:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_CONTAINS_TEXT), saText);
                        break;

                    case 267:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_NOT_CONTAINS_TEXT), saText);
                        break;

                    case 257:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_BEGIN_WITH), saText);
                        break;

                    case 260:
                        str = String.format(context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_END_WITH), saText);
                        break;
                }
                break;

            case 6:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_CONTAINS_ERRORS);
                break;

            case 14:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_NOT_CONTAINS_ERRORS);
                break;

            case 5:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_CONTAINS_BLANKS);
                break;

            case 13:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_NOT_CONTAINS_BLANKS);
                break;

            case 17: // top / bottom rank
                // The rank number follows the top or bottom text after a space, and bPercent
                // appends a percent sign: a top rule with rank 10 and bPercent set gives the top
                // text, then " 10%".
                str = context.getString((sConF.top10Property.bBottom) ?
                        R.string.IDS_DLG_SHEET_RULE_MANAGER_BOTTOM : R.string.IDS_DLG_SHEET_RULE_MANAGER_TOP) + " " + sConF.top10Property.nRank;
                if (sConF.top10Property.bPercent)
                    str += "%";
                break;

            case 16: // date occurring in a time period
                // time_period must be non-null, since String.compareTo throws on a null argument.
                String time_period = sConF.containFormatOptionProperty.szCFRuleTimePeriod;
                int[] ids = {
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD1,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD2,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD3,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD4,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD5,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD6,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD7,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD8,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD9,
                        R.string.IDS_DLG_CONFORMAT_TIME_PERIOD10,
                };

                // Compares the stored name exactly and case-sensitively with the ten names from
                // getTimePeriodName; the match at index i selects ids[i], so the order of ids must
                // follow those indexes. For example thisWeek is index 5 and selects PERIOD6. If no
                // name matches, str stays null.
                for (int i = 0; i < 10; i++) {
                    String periodName = getTimePeriodName(i);
                    if (periodName.compareTo(time_period) == 0) {
                        str = context.getString(ids[i]);
                        break;
                    }
                }
                break;

            case 4:
                // Color scales, data bars and icon sets get only a fixed type name with no
                // operands, since their look is shown by the preview from applyRuleStyle.
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_COLOR_SCALE);
                break;

            case 8:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_DATA_BAR);
                break;

            case 12:
                str = context.getString(R.string.IDS_DLG_SHEET_RULE_MANAGER_ICON_SET);
                break;
        }

        return str;
    }

    /**
     * view must be a RelativeLayout that holds the four children looked up below, or the cast or
     * the later calls fail. Each branch makes one of the four children visible and hides the other
     * three, so a view reused for a different rule type shows only the preview for the current
     * one.
     */
    static void applyRuleStyle(View view, EV.SHEET_EDIT_C_F sConF) {
        RelativeLayout rootLayout = (RelativeLayout) view;

        LinearLayout llRuleTypeIcon = (LinearLayout) rootLayout.findViewById(R.id.ll_rule_type_icon);
        View vRuleTypeGradient = rootLayout.findViewById(R.id.v_rule_type_gragient);
        View vRuleTypeSolid = rootLayout.findViewById(R.id.v_rule_type_solid);
        TextView vRuleTypeText = (TextView) rootLayout.findViewById(R.id.v_rule_type_text);

        // The default branch comes first in the code but runs only for types other than 4, 8 and
        // 12; its nested switch chooses which sub-property supplies the border, fill and text
        // colors.
        switch (sConF.eRuleType) {
            default: {
                // every rule that is not a color scale, data bar or icon set shows a sample text
                int nBorderColor = 0;
                int nFillColor = 0;
                int nTextColor = 0;

                // Types 9 and 18 share dupUniqueProperty, and all the listed text, value, blank,
                // error and period types share containFormatOptionProperty. An eRuleType missing
                // from this list keeps all three colors at 0 until the alpha step.
                switch (sConF.eRuleType) {
                    case 1:
                        nBorderColor = sConF.aboveAverageProperty.nBorderColor;
                        nFillColor = sConF.aboveAverageProperty.nFillColor;
                        nTextColor = sConF.aboveAverageProperty.nTextColor;
                        break;
                    case 17:
                        nBorderColor = sConF.top10Property.nBorderColor;
                        nFillColor = sConF.top10Property.nFillColor;
                        nTextColor = sConF.top10Property.nTextColor;
                        break;
                    case 11:
                        nBorderColor = sConF.expressionProperty.nBorderColor;
                        nFillColor = sConF.expressionProperty.nFillColor;
                        nTextColor = sConF.expressionProperty.nTextColor;
                        break;
                    case 9:
                    case 18:
                        nBorderColor = sConF.dupUniqueProperty.nBorderColor;
                        nFillColor = sConF.dupUniqueProperty.nFillColor;
                        nTextColor = sConF.dupUniqueProperty.nTextColor;
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 10:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        nBorderColor = sConF.containFormatOptionProperty.nBorderColor;
                        nFillColor = sConF.containFormatOptionProperty.nFillColor;
                        nTextColor = sConF.containFormatOptionProperty.nTextColor;
                        break;
                }

                // Subtracting 0x1000000 from a color whose top byte is 0 equals adding 0xFF000000
                // in 32-bit arithmetic, so the color becomes fully opaque and keeps its low 24
                // bits. For example 0x0000FF00 becomes 0xFF00FF00. A color whose top byte is
                // already nonzero is left as is.
                if ((nFillColor & 0xFF000000) == 0)
                    nFillColor -= 0x1000000;

                if ((nBorderColor & 0xFF000000) == 0)
                    nBorderColor -= 0x1000000;

                if ((nTextColor & 0xFF000000) == 0)
                    nTextColor -= 0x1000000;

                // The conversion runs after the alpha step, so every color it receives already has
                // its top byte set.
                nTextColor = Utils.BGRtoRGB(nTextColor);
                nFillColor = Utils.BGRtoRGB(nFillColor);
                nBorderColor = Utils.BGRtoRGB(nBorderColor);

                llRuleTypeIcon.setVisibility(View.GONE);
                vRuleTypeGradient.setVisibility(View.GONE);
                vRuleTypeSolid.setVisibility(View.GONE);
                vRuleTypeText.setVisibility(View.VISIBLE);

                // Both gradient stops are the fill color, which gives a flat fill; the stroke is 2
                // pixels wide in the border color.
                GradientDrawable gdDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{nFillColor, nFillColor});
                gdDrawable.setShape(GradientDrawable.RECTANGLE);
                gdDrawable.setStroke(2, nBorderColor);
                vRuleTypeText.setBackground(gdDrawable);
                vRuleTypeText.setTextColor(nTextColor);
                // The preview shows a fixed sample string from resources in the rule's text color,
                // not a cell value.
                vRuleTypeText.setText(R.string.sheet_conditional_rule_text_example);

                break;
            }
            case 4: { // color scale
                llRuleTypeIcon.setVisibility(View.GONE);
                vRuleTypeGradient.setVisibility(View.VISIBLE);
                vRuleTypeSolid.setVisibility(View.GONE);
                vRuleTypeText.setVisibility(View.GONE);

                EV.CFVO_COLORSCALE_CUSTOM sColorScale = sConF.cellValueBaseProperty.colorScaleCustomAttr;
                int nMaxColor = sColorScale.nMaxColor;
                int nMidColor = sColorScale.nMidColor;
                int nMinColor = sColorScale.nMinColor;

                // Same alpha step as the cell-style branch: a zero top byte becomes 0xFF, so each
                // stop is opaque.
                if ((nMaxColor & 0xFF000000) == 0)
                    nMaxColor -= 0x1000000;
                if ((nMidColor & 0xFF000000) == 0)
                    nMidColor -= 0x1000000;
                if ((nMinColor & 0xFF000000) == 0)
                    nMinColor -= 0x1000000;

                nMaxColor = Utils.BGRtoRGB(nMaxColor);
                nMidColor = Utils.BGRtoRGB(nMidColor);
                nMinColor = Utils.BGRtoRGB(nMinColor);

                // The two-stop test reads the stored field, not the local nMidColor, because the
                // local copy has already been changed by the alpha step and conversion.
                GradientDrawable gradientDrawable = null;
                // The result has three stops (max, mid, min) unless the stored mid color is 0. In
                // that case it has two stops (max, min).
                if (sColorScale.nMidColor != 0)
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{nMaxColor, nMidColor, nMinColor});
                else
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{nMaxColor, nMinColor});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // The 2 pixel outline uses the max color, so the border matches the left end of
                // the gradient.
                gradientDrawable.setStroke(2, nMaxColor);
                vRuleTypeGradient.setBackground(gradientDrawable);
                break;
            }
            case 8: { // data bar
                llRuleTypeIcon.setVisibility(View.GONE);
                vRuleTypeGradient.setVisibility(View.GONE);
                vRuleTypeSolid.setVisibility(View.VISIBLE);
                vRuleTypeText.setVisibility(View.GONE);

                EV.CFVO_DATABAR_CUSTOM sDatabar = sConF.cellValueBaseProperty.databarCustomAttr;
                // The local name bGradient is read from the field spelled bGradiant.
                boolean bGradient = sDatabar.bGradiant;
                int nFillColor = sDatabar.nFillColor;
                int nBorderColor = sDatabar.nBorderColor;

                if ((nFillColor & 0xFF000000) == 0)
                    nFillColor -= 0x1000000;
                if ((nBorderColor & 0xFF000000) == 0)
                    nBorderColor -= 0x1000000;

                nFillColor = Utils.BGRtoRGB(nFillColor);
                nBorderColor = Utils.BGRtoRGB(nBorderColor);

                GradientDrawable gradientDrawable = null;
                // With bGradiant set, the bar fades from the fill color at the left to white at
                // the right; otherwise both stops are the fill color and the bar is flat.
                if (bGradient) {
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{nFillColor, Color.WHITE});
                } else {
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{nFillColor, nFillColor});
                }
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(2, nBorderColor);
                vRuleTypeSolid.setBackground(gradientDrawable);
                break;
            }
            case 12: { // icon set
                llRuleTypeIcon.setVisibility(View.VISIBLE);
                vRuleTypeGradient.setVisibility(View.GONE);
                vRuleTypeSolid.setVisibility(View.GONE);
                vRuleTypeText.setVisibility(View.GONE);

                // The five icon slots are looked up inside llRuleTypeIcon; the loop below indexes
                // them 0 to 4 and relies on getIconResIds always returning exactly five entries.
                View[] vRuleTypeIconArr = {
                        llRuleTypeIcon.findViewById(R.id.v_rule_type_icon1),
                        llRuleTypeIcon.findViewById(R.id.v_rule_type_icon2),
                        llRuleTypeIcon.findViewById(R.id.v_rule_type_icon3),
                        llRuleTypeIcon.findViewById(R.id.v_rule_type_icon4),
                        llRuleTypeIcon.findViewById(R.id.v_rule_type_icon5)
                };
                int[] nIconTypeArr = getIconResIds(sConF.cellValueBaseProperty.iconsetCustomAttr.nIconType);
                for (int i = 0; i < 5; i++) {
                    // An entry of -1 marks an unused slot and clears its background, so a
                    // three-icon set shows three icons followed by two empty slots.
                    if (nIconTypeArr[i] == -1)
                        vRuleTypeIconArr[i].setBackground(null);
                    else
                        vRuleTypeIconArr[i].setBackgroundResource(nIconTypeArr[i]);
                }
                break;
            }
        }
    }

    private static boolean isNumeric(String str) {
        // Accepts an optional leading minus sign, one or more digits and an optional fraction with
        // at least one digit: "12", "-3.5" and "007" match, while "1.", ".5", "+1", "1e3", "1,000"
        // and the empty string do not and get quoted by the caller.
        return str.matches("^(?:(?:\\-{1})?\\d+(?:\\.{1}\\d+)?)$");
    }

    /**
     * Every code maps to five drawable ids in slot order, with -1 padding when a set has three or
     * four icons. An unrecognized code gives five -1 entries, so all slots are cleared.
     */
    private static int[] getIconResIds(int nIconType) {
        int[] nIconRes;
        switch (nIconType) {
            case 513: // 3-Arrows(Colored)
                // The three-icon arrow sets take images 01, 03 and 05 of the matching five-image
                // set, and the four-icon arrow sets skip 03.
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_color_01,
                        R.drawable.p7_rb_ico_sheet_arrow_color_03,
                        R.drawable.p7_rb_ico_sheet_arrow_color_05,
                        -1, -1};
                break;
            case 514: // 3-Arrows Gray
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_gray_01,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_03,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_05,
                        -1, -1};
                break;
            case 515: // 3 Flags
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_flag_01,
                        R.drawable.p7_rb_ico_sheet_flag_02,
                        R.drawable.p7_rb_ico_sheet_flag_03,
                        -1, -1};
                break;
            case 516: // 3 Signs
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_sign_01,
                        R.drawable.p7_rb_ico_sheet_sign_02,
                        R.drawable.p7_rb_ico_sheet_sign_03,
                        -1, -1
                };
                break;
            case 517: // 3 Symbols
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_symbol_01,
                        R.drawable.p7_rb_ico_sheet_symbol_02,
                        R.drawable.p7_rb_ico_sheet_symbol_03,
                        -1, -1
                };
                break;
            case 518: // 3 Symbols(Circled)
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_symbol_04,
                        R.drawable.p7_rb_ico_sheet_symbol_05,
                        R.drawable.p7_rb_ico_sheet_symbol_06,
                        -1, -1
                };
                break;
            case 519: // 3-Traffic Lights 1
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_traffic_01,
                        R.drawable.p7_rb_ico_sheet_traffic_02,
                        R.drawable.p7_rb_ico_sheet_traffic_03,
                        -1, -1
                };
                break;
            case 520: // 3-Traffic Lights 2
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_traffic_05,
                        R.drawable.p7_rb_ico_sheet_traffic_06,
                        R.drawable.p7_rb_ico_sheet_traffic_07,
                        -1, -1
                };
                break;
            case 521: // 4-Arrows(Colored)
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_color_01,
                        R.drawable.p7_rb_ico_sheet_arrow_color_02,
                        R.drawable.p7_rb_ico_sheet_arrow_color_04,
                        R.drawable.p7_rb_ico_sheet_arrow_color_05,
                        -1
                };
                break;
            case 522: // 4-Arrows Gray
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_gray_01,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_02,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_04,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_05,
                        -1
                };
                break;
            case 523: // 4-Rating Icons
                // The four-icon rating set uses rate images 02 to 05, the same images as slots 2
                // to 5 of the five-icon set at code 529.
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_rate_02,
                        R.drawable.p7_rb_ico_sheet_rate_03,
                        R.drawable.p7_rb_ico_sheet_rate_04,
                        R.drawable.p7_rb_ico_sheet_rate_05,
                        -1
                };
                break;
            case 524: // 4-Red To Black(Circled)
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_circle_01,
                        R.drawable.p7_rb_ico_sheet_circle_02,
                        R.drawable.p7_rb_ico_sheet_circle_03,
                        R.drawable.p7_rb_ico_sheet_circle_04,
                        -1
                };
                break;
            case 525: // 4-Traffic Lights
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_traffic_01,
                        R.drawable.p7_rb_ico_sheet_traffic_02,
                        R.drawable.p7_rb_ico_sheet_traffic_03,
                        R.drawable.p7_rb_ico_sheet_traffic_04,
                        -1
                };
                break;
            case 526: // 5-Arrows(Colored)
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_color_01,
                        R.drawable.p7_rb_ico_sheet_arrow_color_02,
                        R.drawable.p7_rb_ico_sheet_arrow_color_03,
                        R.drawable.p7_rb_ico_sheet_arrow_color_04,
                        R.drawable.p7_rb_ico_sheet_arrow_color_05,
                };
                break;
            case 527: // 5-Arrows Gray
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_arrow_gray_01,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_02,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_03,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_04,
                        R.drawable.p7_rb_ico_sheet_arrow_gray_05,
                };
                break;
            case 528: // 5-Quarters
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_quarter_01,
                        R.drawable.p7_rb_ico_sheet_quarter_02,
                        R.drawable.p7_rb_ico_sheet_quarter_03,
                        R.drawable.p7_rb_ico_sheet_quarter_04,
                        R.drawable.p7_rb_ico_sheet_quarter_05,
                };
                break;
            case 529: // 5-Rating Icons
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_rate_01,
                        R.drawable.p7_rb_ico_sheet_rate_02,
                        R.drawable.p7_rb_ico_sheet_rate_03,
                        R.drawable.p7_rb_ico_sheet_rate_04,
                        R.drawable.p7_rb_ico_sheet_rate_05,
                };
                break;
            case 530: // Three Triangles
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_triangle_01,
                        R.drawable.p7_rb_ico_sheet_triangle_02,
                        R.drawable.p7_rb_ico_sheet_triangle_03,
                        -1,
                        -1
                };
                break;
            case 531: // Three Stars
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_star_01,
                        R.drawable.p7_rb_ico_sheet_star_02,
                        R.drawable.p7_rb_ico_sheet_star_03,
                        -1,
                        -1
                };
                break;
            case 532: // Five Boxes
                nIconRes = new int[]{
                        R.drawable.p7_rb_ico_sheet_box_01,
                        R.drawable.p7_rb_ico_sheet_box_02,
                        R.drawable.p7_rb_ico_sheet_box_03,
                        R.drawable.p7_rb_ico_sheet_box_04,
                        R.drawable.p7_rb_ico_sheet_box_05
                };
                break;
            default:
                nIconRes = new int[]{-1, -1, -1, -1, -1};
                break;
        }

        return nIconRes;
    }

    // 0 : 어제, 1 : 오늘, 2 : 내일, 3 : 지난 7일, 4 : 지난 주, 5 : 이번 주, 6 : 다음 주, 7 : 지난 달, 8 : 이번 달, 9 : 다음 달
    private static String getTimePeriodName(int nPeriod) {
        // Indexes 0 to 9 give the names that getRuleDescription compares with szCFRuleTimePeriod.
        // Any other index falls back to yesterday, the same name as index 0, though
        // getRuleDescription only passes 0 to 9.
        switch (nPeriod) {
            case 0:
                return "yesterday";
            case 1:
                return "today";
            case 2:
                return "tomorrow";
            case 3:
                return "last7Days";
            case 4:
                return "lastWeek";
            case 5:
                return "thisWeek";
            case 6:
                return "nextWeek";
            case 7:
                return "lastMonth";
            case 8:
                return "thisMonth";
            case 9:
                return "nextMonth";
        }

        return "yesterday";
    }
}
