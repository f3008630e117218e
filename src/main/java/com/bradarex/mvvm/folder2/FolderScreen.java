/*
 * Extends the folder view with an item count, search text, a subtitle, path labels and an
 * asynchronous load of a symbolic-link detail through a callback.
 */
package com.bradarex.mvvm.folder2;

import app.callbacks.BaseCallback;
import app.validation.Settable;
import app.validation.Validator;
import com.bradarex.mvvm.links.SymbolicLink;

public interface FolderScreen extends FolderItemView {
    Settable<Integer> getItemCount();

    Validator<String> getSearchText();

    Settable<String> getSubtitleState();

    void loadDetail(BaseCallback<SymbolicLink> callback);

    Validator<String> getPathLabel();

    Validator<String> path();
}
