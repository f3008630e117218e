/*
 * Shares the open document, either by sending the original file or by first saving a fresh copy
 * into the share folder. On each call, startSharing chooses the engine-saved copy for modified
 * documents, state changes, send-callback setups and unreadable files under newer storage rules.
 * It then returns false, and the fields exported and shareFilePath mark the copy as made.
 * onShareResult and shareDocument set the unsupported flag and show progress when the parent call
 * returns false. useAltSaveFlag holds the last result passed in, or true after a copy is saved.
 */
package app.docext;

import android.text.TextUtils;

import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import editor2.EditorController;

import java.io.File;

public class DocumentSender extends DocumentShareHelper {

    private int progressValue = 1;

    public DocumentSender(DocumentFragment fragment) {
        super(fragment);
    }

    /**
     * True when the editor reports changes, when icon type 7 has an engine PDF update, or when the
     * document state is 1, 2 or 3.
     */
    private boolean isCompatibleType(int iconType) {
        int state = fragment.getDocInfo().getState();

        return EditorController.getInstance().isModified() ||
                iconType == 7 && EvInterface.getInterface().IPDFUpdated() ||
                (state == 1) ||
                (state == 2) ||
                (state == 3);
    }

    @Override
    public boolean onShareResult(boolean resultOK) {
        // The result is stored before the parent runs. When the parent returns false, the export
        // is marked done and PDF export progress starts with progressValue, which this class never
        // changes from 1.
        useAltSaveFlag = resultOK;
        if (!super.onShareResult(resultOK)) {
            exported = true;
            fragment.getDocInfo().setUnsupported(true);

            Utils.setOrientationLock(fragment.getActivity(), true);
            fragment.onProgress(
                    ViewProgressType.PDF_EXPORT,
                    fragment.getDocInfo().getDocType(),
                    fragment.getDocInfo(),
                    progressValue
            );
        }
        // Reports handled whatever the parent returned.
        return true;
    }

    @Override
    protected boolean startSharing(boolean bFolder) {
        String originPath = originFilePath;
        if (!TextUtils.isEmpty(originPath)) {
            CopyableFile file = new CopyableFile(originPath);
            if (bFolder) {
                // Folder mode skips every export check and hands the original file to
                // saveToShareFolder.
                return saveToShareFolder(file);
            } else {
                int iconType = fragment.getDocInfo().getIconType();
                if (isCompatibleType(iconType) ||
                        FeatureConfig.hasSendDocumentCallback() ||
                        (Utils.isAboveQWithNonStorageLegacy() && !file.canRead())) {
                    // Only the first qualifying call saves. Once exported is set or a share path
                    // exists, the code falls through to the sharing steps below and uses the saved
                    // copy.
                    if (!exported && shareFilePath == null) {
                        exported = true;

                        // The copy keeps the original file name inside shareFolder; for example,
                        // a.docx becomes shareFolder/a.docx.
                        String absolutePath = shareFolder.getAbsolutePath() + File.separator + file.getName();
                        shareFilePath = absolutePath;

                        if (FeatureConfig.isSecureContainer()) {
                            FeatureConfig.notifyStringPair(
                                    shareFilePath,
                                    FeatureConfig.getSecondaryStringValue()
                            );
                        }

                        // The engine saves the current document to the share path with mode 3
                        // before any send callback runs.
                        EvInterface.getInterface().ISaveDocument(shareFilePath, 3);
                        if (FeatureConfig.hasSendDocumentCallback()) {
                            int format = fragment.getDocInfo().getFormat();
                            boolean flag = false;

                            // Reload the MFile data so the original file is sent
                            if ((FeatureConfig.isMdmVersion() && iconType == 14) ||
                                    format == 8 || format == 10 ||
                                    format == 12) {
                                EvInterface.getInterface().ILoadMFileData(originPath);
                                // The file is opened, read fully into a buffer of its reported
                                // length, closed, and saved back to the origin path.
                                long mfileHandlerHandle = EvInterface.getInterface().IOpenMFile(originPath, "r");
                                int nLength = EvInterface.getInterface().IGetLengthMFile(mfileHandlerHandle);
                                byte buf[] = new byte[nLength];
                                EvInterface.getInterface().IReadMFile(mfileHandlerHandle, buf);
                                EvInterface.getInterface().ICloseMFile(mfileHandlerHandle);
                                EvInterface.getInterface().ISaveMFile(originPath, false);

                                // flag picks the path passed to the send callback: the origin path
                                // when its data was reloaded, otherwise the saved copy.
                                flag = true;
                            }

                            // One configured company variant also receives the activity in the
                            // callback.
                            if(FeatureConfig.company == FeatureConfig.Company.JISU) {
                                InterfaceManager.getInstance().getSdkInterface().mISendDocument.
                                        onClickSendDocument(fragment.getActivity(), flag? originPath : shareFilePath);
                            } else {
                                InterfaceManager.getInstance().getSdkInterface().mISendDocument.
                                        onClickSendDocument(flag? originPath : shareFilePath);
                            }
                        }

                        // Returns false right after the save, so the share-activity steps below
                        // are skipped on this pass.
                        useAltSaveFlag = true;
                        return false;
                    }
                } else if (FeatureConfig.isSecureContainer() && !exported) {
                    FeatureConfig.notifyStringPair(originFilePath, FeatureConfig.getSecondaryStringValue());
                }
            }

            // Secure containers and send-callback setups stop here with true and never start the
            // share activity.
            if (FeatureConfig.isSecureContainer()) {
                FeatureConfig.initialize(fragment.getActivity());
                return true;
            }

            if (FeatureConfig.hasSendDocumentCallback()) {
                return true;
            }

            // After an export, the saved copy replaces the original as the file to share; if the
            // file is missing, the code only logs.
            if (exported && shareFilePath != null) {
                file = new CopyableFile(shareFilePath);
            }
            if (file.exists()) {
                startShareActivity(file);
                return true;
            } else {
                CMLog.e(logTag, file.getAbsolutePath() + " does not exist.");
            }
        } else {
            CMLog.e(logTag, "[start] mOriginFilePath is empty.");
        }

        return true;
    }

    @Override
    public boolean shareDocument() {
        // When the parent returns false, the document is marked exported and unsupported, and save
        // progress is shown.
        boolean async = super.shareDocument();
        if (!async) {
            exported = true;
            fragment.getDocInfo().setUnsupported(true);
            fragment.onProgress(ViewProgressType.SAVE, fragment.getDocInfo().getDocType(), false);
        }
        return async;
    }
}
