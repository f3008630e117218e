/*
 * Dialog that shows an item's description as a note, read-only at first. Tapping the edit label
 * unlocks the EditText and shows the save button. Saving validates the trimmed text through the
 * description property and, if validation reported no error, sends it with updateDetails; a failed
 * update puts the earlier text back. The save button is enabled only while the network state
 * allows editing.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFItem;
import app.validation.ThreadedListener;
import app.validation.Validator;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.preview.GenericPreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModel;

/**
 * Dialog fragment which shows a note and lets the user edit and save it.
 */
public class NoteViewerDialogFragment extends FileOverflowDialogFragment<NoteItemViewModel> implements View.OnClickListener
{
    private Button saveButton;
    private TextView editNoteTextView;
    private EditText notesEditText;
    /**
     * Cleared by the validation error callback; saveNote sets it back to true before each
     * validation.
     */
    private boolean shouldUpdate = true;

    /**
     * Makes the note field editable, moves the cursor to the end, and swaps the edit label for the
     * save button. disableEditing reverses these steps.
     */
    private void enableEditing()
    {
        editNoteTextView.setVisibility(View.GONE);
        notesEditText.setFocusable(true);
        notesEditText.setFocusableInTouchMode(true);
        notesEditText.requestFocus();
        notesEditText.setSelection(notesEditText.length());
        saveButton.setVisibility(View.VISIBLE);

        UIUtils.showKeyboardDelayed(getActivity(), notesEditText);
    }

    private void populateNote()
    {
        saveButton.setOnClickListener(this);
        editNoteTextView.setOnClickListener(this);

        // append adds to the field's current text; createView calls this on a freshly inflated
        // field.
        notesEditText.append(viewModel.getDescription().get());

        // Moves the cursor back to the start so the field shows the beginning of the note.
        notesEditText.setSelection(0);
    }

    private void disableEditing()
    {
        notesEditText.setFocusable(false);
        notesEditText.setFocusableInTouchMode(false);

        saveButton.setVisibility(View.GONE);
        editNoteTextView.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        UIUtils.hideKeyboard(getActivity(), notesEditText);
    }

    private void restoreNote(final String noteText)
    {
        //in case the update process fails, restore the original note and reset the dialog
        viewModel.getDescription().validate(noteText, null);
        notesEditText.setText(noteText);
        disableEditing();

    }

    /**
     * Progress is shown first. The network check can then end editing before any update is tried.
     */
    private void saveNote()
    {

        setProgressVisible(true);
        //if editing isn't enabled
        if(!ViewModelRegistry.getNetworkState().getEditingAllowed().get())
        {
            disableEditing();
            return;
        }
        //if text hasn't changed, stop editing
        if(notesEditText.getText().toString().trim().equals(viewModel.getDescription().get()))
        {
           disableEditing();
        }
        // Text that has not changed still goes on to validation and updateDetails below. The
        // disableEditing call above only ends the editing UI.
        shouldUpdate = true;
        // Takes the description before validate is given the new text, so a failed update can put
        // it back.
        final String noteText = viewModel.getDescription().get();
        viewModel.getDescription().validate(notesEditText.getText().toString().trim(), new Validator.ValidationCallback() {
            @Override
            public void onResult(String error) {
                shouldUpdate = false;
                showSnackbar(notesEditText, error);
            }
        });
        // Read right after validate returns, so only an error reported during that call stops the
        // update.
        if(shouldUpdate)
        {
            viewModel.updateDetails(new BoundCallback<SFItem>(lifecycleHelper) {
                @Override
                public void onFailure(int httpError, String message, Exception exception) {
                    showSnackbar(notesEditText, message);
                    restoreNote(noteText);
                }

                @Override
                public void onValue(SFItem value) {
                    disableEditing();
                }
            });
        }
    }

    @Override
    protected PreviewViewModel createOptionsModel() {
        return new GenericPreviewViewModel(viewModel);
    }

    @Override
    public void onClick(final View v)
    {
        // Both clickable views route here; populateNote sets their listeners.
        switch (v.getId())
        {
            case R.id.saveButton:
                saveNote();
                break;
            case R.id.editNoteTextView:
                enableEditing();
                break;
            default:
                break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.note_viewer_dialog_fragment, container, false);
        closeButton = (ImageButton) rootView.findViewById(R.id.dialog_close_button);
        notesEditText = (EditText) rootView.findViewById(R.id.notesEditText);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        editNoteTextView = (TextView) rootView.findViewById(R.id.editNoteTextView);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progressBarLayout);
        populateNote();

        bindViews(rootView);
        bindProgressLayout(rootView);

        // Keeps the save button enabled only while the network state allows editing.
        ViewModelRegistry.getNetworkState().getEditingAllowed().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newState, Boolean oldState) {
                if(newState)
                    saveButton.setEnabled(true);
                else
                    saveButton.setEnabled(false);
            }
        });

        return rootView;
    }
}
