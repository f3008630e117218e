/*
 * Tracks one upload for the edit screen and drives its steps. setUploadUrl marks the upload
 * complete and hands the new item id to the EditItemView, completeUpload moves the view to the
 * ContentType step, and finish moves it to Finished. The upload name and path come from the
 * UploadInfo's upload id and parent id.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.main.EditItemView;

import app.validation.SettableValue;
import app.log.core.Log2;

/**
 * The view model associated with an upload
 */
public class UploadProgressViewModel implements UploadViewModel {

    /**
     * Starts false so isComplete has a value before any upload finishes.
     */
    SettableValue<Boolean> complete = new SettableValue<>(false);
    private UploadInfo uploadInfo;
    private final EditItemView uploadManager;

    public UploadProgressViewModel(UploadInfo uploadInfo, EditItemView uploadManager) {
        uploadManager.getModel();
        this.uploadInfo = uploadInfo;
        this.uploadManager = uploadManager;
    }

    @Override
    public void setUploadUrl(String itemId) {
        complete.set(true);
        uploadManager.setItemId(itemId);
    }

    @Override
    public void finish() {
        uploadManager.setStep(EditItemView.EditStep.Finished);
    }

    @Override
    public boolean isComplete() {
        return complete.get().booleanValue();
    }

    @Override
    public void completeUpload() {
        Log2.debug("UploadProgressViewModel", "Upload completed");
        uploadManager.setStep(EditItemView.EditStep.ContentType);
    }

    @Override
    public SettableValue<Boolean> getCompleteState() {
        return complete;
    }

    @Override
    public String getUploadName() {
        return uploadInfo.getUploadId();
    }


    @Override
    public String getUploadPath() {
        return uploadInfo.getParentId();
    }
}
