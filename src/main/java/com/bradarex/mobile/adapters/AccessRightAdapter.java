/*
 * Shows a list of share access rights as rows, putting each right's display text into the TextView
 * with id android.R.id.text1 inside the given layout. getView and getDropDownView both go through
 * createView, which inflates a new row on every call and never reuses the convertView it is given.
 */
package com.bradarex.mobile.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvaro.sharefile.api.models.SFShareAccessRight;

import java.util.List;

public class AccessRightAdapter extends ArrayAdapter<SFShareAccessRight> {
    /**
     * The same id is handed to the superclass and inflated here as the whole row, so it must name
     * a layout that holds a TextView with android.R.id.text1, or createView fails on a null
     * TextView.
     */
    private int layoutResId;  // layout id for the row layout.
    private Activity activity;
    private List<SFShareAccessRight> accessRights;
    /**
     * Fixed at construction and used by inflate for the row's layout params; the parent passed to
     * getView or getDropDownView is not used.
     */
    private ViewGroup parent;

    public AccessRightAdapter(Activity activity, int textViewId, List<SFShareAccessRight> accessRights, ViewGroup parent) {
        super(activity, textViewId, accessRights);
        this.activity = activity;
        this.accessRights = accessRights;
        this.layoutResId = textViewId;
        this.parent = parent;
    }


    @Override
    public int getCount() {
        return accessRights.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position);
    }

    @Override
    public SFShareAccessRight getItem(int position) {
        return accessRights.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position);
    }

    private View createView(int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // attachToRoot is false, so the row is only given the parent's layout params and the list
        // view adds it itself.
        View row = inflater.inflate(layoutResId, parent, false);

        TextView text = (TextView) row.findViewById(android.R.id.text1);

        text.setText(accessRights.get(position).getDisplayText());

        return row;
    }
}
