/*
 * Text field view for a TextViewModel that inflates the single-line text layout and caches its
 * input layout and edit text. Only the layout and these two views differ; binding is passed on to
 * AbstractTextEditView after the model is stored.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mvvm.field.TextViewModel;

import app.validation.PlatformDispatcher;

public class SingleTextEditView extends AbstractTextEditView<TextViewModel>
{
    public SingleTextEditView(Context context)
    {
        super(context);
    }

    /**
     * Fills the parent's width and sets the inherited inputLayout and editText fields to the
     * single-line views.
     */
    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_single_text, this);

        inputLayout = (TextInputLayout) findViewById(R.id.mdSingleEditTextInput);
        editText = (TextInputEditText) findViewById(R.id.mdSingleEditText);
    }

    @Override
    public void bindField(TextViewModel fieldModel, PlatformDispatcher callback)
    {
        // The model is assigned here as well as passed to super.bindField().
        this.model = fieldModel;
        super.bindField(fieldModel, callback);
    }
}
