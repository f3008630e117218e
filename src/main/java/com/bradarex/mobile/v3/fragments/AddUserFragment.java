/*
 * Shows a dialog form for adding a user to an item: an email token field with contact suggestions,
 * first name, last name and company boxes, and a set of permission checkboxes. Each checkbox is
 * wired both ways to a boolean property of the view model, and the text boxes are filled from
 * string properties. createView inflates the layout and stores rootView before setupViews runs,
 * because initViewModel looks up every widget through rootView. submitForm locks the form, checks
 * the fields, and hands the request to viewModel.hasAccess with the shared callback, which either
 * dismisses the dialog or unlocks the form and shows the error.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.adapters.ContactSuggestionAdapter;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.ErrorClearingWatcher;
import com.bradarex.mobile.view.SFEmailAutoCompleteTextView;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsPicker;
import com.bradarex.mvvm.contacts.ContactsPickerState;
import com.bradarex.mvvm.itemactions.ItemActionsViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

import app.callbacks.BaseCallback;
import app.validation.ThreadedListener;

/**
 * Fragment for DialogFragment popup for adding user
 */
public class AddUserFragment extends BladeDialogFragment<ItemActionsViewModel> implements TokenCompleteTextView.TokenListener<ContactItem>, ContactsPicker.ContactsCallback {

    private Button submitButton;


    private SFEmailAutoCompleteTextView emailBox;

    private EditText firstNameBox;

    private EditText lastNameBox;

    private EditText companyBox;

    private TextInputLayout emailLayout;

    private TextInputLayout firstNameLayout;

    private TextInputLayout lastNameLayout;

    private TextInputLayout companyLayout;


    private CheckBox adminCheckbox;

    private CheckBox downloadCheckbox;

    private CheckBox uploadCheckbox;

    private CheckBox deleteCheckbox;

    private CheckBox ccOnDownloadCheckbox;

    private CheckBox ccOnUploadCheckbox;

    private CheckBox notifyUserCheckbox;

    private CheckBox recursivePermissionsCheckbox;

    private TextView titleText;

    /**
     * Whether this spinner is VISIBLE doubles as the "request in flight" flag that the network
     * listener reads before it re-enables the submit button.
     */
    private ProgressBar throbber;

    /**
     * The inflated layout root, set in createView; every findViewById in initViewModel and
     * setupViews goes through it, so it must be set before either runs.
     */
    private LinearLayout rootView;

    private ImageButton closeButton;

    private ImageButton backButton;

    private ImageButton contactsButton;

    private CheckBox viewCheckbox;

    /**
     * Receives the result of the hasAccess call made in submitForm; neither branch runs unless
     * that call returned true.
     */
    BaseCallback<SFAccessControl> callback = new BaseCallback<SFAccessControl>() {

        @Override
        public void onSuccess(SFAccessControl value) {
            // On success the dialog closes; the form is left locked, since it is going away.
            dismiss();

        }

        @Override
        public void onError(int errorCode, String message, Exception ex) {
            // Unlocks the form and hides the spinner so the user can correct the input and submit
            // again; the server message is shown as is in an alert.
            setFormEnabled(true);

            UIUtils.showAlertDialog(getActivity(), getString(R.string.strSharefile), message, null,
                    null, null, null);
        }
    };

    /**
     * The name and company boxes are editable only while viewModel.isEnabled() is false; for
     * example, a value of true disables all three.
     */
    private void updateNameFieldsEnabled() {
        firstNameBox.setEnabled(!viewModel.isEnabled().get());
        lastNameBox.setEnabled(!viewModel.isEnabled().get());
        companyBox.setEnabled(!viewModel.isEnabled().get());
    }

    /**
     * Locks or unlocks the main inputs and the submit button together, and shows the spinner while
     * they are locked.
     */
    private void setFormEnabled(boolean enabled) {
        if (enabled) {
            throbber.setVisibility(View.INVISIBLE);
        } else {
            throbber.setVisibility(View.VISIBLE);
        }

        emailBox.setEnabled(enabled);
        firstNameBox.setEnabled(enabled);
        lastNameBox.setEnabled(enabled);
        companyBox.setEnabled(enabled);

        adminCheckbox.setEnabled(enabled);
        downloadCheckbox.setEnabled(enabled);
        deleteCheckbox.setEnabled(enabled);
        ccOnDownloadCheckbox.setEnabled(enabled);
        ccOnUploadCheckbox.setEnabled(enabled);
        uploadCheckbox.setEnabled(enabled);

        submitButton.setEnabled(enabled);
        notifyUserCheckbox.setEnabled(enabled);
    }

