package com.bradarex.mvvm.services;

import android.view.View;

import app.holder.ValueHolder;
import app.session.SessionState;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.selection.SelectableItems;

import java.util.List;

/**
 * onSelectionAction returns a boolean and receives a SessionState holder. isSelectable checks a
 * file view, while isSelectableItem checks a generic item.
 */
public interface SelectionActions {
    SelectableItems buildSelection(List<Item> sourceItems);

    boolean onSelectionAction(View view, List<Item> sourceItems, ValueHolder<SessionState> state);

    boolean isSelectable(FileViewContract fileItem);

    boolean isSelectableItem(Item item);

    boolean allowSelection(List<Item> sourceItems, boolean includeSelected);
}
