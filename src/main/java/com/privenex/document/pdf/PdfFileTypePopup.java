package com.privenex.document.pdf;

import android.content.Context;

import java.util.ArrayList;

import com.privenex.polarisoffice.common.popupwindow.SaveAsFileTypePopup;

/**
 * The export type picker of a PDF document: a PDF is exported as PDF only.
 */
public class PdfFileTypePopup extends SaveAsFileTypePopup
{
    public PdfFileTypePopup( Context context )
    {
        super( context );
    }

    @Override
    public ArrayList<String> onSaveTypeList()
    {
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add( "pdf" );
        return typeList;
    }
}
