/*
 * Holds the views of one contacts picker row. They are looked up by id once, when the holder is
 * made, so binding does not search the layout again. ContactsPickerAdapter sets the texts, swaps
 * the circle image for the selection state and attaches the click handler to the content layout.
 */
package com.bradarex.mobile.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView = null;
    public TextView emailView = null;
    public TextView initialsView = null;
    public RelativeLayout contentLayout = null;
    public ImageView initialImage = null;


    public ContactViewHolder(View convertView) {
        super(convertView);
        nameView = (TextView) convertView.findViewById(R.id.addressbook_item_displayname);
        emailView = (TextView) convertView.findViewById(R.id.addressbook_item_primaryemail);
        initialsView = (TextView) convertView.findViewById(R.id.initialTextView);
        initialImage = (ImageView) convertView.findViewById(R.id.initialTextImage);
        contentLayout = (RelativeLayout) convertView.findViewById(R.id.addressBookContentLayout);
    }
}
