/*
 * Contract for a preview screen's model. It covers identity and file facts about one Item,
 * observable flags for the view to bind, and asynchronous loads that report through BaseCallback.
 * ItemPreviewViewModel supplies the shared behaviour, and PreviewViewModelFactory picks the
 * concrete class.
 */
package com.bradarex.mvvm.preview;

import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.Item;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.Validator;

public interface PreviewViewModel extends ViewModel {
    boolean isLocked();

    Item getItemViewModel();

    Settable<Boolean> getTertiaryState();

    ObservableValue<Boolean> getDefaultState();

    boolean isInline();

    ObservableValue<Boolean> getPreviewState();

    boolean isPreviewable();

    Account2 getSession();

    void loadItem(BaseCallback<SFItem> callback);

    String getCreationDateText();

    void loadDetails(BaseCallback callback);

    boolean isShared();

    boolean isFileItem();

    /**
     * In this package, inline implementations pass the flag to the file. The others ignore it and
     * open the link or note.
     */
    void setPreviewing(boolean previewing);

    String getId();

    boolean isMetadataTaggable();

    boolean isFolder();

    long getSize();

    Validator<String> getDownloadUrl();

    Settable<Boolean> getSecondaryState();

    ObservableValue<Boolean> getThumbnailState();

    ObservableValue<Boolean> getFallbackState();

    boolean isShareable();

    String getFileName();

    void refresh();

    ObservableValue<Boolean> getHiddenState();
}
