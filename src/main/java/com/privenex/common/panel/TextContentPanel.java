/*
 * A sliding bottom panel that shows a title, an author line, a sub-text line, an editable content
 * field and one exchangeable button view. show() and hide() play matching vertical slide
 * animations, and the panel is set to GONE only when the hide animation ends. A text watcher
 * records edits in mContentModified until clearContentModified() resets it. The title string
 * resource is stored so onLocaleChanged() can load it again in the new language.
 */
package com.privenex.common.panel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.privenex.common.EditInputFilter;
import com.privenex.common.LocaleChangeListener;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class TextContentPanel extends LinearLayout implements LocaleChangeListener
{
    /**
     * Points at the panel itself, so the hide animation listener can change the panel's
     * visibility.
     */
    private TextContentPanel mTextContentPanel = null;
    private EditText         mContentText      = null;
    private LinearLayout     mButtonContainer = null;
    private TextView         mTitleText       = null;
    private TextView         mAuthorText       = null;
    private TextView         mSubText       = null;

    /**
     * Slides up from one panel-height below its place to its final place; the hide animation below
     * plays the reverse path.
     */
    private TranslateAnimation mShowAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                                                                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
    private TranslateAnimation mHideAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                                                                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

    /**
     * Shared by both animations, in milliseconds.
     */
    private final int SHOW_ANIMATION_DURATION = 300;

    /**
     * Set by any text change, including a change made by setText(), so callers that load text
     * reset it with clearContentModified().
     */
    private boolean mContentModified;

    private int mStringId;

    public TextContentPanel(Context context) {
        super(context);
    }

    public TextContentPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextContentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.word_panel_text_content, this);
        mTextContentPanel = this;
        mContentText = (EditText)findViewById(R.id.content_text);
        mButtonContainer = (LinearLayout)findViewById(R.id.button_container);
        mTitleText = (TextView)findViewById(R.id.title);
        mAuthorText = (TextView)findViewById(R.id.author_name);
        mSubText = (TextView)findViewById(R.id.sub_text);

        mContentText.setInputType( EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        mContentText.setImeOptions( 268959744 );

        mContentText.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContentModified = true;
            }
        } );

        // Consume DPAD_UP from the built-in keyboard while the cursor is on the first line
        mContentText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getDeviceId() == KeyCharacterMap.BUILT_IN_KEYBOARD ) {
                    int nCursorPos = mContentText.getSelectionStart();
                    // The cursor's offset is turned into a layout line index, where 0 is the first
                    // line. Returning true consumes the key, while false lets other keys and other
                    // lines be handled normally.
                    int nCurrentLine = mContentText.getLayout().getLineForOffset(nCursorPos);

                    if( nCurrentLine == 0 )
                        return true;
                }
                return false;
            }
        });

        Locale locale = getResources().getConfiguration().locale;
        boolean bRtoLocale = Utils.isRtolLocaleType( locale );
        // When Utils.isRtolLocaleType reports true for the current locale, content text is aligned
        // to the right from the top.
        if( bRtoLocale )
            mContentText.setGravity(Gravity.RIGHT|Gravity.TOP);

        mShowAnimation.setDuration(SHOW_ANIMATION_DURATION);
        mHideAnimation.setDuration(SHOW_ANIMATION_DURATION);

        mHideAnimation.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel stays visible while it slides out and is removed from layout only when
                // the animation finishes.
                mTextContentPanel.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        } );
    }

    @Override
    public void onLocaleChanged()
    {
        // Loads the title resource stored by setTitleResource() again, so it shows in the new
        // locale.
        mTitleText.setText( mStringId );
    }

    public void clearContentModified() {
        mContentModified = false;
    }

    public void finallizeView() {
        // After this, setMaxLength() is the only method that checks for the null content field.
        mContentText = null;
        this.removeAllViews();
    }

    public TextView getContentTextView() {
        return mContentText;
    }

    public String getText() {
        return mContentText.getText().toString();
    }

    public void hide() {
        this.startAnimation(mHideAnimation);
    }

    public boolean isContentModified() {
        return mContentModified;
    }

    @Override
    public boolean isShown() {
        // Checks only this panel's own visibility flag, unlike View.isShown(), which also looks at
        // ancestors.
        return this.getVisibility() == View.VISIBLE;
    }

    public void setAuthorText(String strText) {
        mAuthorText.setText(strText);
        if( mAuthorText.getVisibility() != View.VISIBLE )
            mAuthorText.setVisibility(View.VISIBLE);
    }

    /**
     * When a child with the same tag is already in the container, nothing changes. Otherwise all
     * children are replaced by v, and null just empties the container.
     */
    public void setButtonView(View v) {
        boolean bIsSameView = false;
        if( v != null && mButtonContainer.getChildCount() != 0 ) {
            if( mButtonContainer.findViewWithTag(v.getTag()) != null )
                bIsSameView = true;
        }

        if( bIsSameView )
            return;

        mButtonContainer.removeAllViews();

        if( v == null )
            return;

        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mButtonContainer.addView(v, param);
    }

    public void setContentEnable(boolean bEnable) {
        // setEnabled is called only when the state actually changes.
        if( mContentText.isEnabled() != bEnable)
            mContentText.setEnabled(bEnable);
    }

    public void setContentRequestFocus() {
        mContentText.requestFocus();
    }

    public void setMaxLength(int maxLength) {
        if( mContentText != null ) {
            EditInputFilter filter = new EditInputFilter(getContext());
            filter.setMaxLength(maxLength);
            mContentText.setFilters(filter.getFilters());
        }
    }

    public void setSubText(String strText) {
        mSubText.setText(strText);
        if( mSubText.getVisibility() != View.VISIBLE )
            mSubText.setVisibility(View.VISIBLE);
    }

    public void setText(String str) {
        mContentText.setText(str);

        // When the text is not empty, the cursor is moved to the end, for example offset 12 for
        // twelve characters.
        if(!TextUtils.isEmpty(str))
            mContentText.setSelection(mContentText.length());
    }

    public void setTitleResource(int stringId) {
        mStringId = stringId;
        mTitleText.setText(stringId);
    }

    public void show() {
        // Visibility is set right after the animation starts, so the panel appears as the slide
        // begins.
        this.startAnimation(mShowAnimation);
        this.setVisibility(View.VISIBLE);
    }
}
