/*
 * Runs the shared export flow for an open document. startExport first tries a custom SDK activity
 * when one is configured and otherwise falls back to createExportIntent. It fills that intent with
 * the document's format, path, icon type and doc type, then launches it for result with request
 * code 29 or shows it in an export dialog. exportDocument later handles the returned intent: it
 * flags the shared DocInfo, locks orientation, shows PDF export progress and asks the engine to
 * export or save to the chosen path. createExportIntent throws in this class, so reaching the
 * fallback needs a subclass override.
 */
package app.docext;

import android.app.Activity;
import android.content.Intent;

import command.DocInfo;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

public class BaseExporter implements Exporter {

    protected Activity activity;
    protected DocInfo docInfo;

    protected DocumentFragment fragment;

    /**
     * Reads the activity and DocInfo from the fragment once; every later call uses these cached
     * references.
     */
    BaseExporter(DocumentFragment fragment) {
        this.fragment = fragment;
        activity = fragment.getActivity();
        docInfo = this.fragment.getDocInfo();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void exportDocument(Intent data) {
        // Both flags are set on the DocInfo shared with the fragment before progress starts and
        // before the engine call.
        docInfo.setSecure(true);
        docInfo.setUnsupported(true);

        // The destination path from the result intent becomes the DocInfo title; if the extra is
        // missing, this is null.
        String destinationFile = data.getStringExtra("key_new_file");
        docInfo.setTitle(destinationFile);

        Utils.setOrientationLock(activity, true);
        fragment.onProgress(
                ViewProgressType.PDF_EXPORT,
                docInfo.getDocType(),
                docInfo
        );


        // The pen-drawing extra defaults to false and picks the last engine argument: 2 when set,
        // 0 otherwise.
        boolean hasPendraw = data.getBooleanExtra("key_save_include_pendraw", false);
        // With the feature flag on, the engine exports to PDF with a one-element output array;
        // otherwise it saves the document to the same path.
        if (FeatureConfig.enabled) {
            int[] param = new int[1];
            EvInterface.getInterface().IExportPDF(destinationFile, 0, param, 2, hasPendraw ? 2 : 0);
        } else {
            EvInterface.getInterface().ISaveDocument(destinationFile, hasPendraw ? 2 : 0);
        }
    }
    @Override
    public boolean startExport(Object... params) {
        int iconType = docInfo.getIconType();

        Intent intent = null;
        // A custom activity from the SDK interface is tried first; when the feature is off or that
        // call returns null, the fallback from createExportIntent is used.
        if (FeatureConfig.hasPdfExportActivity()) {
            InterfaceManager sdkManager = InterfaceManager.getInstance();
            IUserCustomActivity userCustomActivity = sdkManager.getSdkInterface().
                    mIUserCustomActivity;
            intent = userCustomActivity.getCustomActivity(
                    IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT
            );
        }

        if (intent == null) {
            intent = createExportIntent();
        }

        intent.putExtra("key_filename", docInfo.getFormat());
        intent.putExtra("key_current_file", docInfo.getPath());
        intent.putExtra("key_content_mode", iconType);
        intent.putExtra("doc-type", docInfo.getDocType());

        // Phones, and setups with a custom export activity, start the intent for result with code
        // 29; other devices show it in an export dialog with the same code.
        if (Utils.isPhone(activity) || FeatureConfig.hasPdfExportActivity()) {
            fragment.startActivityForResult(intent, 29);
        } else {
            fragment.onDialogWithIntent(DialogType.EXPORT, intent,
                    29, "export");
        }
    return true;
    }

    /**
     * Fallback hook for the export intent. This version throws NullPointerException, so any
     * subclass that reaches the fallback path must override it, as FileExporter does.
     */
    protected Intent createExportIntent() {
        throw new NullPointerException();
    }
}
