/*
 * Callback that receives the annotation the user tapped in the list, together with its row
 * position.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

public interface AnnotSelectListener {
    public void onSelected(EV.PDF_ANNOT_ITEM item, int pos);
}
