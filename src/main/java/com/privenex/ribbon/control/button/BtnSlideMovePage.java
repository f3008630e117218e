/*
 * BtnMovePage with its label replaced by the slide-move string.
 */
package com.privenex.ribbon.control.button;

import com.privenex.polarisoffice.R;

public class BtnSlideMovePage extends BtnMovePage {
    @Override
    protected int initTextResource() {
        return R.string.dm_view_slide_move;
    }
}
