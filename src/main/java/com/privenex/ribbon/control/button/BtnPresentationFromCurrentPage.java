/*
 * Reuses BtnSlideShowFromCurrentPage and overrides only the label string resource, setting it to
 * ribbon_presentation_now.
 */
package com.privenex.ribbon.control.button;

import com.privenex.polarisoffice.R;

public class BtnPresentationFromCurrentPage extends BtnSlideShowFromCurrentPage {

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected int initTextResource() {
        return R.string.ribbon_presentation_now;
    }
}
