/*
 * Shows a details dialog for the previewed item: file size, upload date, a notes field, a rename
 * editor, optional metadata tags and a checkout banner. createView looks up the views, wires the
 * editors and then calls initViewModel, which refreshes the lock holder's user and fills the
 * banner through showCheckoutInfo only after that refresh succeeds. A notes save goes from
 * EditTextFieldView's save listener to saveNotes, which validates the text through
 * viewModel.getDownloadUrl() and then reloads the item. The saving field carries the validation
 * outcome from the validate callback back to the rest of saveNotes.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.metadata.EditTextFieldView;
import com.bradarex.mobile.metadata.InlineEditController;
import com.bradarex.mobile.metadata.MetadataHelper;
import com.bradarex.mobile.metadata.RenameEditor;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileMetadataModel;
import com.bradarex.mvvm.file.FileMetadataViewModel;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;
import app.util.FileUtils2;
import app.validation.ThreadedListener;
import app.validation.Validator;

public class FileDetailsDialogFragment extends BladeDialogFragment<PreviewViewModel> {

    private static final String TAG = FileDetailsDialogFragment.class.getSimpleName();

    private ImageButton closeButton;
    private TextView fileSizeView;
    private TextView creationView;
    private EditText notesEditText;

    private LinearLayout checkoutInfoLayout;
    private ImageView checkoutImage;
    private TextView checkoutText;
    private LinearLayout progressBarLayout;
    private LinearLayout notesLayout;
    private EditTextFieldView notesEditor;
    /**
     * Lock state of the item, or null when getLockModel finds no file contract or a
     * non-previewable item; with null, no user refresh runs and no checkout banner is filled.
     */
    private LockViewModel fileItemModel;
    private LimitCounterTextView notesLimitCounter;
    /**
     * Set true just before validation and cleared by the validation callback; saveNotes reads it
     * right after validate returns, so only a result delivered before that return stops the busy
     * state and reload.
     */
    private boolean saving;

    /**
     * Returns the current value of the file's lock state, or null for items that are not a
     * FileViewContract or not previewable; both checks run before the cast, so the cast cannot
     * fail.
     */
    private LockViewModel getLockModel() {
        if(!(viewModel.getItemViewModel() instanceof FileViewContract)) {
            return null;
        }
        if(!viewModel.isPreviewable()) {
            return null;
        }
        FileViewContract fileModel = (FileViewContract) viewModel.getItemViewModel();
        return fileModel.getLockState().get();
    }

    /**
     * Reassigns fileItemModel, then does nothing when there is no lock model or it has no user;
     * otherwise the progress bar stays visible until refreshUser answers either way.
     */
    private void initViewModel() {
        fileItemModel = getLockModel();
        if(fileItemModel == null) {
            return;
        }

        if(!fileItemModel.hasUser()) {
            return;
        }

        progressBarLayout.setVisibility(View.VISIBLE);
        fileItemModel.refreshUser(new BoundCallback<SFUser>(lifecycleHelper) {
            @Override
            public void onValue(SFUser user) {
                progressBarLayout.setVisibility(View.GONE);
                // The banner is filled only on a successful refresh, so an item whose user refresh
                // fails shows no checkout message.
                showCheckoutInfo();
            }

            @Override
            public void onFailure(int code, String message, Exception exception) {
                progressBarLayout.setVisibility(View.GONE);
            }
        });
    }

    private void saveNotes() {
        // Offline edits are refused with a short message before any validation, leaving the editor
        // as it was.
        if(!ViewModelRegistry.getNetworkState().isConnected().get()) {
            AppUtils2.showViewMessage(notesEditText,getActivity().getString(R.string.strEditOffline),Toast.LENGTH_SHORT);
            return;
        }

        // Returns early when checkUnchanged reports no change against the value currently held by
        // getDownloadUrl(), so nothing is validated or reloaded.
        if(notesEditor.checkUnchanged(viewModel.getDownloadUrl().get())) {
            return;
        }

        saving = true;
        // The trimmed text is validated; any onResult clears saving and shows its message, which
        // skips the busy state and reload below when it arrives before validate returns.
        viewModel.getDownloadUrl().validate(notesEditText.getText().toString().trim(), new Validator.ValidationCallback() {
            @Override
            public void onResult(String message) {
                saving = false;
                showMessage(notesEditText, message);
            }
        });

        if (saving) {
            // Marks the editor busy, then reloads the item: success puts the editor in edit mode,
            // failure shows the returned message and turns edit mode off.
            notesEditor.setBusy(true);

            // todo : check if this can be moved into edittextfieldview
            viewModel.loadItem(new BoundCallback<SFItem>(lifecycleHelper) {
                @Override
                public void onValue(SFItem item) {
                    notesEditor.setEditMode(true);
                }

                @Override
                public void onFailure(int code, String message, Exception exception) {
                    showMessage(notesEditText, message);
                    notesEditor.setEditMode(false);
                }
            });
        }
    }

    private void showCheckoutInfo() {
        // A null lock message leaves the banner as the layout set it; the isNull check runs before
        // get, so an unset coauthoring flag falls to the warning style.
        String checkoutMessage = fileItemModel.getLockMessage();
        if (checkoutMessage != null) {
            checkoutInfoLayout.setVisibility(View.VISIBLE);
            // info style when the coauthoring flag is set, warning style otherwise
            if (!fileItemModel.getCoauthFlag().isNull() && fileItemModel.getCoauthFlag().get()) {
                checkoutInfoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkout_info_background));
                checkoutImage.setImageResource(R.drawable.info1);
            } else {
                checkoutInfoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkout_warning_background));
                checkoutImage.setImageResource(R.drawable.warning);
            }
            checkoutText.setText(checkoutMessage);
        }
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        // Resolves the lock model at creation; createView resolves it again through initViewModel.
        fileItemModel = getLockModel();
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Each destruction of the dialog posts a DismissAllRequest through the analytics service
        // from ServiceLocator.
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // create view
        View view = inflater.inflate(R.layout.file_details_dialog_fragment, container, false);

        // initialize standard items
        closeButton         = (ImageButton)view.findViewById(R.id.dialog_close_button);
        fileSizeView        = (TextView)view.findViewById(R.id.fileSizeTextView);
        creationView        = (TextView)view.findViewById(R.id.fileCreationTextView);
        notesEditText       = (EditText)view.findViewById(R.id.notesEditText);

        notesEditText.clearFocus();
        notesEditText.setEnabled(false);

        checkoutInfoLayout = (LinearLayout)view.findViewById(R.id.checkoutInfoLayout);
        checkoutImage = (ImageView)view.findViewById(R.id.checkoutImage);
        checkoutText = (TextView)view.findViewById(R.id.checkoutText);
        progressBarLayout = (LinearLayout)view.findViewById(R.id.progressBarLayout);
        notesLayout = (LinearLayout)view.findViewById(R.id.notesLayout);

        notesLimitCounter = (LimitCounterTextView)view.findViewById(R.id.notes_limitCounter);
        // Caps the counter at 4000 characters and binds it to the notes field so it follows that
        // field's text.
        notesLimitCounter.setMaxCharLimit(4000);
        notesLimitCounter.bindEditText(notesEditText);

        // the rename editor wires its listeners to the item view; re-run when the item changes
        RenameEditor renameEditor = new RenameEditor(getActivity(), viewModel.getItemViewModel(),
                view, closeButton, lifecycleHelper);
        renameEditor.setupListeners();

        // isEditable() is read once here, so a later change of editability is not passed to the
        // editor; its save listener calls saveNotes.
        notesEditor = new EditTextFieldView(getActivity(), view,
                R.id.editNoteTextView, R.id.editNotesSaveCancelLayout,
                notesEditText, progressBarLayout, closeButton,viewModel.getItemViewModel().isEditable(),lifecycleHelper
                , new InlineEditController.SaveListener() {
            @Override
            public void onSave() {
                saveNotes();
            }
        });

        // Seeds the notes field with the value from getDownloadUrl(), the same value saveNotes
        // compares against.
        notesEditor.setEditText(viewModel.getDownloadUrl().get());

        viewModel.getItemViewModel().getNotMovable().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newMode, Boolean oldMode) {
                renameEditor.setupListeners();
            }
        });

        // The notes section is visible only when isFolder() is true and gone otherwise.
        notesLayout.setVisibility(viewModel.isFolder() ? View.VISIBLE : View.GONE);

        // With a date text the line becomes the uploaded-colon resource string, one space, then
        // that text; a null date text hides the view.
        if(viewModel.getCreationDateText() == null) {
            creationView.setVisibility(View.GONE);
        } else {
            creationView.setVisibility(View.VISIBLE);
            creationView.setText(getString(R.string.strUploadedColon) + " "
                    + viewModel.getCreationDateText());
        }

        // set content
        if(viewModel.isInline()) {
            // The size is shown only for inline items; for any other item the size view is gone.
            fileSizeView.setText(FileUtils2.formatFileSize(viewModel.getSize()));
        } else {
            fileSizeView.setVisibility(View.GONE);
        }

        // handle actions
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after all view lookups, since it and its callbacks touch progressBarLayout and the
        // checkout views.
        initViewModel();

        // Metadata views are built only for taggable items whose item view model is a
        // FileMetadataModel; other items get only the debug log line.
        if (viewModel.isMetadataTaggable()) {
            Log2.debug(TAG, "Item has MetadataTag capability (showing the metdata)");

            if (viewModel.getItemViewModel() instanceof FileMetadataModel) {
                FileMetadataViewModel metadataViewModel = (FileMetadataViewModel) viewModel.getItemViewModel();
                MetadataHelper.create(getActivity(), metadataViewModel, view);
            }
        }
        return view;
    }

    /**
     * Message display
     */
    private void showMessage(View view, String message) {
        // Shows the message anchored to the given view with short toast duration.
        AppUtils2.showViewMessage(view, message, Toast.LENGTH_SHORT);
    }

}
