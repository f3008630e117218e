/*
 * Prints a document fragment: the constructor captures the fragment's DocInfo and the print
 * manager instance, and print passes the document's type and path to that manager.
 */
package print;

import command.DocInfo;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.print.OfficePrintManager;
import com.privenex.util.Utils;

public class PrintHelper {

    private DocumentFragment fragment;
    private DocInfo docInfo;

    private OfficePrintManager printManager;

    public PrintHelper(DocumentFragment fragment) {
        this.fragment = fragment;
        this.docInfo = fragment.getDocInfo();

        printManager = OfficePrintManager.getInstance();
    }

    public void unlockOrientation() {
        Utils.setOrientationLock(fragment.getActivity(), false);
    }

    public void print() {
        // With no manager instance, printing is skipped and nothing is reported.
        if (printManager == null) {
            return;
        }

        printManager.print(fragment, docInfo.getDocType(), docInfo.getPath());
    }
}
