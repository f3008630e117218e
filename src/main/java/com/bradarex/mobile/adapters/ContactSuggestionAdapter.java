/*
 * Drop-down adapter for contact suggestions. It holds the contacts list that ContactFilter fills
 * and shows each entry as a name, an email and an initial letter, coloring every match of the
 * current query in the name and email. getFilter makes a new ContactFilter on each call and passes
 * on the email to exclude. The filter sets the query before it refreshes the list, so the
 * highlights match the search that produced the rows.
 */
package com.bradarex.mobile.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.shared.dataobjects.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactSuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Public so that ContactFilter.publishResults can refill it directly; each change has to be
     * followed by notifyDataSetChanged.
     */
    public List<ContactItem> contacts = new ArrayList<ContactItem>();
    private final Context context;
    private final String excludeEmail;
    private String query;
    /**
     * Read once, in the constructor, from the primary color resource.
     */
    private int highlightColor;
    /**
     * Set in getView to the measured height of the last row bound; it is zero if that row had not
     * been measured yet.
     */
    private int itemHeight;

    public ContactSuggestionAdapter(Context context, String excludeEmail) {
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.primary);
        this.excludeEmail = excludeEmail;
    }

    /**
     * Matching ignores case. For example, query "an" in "Dan, Anna" colors the ranges 1 to 3 and 5
     * to 7.
     */
    private SpannableString highlightMatches(String text) {
        SpannableString ss = new SpannableString(text);

        if (null != text && null != query) {
            String textMatch = text.toLowerCase();

            // find the match and highlight it
            int searchIndex = -1;
            do {
                // The next search starts one character past the last match, so overlapping matches
                // are also found, e.g. "aa" in "aaa" at 0 and 1.
                searchIndex = textMatch.indexOf(query.toLowerCase(), searchIndex + 1);
                if (-1 != searchIndex) {
                    ss.setSpan(new ForegroundColorSpan(highlightColor), searchIndex, searchIndex + query.length(), 0);
                }
            } while (-1 != searchIndex);
        }
        return ss;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Filter getFilter() {
        return new ContactFilter(this, excludeEmail);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItem itemAtPosition;

        // Reuses the recycled row when one is given and inflates a new one only when it is not.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contact_auto_complete_list, parent,
                    false);
        }

        TextView contactNameTextView = (TextView) convertView.findViewById(R.id.contactName);
        TextView contactEmailTextView = (TextView) convertView.findViewById(R.id.contactEmail);
        TextView initialTextView = (TextView) convertView.findViewById(R.id.initialTextView);

        itemAtPosition = getItem(position);
        // A surname is preferred and gives "Surname, First" with the surname's first letter as
        // initial. Otherwise the first name and its letter are used. With neither, the name and
        // initial views are not set here.
        if (null != itemAtPosition.getSurname() && !itemAtPosition.getSurname().isEmpty()) {
            String firstLastName = getItem(position).getSurname() + ", " + getItem(position).getFirstName();
            contactNameTextView.setText(highlightMatches(firstLastName));
            initialTextView.setText(String.valueOf(getItem(position).getSurname().charAt(0)).toUpperCase());
        } else if (null != itemAtPosition.getFirstName() && !itemAtPosition.getFirstName().isEmpty()) {
            contactNameTextView.setText(highlightMatches(getItem(position).getFirstName()));
            initialTextView.setText(String.valueOf(getItem(position).getFirstName().charAt(0)).toUpperCase());
        }
        contactEmailTextView.setText(highlightMatches(getItem(position).email));
        itemHeight = convertView.getMeasuredHeight();
        return convertView;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public ContactItem getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
