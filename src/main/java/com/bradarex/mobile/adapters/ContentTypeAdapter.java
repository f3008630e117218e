package com.bradarex.mobile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.field.MultiTextViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContentTypeAdapter extends RecyclerView.Adapter<ContentTypeAdapter.ContentTypeViewHolder> {
    private List<String> items = new ArrayList<>();
    private MultiTextViewModel provider;

    public static class ContentTypeViewHolder extends RecyclerView.ViewHolder {
        TextView valueView;

        public ContentTypeViewHolder(View itemView) {
            super(itemView);
            valueView = (TextView) itemView.findViewById(R.id.contentTypeValue);
        }
    }

    /**
     * The choices are copied into a new list, so setItems can clear it without touching the
     * provider's collection. Every choice must be a String.
     */
    public ContentTypeAdapter(MultiTextViewModel provider) {
        this.provider = provider;
        this.items = new ArrayList<>(provider.getChoices().get());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ContentTypeViewHolder holder, int position) {
        final String item = items.get(position);
        holder.valueView.setText(item);
        holder.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row writes that row's value into the provider as its text. The value
                // is captured at bind time.
                provider.setText(item);
            }
        });
    }

    @Override
    public ContentTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's layout params are set here explicitly: full
        // width, wrap height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_type_row, null);
        v.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,   // width
                        RecyclerView.LayoutParams.WRAP_CONTENT));
        ContentTypeViewHolder vh = new ContentTypeViewHolder(v);
        return vh;
    }


    /**
     * Copies the contents of list. Later changes to the caller's list do not reach the adapter
     * until it calls setItems again.
     */
    public void setItems(List<String> list) {
        if (items == null) {
            items = new ArrayList<>(list);
        } else {
            items.clear();
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

}
