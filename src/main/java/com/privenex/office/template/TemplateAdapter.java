package com.privenex.office.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import java.util.List;

import app.template.BlankTemplateViewHolder;
import app.template.TemplateViewHolder;

/**
 * Rows of the template picker: the first row is the blank document (an empty path), the others
 * are template files by path. A click reports the row's path and position to the listener.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {

	public interface TemplateClickListener {
		void onTemplateSelected(String templateFile, int position);
	}

	private static final int TYPE_BLANK = 0;
	private static final int TYPE_TEMPLATE = 1;

	private final List<String> mTemplates;
	private final TemplateClickListener mListener;

	public TemplateAdapter(List<String> templates, TemplateClickListener listener) {
		mTemplates = templates;
		mListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_BLANK : TYPE_TEMPLATE;
	}

	@NonNull
	@Override
	public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_BLANK)
			return new BlankTemplateViewHolder(inflater.inflate(R.layout.item_blank, parent, false));
		return new TemplateViewHolder(inflater.inflate(R.layout.item_template, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
		// No thumbnails ship with the templates: 0 leaves the image empty.
		holder.bind(holder, 0, mTemplates.get(position), mListener);
	}

	@Override
	public int getItemCount() {
		return mTemplates.size();
	}
}
