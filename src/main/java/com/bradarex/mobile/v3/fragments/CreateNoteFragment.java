/*
 * Shows a create-note dialog with a title and a details field, validates both when the create
 * button is pressed, and asks NewNoteViewModel to create the note, reporting the outcome in a view
 * message. The dialog title is fixed to the create-note string, while the button label and the
 * details field's enabled state come from the protected hooks getTitleResId and isDetailsEnabled,
 * which subclasses can override. createView inflates the layout and calls initViews, and submitOk
 * carries the validation result from the validator callbacks to the check that follows them.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.ErrorMessageUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.notes.NewNoteViewModel;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import app.analytics.ScreenName;
import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.validation.Validator;

/**
 * This class is responsible for creating a fragment for creating a note.
 * It extends the BladeDialogFragment class, which provides a base implementation for displaying a dialog fragment.
 * It implements the onCreateHook() and createView() methods, which are called when the fragment is created and when the view is inflated, respectively.
 */
public class CreateNoteFragment extends BladeDialogFragment<NewNoteViewModel> {


    private EditText titleInput;
    private EditText detailsInput;
    private Button   createButton;
    private TextInputLayout nameInputLayout;
    private TextInputLayout detailsInputLayout;

    private LimitCounterTextView nameLimitCounter;
    private LimitCounterTextView detailsLimitCounter;

    private LinearLayout  throbber;
    private RelativeLayout rootLayout;
    /**
     * Reset to true on each click; any validator callback sets it to false and blocks the create
     * request.
     */
    private boolean submitOk = true;

    /**
     * detailsInput, the two input layouts and throbber are assigned after the create listener is
     * set; the listener reads them only when clicked, by which point initViews has finished.
     */
    private void initViews() {
        // The button label comes from the overridable getTitleResId, unlike the title bar text,
        // which stays fixed.
        String buttonTitle = getString(getTitleResId());
        TextView titleBar = rootLayout.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(getString(R.string.strCreateNote));

        rootLayout.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleInput = rootLayout.findViewById(R.id.CeateNote_Title);

        UIUtils.showKeyboardDelayed(getActivity(), titleInput);

        createButton = rootLayout.findViewById(R.id.CeateNote_CreateButton);
        createButton.setText(buttonTitle);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting per click keeps an earlier failed attempt from blocking this one, and
                // the check below reads the flag right after both validate calls return.
                submitOk = true;
                // Details are validated before the title and both always run, so each input layout
                // can show its own error in the same attempt.
                viewModel.getDetailValidator().validate(detailsInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
                    @Override
                    public void onResult(@Nullable String error) {
                        detailsInputLayout.setError(error);
                        submitOk = false;
                    }
                });
                viewModel.name().validate(titleInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
                    @Override
                    public void onResult(@Nullable String error) {
                        nameInputLayout.setError(error);
                        submitOk = false;
                    }
                });
                if (submitOk == false) {
                    return;
                }
                // Both result callbacks hide the throbber first and then stop if the fragment is
                // detached or not resumed.
                throbber.setVisibility(View.VISIBLE);


                viewModel.createNote(new BaseCallback<NoteItemViewModel>() {
                    @Override
                    public void onSuccess(@NonNull NoteItemViewModel item) {
                        throbber.setVisibility(View.GONE);

                        if (getActivity() == null || isResumed() == false) {
                            return;
                        }
                        // On success the dialog is dismissed before the message is shown; the
                        // error path below shows its message first.
                        dismiss();
                        AppUtils2.showViewMessage(null, getString(R.string.successfulNoteCreation), -1);
                    }

                    @Override
                    public void onError(int code, String message, @Nullable Exception e) {
                        throbber.setVisibility(View.GONE);

                        if (getActivity() == null || isResumed() == false) {
                            return;
                        }
                        // The message argument is replaced by one derived from the exception, with
                        // the unknown-error string as fallback.
                        message = ErrorMessageUtil.getMessage(e,getString(R.string.strUnknownErrorWithPeriod));
                        AppUtils2.showViewMessage(null,  message, -1);
                        dismiss();
                    }
                });
            }
        });
        detailsInputLayout =  rootLayout.findViewById(R.id.CreateNote_Details_txtInputLayout);
        nameInputLayout = rootLayout.findViewById(R.id.CreateNote_Title_txtInputLayout);
        detailsInput = rootLayout.findViewById(R.id.CeateNote_DetaisBox);
        // Enabled state comes from the isDetailsEnabled hook, which returns true unless a subclass
        // overrides it.
        detailsInput.setEnabled(isDetailsEnabled());

        nameLimitCounter    = rootLayout.findViewById(R.id.CreateNote_nameLimitCounter);
        nameLimitCounter.setInlineValidationHandler(new LimitCounterTextView.InlineValidationHandler() {
            @Override
            public void onWithinLimit() {
                nameInputLayout.setError(null);
            }
        });

        // Counter limit and LengthFilter share the value 100 so the displayed count matches the
        // hard cap.
        nameLimitCounter.setMaxCharLimit(100);
        nameLimitCounter.bindEditText(titleInput);
        titleInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});

        detailsLimitCounter = rootLayout.findViewById(R.id.CreateNote_detailsLimitCounter);
        // The 4000-character limit is applied even when isDetailsEnabled returns false.
        detailsLimitCounter.setMaxCharLimit(4000);
        detailsLimitCounter.bindEditText(detailsInput);
        detailsInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4000)});

        throbber = rootLayout.findViewById(R.id.CreateNote_throbber);
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.CreateNote);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated result is cast to RelativeLayout and stored before initViews reads
        // rootLayout.
        View view = inflater.inflate(R.layout.create_note, container);
        rootLayout = (RelativeLayout) view;
        initViews();
        return view;
    }

    /**
     * Overridable string resource for the create button label; the default is the create-note
     * text.
     */
    protected int getTitleResId() {
        return R.string.strCreateNote;
    }

    /**
     * Overridable switch for the details field; the default keeps it editable.
     */
    protected boolean isDetailsEnabled() {
        return true;
    }

}
