/*
 * Base LinearLayout for metadata field editors, typed by the FieldViewModel they show: subclasses
 * build their widgets in initView and attach a model and PlatformDispatcher in bindField.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradarex.mvvm.field.FieldViewModel;

import app.validation.PlatformDispatcher;

public abstract class AbstractFieldView<M extends FieldViewModel> extends LinearLayout {

    /**
     * Null until a subclass assigns them; ChoiceCheckboxView does so in bindField.
     */
    protected M model;
    protected PlatformDispatcher callback;

    public AbstractFieldView(Context context) {
        super(context);
    }

    public AbstractFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void initView();

    public abstract void bindField(M viewModel, PlatformDispatcher callback);
}
