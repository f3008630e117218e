/*
 * Binds rows exactly as RecentAdapter does, then recolours matches of the search query inside each
 * row's name view.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.item2.Item;

public class SearchFolderAdapter extends RecentAdapter {

    private SearchHighlighter searchHighlighter = null;

    public SearchFolderAdapter(FolderViewModel presenter, Fragment fragment, Item[] items, String query) {
        super(presenter, fragment, items);
        searchHighlighter = new SearchHighlighter(fragment, query);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent bind must run first because the highlighter reads the text this bind just
        // wrote.
        super.onBindViewHolder(holder, position);
        searchHighlighter.applyHighlight(holder);
    }

}
