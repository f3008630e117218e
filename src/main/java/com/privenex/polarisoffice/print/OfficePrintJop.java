/*
 * Contract shared by the print adapters: report whether a PDF can be produced, produce it, and
 * start a print job from an activity or document fragment.
 */
package com.privenex.polarisoffice.print;

import android.app.Activity;

import com.privenex.document.baseframe.DocumentFragment;

public interface OfficePrintJop
{
    public boolean isPossibleMakePdf();
    public void makePdf();

    public void doPrint(Activity activity);
    public void doPrint(DocumentFragment curFragment);
}
