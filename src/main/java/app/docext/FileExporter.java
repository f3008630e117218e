/*
 * Export variant that supplies ExportActivity as the default export screen and handles some
 * targets itself. It rejects PDF output in web mode for type-one or reflow-text documents. For
 * type-five documents, every target except .txt becomes an engine print job with a page range and
 * output location. All other cases go to the base export.
 */
package app.docext;

import android.content.Intent;

import app.toast.ToastHelper;

import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExportActivity;
import com.privenex.util.Utils;

public class FileExporter extends BaseExporter {
    FileExporter(DocumentFragment fragment) {

        super(fragment);
    }
    @Override
    public void exportDocument(Intent data) {
        String destinationFile = data.getStringExtra("key_new_file");

        // The extension includes the dot; for example, /sdcard/a/b.png gives .png.
        String ext = destinationFile.substring(destinationFile.lastIndexOf("."));

        boolean isWebMode = EvInterface.getInterface().IsWebMode() == 1;
        boolean isPDF = ext.equalsIgnoreCase(".pdf");
        // PDF export of type-one or reflow-text documents in web mode stops at this point with a
        // toast and leaves DocInfo untouched.
        if ((docInfo.isTypeOne() || docInfo.isReflowText()) && isWebMode && isPDF) {
            ToastHelper.instance.showToast(activity, R.string.pdf_can_not_save_in_reflowtext);
            return;
        }

        if (docInfo.isTypeFive() && !ext.equalsIgnoreCase(".txt")) {
            docInfo.setTitle(destinationFile);

            Utils.setOrientationLock(activity, true);
            fragment.onProgress(
                    ViewProgressType.PDF_EXPORT,
                    docInfo.getDocType(),
                    docInfo
            );

            int nOption;
            // For /sdcard/a/b.png, the file name becomes b and the output path /sdcard/a.
            String exportFilename = destinationFile.substring(
                    destinationFile.lastIndexOf("/") + 1, destinationFile.lastIndexOf(".")
            );
            String exportOutputPath = destinationFile.substring(
                    0, destinationFile.lastIndexOf("/")
            );
            // .png selects option 18; .jpg and every other extension select 16.
            if (ext.equalsIgnoreCase(".png")) {
                nOption = 18;
            } else if (ext.equalsIgnoreCase(".jpg")) {
                nOption = 16;
            } else {
                nOption = 16;
            }

            // The engine's print info object is filled in place and then handed back through
            // ISetPrintEx.
            EV.PRINT_INFO sPrintInfo = EvInterface.getInterface().EV().getPrintInfo();
            sPrintInfo.nPaperSize = 0;
            sPrintInfo.nPrintOptions = nOption;
            sPrintInfo.bWithDraw = true;
            sPrintInfo.nMargin = 0;
            sPrintInfo.nPrintRes = 4;
            sPrintInfo.bShowBorder = false;
            sPrintInfo.szFilePath = null;
            sPrintInfo.szPageBoundary = null;

            sPrintInfo.szOutputPath = exportOutputPath;
            sPrintInfo.szOutputFilename = exportFilename;
            boolean isCurPage = data.getBooleanExtra(
                    "key_export_current_page", false
            );
            // Current-page export sets both start and end to the current page; otherwise the range
            // runs from 1 to the total page count.
            if (isCurPage) {
                EV.CONFIG_INFO configInfo = EvInterface.getInterface().IGetConfig();
                sPrintInfo.nStartPage = configInfo.nCurPage;
                sPrintInfo.nEndPage = configInfo.nCurPage;
            } else {
                sPrintInfo.nStartPage = 1;
                sPrintInfo.nEndPage = EvInterface.getInterface().IGetConfig().nTotalPages;
            }
            EvInterface.getInterface().ISetPrintEx(sPrintInfo);
        } else {
            super.exportDocument(data);
        }
    }
    @Override
    //gives default function for export/save
    protected Intent createExportIntent() {
        // Makes the fallback in BaseExporter.startExport open ExportActivity instead of throwing.
        return new Intent(activity, ExportActivity.class);
    }
}
