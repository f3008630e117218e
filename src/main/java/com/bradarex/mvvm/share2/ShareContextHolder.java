/*
 * Tag object that exposes one ShareText through its getter.
 */
package com.bradarex.mvvm.share2;

import com.bradarex.mvvm.ViewModel;

public class ShareContextHolder implements ViewModel.ViewModelTag {
    private ShareText shareText;

    public ShareText getShareText() {
        return shareText;
    }
}
