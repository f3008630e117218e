package com.bradarex.mobile.tablet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.appoption.AbstractAppOption;

import java.util.List;

/**
 * The "open with" choices of a file, one row each, labelled with the option's name.
 */
public class OpenOptionsAdapter extends ArrayAdapter<AbstractAppOption>
{
    public OpenOptionsAdapter(Context context, List<AbstractAppOption> options)
    {
        super(context, R.layout.simple_list_item_light, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        return row;
    }
}
