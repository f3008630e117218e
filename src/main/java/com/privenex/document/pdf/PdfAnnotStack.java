/*
 * Lazily created singleton that keeps annotation items in a synchronized list used as a stack. pop
 * removes and returns the last item, or returns null when the list is empty, and clear empties it.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdfAnnotStack {
    private List<EV.PDF_ANNOT_ITEM> items;

    private PdfAnnotStack() {
        items = Collections.synchronizedList(new ArrayList<EV.PDF_ANNOT_ITEM>());
    }

    public static PdfAnnotStack getInstance() {
        if (instance == null)
            instance = new PdfAnnotStack();
        return instance;
    }

    public EV.PDF_ANNOT_ITEM pop() {
        if (!items.isEmpty()) {
            return items.remove(items.size() - 1);
        }
        return null;
    }

    public void clear() {
        items.clear();
    }

    private static PdfAnnotStack instance;
}
