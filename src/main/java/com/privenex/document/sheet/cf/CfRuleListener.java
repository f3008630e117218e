/*
 * Callbacks from the rule list for a tapped row and a changed rule list.
 */
package com.privenex.document.sheet.cf;

import com.privenex.office.evengine.EV;

import java.util.ArrayList;

interface CfRuleListener {
    void onSelected(int position, String rangeText);
    void onModified(ArrayList<EV.SHEET_EDIT_C_F> items);
}
