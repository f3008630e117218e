/*
 * Tag event carrying a share view model; ShareActionsImpl.submitShare posts one holding a new
 * ShareRequest.
 */
package com.bradarex.mvvm.share2;

import com.bradarex.mvvm.ViewModel;

public class ShareStartEvent implements ViewModel.ViewModelTag {
    public final ShareViewModel shareViewModel;

    public ShareStartEvent(ShareViewModel shareViewModel) {
        this.shareViewModel = shareViewModel;
    }
}
