/*
 * Shows conditional-format rules as swipeable rows, each with a style icon, a rule description and
 * its range text. The adapter owns its rule list, which setItems fills. A right-button swipe
 * deletes a rule and drag moves reorder the list. After a delete, and once a drag ends, the
 * listener gets the whole updated list. Tapping a row reports its position and range text.
 */
package com.privenex.document.sheet.cf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.function.swipe.SwipeActionListener;
import com.privenex.document.function.swipe.SwipeAdapter;
import com.privenex.document.function.swipe.SwipeViewHolder;
import com.privenex.office.evengine.EV;
import com.privenex.polarisoffice.R;

import java.util.ArrayList;

class CfRuleAdapter extends SwipeAdapter implements SwipeActionListener {

    /**
     * One instance for the adapter's life: setItems refills it in place and getItems hands out
     * this same list, so outside code sees later deletes and moves.
     */
    private final ArrayList<EV.SHEET_EDIT_C_F> items = new ArrayList<>();
    private final CfRuleListener listener;

    class RuleViewHolder extends SwipeViewHolder {
        View itemIcon;
        TextView ruleName;
        TextView rangeText;
        ImageButton editButton;

        RuleViewHolder(View view) {
            super(view, R.id.sheet_cf_rule_main);
            itemIcon = view.findViewById(R.id.item_icon);
            ruleName = view.findViewById(R.id.rule_name);
            rangeText = view.findViewById(R.id.range);
            editButton = view.findViewById(R.id.edit_button);
        }

        @Override
        public void bind(Object data) {
            super.bind(data);

            EV.SHEET_EDIT_C_F item = (EV.SHEET_EDIT_C_F)data;

            ConditionalRuleHelper.applyRuleStyle(itemIcon, item);
            ruleName.setText(ConditionalRuleHelper.getRuleDescription(itemView.getContext(), item));
            rangeText.setText(item.pRangeText);
            // The edit button shows only while the superclass's drag mode flag is on.
            editButton.setVisibility(mIsDragMode ? View.VISIBLE : View.GONE);
        }

        @Override
        protected boolean hideLeftButton() {
            // Only the right swipe button is offered; the left one is hidden.
            return true;
        }

        @Override
        protected int getLeftButtonBGColor() {
            return 0;
        }

        @Override
        protected int getLeftButtonIcon() {
            return 0;
        }

        @Override
        protected void onLeftBtnClick(int position) {

        }

        @Override
        protected boolean hideRightButton() {
            return false;
        }

        @Override
        protected int getRightButtonBGColor() {
            return 0;
        }

        @Override
        protected int getRightButtonIcon() {
            return 0;
        }

        @Override
        protected void onRightBtnClick(int position) {
            // The rule leaves the list before the listener is called, so the listener receives the
            // list without it; the RecyclerView is told of the removal last.
            items.remove(position);
            listener.onModified(items);
            notifyItemRemoved(position);
        }

        @Override
        protected void onSelectItem(int position) {
            listener.onSelected(position, items.get(position).pRangeText);
        }
    }

    CfRuleAdapter(CfRuleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_sdk_4_5_style_cf_list_item, parent, false);
        setClampWidth(view, 1);
        return new RuleViewHolder(view);
    }

    @Override
    public void onDragFinished() {
        // Moves only reorder the list, so the listener hears of the new order once, when the drag
        // ends.
        listener.onModified(items);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Remove then insert at the target index: moving index 0 to 2 in [A, B, C] leaves [B, C]
        // and then [B, C, A].
        if (fromPosition ==toPosition) return;
        EV.SHEET_EDIT_C_F item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RuleViewHolder) holder).bind(items.get(position));
    }

    /**
     * Copies the given entries into the adapter's own list, so later adds or removes on the
     * caller's list do not reach the adapter, then redraws every row.
     */
    synchronized void setItems(ArrayList<EV.SHEET_EDIT_C_F> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    ArrayList<EV.SHEET_EDIT_C_F> getItems() {
        return items;
    }

}
