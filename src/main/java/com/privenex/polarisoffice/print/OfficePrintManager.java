/*
 * Single shared entry point for printing. print picks an adapter by document type, keeps it as the
 * current job and starts it, and the two PDF methods then forward to that job. The instance is
 * created lazily on the first getInstance call. Only the most recent job is kept, so each print
 * call replaces the previous one.
 */
package com.privenex.polarisoffice.print;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.print.google.GoogleDocumentPrintAdapter;
import com.privenex.polarisoffice.print.google.GooglePdfPrintAdapter;
import com.privenex.polarisoffice.print.google.GoogleSheetPrintAdapter;
import com.privenex.util.FileUtils;

public class OfficePrintManager
{
    private static OfficePrintManager mInstance;
    private OfficePrintJop mOfficePrintJob = null;

    public static OfficePrintManager getInstance()
    {
        if(mInstance == null)
            mInstance = new OfficePrintManager();

        return mInstance;
    }

    private OfficePrintManager()
    {

    }

    /**
     * Returns false until print has created a job.
     */
    public boolean isPossibleMakePdf()
    {
        if(mOfficePrintJob == null)
            return false;

        return mOfficePrintJob.isPossibleMakePdf();
    }

    public void makePdf()
    {
        if(mOfficePrintJob == null)
            return;

        mOfficePrintJob.makePdf();
    }

    /**
     * Only the PDF adapter also receives the full path, because it reads that file directly when
     * copying.
     */
    public void print(DocumentFragment curFragment, final int docType, String outputFolderPath)
    {
        // 5: PDF, 2: sheet, anything else is printed as a document
        if(docType == 5)		{ mOfficePrintJob = new GooglePdfPrintAdapter(FileUtils.getFileName(outputFolderPath), outputFolderPath, curFragment.getActivity());}
        else if(docType == 2){ mOfficePrintJob = new GoogleSheetPrintAdapter(FileUtils.getFileName(outputFolderPath), curFragment.getActivity());}
        else											{ mOfficePrintJob = new GoogleDocumentPrintAdapter(FileUtils.getFileName(outputFolderPath), curFragment.getActivity());}

        mOfficePrintJob.doPrint(curFragment);
    }
}