    /**
     * Finds the widgets, sets up the email token field and the listeners, then fills the form from
     * the view model; refreshView and updateNameFieldsEnabled run last so the bound widgets exist
     * and reflect current values.
     */
    private void setupViews() {
        initViewModel();
        emailBox.setAdapter(new ContactSuggestionAdapter(getActivity(), null));
        emailBox.allowCollapse(false);
        // With one token allowed, the email field holds one contact at most; onTokenAdded and
        // onTokenRemoved pass that contact to the view model.
        emailBox.setTokenLimit(1);
        emailBox.setTokenListener(this);
        // PartialCompletion turns a deleted token back into editable text, and
        // performBestGuess(false) keeps typed text from being swapped for the first suggestion on
        // its own.
        emailBox.setDeletionStyle(TokenCompleteTextView.TokenDeleteStyle.PartialCompletion);
        emailBox.performBestGuess(false);

        emailBox.setProgressBar(rootView.findViewById(R.id.contactsProgressBar));
        // Tapping a suggestion adds that contact as the token instead of leaving its text in the
        // box.
        emailBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ContactItem contact = (ContactItem) parent.getItemAtPosition(position);
                emailBox.addObject(contact);
            }
        });

        contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contacts picker by posting its state, with this fragment as the
                // ContactsCallback, so onContactsLoaded is called back later.
                ServiceLocator.getAnalytics().post(new ContactsPickerState(viewModel.getActionMenu(), AddUserFragment.this));
            }
        });

        // The dialog shows only a back button in its title bar; pressing it dismisses without
        // submitting.
        closeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        ViewModelRegistry.getNetworkState().isConnected().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                // Submit is enabled only when the network is connected and no request is running;
                // for example, reconnecting while the spinner is visible keeps the button
                // disabled.
                submitButton.setEnabled(newValue && throbber.getVisibility() != View.VISIBLE);
            }
        });

        // Each checkbox click writes its checked state into one view model property; the bindings
        // further down copy each property back to the same checkbox, keeping the two in step.
        viewCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isExpanded().set(viewCheckbox.isChecked());
            }
        });

        uploadCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isOffline().set(uploadCheckbox.isChecked());
            }
        });

        downloadCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isSelected().set(downloadCheckbox.isChecked());
            }
        });

        adminCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isShared().set(adminCheckbox.isChecked());
            }
        });

        ccOnUploadCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isLoading().set(ccOnUploadCheckbox.isChecked());
            }
        });

        ccOnDownloadCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isPinned().set(ccOnDownloadCheckbox.isChecked());
            }
        });

        deleteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isReadOnly().set(deleteCheckbox.isChecked());
            }
        });

        recursivePermissionsCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isChecked().set(recursivePermissionsCheckbox.isChecked());
            }
        });

        notifyUserCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.isDownloading().set(notifyUserCheckbox.isChecked());
            }
        });

        // Property-to-widget bindings: each mirrors a view model change back onto its checkbox,
        // or, for isEditable and isHighlighted, onto the enabled state of a cc checkbox.
        viewModel.isExpanded().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                viewCheckbox.setChecked(newValue);
            }
        });

        // isSelectable controls whether viewCheckbox shows at all; GONE also removes the space it
        // takes in the layout.
        viewModel.isSelectable().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                if (newValue) {
                    viewCheckbox.setVisibility(View.VISIBLE);
                } else {
                    viewCheckbox.setVisibility(View.GONE);
                }
            }
        });

        viewModel.isSelected().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                downloadCheckbox.setChecked(newValue);
            }
        });

        viewModel.isOffline().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                uploadCheckbox.setChecked(newValue);
            }
        });

        viewModel.isShared().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                adminCheckbox.setChecked(newValue);
            }
        });

        viewModel.isPinned().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                ccOnDownloadCheckbox.setChecked(newValue);
            }
        });

        viewModel.isEditable().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                ccOnDownloadCheckbox.setEnabled(newValue);
            }
        });

        viewModel.isHighlighted().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                ccOnUploadCheckbox.setEnabled(newValue);
            }
        });

        viewModel.isLoading().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                ccOnUploadCheckbox.setChecked(newValue);
            }
        });

        viewModel.isReadOnly().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                deleteCheckbox.setChecked(newValue);
            }
        });

        viewModel.isDownloading().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                notifyUserCheckbox.setChecked(newValue);
            }
        });

        // The three string properties fill the first name, last name and company boxes; submitForm
        // writes the trimmed text back into the same properties.
        viewModel.getSubtitle().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(String newValue, String oldValue) {
                firstNameBox.setText(newValue);
            }
        });

        viewModel.getIconUrl().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(String newValue, String oldValue) {
                lastNameBox.setText(newValue);
            }
        });

        viewModel.getDisplayName().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(String newValue, String oldValue) {
                companyBox.setText(newValue);
            }
        });

        // Any change of isEnabled re-applies the enabled state of the name fields, for example
        // after the user edits the email below.
        viewModel.isEnabled().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                updateNameFieldsEnabled();
            }
        });

        // Typing in the email box clears any error shown on its layout.
        emailBox.addTextChangedListener(ErrorClearingWatcher.forLayout(emailLayout));
        emailBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the email text sets isEnabled to false, which unlocks the name
                // fields and makes submitForm check them; the guard avoids writing the property
                // again when it is already false.
                if (viewModel.isEnabled().get()) {
                    viewModel.isEnabled().set(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        firstNameBox.addTextChangedListener(ErrorClearingWatcher.forLayout(firstNameLayout));
        lastNameBox.addTextChangedListener(ErrorClearingWatcher.forLayout(lastNameLayout));

        // refreshView reloads the view model and copies its values into the widgets, then the name
        // fields are locked or unlocked to match isEnabled.
        refreshView();
        titleText.setText(viewModel.getName());
        updateNameFieldsEnabled();
    }

    /**
     * If the form is well formed, send new add user reqeust to backend
     */
    public void submitForm() {
        // The form is locked first, which also shows the spinner; every path that sends no request
        // unlocks it again.
        setFormEnabled(false);

        boolean valid = true;
        // The email and name checks run only while isEnabled is false; when it is true, the
        // request is made with the values already in the view model.
        if (!viewModel.isEnabled().get()) {
            // The email must exist as a token, and the view model's path property must accept that
            // token's address; for example, a plain text "abc" with no token fails the isEmpty
            // check and shows the invalid-address error.
            if (emailBox.getObjects().isEmpty() || !viewModel.getPath().set(emailBox.getObjects().get(0).email)) {
                emailLayout.setError(ServiceLocator.getStringResolver().getString(R.string.strInvalidEmailAddr));
                valid = false;
            }
            // The first and last names are trimmed before they are stored. A rejected value sets a
            // field error and stops the request below.
            if (!viewModel.getSubtitle().set(firstNameBox.getText().toString().trim())) {
                firstNameLayout.setError(ServiceLocator.getStringResolver().getString(R.string.strPlsProvideUserFullName));
                valid = false;
            }
            if (!viewModel.getIconUrl().set(lastNameBox.getText().toString().trim())) {
                lastNameLayout.setError(ServiceLocator.getStringResolver().getString(R.string.strPlsProvideUserFullName));
                valid = false;
            }
            // The company value is stored without a check; what set returns here is ignored, so it
            // cannot block the request.
            viewModel.getDisplayName().set(companyBox.getText().toString().trim());
        }

        // All field errors are set before this return, so the user sees every rejected field at
        // once, not only the first.
        if (!valid) {
            setFormEnabled(true);
            return;
        }

        // A false result means no request was started and the callback will not fire, so the form
        // is unlocked here; with true it stays locked until the callback runs.
        if (!viewModel.hasAccess(callback)) {
            setFormEnabled(true);
        }
    }

    /**
     * Looks up every widget from rootView; it must run before any listener or binding in
     * setupViews touches these fields.
     */
    public void initViewModel() {

        // Initialize form fields
        submitButton = (Button) rootView.findViewById(R.id.AddUser_SubmitButton);
        emailBox = (SFEmailAutoCompleteTextView) rootView.findViewById(R.id.AddUser_emailBox);
        firstNameBox = (EditText) rootView.findViewById(R.id.AddUser_firstNameBox);
        lastNameBox = (EditText) rootView.findViewById(R.id.AddUser_lastNameBox);
        companyBox = (EditText) rootView.findViewById(R.id.AddUser_companyBox);

        emailLayout = (TextInputLayout) rootView.findViewById(R.id.AddUser_emailBox_TextInputLayout);
        firstNameLayout = (TextInputLayout) rootView.findViewById(R.id.AddUser_firstNameBox_TextInputLayout);
        lastNameLayout = (TextInputLayout) rootView.findViewById(R.id.AddUser_lastNameBox_TextInputLayout);
        companyLayout = (TextInputLayout) rootView.findViewById(R.id.AddUser_companyBox_TextInputLayout);

        adminCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_adminCheckbox);
        downloadCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_downloadCheckbox);
        uploadCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_uploadCheckbox);
        deleteCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_deleteCheckbox);
        ccOnUploadCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_ccUserOnUploadCheckbox);
        ccOnDownloadCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_ccUserOnDownloadCheckbox);
        notifyUserCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_notifyUserCheckbox);

        throbber = (ProgressBar) rootView.findViewById(R.id.AddUser_throbber);

        titleText = (TextView) rootView.findViewById(R.id.dialog_titlebar_text);
        closeButton = (ImageButton) rootView.findViewById(R.id.dialog_titlebar_close_button);
        backButton = (ImageButton) rootView.findViewById(R.id.dialog_titlebar_back_button);

        contactsButton = (ImageButton) rootView.findViewById(R.id.button_Contacts);

        viewCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_viewCheckbox);
        recursivePermissionsCheckbox = (CheckBox) rootView.findViewById(R.id.AddUser_recursivePermissionsCheckbox);
    }

    /**
     * Refresh the view using the current view model
     */
    public void refreshView() {
        // The view model is reloaded before its values are read, so the widgets show its state
        // after the reload.
        viewModel.reload();

        viewCheckbox.setChecked(viewModel.isExpanded().get());
        downloadCheckbox.setChecked(viewModel.isSelected().get());
        uploadCheckbox.setChecked(viewModel.isOffline().get());
        adminCheckbox.setChecked(viewModel.isShared().get());
        ccOnDownloadCheckbox.setChecked(viewModel.isPinned().get());
        // The two cc checkboxes take both their checked and enabled state from the view model,
        // matching the bindings set up in setupViews.
        ccOnDownloadCheckbox.setEnabled(viewModel.isEditable().get());
        ccOnUploadCheckbox.setChecked(viewModel.isLoading().get());
        ccOnUploadCheckbox.setEnabled(viewModel.isHighlighted().get());
        deleteCheckbox.setChecked(viewModel.isReadOnly().get());
        notifyUserCheckbox.setChecked(viewModel.isDownloading().get());
        recursivePermissionsCheckbox.setChecked(viewModel.isChecked().get());

        // Same rule as the isSelectable binding, applied once for the current value.
        if (viewModel.isSelectable().get()) {
            viewCheckbox.setVisibility(View.VISIBLE);
        } else {
            viewCheckbox.setVisibility(View.GONE);
        }

        // A shared contact takes priority and replaces whatever the email box holds.
        ContactItem pendingParent = viewModel.getSharedItem();
        if (pendingParent != null) {
            emailBox.clear();
            emailBox.addObject(pendingParent);
        } else {
            // With no shared contact, the stored path decides: a null value leaves the email box
            // unchanged.
            final String email = viewModel.getPath().get();
            if (email != null) {
                if (AppUtils2.isValidEmail(email)) {
                    emailBox.clear();
                    ContactItem contact = new ContactItem();
                    contact.setEmail(email);
                    emailBox.addObject(contact);
                } else if (email.length() > 0) {
                    emailBox.clear();
                    emailBox.setText(email);
                }
            }
        }
        // The boxes are filled from the view model even when they are locked, so the user can
        // still read the values.
        firstNameBox.setText(viewModel.getSubtitle().get());
        lastNameBox.setText(viewModel.getIconUrl().get());
        companyBox.setText(viewModel.getDisplayName().get());

        // Old field errors are removed so a refreshed form starts with none showing.
        clearError(emailLayout);
        clearError(firstNameLayout);
        clearError(lastNameLayout);
        clearError(companyLayout);
    }

    /**
     * Removing the single email token passes that contact to setParentItem on the view model.
     */
    @Override
    public void onTokenRemoved(ContactItem token) {
        viewModel.setParentItem(token);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lifecycle helper is resumed before setupViews, whose bindings all use
        // lifecycleHelper.
        lifecycleHelper.resume();
        View newView = inflater.inflate(R.layout.folder_details_adduser, container, false);
        // The layout's root must be a LinearLayout, or this cast throws.
        rootView = (LinearLayout) newView;
        setupViews();
        return newView;
    }

    private void clearError(TextInputLayout textInputLayout) {
        textInputLayout.setError(null);
        // Turning error display off as well as clearing the message removes the error line under
        // the field, not just its text.
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Adding a token, whether from a suggestion tap or another path, passes that contact to
     * setItem on the view model.
     */
    @Override
    public void onTokenAdded(ContactItem token) {
        viewModel.setItem(token);
    }

    /**
     * The loaded list itself is not read; the callback only puts the shared contact, if there is
     * one, back into the email box, in the same way as refreshView.
     */
    @Override
    public void onContactsLoaded(List<ContactItem> contacts) {
        ContactItem pendingParent = viewModel.getSharedItem();
        if (pendingParent != null) {
            emailBox.clear();
            emailBox.addObject(pendingParent);
        }
    }

}
