/*
 * Feeds a RecyclerView with one editor view per FieldViewModel, followed by a single footer row
 * holding a save button. Positions 0 to fields.size()-1 map to fields, and the last position is
 * the footer. getItemViewType returns the field's type, or -1 for the footer, and
 * onCreateViewHolder uses that value to choose between FieldViewFactory and the save layout.
 * Clicking save moves focus to the button and then calls the fragment's validateAndSave.
 */
package com.bradarex.mobile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.fieldui.FieldViewFactory;
import com.bradarex.mobile.v3.fragments.FragmentUiGuard;
import com.bradarex.mobile.v3.fragments.MetadataEditFragment;
import com.bradarex.mobile.view.metadata.AbstractFieldView;
import com.bradarex.mvvm.field.FieldViewModel;

import java.util.List;

public class MetadataAdapter extends RecyclerView.Adapter<MetadataAdapter.ViewHolder> {

	private List<FieldViewModel> fields;
	protected final FragmentUiGuard fragmentHelper;
	protected final MetadataEditFragment fragment;
    /**
     * Null until the footer is first bound; setSaveEnabled does nothing before then.
     */
    Button saveButton;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View view;

		public ViewHolder(View v) {
			super(v);
			view = v;
		}
	}

	public MetadataAdapter(MetadataEditFragment f,
			List<FieldViewModel> fields, FragmentUiGuard fragmentHelper) {

		fragment = f;
		this.fields = fields;
		this.fragmentHelper= fragmentHelper;
	}

	/**
	 * The footer is always the last position; with an empty field list, position 0 is the footer.
	 */
	private boolean isFooterPosition(int index){
	    return index == getItemCount() -1;
    }

    @Override
	public void onBindViewHolder(ViewHolder holder, int position) {

        if ( isFooterPosition(position)){
            bindSaveButton(holder);
            return;
        }

	    final FieldViewModel field = fields.get(position);

	    AbstractFieldView view = (AbstractFieldView) holder.view;
	    view.bindField(field, fragmentHelper);

        // The first field view asks for focus each time it is bound.
        if( position == 0) {
            holder.view.requestFocus();
        }
	}

	@Override
	public int getItemCount() {
		return fields.size() +1;
	}

	@Override
	public int getItemViewType(int position) {
		if ( isFooterPosition(position)){
		    // -1 is reserved for the footer, so field types must differ from -1 or a field would
		    // get the save layout.
		    return -1;//save button
        }else {
            final FieldViewModel field = fields.get(position);
            return field.getType();
        }
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == -1) {
            // With a non-null root, View.inflate attaches the layout to that new RelativeLayout
            // and returns it, so the holder's view is the wrapper and the button is found inside
            // it.
            view = View.inflate(parent.getContext(), R.layout.dialog_save, new RelativeLayout(parent.getContext()));
            return new ViewHolder(view);
        } else {
            view = FieldViewFactory.createFieldView(parent.getContext(), viewType);
            return new ViewHolder(view);
        }
	}

	/**
	 * Replaces the list and redraws every row, including the footer.
	 */
	public void setFields(List<FieldViewModel> fields) {
		this.fields = fields;
		notifyDataSetChanged();
	}

    public void setSaveEnabled(boolean enabled) {
        if( saveButton != null) {
            saveButton.setEnabled(enabled);
        }
    }

    private void bindSaveButton(ViewHolder v) {
        saveButton = (Button) v.view.findViewById(R.id.DialogFragment_SaveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the button before validation, so a field that was still focused
                // loses focus first.
                saveButton.requestFocusFromTouch();
                fragment.validateAndSave();
            }
        });
    }
}
