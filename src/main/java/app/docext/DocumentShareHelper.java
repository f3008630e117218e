/*
 * Saves the open document as a copy in a share folder and hands a file to the system share chooser
 * through a FileProvider URI. The constructor picks the folder and builds a Handler; messages with
 * what 60 drive it, with arg1 0 sharing the current file and 1 or 2 saving a copy. Saving writes
 * the copy through the engine, records its path in shareFilePath and sets exported, so a later
 * share sends that copy instead of the original. resetShareState clears both, so the original is
 * sent again.
 */
package app.docext;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.toast.ToastHelper;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;

public class DocumentShareHelper {
    /**
     * Stays null if the share folder cannot be created, because the constructor returns before
     * building it; getHandler then returns null.
     */
    private Handler handler;
    protected final String logTag = getClass().getSimpleName();
    protected DocumentFragment fragment;
    protected boolean exported;
    /**< 공유 저장 후 export 여부 */

    String originFilePath;
    CopyableFile shareFolder;
    String shareFilePath;
    boolean useAltSaveFlag = false;

    public DocumentShareHelper(DocumentFragment fragment){

        this.fragment = fragment;
        originFilePath = fragment.getDocInfo().getFilePath();

        // The configured FileProvider path wins; the document's temp path is only the fallback
        // when that path is empty.
        String folder = FeatureConfig.getFileProviderPath();
        if (TextUtils.isEmpty(folder)) {
            folder = this.fragment.getDocInfo().getTempPath();
        }

        shareFolder = new CopyableFile(folder);
        if (!shareFolder.exists()) {
            if (!shareFolder.mkdirs()) {
                CMLog.e(logTag, "[ShareView] mShareFolder could not create.");
                return;
            }
        }
        shareFilePath = null;
        useAltSaveFlag = false;

        // Built with the no-argument constructor, so messages run on the looper of the thread that
        // created this helper.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 60) {
                    // arg1 selects the step: 0 shares the file, 1 and 2 report the result
                    switch (msg.arg1)
                    {
                        case 0:
                            shareDocument();
                            break;
                        case 1:
                            onShareResult(true);
                            break;
                        case 2:
                            onShareResult(false);
                            break;
                    }
                }
            }
        };
    }

    private boolean isCompatibleType(int type) {
        return type == 1 || type == 4;
    }

    public Handler getHandler(){
        return handler;
    }

    boolean saveToShareFolder(final CopyableFile file){

        // Saving is refused with a toast when the document type is 1 or 4 and the engine reports
        // web mode; returning true tells onShareResult that nothing was saved.
        if (isCompatibleType(fragment.getDocInfo().getDocType()) &&
            EvInterface.getInterface().IsWebMode() == 1) {

            ToastHelper.instance.showFragmentToast(fragment, R.string.pdf_can_not_save_in_reflowtext);
            return true;
        }

        int formatCode = 1;

        // Set before the save call, so that a later shareDocument picks shareFilePath over the
        // original.
        exported = true;

        String shareName = file.getName();
        String extName = ".pdf";
        // Swaps the extension for .pdf, so report.docx becomes report.pdf in the share folder; the
        // name must contain a dot, or substring gets -1 and throws.
        shareName = shareName.substring(0, shareName.lastIndexOf('.')) + extName;

        shareFilePath = shareFolder.getAbsolutePath() + File.separator + shareName;

        if (FeatureConfig.needsSaveNotification()) {
            FeatureConfig.notifyStringPair(
                shareFilePath, FeatureConfig.getSecondaryStringValue()
            );
        }

        // useAltSaveFlag switches the save code from formatCode to 3.
        EvInterface.getInterface().ISaveDocument(shareFilePath, useAltSaveFlag ? 3 : formatCode);

        // Send callbacks receive the new path; one configured company variant also receives the
        // activity.
        if (FeatureConfig.hasSendDocumentCallback()) {
            if (FeatureConfig.company == FeatureConfig.Company.JISU) {
                InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(fragment.getActivity(), shareFilePath);
            } else {
                InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(shareFilePath);
            }
        }

        // false is the success signal that onShareResult acts on.
        return false;
    }

    /**
     * The passed flag is replaced by the outcome of startSharing(true): false means the copy was
     * saved, so the helper marks it exported, flags the document info as unsupported and locks
     * orientation; true comes back when saving was blocked or the original path is empty.
     */
    public boolean onShareResult(boolean result){
        result = startSharing(true);
        if (!result) {
            exported = true;

            fragment.getDocInfo().setUnsupported(true);
            Utils.setOrientationLock(fragment.getActivity(), true);
        }
        return result;
    }

    void startShareActivity(final CopyableFile file) {
        final Context context = fragment.getActivity();
        if (context == null || file == null) {
            CMLog.e(logTag, "[startShareActivity] context or file == null");
            return;
        }

        String fileExtension;
        String fileName = file.getName();
        // Takes the text after the last dot, lowercased, so Notes.PDF gives pdf; a name without a
        // dot yields the whole name.
        fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        // An unknown type aborts with a toast unless the document info allows any type, in which
        // case the wildcard type is sent.
        if (TextUtils.isEmpty(mimeType)) {
            if (!fragment.getDocInfo().isShareAnyType()) {
                CMLog.e(logTag, "[startShareActivity] mimeType is empty.");
                ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
                return;
            }

            mimeType = "*/*";
        }

        Uri uri = null;
        try {
            // The authority is the package name plus .fileprovider; a file outside the provider's
            // paths throws IllegalArgumentException, which leaves uri null and ends the call
            // below.
            uri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".fileprovider", file);
        }
        catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }

        if (uri == null) {
            CMLog.e(logTag, "[startShareActivity] uri == null.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.setType(mimeType);
        // Read access goes only to the app chosen: the flag covers the stream, which startActivity
        // also puts into the ClipData.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String title = fragment.getResources().getString(R.string.cm_btn_send);
        // On Q and above the URI is also set as ClipData, with the send title as its label.
        if (Utils.isAboveQ()) {
            ClipData clipData = ClipData.newUri(fragment.getActivity().getContentResolver(), title, uri);
            intent.setClipData(clipData);
        }

        // Any failure to launch the chooser is logged and shown as a generic error toast instead
        // of propagating.
        try {
            context.startActivity(Intent.createChooser(intent, title));
        }
        catch (Exception e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }

    }

    public boolean isExported() {
        return exported;
    }

    /**
     * export true saves a copy and returns saveToShareFolder's result; false shares a file and
     * returns true on every path, even when the file is missing.
     */
    protected boolean startSharing(final boolean export) {
        if (TextUtils.isEmpty(originFilePath)) {
            CMLog.e(logTag, "[start] mOriginFilePath is empty.");
            return true;
        }

        CopyableFile mTempFile = new CopyableFile(originFilePath);

        if (export) {
            return saveToShareFolder(mTempFile);
        }
        else {
            // The saved copy is used only after a save has set both exported and shareFilePath.
            if (exported && !TextUtils.isEmpty(shareFilePath)) {
                mTempFile = new CopyableFile(shareFilePath);
            }
            if (!mTempFile.exists()) {
                CMLog.e(logTag, mTempFile.getAbsolutePath() + " does not exist.");
                return true;
            }
            startShareActivity(mTempFile);
            return true;
        }
    }

    /**
     * Clears the saved copy so the next share sends the original file.
     */
    public void resetShareState() {
        shareFilePath = null;
        exported = false;
    }

    public boolean shareDocument() {
        return startSharing(false);
    }
}
