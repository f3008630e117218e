/*
 * Replacement for the tokenautocomplete library's TokenCompleteTextView (com.splitwise:
 * tokenautocomplete, not served by any registry here), with only the members the app uses.
 * Typed text is turned into a token when a split character (',' or ';') is typed or a completion
 * is performed: defaultObject(text) gives the object, getViewForObject(object) its view, and the
 * text is replaced by a TokenImageSpan that draws that view. A chosen suggestion becomes a token
 * the same way. Listeners hear of tokens added and removed.
 */
package com.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    public enum TokenClickStyle { None, Delete, Select, SelectDeselect }

    public enum TokenDeleteStyle { _Parent, Clear, PartialCompletion, ToString }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    private static final char[] SPLIT_CHARS = {',', ';'};

    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private TokenDeleteStyle deletionStyle = TokenDeleteStyle._Parent;
    private int tokenLimit = -1;
    private boolean allowCollapse = true;
    private boolean performBestGuess = true;
    private boolean allowDuplicates = true;
    private Object selectedObject;
    private boolean internalEdit;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTokenizer(new CommaTokenizer());
        addTextChangedListener(new SplitWatcher());
    }

    /** The object for text typed by the user, or null when the text makes no token. */
    protected abstract T defaultObject(String completionText);

    /** The view drawn for a token. */
    protected abstract View getViewForObject(T object);

    protected TokenImageSpan buildSpanForObject(T object) {
        if (object == null) return null;
        return new TokenImageSpan(getViewForObject(object), object, (int) maxTextWidth());
    }

    protected float maxTextWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    public void setDeletionStyle(TokenDeleteStyle deletionStyle) {
        this.deletionStyle = deletionStyle;
    }

    public void setTokenLimit(int tokenLimit) {
        this.tokenLimit = tokenLimit;
    }

    public void allowCollapse(boolean allowCollapse) {
        this.allowCollapse = allowCollapse;
    }

    public void performBestGuess(boolean guess) {
        this.performBestGuess = guess;
    }

    public void allowDuplicates(boolean allow) {
        this.allowDuplicates = allow;
    }

    /** The tokens' objects, in text order. */
    public List<T> getObjects() {
        Editable text = getText();
        TokenImageSpan[] spans = text.getSpans(0, text.length(), TokenImageSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        List<T> objects = new ArrayList<>();
        for (TokenImageSpan span : spans) objects.add(span.getToken());
        return objects;
    }

    /** The text typed since the last token, up to the cursor. */
    public String currentCompletionText() {
        Editable text = getText();
        int end = Math.max(getSelectionEnd(), 0);
        int start = findTokenStart(text, end);
        return TextUtils.substring(text, start, end);
    }

    private int findTokenStart(Editable text, int end) {
        int start = new CommaTokenizer().findTokenStart(text, end);
        for (TokenImageSpan span : text.getSpans(0, end, TokenImageSpan.class)) {
            start = Math.max(start, text.getSpanEnd(span));
        }
        while (start < end && text.charAt(start) == ' ') start++;
        return Math.min(start, end);
    }

    private boolean canAdd(T object) {
        if (object == null) return false;
        List<T> objects = getObjects();
        if (tokenLimit > 0 && objects.size() >= tokenLimit) return false;
        return allowDuplicates || !objects.contains(object);
    }

    /** Appends a token for the object at the end of the text. */
    public void addObject(T object) {
        if (!canAdd(object)) return;
        Editable text = getText();
        insertToken(object, text.length(), text.length());
    }

    /** Removes the tokens of the object, with their text. */
    public void removeObject(T object) {
        Editable text = getText();
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            if (span.getToken().equals(object)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                if (end < text.length() && text.charAt(end) == ' ') end++;
                internalEdit = true;
                try {
                    text.delete(start, end);
                } finally {
                    internalEdit = false;
                }
            }
        }
    }

    /** Removes every token and all typed text. */
    public void clear() {
        getText().clear();
    }

    private void insertToken(T object, int start, int end) {
        TokenImageSpan span = buildSpanForObject(object);
        if (span == null) return;
        Editable text = getText();
        if (text.getSpans(0, text.length(), TokenSpanWatcher.class).length == 0) {
            text.setSpan(new TokenSpanWatcher(), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        SpannableStringBuilder token = new SpannableStringBuilder(String.valueOf(object)).append(", ");
        token.setSpan(span, 0, token.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        internalEdit = true;
        try {
            text.replace(start, end, token);
        } finally {
            internalEdit = false;
        }
        setSelection(getText().length());
    }

    /** Turns the typed text before the cursor into a token, if it makes one. */
    private void tokenizeCurrentText() {
        Editable text = getText();
        int end = Math.max(getSelectionEnd(), 0);
        int start = findTokenStart(text, end);
        String typed = TextUtils.substring(text, start, end).trim();
        T object = typed.isEmpty() ? null : defaultObject(typed);
        if (canAdd(object)) insertToken(object, start, end);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        this.selectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {
        clearComposingText();
        Editable editable = getText();
        int end = Math.max(getSelectionEnd(), 0);
        int start = findTokenStart(editable, end);
        T object = selectedObject != null ? (T) selectedObject : defaultObject(text.toString());
        selectedObject = null;
        if (canAdd(object)) insertToken(object, start, end);
    }

    @Override
    public void performCompletion() {
        if (getListSelection() != ListView.INVALID_POSITION && isPopupShowing()) {
            super.performCompletion();
        } else if (performBestGuess && getAdapter() != null && getAdapter().getCount() > 0
                && enoughToFilter()) {
            Object guess = getAdapter().getItem(0);
            selectedObject = guess;
            replaceText(convertSelectionToString(guess));
            dismissDropDown();
        } else {
            tokenizeCurrentText();
        }
    }

    /** Typing a split character right after text turns that text into a token. */
    private class SplitWatcher implements TextWatcher {
        private int splitAt = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            splitAt = -1;
            if (internalEdit || count != 1) return;
            char typed = s.charAt(start);
            for (char c : SPLIT_CHARS) {
                if (typed == c) splitAt = start;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (splitAt < 0 || splitAt >= s.length()) return;
            int at = splitAt;
            splitAt = -1;
            internalEdit = true;
            try {
                s.delete(at, at + 1);
            } finally {
                internalEdit = false;
            }
            setSelection(Math.min(at, s.length()));
            tokenizeCurrentText();
        }
    }

    /** Tells the listener when token spans come and go. */
    private class TokenSpanWatcher implements SpanWatcher {
        @Override
        @SuppressWarnings("unchecked")
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            if (what instanceof TokenCompleteTextView.TokenImageSpan && listener != null) {
                listener.onTokenAdded(((TokenImageSpan) what).getToken());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            if (what instanceof TokenCompleteTextView.TokenImageSpan && listener != null) {
                listener.onTokenRemoved(((TokenImageSpan) what).getToken());
            }
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        }
    }

    /** Draws a token's view in place of its text. */
    public class TokenImageSpan extends ReplacementSpan {
        protected View view;
        private final T token;
        private final int maxWidth;

        public TokenImageSpan(View view, T token, int maxWidth) {
            this.view = view;
            this.token = token;
            this.maxWidth = maxWidth;
        }

        public T getToken() {
            return token;
        }

        private void prepView() {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = maxWidth > 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            prepView();
            if (fm != null) {
                int height = view.getMeasuredHeight();
                int need = height - (fm.descent - fm.ascent);
                if (need > 0) {
                    fm.ascent -= need / 2;
                    fm.descent += need - need / 2;
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }
            }
            return view.getRight();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            prepView();
            canvas.save();
            canvas.translate(x, bottom - view.getBottom() - (bottom - top - view.getBottom()) / 2);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
