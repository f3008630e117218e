/*
 * Reuses DdFontColor unchanged except for sending CommandIds.SHAPE_FONT_COLOR and showing the
 * shape text-fill-color label.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

import com.privenex.polarisoffice.R;

public class DdShapeFontColor extends DdFontColor {
    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_FONT_COLOR;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_shape_text_fill_color;
    }
}
