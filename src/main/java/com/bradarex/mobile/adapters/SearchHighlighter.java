/*
 * Colours every case-insensitive occurrence of a search query in a row's name text, using the
 * primary colour resolved once at construction.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;

public class SearchHighlighter {

    private String query = null;
    private int highlightColor;

    public SearchHighlighter(Fragment fragment, String query) {
        // Lowercased once here; highlight lowercases each item to match, and a null query stays
        // null.
        this.query = query == null ? null : query.toLowerCase();
        this.highlightColor = fragment.getResources().getColor(R.color.primary);
    }

    private SpannableString highlight(String item) {

        SpannableString spannableString = new SpannableString(item);

        // if highlighting is not needed, return the plain string.
        if (query == null || query.isEmpty()) {
            return spannableString;
        }

        // The empty query is also ruled out above because indexOf with an empty string never
        // returns -1, so the loop below would not end.
        String lowercaseItem = item.toLowerCase();

        int startPos = -1;
        ForegroundColorSpan foregroundSpan;

        do {
            // Searching from one past the last hit finds overlapping matches: query "aa" in "aaaa"
            // colours ranges 0-2, 1-3 and 2-4.
            startPos = lowercaseItem.indexOf(query, startPos + 1);
            if (startPos != -1) {
                foregroundSpan = new ForegroundColorSpan(highlightColor);
                spannableString.setSpan(foregroundSpan, startPos, startPos + query.length(), 0);
            }
        } while (startPos != -1);

        return spannableString;
    }

    public void applyHighlight(RecyclerView.ViewHolder holder) {
        // Other holders are left unchanged.
        if (holder instanceof ItemViewContract) {
            ItemViewContract itemViewHolder = (ItemViewContract) holder;
            String name = itemViewHolder.getNameView().getText().toString();
            itemViewHolder.getNameView().setText(highlight(name));
        }
    }
}
