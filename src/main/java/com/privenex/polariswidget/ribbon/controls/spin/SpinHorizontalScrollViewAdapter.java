package com.privenex.polariswidget.ribbon.controls.spin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatEditText;

import com.privenex.polariswidget.R;

import java.util.ArrayList;

public class SpinHorizontalScrollViewAdapter extends BaseAdapter {
    /**
     * Used only when a view is first inflated, so set it before getView runs. Until then items get
     * width 0.
     */
    private int mItemViewWidth = 0;

    private Context mContext;
    private ArrayList<String> mSpinList;

    public SpinHorizontalScrollViewAdapter(Context context, ArrayList<String> spinList) {
        this.mContext = context;
        this.mSpinList = spinList;
    }

    @Override
    public int getCount() {
        return mSpinList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Width and text are applied only to newly inflated views. A non-null convertView is
        // returned untouched.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ribbon_panel_spin_item
                    , parent, false);

            // The layout's root view must be an AppCompatEditText, since the text is set through
            // that cast.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(mItemViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            ((AppCompatEditText) convertView).setText(mSpinList.get(position));
        }

        return convertView;
    }

    public void setItemViewWidth(int width){
        mItemViewWidth = width;
    }
}
