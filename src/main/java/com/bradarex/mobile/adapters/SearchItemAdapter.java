/*
 * Binds rows exactly as FilesListSelectionAdapter does, then recolours matches of the search query
 * inside each row's name view.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.item2.Item;

public class SearchItemAdapter extends FilesListSelectionAdapter {

    private SearchHighlighter searchHighlighter = null;

    public SearchItemAdapter(FolderViewModel presenter, Fragment fragment, Item[] items, String query) {
        super(presenter, fragment, items);
        searchHighlighter = new SearchHighlighter(fragment, query);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Must come before highlighting, which reads the name text set during this bind.
        super.onBindViewHolder(holder, position);
        searchHighlighter.applyHighlight(holder);
    }

}
