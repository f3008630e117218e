/*
 * Shows the PDF annotations passed to setItems as swipeable RecyclerView rows, each with text, a
 * page label, a date and an icon for the annotation type. onCreateViewHolder inflates a row, and
 * AnnotViewHolder.bind fills it using the adapter's formatting helpers. Tapping a row reports the
 * entry and its position to the AnnotSelectListener given at construction. The right swipe button
 * takes the entry out of the list, asks the engine to remove that annotation by its pAnnot, and
 * tells the RecyclerView which row went away. setItems copies the entries into the adapter's own
 * list instead of keeping the caller's list.
 */
package com.privenex.document.pdf;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.function.swipe.SwipeAdapter;
import com.privenex.document.function.swipe.SwipeViewHolder;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AnnotListAdapter extends SwipeAdapter {
    private final AnnotSelectListener listener;
    /**
     * Backing list for the rows, changed only by setItems and by the right-button removal, so a
     * row position indexes straight into it.
     */
    private final ArrayList<EV.PDF_ANNOT_ITEM> items = new ArrayList<>();
    private final EvInterface evInterface;

    /**
     * Entry last removed with the right swipe button; it is set together with removedIndex in
     * onRightBtnClick.
     */
    private EV.PDF_ANNOT_ITEM removedItem;
    private int removedIndex;

    public AnnotListAdapter(AnnotSelectListener listener) {
        evInterface = EvInterface.getInterface();
        this.listener = listener;
    }

    private String getPageText(int page, Context context) {
        // The number comes first and the localized resource string is appended to it, so page 3
        // shows as "3" followed by that string.
        return page + context.getResources().getString(R.string.dm_annot_list_info_page);
    }

    private String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        // The engine time is in seconds and Calendar takes milliseconds, so 1 becomes 1000 ms; the
        // multiplication is done in long, so large values do not wrap at int range.
        calendar.setTimeInMillis(time * 1000);
        final String dateFormat = "MM/dd/yyyy";
        // getBestDateTimePattern reorders the month, day and year fields to suit the default
        // locale, so the "MM/dd/yyyy" skeleton may print day-first in some locales.
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), dateFormat));
        return formatter.format(calendar.getTime());
    }

    /**
     * Maps engine style codes to ribbon icons. Styles 27 and 7 also check subType: 0 picks line or
     * polygon, and any other value picks arrow or cloud. Any style not listed returns 0.
     */
    private int getIconResId(int style, int subType) {
        int res = 0;
        switch (style) {
            case 2:
                res = R.drawable.ribbon_big_ico_pdf_highlighter;
                break;
            case 3:
                res = R.drawable.ribbon_big_ico_pdf_underline;
                break;
            case 10:
                res = R.drawable.ribbon_big_ico_horizontaltextbox;
                break;
            case 15:
                res = R.drawable.ribbon_big_ico_pdf_pencil;
                break;
            case 27:
                res = subType == 0 ? R.drawable.ribbon_big_ico_pdf_line : R.drawable.ribbon_big_ico_pdf_arrow;
                break;
            case 13:
                res = R.drawable.ribbon_big_ico_pdf_stamp;
                break;
            case 28:
                res = R.drawable.ribbon_big_ico_pdf_rectangle;
                break;
            case 29:
                res = R.drawable.ribbon_big_ico_pdf_oval;
                break;
            case 7:
                res = subType == 0 ? R.drawable.ribbon_big_ico_pdf_polygon : R.drawable.ribbon_big_ico_pdf_cloud;
                break;
            case 8:
                res = R.drawable.ribbon_big_ico_pdf_connect;
                break;
            case 12:
                res = R.drawable.ribbon_big_ico_pdf_strikethrough;
                break;
            case 26:
                res = R.drawable.ribbon_big_ico_pdf_sticky;
                break;
        }
        return res;
    }

    @Override
    public AnnotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.annotation_list_item_new, parent, false);
        setClampWidth(itemView, 1);
        return new AnnotViewHolder(itemView);
    }

    /**
     * synchronized keeps clear and addAll of one call from interleaving with another setItems
     * call; notifyDataSetChanged rebinds every row because no per-item difference is computed.
     */
    synchronized void setItems(ArrayList<EV.PDF_ANNOT_ITEM> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CMLog.e("HSH", "annot onBindViewHolder()");
        AnnotViewHolder viewHolder = ((AnnotViewHolder) holder);
        // The adapter position indexes items directly, so this relies on the list matching what
        // the RecyclerView was last notified of.
        viewHolder.bind(items.get(position));
    }

    class AnnotViewHolder extends SwipeViewHolder {
        ImageView icon;
        TextView text;
        TextView time;
        TextView page;

        AnnotViewHolder(View itemView) {
            super(itemView, R.id.annot_main);
            icon = (ImageView) itemView.findViewById(R.id.annot_icon);
            text = (TextView) itemView.findViewById(R.id.annot_item_text);
            time = (TextView) itemView.findViewById(R.id.annot_item_time);
            page = (TextView) itemView.findViewById(R.id.annot_item_page);
        }

        /**
         * The icon and background color hooks for both swipe buttons all return 0.
         */
        @Override
        protected int getLeftButtonIcon() {
            return 0;
        }

        @Override
        protected int getRightButtonIcon() {
            return 0;
        }

        @Override
        protected int getLeftButtonBGColor() {
            return 0;
        }

        @Override
        protected int getRightButtonBGColor() {
            return 0;
        }

        @Override
        public void bind(Object item) {
            // The base bind runs first, then the four row views are filled from the engine entry.
            super.bind(item);
            EV.PDF_ANNOT_ITEM entry = (EV.PDF_ANNOT_ITEM) item;
            this.text.setText(entry.pText);
            this.page.setText(getPageText(entry.nPageNum, itemView.getContext()));
            this.time.setText(formatTime(entry.time));
            this.icon.setImageResource(getIconResId(entry.style, entry.nSubType));
        }

        @Override
        protected void onSelectItem(int position) {
            // The entry is looked up at tap time, so a row shifted by an earlier removal reports
            // its current entry.
            EV.PDF_ANNOT_ITEM item = items.get(position);
            listener.onSelected(item, position);
        }

        @Override
        protected void onLeftBtnClick(int position) {

        }

        @Override
        protected void onRightBtnClick(int position) {
            // Order matters: the entry is taken out of the list first, so its pAnnot can go to the
            // engine and notifyItemRemoved can shift later rows up by one.
            removedIndex = position;
            removedItem = items.remove(position);

            evInterface.IRemovePDFAnnotation(removedItem.pAnnot);
            notifyItemRemoved(position);
        }

        /**
         * Only the right button is shown; the left one is hidden and its click handler does
         * nothing.
         */
        @Override
        protected boolean hideLeftButton() {
            return true;
        }

        @Override
        protected boolean hideRightButton() {
            return false;
        }
    }
}
