package com.bradarex.mvvm.services;

import android.view.View;
import app.holder.ValueHolder;
import app.session.SessionState;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.selection.SelectableItems;
import java.util.List;

/**
 * Share actions on selected items: a share link by mail or to the clipboard, a request link,
 * export to another app.
 */
public interface SelectionActions {
    SelectableItems createShareItems(List<Item> items);

    boolean submit(View progressBar, List<Item> first, ValueHolder<SessionState> state);

    boolean share(List<Item> items, boolean bySecureMail);

    boolean requestLink(Item item);

    /**
     * The request link, under the name the request-files screen's model uses.
     */
    default boolean add(Item item) {
        return requestLink(item);
    }

    boolean export(FileViewContract fileViewContract);
}
