/*
 * Shows "count/limit" for a bound EditText and recolors it. The watcher added by bindEditText
 * recomputes the count after every edit. setMaxCharLimit resets the shown count to 0 whatever text
 * is present, so the real count appears only after the next edit.
 */
package com.bradarex.mobile.shared.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class LimitCounterTextView extends TextView {

    /**
     * With the default 0, any text at all shows red until a limit is set.
     */
    private int maxCharLimit = 0;
    private int currentCharCount = 0;

    private InlineValidationHandler validationHandler;

    public interface InlineValidationHandler {
        void onWithinLimit();
    }

    /**
     * A null view is ignored. Each call adds one more watcher.
     */
    public void bindEditText(final EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    setCurrentCharCount(editText.getText().toString().length());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    public LimitCounterTextView(Context context) {
        super(context);
    }

    public LimitCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitCounterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCurrentCharCount(int charCount) {
        this.currentCharCount = charCount;
        setText(currentCharCount + "/" + maxCharLimit);

        // With limit 10, a count of 10 stays gray and 11 turns red. onWithinLimit fires on every
        // update within the limit, not only when the count drops back under it.
        if (currentCharCount > maxCharLimit) {
            setTextColor(Color.RED);
        } else {
            if (validationHandler != null) {
                validationHandler.onWithinLimit();
            }
            setTextColor(Color.rgb(225, 225, 225));
        }
    }

    public void setInlineValidationHandler(InlineValidationHandler handler) {
        this.validationHandler = handler;
    }

    public void setMaxCharLimit(int maxLimit) {
        this.maxCharLimit = maxLimit;
        setCurrentCharCount(0);
    }
}
