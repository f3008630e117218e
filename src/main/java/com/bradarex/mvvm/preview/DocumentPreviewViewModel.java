package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.link.LinkAction;

import app.validation.ObservableValue;

public class DocumentPreviewViewModel extends ItemPreviewViewModel {

    private final LinkAction item2;

    public DocumentPreviewViewModel(LinkAction item) {
        super(item);
        item2 = item;
    }

    /**
     * Preview is offered only while the device is online.
     */
    @Override
    public ObservableValue<Boolean> getPreviewState() {
        return ViewModelRegistry.getNetworkState().isConnected();
    }

    /**
     * The flag is ignored; every call opens the link.
     */
    @Override
    public void setPreviewing(boolean previewing) {
        item2.openLink();
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
