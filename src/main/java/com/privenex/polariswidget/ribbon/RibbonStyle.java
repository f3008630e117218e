/*
 * Lists the three styles a ribbon can be shown in.
 */
package com.privenex.polariswidget.ribbon;

public enum RibbonStyle {
    RIBBON_SIMPLE_STYLE,
    RIBBON_CATEGORY_STYLE,
    RIBBON_CATEOGRY_HIDDEN_STYLE
}
