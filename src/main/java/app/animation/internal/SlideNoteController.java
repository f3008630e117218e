/*
 * Shows, hides, loads and saves note text in an edit field inside the note layout, capped at 3000
 * characters. The constructor finds the field, attaches one shared text watcher and installs a
 * length filter. loadNote reads text from the SlideShowController singleton, and saveNote writes
 * it back only if the watcher saw a change since the last load. The textEdited flag is the state
 * shared by the watcher and those two methods. loadNote detaches the watcher while it sets text,
 * so a load never counts as an edit.
 */
package app.animation.internal;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.util.Utils;

import app.toast.ToastHelper;
import editor.CharLimitFilter;
import slideshow.SlideShowController;
import util.InputMethodUtils;

public class SlideNoteController
{
    /**
     * The one limit used by the constructor's filter, loadNote's truncation and both watcher
     * checks, so changing it moves all four together.
     */
    private int SLIDENOTE_LIMIT_LENGTH = 3000;
    /**
     * Set by the watcher before any text change and cleared only by loadNote; saveNote skips
     * writing while it is false.
     */
    private boolean textEdited = false;

    private Context context;
    private ImageButton hideButton;
    private ConstraintLayout noteLayout;
    private ExEditText editText;

    private CharLimitFilter lengthFilter;

    public SlideNoteController(Context context, ImageButton hideButton, ConstraintLayout noteLayout)
    {
        this.context = context;
        this.hideButton = hideButton;
        this.noteLayout = noteLayout;

        // The layout must contain this field; the watcher field initialiser has already run before
        // the constructor body, so the listener added here is non-null.
        editText = noteLayout.findViewById(R.id.slide_note_edit_text);
        editText.addTextChangedListener(watcher);

        lengthFilter = new CharLimitFilter(context);
        // The filter starts at the full limit; loadNote may later raise it to fit a truncated note
        // shown in a disabled field.
        lengthFilter.setMaxLength(SLIDENOTE_LIMIT_LENGTH);
        editText.setFilters(lengthFilter.getFilters());
    }

    public void resetLayoutHeight()
    {
        // The cast requires the note layout's parent to be a LinearLayout, otherwise
        // getLayoutParams returns another type and this throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)noteLayout.getLayoutParams();
        params.height = context.getResources().getDimensionPixelSize(R.dimen.slide_note_layout_height);
        noteLayout.setLayoutParams(params);
    }

    public void setEditEnabled(boolean others)
    {
        editText.setEnabled(others);
    }

    /**
     * true shows the note and resets its height even when it is already visible; false hides it
     * only if it is currently visible.
     */
    public void setNoteVisible(boolean isForce)
    {
        if(isForce)
        {
            resetLayoutHeight();

            if(!isNoteVisible())
            {
                noteLayout.setVisibility(View.VISIBLE);

                // On tablets the separate hide button and the note panel are shown alternately by
                // the two branches.
                if(Utils.isTablet(context))
                    hideButton.setVisibility(View.GONE);
            }
        }
        else if(isNoteVisible())
        {
            if(Utils.isTablet(context))
                hideButton.setVisibility(View.VISIBLE);

            noteLayout.setVisibility(View.GONE);

            // Only when the field holds the keyboard: focus is cleared and the soft keyboard
            // hidden, so typing does not continue into a hidden field.
            if(editText.isInputMethodTarget())
            {
                editText.clearFocus();
                InputMethodUtils.hideSoftInput(context, editText.getWindowToken());
            }
        }
    }

    public boolean isNoteVisible()
    {
        // Null-safe; INVISIBLE counts as not visible, so only VISIBLE returns true.
        return noteLayout != null && noteLayout.getVisibility() == View.VISIBLE;
    }

    public void applyHint()
    {
        editText.setHint(R.string.ribbon_view_slide_note);
    }

    public void saveNote()
    {
        if(!textEdited)
            return;

        String note = editText.getText().toString();
        SlideShowController.getInstance().setNoteText(note);
    }

    public void loadNote()
    {
        // Example: a 3500-character note is cut to 3000; if the field is disabled it becomes 3003
        // characters with "...", and the filter maximum is raised to 3003 to match.
        String note = SlideShowController.getInstance().getNoteText(0);
        int maxLength = SLIDENOTE_LIMIT_LENGTH;

        if(note != null && note.length() > SLIDENOTE_LIMIT_LENGTH)
        {
            note = note.substring(0, SLIDENOTE_LIMIT_LENGTH);

            if(!editText.isEnabled())
            {
                note += "...";
                maxLength = note.length();
            }
        }

        lengthFilter.setMaxLength(maxLength);
        editText.setFilters(lengthFilter.getFilters());

        // Detaching the watcher keeps this setText from setting textEdited or triggering the toast
        // and truncation; textEdited is cleared before the watcher is reattached.
        editText.removeTextChangedListener(watcher);
        editText.setText(note);
        textEdited = false;
        editText.addTextChangedListener(watcher);

        // Puts the cursor at the end; skipped for null or empty text.
        if(!TextUtils.isEmpty(note))
            editText.setSelection(note.length());
    }

    /**
     * The same instance must be used for every add and remove, which the constructor, loadNote,
     * afterTextChanged and finalize all do.
     */
    private TextWatcher watcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Any change, deletions included, marks the note as edited.
            textEdited = true;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Warns only while the field is the keyboard's target; the limit is passed as the
            // message's format argument.
            if(s.length() > SLIDENOTE_LIMIT_LENGTH && editText.isInputMethodTarget())
            {
                ToastHelper.instance.showBottomToast(context, String.format(context.getString(R.string.fm_err_limit_filelength), SLIDENOTE_LIMIT_LENGTH));
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String str = s.toString();

            // Cuts keyboard input that got past the limit back to 3000 characters, detaching the
            // watcher so this setText does not re-enter, then puts the cursor at the end of the
            // kept text.
            if(str.length() > SLIDENOTE_LIMIT_LENGTH && editText.isInputMethodTarget())
            {
                editText.removeTextChangedListener(watcher);
                editText.setText(str.substring(0, SLIDENOTE_LIMIT_LENGTH));
                editText.addTextChangedListener(watcher);

                editText.setSelection(SLIDENOTE_LIMIT_LENGTH);
            }
        }
    };

    @Override
    public void finalize()
    {
        // editText must be non-null here; the layout is only cleared when present, and the watcher
        // is nulled after it has been removed.
        if(noteLayout != null)
        {
            noteLayout.clearAnimation();
            noteLayout.removeAllViews();
        }

        editText.removeTextChangedListener(watcher);
        editText.setOnFocusChangeListener(null);
        editText.setOnKeyPreImeListener(null);

        watcher = null;
    }
}
