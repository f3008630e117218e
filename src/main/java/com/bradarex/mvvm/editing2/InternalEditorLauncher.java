/*
 * Decides from file name, account and network state whether a file can be opened in the in-app
 * document renderer or zip viewer, and launches them. A launch does not start an activity
 * directly. It builds an Intent with extras for the name, the local path, the save permissions,
 * the read-only flag and the current account's pin timeout, wraps it in an EditingViewModel, and
 * posts it as an OptionsRequest through the analytics service. isCached and hasPendingEdit share
 * the type-check helpers, and in a wrapped app isZipFile and isDocumentFile return false while the
 * network reports disconnected.
 */
package com.bradarex.mvvm.editing2;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.sharefile.documentrenderer.api.MimeType;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mobile.editing.zip.ZipActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.editing.EditingViewModel;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileActions;
import com.bradarex.zipviewer.ZipViewer;

import app.log.core.Log2;
import app.util.FileTypeUtils;
import app.util.FileUtils2;
import app.util.ShareFileHelper;

public class InternalEditorLauncher implements TempFileActions {

    /**
     * Source context for every explicit activity intent built here.
     */
    private final Context context;

    public InternalEditorLauncher(Context context) {
        this.context = context;
    }

    @Override
    public boolean isCached(FileViewContract item) {
        Account2 acc = item.getAccount();
        String fileName = item.getFileName();
        if (!acc.isEditorEnabled()) {
            return false;
        }

        if (isImageFile(fileName)) {
            return false;
        }

        if (FileUtils2.isZip(fileName)) {
            return false;
        }

        // Images and zips are already excluded, so this can be true only through the document,
        // media or supported-extension checks.
        if (hasPendingEdit(acc, fileName)) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether the item can be kept available offline.
     */
    @Override
    public boolean isAvailableOffline(FileViewContract item) {
        if(!item.getCanDownload().get()){
            //file can't be downloaded
            return false;
        }
        // An empty connectivity value counts as online, so an unknown network state does not block
        // offline availability.
        boolean isOnline = (ViewModelRegistry.getNetworkState().isConnected().isEmpty()||(Boolean) ViewModelRegistry.getNetworkState().isConnected().get());

        if(!isOnline){
            return false;
        }

        String fileName = item.getFileName();
        if(FileUtils2.isOnlineOnlyType(fileName)){
            return false;
        }

        if(FileUtils2.isNonCacheableType(fileName)){
            return false;
        }

        // size limit of 100 MB
        if(FileUtils2.isSizeLimitedType(fileName) && ((item.getSize() / 1024 / 1024) > 100)){
            return false;
        }

        if (FileUtils2.isZip(fileName)) {
            return false;
        }

        // Reached only when every exclusion above has passed, so previewability alone decides the
        // result.
        return FileTypeUtils.isPreviewable(item);
    }

    protected boolean isZipFile(String fileName) {
        // In a wrapped app a disconnected network makes this false even for a zip name; otherwise
        // it is the plain zip name check.
        if (ShareFileHelper.isWrapped()) {
            // we will handle zip files if we are online.
            if (!(Boolean)ViewModelRegistry.getNetworkState().isConnected().get()) {
                return false;
            }
        }
        return FileUtils2.isZip(fileName);
    }

    protected boolean isImageFile(String fileName) {
        // A name whose MIME type can't be resolved is not an image; otherwise any type starting
        // with "image" counts.
        String mimeType = MimeTypes.resolveMimeType(fileName);
        if (mimeType != null) {
            return mimeType.startsWith("image");
        }
        return false;
    }

    protected TempFileForEditing prepareTempFile(Account2 acc, String fileName) {
        // Asks the shared temp file service for an edit copy of the named file for this account.
        return ServiceLocator.getTempFileService().createEditFile(acc, fileName, 1);
    }

    /**
     * Order matters here. Archive, document, image, media and zip names return true before the editing
     * check. So only the extension-support check depends on editing being enabled.
     */
    @Override
    public boolean hasPendingEdit(Account2 acc, String fileName) {
        // For example, in a wrapped app with the network disconnected, "a.zip" fails this check
        // but still returns true at the plain zip check below.
        if (isZipFile(fileName)) {
            return true;
        }

        if (isDocumentFile(fileName)) {
            return true;
        }

        if (isImageFile(fileName) || FileUtils2.isMedia(fileName)) {
            return true;
        }

        if (FileUtils2.isZip(fileName)) {
            return true;
        }

        if (!acc.isEditorEnabled()) {
            return false;
        }

        if (isSupportedMimeType(fileName)) {
            return true;
        }

        return false;
    }

    protected boolean isDocumentFile(String fileName){
        // Applies the same wrapped-and-disconnected rule as isZipFile, here to document names.
        if (ShareFileHelper.isWrapped()) {
            // we will handle documents if we are online.
            if (!(Boolean)ViewModelRegistry.getNetworkState().isConnected().get()) {
                return false;
            }
        }
        return FileUtils2.isDocument(fileName);
    }

    protected Intent createZipIntent(TempFileForEditing file){
        Log2.debug(TAG, "Init Zip Activity");
        // The zip viewer gets only the local path and the name, with no save permissions or pin
        // timeout.
        Intent intent = new Intent(context, ZipActivity.class);
        intent.putExtra(ZipViewer.EXTRA_FILE_PATH, file.getFilePath());
        intent.putExtra(ZipViewer.EXTRA_FILE_NAME, file.getFileName());
        return intent;
    }

    protected boolean isSupportedMimeType(String fileName){
        // Decides by the extension alone, checked against the renderer's list of supported
        // extensions.
        return MimeType.isFileExtensionSupported(FileUtils2.getExtension(fileName));
    }

    private boolean launchEditor(TempFileForEditing file, boolean canSave, boolean canSaveAs, boolean readOnly) {
        // The supported-extension check runs first, so a supported name always goes to the
        // document renderer and zips to the zip viewer. Any other name is logged and returns false
        // without posting anything.
        EditingViewModel viewModel;
        if(isSupportedMimeType(file.getFileName())){
            viewModel = new EditingViewModel(file, createDocRendererIntent(file, canSave, canSaveAs, readOnly));
        }
        else if(FileUtils2.isZip(file.getFileName())){
            viewModel = new EditingViewModel(file, createZipIntent(file));
        }
        else{
            Log2.error(TAG, new Exception("Trying to open with internal editor a file type that can't be handled by any editors"));
            return false;
        }
        Log2.verbose(TAG, "Trigger event to launch app");
        // The editor is not started here; the view model is posted as an OptionsRequest through
        // the analytics service.
        postEvent(new OptionsRequest(viewModel));

        return true;
    }

    private static final String TAG = "InternalEditorService";

    private void putPinTimeout(Intent intent){
        // Any failure while reading the account or its lock state is logged and swallowed, so the
        // intent simply lacks a pin timeout and the launch goes on.
        try{
            // With no current account nothing is added and an error is logged.
            if(!ViewModelRegistry.getTaskRunner().getCurrentAccount().isEmpty()){
                Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue();
                int pinTimeout = account.getLockState().getValue().lockTimeout;
                Log2.debug(TAG, "Send pintTimeout: "+pinTimeout);
                intent.putExtra("com.bradarex.mobile.editing.pin_timeout", pinTimeout);
            }else{
                Log2.error(TAG, new Exception("Getting internal doc renderer intent with NUll account?"));
            }

        }catch (Exception e){
            Log2.error(TAG, e);
        }
    }

    protected Intent createDocRendererIntent(TempFileForEditing file, boolean canSave, boolean canSaveAs, boolean readOnly) {
        final Context context = this.context;
        Log2.debug(TAG, "Init DocRenderer Activity");
        // The receiving activity must read these exact keys; note that "CanSave" has no package
        // prefix, unlike the other keys.
        Intent intent = new Intent(context, DocRendererActivity.class);
        intent.putExtra("com.bradarex.mobile.editing.fileName", file.getFileName());
        intent.putExtra("com.bradarex.mobile.editing.fileLocalPath", file.getFilePath());
        intent.putExtra("com.bradarex.mobile.editing.file", file.buildEditExtras());
        intent.putExtra("CanSave", canSave);
        intent.putExtra("com.bradarex.mobile.editing.CanSaveAs", canSaveAs);
        intent.putExtra("com.bradarex.mobile.editing.userId", file.getItemId());
        intent.putExtra("com.bradarex.mobile.editing.readonly", readOnly);
        putPinTimeout(intent);
        // The temp file adds its own autosave extras last, after the pin timeout.
        file.putAutosaveExtra(intent);

        return intent;
    }

    @Override
    public boolean shouldDiscard(TempFileForEditing file, boolean canSave, boolean canSaveAs) {
        // Opens the file read-only with the given save flags; the result says whether a launch was
        // posted.
        return launchEditor(file, canSave, canSaveAs, true);
    }

    @Override
    public boolean hasLocalCopy(Account2 acc, String fileName) {
        // Posts a launch and returns true with no type check, using the lighter intent that
        // carries no save or read-only flags.
        TempFileForEditing file = prepareTempFile(acc, fileName);
        EditingViewModel model = new EditingViewModel(file, putAutosaveExtraDefault(file));
        postEvent(new OptionsRequest(model));

        return true;
    }

    protected Intent putAutosaveExtraDefault(TempFileForEditing file) {
        // A doc renderer intent with only the name, path, item id, pin timeout and autosave
        // extras, leaving out the edit extras and all flags.
        Intent intent = new Intent(context, DocRendererActivity.class);
        intent.putExtra("com.bradarex.mobile.editing.fileName", file.getFileName());
        intent.putExtra("com.bradarex.mobile.editing.fileLocalPath", file.getFilePath());
        intent.putExtra("com.bradarex.mobile.editing.userId", file.getItemId());
        putPinTimeout(intent);
        file.putAutosaveExtra(intent);
        return intent;
    }

    private boolean launchEditorWithAccountOptions(FileViewContract document, TempFileForEditing file, boolean canSave, boolean canSaveAs, boolean readOnly) {
        EditingViewModel viewModel;
        // Only the document renderer path attaches this preview view model; the zip path uses the
        // same constructor as launchEditor.
        PreviewViewModel previewViewModel = PreviewViewModelFactory.create(document);
        if(isSupportedMimeType(file.getFileName())){
            viewModel = new EditingViewModel(previewViewModel, file, createDocRendererIntent(file, canSave, canSaveAs, readOnly));
        }
        else if(FileUtils2.isZip(file.getFileName())){
            viewModel = new EditingViewModel(file, createZipIntent(file));
        }
        else{
            Log2.error(TAG, new Exception("Trying to open with internal editor a file type that can't be handled by any editors"));
            return false;
        }
        Log2.verbose(TAG, "Trigger event to launch app");
        postEvent(new OptionsRequest(viewModel));

        return true;
    }

    @Override
    public boolean needsResync(FileViewContract document, TempFileForEditing file, boolean canSave, boolean canSaveAs) {
        // A read-only launch that also carries a preview view model built from the document.
        return launchEditorWithAccountOptions(document, file, canSave, canSaveAs, true);
    }

    @Override
    public boolean shouldUpload(TempFileForEditing file, boolean canSave, boolean canSaveAs) {
        // Works like shouldDiscard, but opens the file editable with readOnly set to false.
        return launchEditor(file, canSave, canSaveAs, false);
    }

    private void postEvent(OptionsRequest event){
        // Every launch event in this class goes through the analytics service from the service
        // locator.
        ServiceLocator.getAnalytics().post(event);
    }
}
