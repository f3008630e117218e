/*
 * An EditText that routes select-all, cut, copy and paste through the app clipboard instead of the
 * platform clipboard. The copy and paste paths can add secure-clipboard hooks and change
 * notifications when FeatureConfig enables them. init, called from the constructor, installs an
 * emoji filter, a selection action-mode callback that removes share and assist items, an optional
 * input type taken from the SDK, and IME options. The IME setters are overridden so the
 * no-microphone option and IME_FLAG_NO_PERSONALIZED_LEARNING are applied again on every later
 * call. onTextContextMenuItem decides which menu ids customMenu handles, which are refused and
 * which go to TextView. Paste adjusts spacing at both edges of the inserted text.
 */
package com.privenex.polarisoffice.common;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.SuggestionSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.privenex.porting.FeatureConfig;
import com.privenex.porting.FeatureConfig.Company;
import com.privenex.sdk.IUserCustomValue;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import clipboard.AppClipboardManager;

public class ExEditText extends AppCompatEditText {

    static final int ID_SELECT_ALL = android.R.id.selectAll;
    static final int ID_CUT = android.R.id.cut;
    static final int ID_COPY = android.R.id.copy;
    static final int ID_PASTE = android.R.id.paste;

    /**
     * Private IME option passed to the keyboard when FeatureConfig disables voice input.
     */
    private final String IME_OPTION_NO_MICROPHONE = "nm";

    public interface OnKeyPreImeListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Assigned in init, which runs after the super constructor; until then customMenu returns
     * false.
     */
    private Context mContext;
    /**
     * Called only for ACTION_DOWN of BACK or MENU in onKeyPreIme; returning true consumes the key.
     */
    protected OnKeyPreImeListener mOnKeyPreImeListener;

