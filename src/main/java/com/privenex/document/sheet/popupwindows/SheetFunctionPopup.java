/*
 * Shows a fixed-height popup with five quick function buttons and a scrolling list of function
 * names from a string array, and reports a choice through OnFunctionMenuClickListener. Buttons
 * report the number stored in their view tag with isListItem false. List rows report their adapter
 * position with isListItem true. On both paths the popup is dismissed before the listener runs.
 */
package com.privenex.document.sheet.popupwindows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class SheetFunctionPopup extends PopupWindow implements View.OnClickListener {

    public interface OnFunctionMenuClickListener {
        /**
         * itemPosition is either a button's tag value or a row index, and isListItem tells the two
         * apart.
         */
        void onFunctionPicked(int itemPosition, boolean isListItem);
    }

    private final Context context;
    private MainListAdapter functionAdapter;
    private OnFunctionMenuClickListener listener = null;

    public SheetFunctionPopup(Context context) {
        this.context = context;
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps the content, while height is fixed at 400dp converted to pixels.
        setHeight(Utils.dipToPixel(context, 400.0F));
        setOutsideTouchable(true);
    }

    private void initViews() {

        View layout = LayoutInflater.from(context)
                .inflate(R.layout.sheet_function_popup, null);

        ImageButton sumBtn = layout.findViewById(R.id.sheet_function_button_sum);
        ImageButton avgBtn = layout.findViewById(R.id.sheet_function_button_avg);
        ImageButton countBtn = layout.findViewById(R.id.sheet_function_button_count);
        ImageButton maxBtn = layout.findViewById(R.id.sheet_function_button_max);
        ImageButton minBtn = layout.findViewById(R.id.sheet_function_button_min);

        // All five buttons share onClick, which tells them apart only by their tag, so each button
        // must carry a numeric tag in the layout.
        sumBtn.setOnClickListener(this);
        avgBtn.setOnClickListener(this);
        countBtn.setOnClickListener(this);
        maxBtn.setOnClickListener(this);
        minBtn.setOnClickListener(this);

        RecyclerView mainMenuRecyclerView = layout.findViewById(R.id.function_recycler_view);
        functionAdapter = new MainListAdapter(R.array.sheet_function_list);
        mainMenuRecyclerView.setAdapter(functionAdapter);

        setContentView(layout);
    }

    public void setListener(OnFunctionMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // The button's tag holds the function index
        int position = Integer.parseInt(view.getTag().toString());
        dismiss();

        // A tag of 0 or less still dismisses the popup but notifies no one; a tag of 3 calls
        // onFunctionPicked(3, false).
        if (listener != null && position > 0) {
            listener.onFunctionPicked(position, false);
        }
    }

    /**
     * Lists the strings of one array resource, copied once into an ArrayList at construction.
     */
    private class MainListAdapter extends RecyclerView.Adapter<MainListViewHolder> {

        private ArrayList<String> items;

        public MainListAdapter(int arrayResId) {
            items = new ArrayList<>(Arrays.asList(
                    context.getResources().getStringArray(arrayResId)
            ));
        }

        @NonNull
        @Override
        public MainListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sheet_function_main_list_item, parent, false);
            return new MainListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MainListViewHolder holder, int position) {
            holder.bind(items.get(position));

            // The lambda captures the bound position, which becomes itemPosition; row 0 is
            // reported too, unlike a zero button tag.
            holder.itemView.setOnClickListener(view -> {
                onItemClick(position, view);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onItemClick(int position, View view) {
            dismissAndNotify(position);
        }

        /**
         * Dismisses before notifying, so the popup is already closed when the listener runs.
         */
        private void dismissAndNotify(int position) {
            dismiss();
            if (listener != null) {
                listener.onFunctionPicked(position, true);
            }
        }
    }

    private static class MainListViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public MainListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_sheet_list_popup);
        }

        private void bind(String title) {
            titleView.setText(title);
        }
    }
}
