/*
 * Previews a link item by opening the link, not inline. The preview control is available while the
 * network reports connected.
 */
package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.link.LinkAction;

import app.validation.ObservableValue;

public class DocumentPreviewViewModel extends ItemPreviewViewModel {

    private final LinkAction link;

    public DocumentPreviewViewModel(LinkAction item) {
        super(item);
        link = item;
    }

    @Override
    public ObservableValue<Boolean> getPreviewState() {
        return ViewModelRegistry.getNetworkState().isConnected();
    }

    @Override
    public void setPreviewing(boolean previewing) {
        link.openLink();
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
