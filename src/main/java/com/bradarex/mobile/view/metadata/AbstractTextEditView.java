/*
 * Base for text metadata field editors: constructors call initView to create inputLayout and
 * editText. bindField sets the hint and text, then on focus loss stores the trimmed text in the
 * model's value holder and shows or clears its validation error.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mvvm.field.StringFieldViewModel;
import com.bradarex.mvvm.metadata.field.BaseField;

import app.validation.PlatformDispatcher;

public abstract  class AbstractTextEditView<M extends StringFieldViewModel>
		extends AbstractFieldView<M> {

	protected TextInputLayout inputLayout;
	protected TextInputEditText editText;

	public AbstractTextEditView(Context context) {
		super(context);
		initView();
	}
	
	public AbstractTextEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AbstractTextEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	public void bindField(M model, PlatformDispatcher callback) {
		inputLayout.setHint(model.buildLabel());
		editText.setText(model.getDisplayValue());
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					clearError();
				} else {
					String value = editText.getText().toString().trim();
					// Empty input is stored as an empty string, not null.
					model.valueHolder.set(value);
					// Validation is reported only when the field is required or the trimmed text
					// is non-empty, so an optional blank field never shows an error.
					if ((((BaseField)model.getField()).isRequired() || !TextUtils.isEmpty(value)) && !model.valueHolder.isValid()) {
						showError(model.valueHolder.getErrorMessage());
					} else
						clearError();
				}
			}
		});
	}

	protected void clearError() {
		inputLayout.setErrorEnabled(false);
		inputLayout.setError(null);
	}

	protected void showError(String text) {
		inputLayout.setErrorEnabled(true);
		inputLayout.setError(text);
	}
}