    public ExEditText(Context context) {
        this(context, null);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only read under the Utils.isAboveM() guard in onPrepareActionMode and onTextContextMenuItem.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private int getShareTextId() {
        return android.R.id.shareText;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private int getTextAssistId() {
        return android.R.id.textAssist;
    }

    private void init(Context context) {
        mContext = context;
        setEmojiFilter();
        setMenuFilter();
        setKeyInputType();
        // Runs last, after the input type is set; through the overrides below, it sets both the
        // private option and the no-learning flag when voice is disabled.
        setDisableGoogleVoice();
    }

    private void setDisableGoogleVoice() {
        String printImeOption = null;
        if (FeatureConfig.isGoogleVoiceDisabled()) {
            setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            printImeOption = IME_OPTION_NO_MICROPHONE;
        }
        // When voice is enabled this passes null, which the override forwards unchanged.
        setPrivateImeOptions(printImeOption);
    }

    private void setEmojiFilter() {
        InputFilter[] newFilters = new InputFilter[1];
        newFilters[0] = Utils.getEmojiFilter();
        // setFilters replaces the whole array, so filters set from XML attributes such as
        // maxLength are dropped, and getMaxLength returns -1 unless a LengthFilter is added later.
        setFilters(newFilters);
    }

    private void setKeyInputType() {
        if (FeatureConfig.hasCustomValue()) {
            // The SDK value must be an Integer; it is ORed into the existing input type, so it can
            // add flags but not remove them.
            setInputType(getInputType() | ((Integer) InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue.onGetCustomValue(IUserCustomValue.VALUE_TYPE.TEXTEDIT_INPUTTYPE)).intValue());
        }
    }

    private void setMenuFilter() {
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true lets the selection toolbar appear, and onPrepareActionMode then
                // trims it.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                if (Utils.isAboveM()) {
                    int id_main_tool_share = getShareTextId();
                    int id_main_tool_assist = getTextAssistId();

                    // If text may not leave the app, share and assist are both removed; otherwise
                    // each one is removed only when its inline option is off.
                    if (!FeatureConfig.canCopyPasteToExternal()) {
                        if (menu.findItem(id_main_tool_share) != null)
                            menu.removeItem(id_main_tool_share);
                        if (menu.findItem(id_main_tool_assist) == null)
                            return true;
                        menu.removeItem(id_main_tool_assist);
                    } else {
                        if (FeatureConfig.useShareMenuInline() == false && menu.findItem(id_main_tool_share) != null)
                            menu.removeItem(id_main_tool_share);
                        if (FeatureConfig.useAssistMenuInline() == false && menu.findItem(id_main_tool_assist) != null)
                            menu.removeItem(id_main_tool_assist);
                        else
                            return true;
                    }
                }

                // Every path returns true, so the menu is always shown; the early returns only
                // skip later removals.
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Returning false leaves item clicks to TextView, which passes them on to
                // onTextContextMenuItem below.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    boolean canPaste() {
        // Needs editable text, a key listener, a valid selection and a primary clip on the system
        // clipboard; the paste path itself reads AppClipboardManager instead.
        return (getText() instanceof Editable &&
                getKeyListener() != null &&
                getSelectionStart() >= 0 &&
                getSelectionEnd() >= 0 &&
                ((ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    boolean customMenu(int id) {

        if (mContext == null)
            return false;

        int min = 0;
        // Without focus, the range is the whole text.
        int max = getText().length();

        if (isFocused()) {

            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();

            // Orders the ends of a reversed selection and clamps them at 0; for example, selStart
            // 7 and selEnd 3 give min 3 and max 7, and a missing selection (-1) gives 0 and 0.
            min = Math.max( 0, Math.min(selStart, selEnd) );
            max = Math.max( 0, Math.max(selStart, selEnd));
        }

        switch (id) {
            case ID_SELECT_ALL:
                selectAllText();
                return true;

            case ID_CUT:
                AppClipboardManager clipCut = AppClipboardManager.getInstance(mContext);
                // With the secure clipboard on, the text first goes through setBeforeCopyCut and
                // the clip receives its returned string; otherwise the transformed text is stored
                // directly.
                clipCut.setClip(ClipData.newPlainText(null,
                        FeatureConfig.hasSecureClipboard() ?
                                InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforeCopyCut(getTransformedText(min, max).toString()) :
                                getTransformedText(min, max)));
                if(FeatureConfig.hasNotificationCallback()) FeatureConfig.notifyClipboardChange(true, 0, false, getTransformedText(min, max).toString() );
                // The text is deleted only after it has been copied and the notification sent.
                deleteText_internal(min, max);
                return true;

            case ID_COPY:
                AppClipboardManager clipCopy = AppClipboardManager.getInstance(mContext);
                clipCopy.setClip(ClipData.newPlainText(null,
                        FeatureConfig.hasSecureClipboard() ?
                                InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforeCopyCut(getTransformedText(min, max).toString()) :
                                getTransformedText(min, max)));
                
                if(FeatureConfig.hasNotificationCallback()) FeatureConfig.notifyClipboardChange(true, 0, false, getTransformedText(min, max).toString() );
                return true;

            case ID_PASTE:
                AppClipboardManager clip = AppClipboardManager.getInstance(mContext);
                // The notification reports the clip text before any secure-clipboard processing.
                if(FeatureConfig.hasNotificationCallback()) FeatureConfig.notifyClipboardChange(false, 0, true, getClipText(clip.getClip()));
                
                if (FeatureConfig.hasSecureClipboard()) {
                    // In secure mode nothing is pasted unless the secure clipboard reports
                    // content, and setBeforePaste receives null when the app clip has no text.
                    if (InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.hasContent()){
                        paste(min, max,
                                ClipData.newPlainText(null, (clip.getText() != null) ?
                                        InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforePaste(clip.getText().toString()) :
                                        InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforePaste(null)));
                    }
                }else{
                    if (clip.hasText()) {
                        paste(min, max, clip.getClip());
                    }
    
                    // Only one configured company value gets a second notification after a
                    // non-secure paste.
                    if (FeatureConfig.company == Company.FASOO) {
                        FeatureConfig.notifyClipboardChange(false, 0, false, getClipText(clip.getClip()));
                    }
                }
                // Paste returns true even when nothing was inserted.
                return true;
        }

        return false;
    }

    private String getClipText(ClipData clip) {
        // Only the first clip item is read; a null clip, no items, a null item or null text each
        // give an empty string.
        String nullString = "";

        if( clip == null )
            return nullString;

        if( clip.getItemCount() <= 0 )
            return nullString;

        ClipData.Item item = clip.getItemAt(0);
        if( item == null )
            return nullString;

        CharSequence text = item.getText();
        if( text == null )
            return nullString;

        return text.toString();
    }

    CharSequence getTransformedText(int start, int end) {
        TransformationMethod method = getTransformationMethod();
        // If a transformation method is set, the copied characters are the ones it produces, not
        // the raw text. subSequence needs 0 <= start <= end <= length.
        CharSequence check = method == null ? getText() : method.getTransformation(getText(), this);
        check = removeSuggestionSpans(check.subSequence(start, end));

        return check;
    }

    private void paste(int min, int max, ClipData clip) {
        if (clip == null) {
            return;
        }

        boolean firstItem = false;

        for (int i = 0; i < clip.getItemCount(); i++) {
            // coerceToText turns non-text items, such as intents or URIs, into text; null results
            // are skipped.
            CharSequence paste = clip.getItemAt(i).coerceToText(mContext);

            if (paste != null) {
                if (!firstItem) {
                    // The space adjustment may shift the range, so min and max are unpacked again
                    // from the packed long.
                    long minMax = prepareSpacesAroundPaste(min, max, paste);
                    min = (int) (minMax >>> 32);
                    max = (int) minMax;

                    // Placing the cursor at max before the replace moves it to the end of the
                    // pasted text, so later items are inserted after it.
                    Selection.setSelection((Spannable) getText(), max);
                    ((Editable) getText()).replace(min, max, paste);

                    firstItem = true;

                } else {
                    ((Editable) getText()).insert(getSelectionEnd(), "\n");
                    ((Editable) getText()).insert(getSelectionEnd(), paste);
                }
            }
        }
    }

    /**
     * Adds or removes one space at each edge of the paste and returns the shifted range packed as
     * min in the high 32 bits and max in the low 32 bits. Example: in "abcd" with min = max = 2
     * and paste "x", 'b' and 'x' are both non-space, so a space is inserted (min = max = 3). Then
     * 'x' and 'c' give a second space at 3. The result is "ab  cd", and the replace turns it into
     * "ab x cd". An empty paste returns the range unchanged.
     */
    long prepareSpacesAroundPaste(int min, int max, CharSequence paste) {
        if (paste.length() > 0) {
            CharSequence originalText = null;
            TransformationMethod method = getTransformationMethod();
            if( method == null ) {
                // With no transformation this is the live Editable, so the check at the end sees
                // the text as already changed by the start-edge step.
                originalText = getText();
            } else {
                originalText = method.getTransformation(getText(), this);
            }

            // Skipped at position 0, where there is no character before the paste.
            if (min > 0) {
                int textLength = getText().length();
                char charBefore = originalText.charAt(min - 1);
                char charAfter = paste.charAt(0);

                if (Character.isSpaceChar(charBefore) && Character.isSpaceChar(charAfter)) {
                    deleteText_internal(min - 1, min);
                    // The shift is measured from the change in length: -1 after a delete and +1
                    // after an insert.
                    int diff = getText().length() - textLength;
                    min = min+diff;
                    max = max+diff;
                } else if (!Character.isSpaceChar(charBefore) && charBefore != '\n' &&
                        !Character.isSpaceChar(charAfter) && charAfter != '\n') {
                    replaceText_internal(min, min, " ");
                    int diff = getText().length() - textLength;
                    min = min+diff;
                    max = max+diff;
                }
            }

            // The trailing space goes at max but max is not moved, so the paste lands before the
            // space.
            if (max < getText().length()) {
                char charBefore = paste.charAt(paste.length() - 1);
                char charAfter = originalText.charAt(max);
                if (Character.isSpaceChar(charBefore) && Character.isSpaceChar(charAfter)) {
                    deleteText_internal(max, max + 1);
                } else if (!Character.isSpaceChar(charBefore) && charBefore != '\n' &&
                        !Character.isSpaceChar(charAfter) && charAfter != '\n') {
                    replaceText_internal(max, max, " ");
                }
            }
        }

        // Both values are non-negative text offsets, so the int-to-long widening does not spread a
        // sign bit into the min half.
        return ((long) min << 32) | max;
    }

    CharSequence removeSuggestionSpans(CharSequence text) {
        Spannable spannable;
        // Spanned text that is not Spannable is copied into a SpannableString so its spans can be
        // removed; plain strings are returned as they are.
        if( text instanceof Spanned ) {
            if(text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = new SpannableString(text);
                text = spannable;
            }

            SuggestionSpan[] suggSpans = spannable.getSpans(0, text.length(), SuggestionSpan.class);
            for (int i = 0; i < suggSpans.length; i++)
                spannable.removeSpan(suggSpans[i]);
        }

        return text;
    }

    /**
     * The cut path and the space adjustments edit the text through these two hooks; paste itself
     * calls replace and insert directly.
     */
    protected void replaceText_internal(int start, int end, CharSequence text) {
        ((Editable) getText()).replace(start, end, text);
    }

    protected void deleteText_internal(int start, int end) {
        ((Editable) getText()).delete(start, end);
    }

    boolean selectAllText() {
        final int length = getText().length();
        Selection.setSelection((Spannable) getText(), 0, length );
        // customMenu ignores this result and still reports the item as handled.
        return length > 0;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        // For one configured company value, with external copy-paste off, every context-menu item
        // is refused, including select-all and copy.
        if (FeatureConfig.company == Company.AIRWATCH_OFFICE && !FeatureConfig.canCopyPasteToExternal())
            return false;

        switch (id) {
            case ID_SELECT_ALL:
            case ID_CUT:
            case ID_COPY:
            case ID_PASTE:
                return customMenu(id);
        }

        // Any id other than the four above, such as share or assist, is refused unless text may
        // leave the app.
        if (FeatureConfig.canCopyPasteToExternal() == false)
            return false;

        if (Utils.isAboveM()) {

            int id_main_tool_share = getShareTextId();
            int id_main_tool_assist = getTextAssistId();

            if (id == id_main_tool_share && !FeatureConfig.useShareMenuInline()) {
                return false;
            }

            if (id == id_main_tool_assist && !FeatureConfig.useAssistMenuInline()) {
                return false;
            }
        }

        // Only ids that passed all the checks above reach TextView's own handling.
        return super.onTextContextMenuItem(id);
    }

    public int getMaxLength() {
        InputFilter[] filters = getFilters();
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                // Returns the first LengthFilter's limit, or -1 if there is none.
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }

        return -1;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    if (mOnKeyPreImeListener != null && mOnKeyPreImeListener.onKeyPreIme(keyCode, event)) {
                        return true;
                    }
                    break;
            }
        }

        // Returns false instead of calling super, so keys the listener does not consume go on to
        // the IME as usual.
        return false;
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener l) {
        mOnKeyPreImeListener = l;
    }

    @Override
    public void setPrivateImeOptions(String type) {
        if (FeatureConfig.isGoogleVoiceDisabled()) {
            // The caller's value is ignored while voice is disabled.
            type = IME_OPTION_NO_MICROPHONE;
        }

        super.setPrivateImeOptions(type);
    }

    @Override
    public void setImeOptions(int imeOptions) {
        if (FeatureConfig.isGoogleVoiceDisabled()) {
            // ORing keeps the caller's other flags and adds the no-learning flag.
            imeOptions |= EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING;
        }

        super.setImeOptions(imeOptions);
    }

}
