/*
 * Text field view for a SingleChoiceViewModel that inflates the multi-line text layout and caches
 * its input layout and edit text. Only the layout and these two views differ; binding is passed on
 * to AbstractTextEditView after the model is stored.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mvvm.field.SingleChoiceViewModel;

import app.validation.PlatformDispatcher;

public class MultiTextEditView extends AbstractTextEditView<SingleChoiceViewModel>
{
    public MultiTextEditView(Context context)
    {
        super(context);
    }

    /**
     * Replaces the base layout with the multi-line one; inputLayout and editText are the inherited
     * fields that are filled for the base class.
     */
    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_multi_text, this);

        inputLayout = (TextInputLayout) findViewById(R.id.mdMultiTextInput);
        editText = (TextInputEditText) findViewById(R.id.mdMultiEditText);
    }

    @Override
    public void bindField(SingleChoiceViewModel fieldModel, PlatformDispatcher callback)
    {
        // The model is assigned here as well as passed to super.bindField().
        this.model = fieldModel;
        super.bindField(fieldModel, callback);
    }
}
