/*
 * Adapter for the narrow icon bar that shows only the icon-bearing navigation items. Both the
 * constructor and refreshItems filter through iconItems, so every stored entry is an IconItem.
 * That lets getView cast each entry directly. Rows reuse convertView when one is given, and each
 * bind sets the drawable and background again.
 */
package com.bradarex.design4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.IconItem;
import com.bradarex.mvvm.item.Item;

import java.util.ArrayList;

/**
 * A class that exposes sidebar icons for skinny bar
 */

public class SkinnyBarAdapter extends BaseAdapter implements  AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Holds only IconItem entries, or null when a null array was passed in.
     */
    private Item[] items;

    /**
     * Keeps only IconItem entries (the rows with an icon). Example: [skinny, other, skinny] keeps 2. A null array
     * leaves items null, so the count is 0.
     */
    public SkinnyBarAdapter(Context context, Item[] items)
    {
        this.context = context;
        this.items = iconItems(items);
    }

    private static Item[] iconItems(Item[] items)
    {
        if (items == null) {
            return null;
        }
        // Order is kept, so positions follow the source order among the icon items.
        ArrayList<Item> iconItems = new ArrayList<>();
        for (Item item : items ) {
            if (item instanceof IconItem) {
                iconItems.add(item);
            }
        }
        // Passing a zero-length array lets toArray allocate an array of exactly the right size.
        return iconItems.toArray(new Item[0]);
    }

    public void refreshItems() {
        // Keeps only IconItem entries, as the constructor does.
        // Call notifyDataSetChanged afterwards.
        this.items = iconItems((Item[]) ViewModelRegistry.getNavigationViewModel().getNodes().getValue());
    }

    public int getCount() {
        if ( items == null)
            return 0;
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        // Item ids are positions, so they shift whenever refreshItems changes the list.
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A fresh row is inflated only when the list supplies no view to recycle.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.skinnybar_image, parent, false);
        }
        ImageView imgView = (ImageView) v.findViewById(R.id.img);
        // A recycled row still shows the previous item's icon, so the drawable is set again on
        // every bind.
        imgView.setImageDrawable(((IconItem)items[position]).getIconDrawable());

        if (items[position] instanceof IconItem) {
            View sideBarItem = v.findViewById(R.id.cell);
            sideBarItem.setBackgroundResource(((IconItem) items[position]).isCheckable() ? R.drawable.side_bar_selected : R.drawable.side_bar_normal);
        }

        return v;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        items[position].isEnabled();
    }
}
