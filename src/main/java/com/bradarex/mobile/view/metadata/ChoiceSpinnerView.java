/*
 * Shows a choice field as a label and a drop-down of the model's choices. bindField stores the
 * model and builds the adapter. The stored value, compared as text with each item, picks the
 * initial position, and every later selection writes the item's text back to the model. initView
 * runs in every constructor and looks up the label and spinner that binding needs.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.field.ChoiceViewModel;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;

public class ChoiceSpinnerView extends AbstractFieldView<ChoiceViewModel>
{
    protected Spinner spinner;
    protected TextView labelView;

    public ChoiceSpinnerView(Context context)
    {
        super(context);
        initView();
    }

    public ChoiceSpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ChoiceSpinnerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void bindSpinner()
    {
        labelView.setText(model.buildLabel());

        ArrayAdapter adapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_spinner_item,
                model.getChoices()
        );

        spinner.setAdapter(adapter);
        // Matching is by text: with stored value "B" and choices A, B, C, position 1 is selected.
        // If the value is null or matches no item, the spinner keeps its default position; false
        // in setSelection turns off the animation.
        Object stored = model.getValue();
        if (stored != null)
        {
            for (int i = 0; i < adapter.getCount(); i++)
            {
                if (stored.toString().equals(String.valueOf(adapter.getItem(i))))
                {
                    spinner.setSelection(i, false);
                    break;
                }
            }
        }
        // A Spinner reports its current item as selected once it is laid out, so the selected
        // choice reaches the model even before any user interaction.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Log2.debug("ChoiceSpinnerView", "Choice selected: " + position);
                // The model receives the item's toString(), so it holds text rather than a
                // position.
                model.setValue(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    @Override
    public void initView()
    {
        // Fills the parent's width and stacks the label above the spinner.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_choice_spinner, this);
        labelView = (TextView)findViewById(R.id.mdChoiceTextView);
        spinner = (Spinner)findViewById(R.id.mdChoiceSpinner);
    }

    @Override
    public void bindField(ChoiceViewModel fieldModel, PlatformDispatcher callback)
    {
        this.model = fieldModel;
        bindSpinner();
    }
}
