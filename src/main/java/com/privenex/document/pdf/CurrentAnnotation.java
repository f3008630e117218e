/*
 * Keeps one annotation item as the process-wide current selection, reached through a lazily
 * created singleton. The item sits in a static field, so every caller sees the same value no
 * matter how it got the instance. While no item is set, the color getters return 0 and the setters
 * do nothing. Otherwise the setters write straight into the shared item object.
 */
package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

public class CurrentAnnotation {
    private static EV.PDF_ANNOT_ITEM item;
    private static CurrentAnnotation instance;
    private CurrentAnnotation() {
    }

    public static synchronized CurrentAnnotation getInstance() {
        if (instance == null)
            instance = new CurrentAnnotation();
        return instance;
    }
    public EV.PDF_ANNOT_ITEM getAnnot() {
        return item;
    }

    public void setColor(int color) {
        if (item != null)
            item.color = color;
    }

    public void setAnnot(EV.PDF_ANNOT_ITEM item) {
        CurrentAnnotation.item = item;
    }

    public int getColor() {
        if (item == null)
            return 0;
        return item.color;
    }

    public void setFillColor(int fillColor) {
        if (item != null)
            item.fillColor = fillColor;
    }

    public int getFillColor() {
        if (item == null)
            return 0;
        return item.fillColor;
    }
}
