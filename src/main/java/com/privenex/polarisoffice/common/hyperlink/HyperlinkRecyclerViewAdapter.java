/*
 * Shows a list of strings as selectable rows and marks the row at mSelectedPosition with a check
 * drawable at the end of its text. A tap passes the row's position and its displayed text to the
 * registered OnItemClickListener. setSelectedPosition moves the mark and rebinds every row.
 */
package com.privenex.polarisoffice.common.hyperlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import app.doctype.ThemeUtil;

import java.util.List;

public class HyperlinkRecyclerViewAdapter extends RecyclerView.Adapter<HyperlinkRecyclerViewAdapter.HyperlinkRecyclerViewHolder> {
    private final Context mContext;
    /**
     * The caller's list is kept by reference, so the caller's later edits show up only after a
     * notify.
     */
    private final List<String> mList;
    /**
     * Starts at 0, so the first row is marked until setSelectedPosition is called.
     */
    private int mSelectedPosition;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos, String text);
    }

    protected ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;
    protected OnItemClickListener mListener = null;

    class HyperlinkRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        HyperlinkRecyclerViewHolder(View view) {
            super(view);

            mTextView = view.findViewById(R.id.common_select_list_name);

            view.setOnClickListener(v -> {
                int pos = getAbsoluteAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The text passed on is what the row currently shows, which onBind took from
                // mList.
                mListener.onItemClick(v, pos, mTextView.getText().toString());
            });
        }

        void onBind(String string) {
            mTextView.setText(string);
        }
    }

    public HyperlinkRecyclerViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(HyperlinkRecyclerViewHolder holder, int position) {
        holder.onBind(mList.get(position));

        // Both branches set the drawables so that a recycled row never keeps a stale check mark.
        if (position == mSelectedPosition) {
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p7_ico_done_gray, 0);
        } else {
            holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public HyperlinkRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.common_select_list, parent, false);
        View buttonLayout = itemView.findViewById(R.id.button_layout);
        // The shared row layout's button area is hidden in every row this adapter creates.
        buttonLayout.setVisibility(View.GONE);
        return new HyperlinkRecyclerViewAdapter.HyperlinkRecyclerViewHolder(itemView);
    }

    public void setOnItemClickListener(HyperlinkRecyclerViewAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full refresh rebinds both the old and the new selected row; a position outside the
        // list leaves no row marked.
        this.notifyDataSetChanged();
    }
}
