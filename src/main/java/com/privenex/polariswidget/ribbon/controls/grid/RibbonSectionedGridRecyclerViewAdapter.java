package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps the grid adapter and puts a subtitle row, one full grid row wide, before the first item of
 * each section.
 */
public class RibbonSectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = -1;

    private final Context mContext;
    private final RecyclerView.Adapter mBaseAdapter;
    private final SparseArray<Section> mSections = new SparseArray<>();

    public static class Section {
        public int mFirstPosition;
        int mSectionedPosition;
        CharSequence mTitle;

        public Section(int firstPosition, CharSequence title) {
            mFirstPosition = firstPosition;
            mTitle = title;
        }
    }

    public RibbonSectionedGridRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mBaseAdapter = baseAdapter;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });

        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public void setSections(Section[] sections) {
        mSections.clear();
        Arrays.sort(sections, (a, b) -> Integer.compare(a.mFirstPosition, b.mFirstPosition));
        int offset = 0;
        for (Section section : sections) {
            section.mSectionedPosition = section.mFirstPosition + offset;
            mSections.append(section.mSectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        for (int i = 0; i < mSections.size() && mSections.valueAt(i).mSectionedPosition <= sectionedPosition; i++) {
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            TextView title = new TextView(mContext);
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding / 2);
            return new RecyclerView.ViewHolder(title) {};
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((TextView) holder.itemView).setText(mSections.get(position).mTitle);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? SECTION_TYPE : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - mSections.indexOfKey(position) : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
