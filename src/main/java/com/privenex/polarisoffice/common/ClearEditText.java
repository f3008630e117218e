/*
 * Adds a clear icon to the edit text: the icon shows only while the field has focus and text, and
 * tapping it empties the field. The view registers itself as its own touch, focus and text
 * listener, and keeps any touch or focus listener set from outside in fields, calling them after
 * its own handling. A separate setTextColor(boolean) sets the background tint and text colour for
 * viewer or editor mode.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privenex.polarisoffice.R;

public class ClearEditText extends ExEditText implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * Wrapped, tinted copy of the clear icon; its visible flag is what onTouch checks before
     * treating a touch as a tap on the icon.
     */
    private Drawable clearDrawable;
    private OnFocusChangeListener onFocusChangeListener;
    private OnTouchListener onTouchListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Drawable temp = ContextCompat.getDrawable(getContext(), R.drawable.p7_ico_clear);
        clearDrawable = DrawableCompat.wrap(temp);
        // Tints the icon with the hint text colours, so it follows the hint colour in each state.
        DrawableCompat.setTintList(clearDrawable, getHintTextColors());

        // setCompoundDrawables draws using these bounds, so without them the icon would have zero
        // size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registers through super because the overrides below only store outside listeners, which
        // this view's own handlers then call.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        clearDrawable.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The icon appears only when focus is gained with text present, and it hides on focus
        // loss.
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unfocused changes, such as setText from code, leave the icon as it is.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A touch counts as a tap on the icon when x lies past width minus right padding minus icon
     * width: with width 400, padding 16 and icon 48, that is any x above 336.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventX = (int) event.getX();
        // A touch on the clear icon clears the text instead of reaching the listener
        if (clearDrawable.isVisible() && eventX > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            // Consumes every event in the icon area, not only ACTION_UP, so the outside listener
            // and cursor placement don't see it.
            return true;
        }
        if (onTouchListener != null) {
            return onTouchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Uses different colour resources for viewer and editor: SRC_IN tints the background drawable,
     * then the text colour is set.
     */
    public void setTextColor(boolean isViewer) {
        getBackground().setColorFilter(
                this.getResources().getColor(isViewer ?
                                R.color.search_text_field_viewer : R.color.search_text_field_editor,
                        this.getContext().getTheme()),
                PorterDuff.Mode.SRC_IN);

        setTextColor(this.getResources().getColor(isViewer ?
                        R.color.search_text_viewer_color : R.color.search_text_editor_color,
                this.getContext().getTheme()));
    }
}
