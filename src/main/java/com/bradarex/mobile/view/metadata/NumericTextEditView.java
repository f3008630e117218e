package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.text.InputFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.DecimalInputFilter;
import com.bradarex.mvvm.field.NumericViewModel;

import app.validation.PlatformDispatcher;

/**
 * Numeric field that adds a decimal length filter and an optional percent label to the base
 * numeric editing.
 */
public class NumericTextEditView<M extends NumericViewModel> extends AbstractNumericEditView<M>
{
    private TextView percentLabel;

    public NumericTextEditView(Context context)
    {
        super(context);
    }

    /**
     * Must run after bindField(), because it reads the bound model.
     */
    private void applyConstraints()
    {

        // Constrain the input to decimal values of the length specified
        // unless we are using currency which automatically constrains the value
        if ((model.readModelValue() != null) && (!model.isCurrency()))
        {
            // setFilters replaces any filters already on the edit text.
            editText.setFilters(new InputFilter[]{new DecimalInputFilter(model.readModelValue())});
        }

        // Make the percent label visible
        if (model.isPercentage())
        {
            // The label is only ever made visible here. It is never hidden again on a later bind.
            percentLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_numeric, this);

        inputLayout = (TextInputLayout) findViewById(R.id.mdNumericTextInput);
        editText = (TextInputEditText) findViewById(R.id.mdNumericEditText);
        percentLabel = (TextView) findViewById(R.id.mdNumericEditTextPercent);
    }

    @Override
    public void bindField(M fieldModel, PlatformDispatcher callback)
    {
        this.model = fieldModel;
        // Binding happens first so that applyConstraints() sees the model. The filters of a field
        // this view showed before are taken off first, as they check the text that is set.
        editText.setFilters(new InputFilter[0]);
        this.callback = callback;
        super.bindValue(fieldModel);
        applyConstraints();
    }
}
