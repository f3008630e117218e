/*
 * Builds a dialog that collects share settings and recipients, copies each choice into the shared
 * ShareViewModel and asks it to send. createView inflates the layout and calls setupViews, which
 * fills the expiry and access-count label tables and binds each widget to a view-model property.
 * When the view model is in send mode, setupViews also loads access rights asynchronously behind
 * the progress bar. The submit button runs getViewModelClass, which validates the input, writes
 * the recipients and only then calls viewModel.send; both success and failure dismiss the dialog.
 * Contacts arrive through onContactsLoaded after the contacts button posts a picker request.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.bradarex.mobile.adapters.AccessRightAdapter;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.tablet.SFEmailEditTextView;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsPicker;
import com.bradarex.mvvm.contacts.ContactsPickerState;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.share2.ShareViewModel;
import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ThreadedListener;
import app.validation.Validator;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the contacts-picker callback by passing itself into ContactsPickerState, so picked
 * contacts come back to onContactsLoaded.
 */
public class SendGenericDialog extends BladeDialogFragment<ShareViewModel> implements ContactsPicker.ContactsCallback {
    /**
     * Shown while access rights load and while a send is in flight, and hidden when either
     * finishes.
     */
    private LinearLayout progressLayout;
    private Spinner accessRightsSpinner;
    private LinearLayout accessRightsLayout;
    private EditText subjectBox;
    private EditText noteBox;
    /**
     * Guards the submit button against repeated taps. It is set before validation and cleared only
     * when validation fails; after a send the dialog is dismissed instead.
     */
    public boolean submitting;
    private SFEmailEditTextView emailBoxGroup;
    private Button submitButton;
    private CheckBox emailOnDownloadCheckBox;
    private Spinner accessPerUserSpinner;
    private LinearLayout accessPerUserLayout;
    private CheckBox latestVersionCheckBox;
    private ImageButton infoButton;

    private CheckBox ccMeCheckBox;
    private CheckBox requireLoginCheckBox;
    private RelativeLayout rootView;
    /**
     * Reset to true at the start of each submit and cleared by any validation callback that
     * reports an error.
     */
    private boolean inputValid = true;
    // number of days to expiry
    private static final HashMap<String, Integer> expiryDaysByLabel = new HashMap<>();

    // number of days to position of combo item.
    private static final HashMap<Integer, Integer> expiryIndexByDays = new HashMap<>();
    /**
     * Holds the expiry labels in ascending order of length: index 0 is one day and index 7 is
     * never.
     */
    private final String[] expiryLabels = new String[8];

    private static final HashMap<String, Integer> accessCountByLabel = new HashMap<>();
    /**
     * Index i holds the text of i + 1 for i from 0 to 9, and index 10 holds the unlimited label,
     * so "Unlimited" is always the last spinner item.
     */
    private final String[] accessCountLabels = new String[11];
    private Spinner expiresSpinner;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Enables the lifecycle helper before setupViews binds the ThreadedListener in
        // observeRequireLogin, since that listener is built on the same helper.
        lifecycleHelper.enable();
        View view = inflater.inflate(R.layout.send_generic, container, false);

        rootView = (RelativeLayout) view;

        setupViews();

        return view;
    }

    private void fillExpiryOptions()
    {
        String sExpADay = getString(R.string.strExpADay);
        String sExpThreeDays = getString(R.string.strExpThreeDays);
        String sExpAWeek = getString(R.string.strExpAWeek);
        String sExpAMonth = getString(R.string.strExpAMonth);
        String sExpThreeMonths = getString(R.string.strExpThreeMonths);
        String sExpSixMonths = getString(R.string.strExpSixMonths);
        String sExpAYear = getString(R.string.strExpAYear);
        String sExpNever = getString(R.string.strExpNever);

        // These positions must match the order used when the spinner is built from expiryLabels,
        // because the reverse map returns them as spinner selections.
        final int idxNever = 7;
        final int idxAYear = 6;
        final int idxSixMonths = 5;
        final int idxThreeMonths = 4;
        final int idxMonth = 3;
        final int idxWeek = 2;
        final int idxThreeDays = 1;
        final int idxADay = 0;

        expiryLabels[idxNever] =  sExpNever;
        expiryLabels[idxAYear] =  sExpAYear;
        expiryLabels[idxSixMonths] =  sExpSixMonths;
        expiryLabels[idxThreeMonths] =  sExpThreeMonths;
        expiryLabels[idxMonth] =  sExpAMonth;
        expiryLabels[idxWeek] =  sExpAWeek;
        expiryLabels[idxThreeDays] =  sExpThreeDays;
        expiryLabels[idxADay] =  sExpADay;

        // Each label maps to a day count and each day count maps back to its position. For
        // example, a week gives 7, and 7 gives position 2; never is stored as -1 days.
        expiryDaysByLabel.put(sExpADay,1); expiryIndexByDays.put(1, idxADay);
        expiryDaysByLabel.put(sExpThreeDays, 3); expiryIndexByDays.put(3, idxThreeDays);
        expiryDaysByLabel.put(sExpAWeek,7); expiryIndexByDays.put(7, idxWeek);
        expiryDaysByLabel.put(sExpAMonth,30); expiryIndexByDays.put(30, idxMonth);
        expiryDaysByLabel.put(sExpThreeMonths,91); expiryIndexByDays.put(91, idxThreeMonths);
        expiryDaysByLabel.put(sExpSixMonths,181); expiryIndexByDays.put(181, idxSixMonths);
        expiryDaysByLabel.put(sExpAYear,365); expiryIndexByDays.put(365, idxAYear);
        expiryDaysByLabel.put(sExpNever,-1); expiryIndexByDays.put(-1, idxNever);
    }


    /**
     * Fills accessCountLabels so that each position maps directly to a count, with the unlimited
     * label placed last.
     */
    private void fillAccessCountOptions() {
        String sUnlimited = getString(R.string.strUnlimited);

        accessCountLabels[10] =  sUnlimited;
        accessCountLabels[9] =  "10";
        accessCountLabels[8] =  "9";
        accessCountLabels[7] =  "8";
        accessCountLabels[6] =  "7";
        accessCountLabels[5] =  "6";
        accessCountLabels[4] =  "5";
        accessCountLabels[3] =  "4";
        accessCountLabels[2] =  "3";
        accessCountLabels[1] =  "2";
        accessCountLabels[0] =  "1";

        accessCountByLabel.put("0",0);
        accessCountByLabel.put("1",1);
        accessCountByLabel.put("2",2);
        accessCountByLabel.put("3",3);
        accessCountByLabel.put("4",4);
        accessCountByLabel.put("5",5);
        accessCountByLabel.put("6",6);
        accessCountByLabel.put("7",7);
        accessCountByLabel.put("8",8);
        accessCountByLabel.put("9",9);
        accessCountByLabel.put("10",10);
        accessCountByLabel.put(sUnlimited,-1);
    }


    private int getSelectedAccessCount(){
        String newVal = (String)accessPerUserSpinner.getSelectedItem();
        // The unlimited label becomes -1. Any other label is one of the numeric strings "1" to
        // "10" and is parsed, so "3" gives 3.
        if(newVal.equalsIgnoreCase(getString(R.string.strUnlimited))){
            return -1;
        }
        return Integer.parseInt(newVal);
    }



    /**
     * The expiry and access-count tables must be filled first, because the adapters and the
     * initial selections below read them.
     */
    private void setupViews() {
    	fillExpiryOptions();
        fillAccessCountOptions();

        progressLayout = (LinearLayout) rootView.findViewById(R.id.progressBarLayout);
        shareWarningText = (TextView) rootView.findViewById(R.id.shareWarningMessage);

        // Shows the warning only for a multiple-item share that cannot be sent by stream; the
        // latest-version checkbox can change this later.
        updateWarningVisibility(viewModel.isMultiple() && !viewModel.canSendByStream());

        expiresSpinner = (Spinner) rootView.findViewById(R.id.SendGeneric_expiresSpinner);

        accessRightsLayout = (LinearLayout) rootView.findViewById(R.id.shareAccessRightsLayout);
        accessRightsSpinner = (Spinner) rootView.findViewById(R.id.shareAccessRightsSpinner);
        accessRightsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               SFShareAccessRight accessRight = (SFShareAccessRight)accessRightsSpinner.getSelectedItem();
               viewModel.getAccessRight().set(accessRight);
                // requireLoginCheckBox is assigned further down. This listener only fires once the
                // spinner has an adapter, and that adapter is set in the loadAccessRights success
                // callback. The checkbox is enabled only when the view model reports no
                // permission.
                requireLoginCheckBox.setEnabled(!viewModel.hasPermission());
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        ArrayAdapter<String> expiryAdapter = new ArrayAdapter(getActivity(),
                R.layout.simple_list_item_light, viewModel.getExpirationOptions(expiryLabels));

        expiresSpinner.setAdapter(expiryAdapter);
        expiresSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String expiresString = (String)expiresSpinner.getSelectedItem();
                // Turns the chosen label back into days through expiryDaysByLabel, for example the
                // one-month label into 30, and stores it in the download limit.
                viewModel.getDownloadLimit().set(expiryDaysByLabel.get(expiresString));
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Maps the stored download limit back to a spinner position, for example 365 days to
        // position 6.
        int expiresSelection = expiryIndexByDays.get(viewModel.getDownloadLimit().get());
        expiresSpinner.setSelection(expiresSelection);

        emailBoxGroup = (SFEmailEditTextView) rootView.findViewById(R.id.SendGeneric_emailBoxGroup);

        emailBoxGroup.setViewModel(viewModel.getRecipientsModel());
        ImageButton contactsButton = (ImageButton) emailBoxGroup.findViewById(R.id.button_Contacts);
        contactsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // Runs only on click, after subjectBox and noteBox have been assigned further
                // down. An empty message box skips message validation.
                if (!subjectBox.getText().toString().equals("")) {
                    viewModel.getMessage().validate(new StringBuilder(subjectBox.getText().toString().trim()), new Validator.ValidationCallback<Boolean>() {
                        @Override
                        public void onResult(String errorMessage) {
                        }
                    });
                }
                // Copies the note text into the subject before the picker opens, so text typed so
                // far is kept in the view model.
                viewModel.getSubject().set(noteBox.getText().toString().trim());
                // Posts a picker request that carries the recipients model and this dialog as the
                // callback, which leads to onContactsLoaded.
                ServiceLocator.getAnalytics().post(new ContactsPickerState(viewModel.getRecipientsModel(), SendGenericDialog.this));
			}
        });
        
        subjectBox = (EditText) rootView.findViewById(R.id.SendGeneric_subjectBox);
        subjectBox.setText(viewModel.getMessage().get());

        noteBox = (EditText) rootView.findViewById(R.id.SendGeneric_noteBox);
        noteBox.setText(viewModel.getSubject().get());

        ccMeCheckBox = (CheckBox) rootView.findViewById(R.id.SendGeneric_ccMe);
        // This checkbox is bound to the allow-download property, both when it is first set and
        // when it changes below.
        ccMeCheckBox.setChecked(viewModel.getAllowDownload().get());

        ccMeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.getAllowDownload().set(isChecked);
            }
        });

        requireLoginCheckBox = (CheckBox) rootView.findViewById(R.id.SendGeneric_requireLogin);
        // When the view model has permission, the require-login box is forced on, the notify flag
        // is set to true to match, and the box is disabled. Otherwise the box shows the stored
        // notify flag.
        if (!viewModel.hasPermission()) {
            requireLoginCheckBox.setChecked(viewModel.getNotifyEnabled().get());
        } else {
            viewModel.getNotifyEnabled().set(true);
            requireLoginCheckBox.setChecked(true);
            requireLoginCheckBox.setEnabled(false);
        }

        requireLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.getNotifyEnabled().set(isChecked);
            }
        });

        emailOnDownloadCheckBox = (CheckBox) rootView.findViewById(R.id.SendGeneric_emailOnDownload);
        // This box is bound to the send-only flag, and its label comes from the view model's
        // notify text.
        emailOnDownloadCheckBox.setChecked(viewModel.getSendOnlyEnabled().get());
        emailOnDownloadCheckBox.setText(viewModel.getNotifyText());
        emailOnDownloadCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.getSendOnlyEnabled().set(isChecked);
            }
        });

        submitButton = (Button) rootView.findViewById(R.id.SendGeneric_SubmitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the first tap until the input is rejected starts submission.
                // getViewModelClass clears the flag again on validation failure.
                if (submitting == false) {
                    submitting = true;
                    getViewModelClass();
                }
            }
        });
        submitButton.setText(viewModel.getTitle());

        TextView title = (TextView) rootView.findViewById(R.id.dialog_titlebar_text);
        title.setText(viewModel.getTitle());
        View closeButton = rootView.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancelling the dialog triggers onCancel, which requests that all dialogs be
                // dismissed.
                getDialog().cancel();
            }
        });
        
        infoButton = (ImageButton) rootView.findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAccessRightsInfo();
            }
        });
        
        // The access-count spinner, the latest-version option and the access-rights lookup are set
        // up only in send mode.
        if(viewModel.getIsSend().get())
        {
            accessPerUserSpinner = (Spinner) rootView.findViewById(R.id.accessPerUserSpinner);
            accessPerUserLayout = (LinearLayout) rootView.findViewById(R.id.accessPerUserLayout);
            accessPerUserLayout.setVisibility(View.VISIBLE);


            ArrayAdapter<String> accessCountAdapter = new ArrayAdapter(getActivity(),R.layout.simple_list_item_light, accessCountLabels);

            accessPerUserSpinner.setAdapter(accessCountAdapter);

            accessPerUserSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The selected access count is stored in the expiration-days property, with -1
                    // meaning unlimited.
                    viewModel.getExpirationDays().set(getSelectedAccessCount());
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // A stored value of zero or less selects the last item, the unlimited label at
            // position 10. A value n from 1 to 10 selects position n - 1, so 5 selects the label
            // "5".
            if(viewModel.getExpirationDays().get() <= 0)
            {
                accessPerUserSpinner.setSelection(accessCountAdapter.getCount() - 1);
            }
            else
            {
                accessPerUserSpinner.setSelection(viewModel.getExpirationDays().get() - 1);
            }
            
            // The latest-version option appears only when items can be sent by stream, which is
            // also the only case in which the warning starts out hidden for multiple items.
            if (viewModel.canSendByStream()) {
                latestVersionCheckBox = (CheckBox) rootView.findViewById(R.id.strLinkToLatestVersionCheckBox);
                latestVersionCheckBox.setVisibility(View.VISIBLE);
                latestVersionCheckBox.setChecked(viewModel.getShareEnabled().get());
                latestVersionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                        viewModel.getShareEnabled().set(b);
                        if (viewModel.isMultiple()) {
                            // For a multiple-item share, the warning is shown while the box is
                            // unchecked and hidden while it is checked.
                            updateWarningVisibility(!b);
                        }
                    }
                });
            }
            
            // The progress bar stays visible until loadAccessRights reports success or an error,
            // and both paths hide it.
            setProgressVisible(true);
            viewModel.loadAccessRights(new BaseCallback<List<SFShareAccessRight>>() {
                
                @Override
                public void onSuccess(List<SFShareAccessRight> accessRights) {
                    // An empty or null result hides the access-rights section instead of showing
                    // an empty spinner.
                    if(accessRights == null || accessRights.size() == 0)
                    {
                        //no access rights returned, so hide the access rights section.
                        accessRightsLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        AccessRightAdapter accessRightAdapter = new AccessRightAdapter(getActivity(), R.layout.simple_list_item_light, accessRights, accessRightsLayout);
                        accessRightsSpinner.setAdapter(accessRightAdapter);
                        // Preselects the access right stored in the view model. If there is none
                        // or no display text matches, indexOfAccessRight returns the last item.
                        accessRightsSpinner.setSelection(indexOfAccessRight(accessRights, viewModel.getAccessRight().get()));
                        accessRightsLayout.setVisibility(View.VISIBLE);
                    }
                    setProgressVisible(false);
                }
                
                @Override
                public void onError(int errorCode, String message, Exception exception) {
                    super.onError(errorCode, message, exception);
                    Log2.error("ShareFragment", exception);
                    // When loading fails, the error is logged and the section is hidden, so the
                    // share can still go ahead without choosing an access right.
                    accessRightsLayout.setVisibility(View.GONE);
                    setProgressVisible(false);
                }
            });

        }
        // Binding the listener last means requireLoginCheckBox is already assigned when the first
        // change arrives.
        observeRequireLogin();
    }

    private void observeRequireLogin() {
        // Keeps the checkbox in step when the notify flag changes elsewhere in the view model,
        // through a listener tied to lifecycleHelper.
        viewModel.getNotifyEnabled().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                requireLoginCheckBox.setChecked(newValue);
            }
        });
    }

    /**
     * Opens a separate alert dialog with an explanation layout, and its OK button closes only that
     * alert.
     */
    private void showAccessRightsInfo() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.share_access_rights_info_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        Button okButton = (Button) dialogView.findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    
    /**
     * Validates the message, the email addresses and the recipient count, copies the note and
     * recipients into the view model, and sends only if no check reported an error.
     */
    public void getViewModelClass()
    {
        inputValid = true;
        viewModel.getMessage().validate(new StringBuilder(subjectBox.getText().toString().trim()), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String errorMessage) {
                subjectBox.setError(errorMessage);
                inputValid = false;
            }
        });
        // Email and recipient-count errors are both shown on the email group. When both fail, the
        // recipient-count message is the last one shown.
        viewModel.getEmailValidator().validate(emailBoxGroup.getEmailAddressList(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String errorMessage) {
                AppUtils2.showViewMessage(emailBoxGroup, errorMessage, 0);
                inputValid = false;
            }
        });

        // The note and recipients are written to the view model even when validation fails, so a
        // later retry starts from the edited values.
        viewModel.getSubject().set(noteBox.getText().toString().trim());
        viewModel.getRecipientValidator().validate(emailBoxGroup.getContactCount(), new Validator.ValidationCallback<Boolean>() {
                    @Override
                    public void onResult(String errorMessage) {
                        AppUtils2.showViewMessage(emailBoxGroup, errorMessage, 0);
                        inputValid = false;
                    }
        });
        viewModel.getRecipients().set(emailBoxGroup.getEmailAddresses());

        // inputValid is read right after the three validate calls, so only failures reported
        // before those calls return can stop the send. On rejection, submitting is cleared so the
        // button works again.
        if (!inputValid) {
            submitting = false;
            return;
        }

        setProgressVisible(true);
        this.viewModel.send(new BaseCallback() {
            @Override
            public void onSuccess(Object user) {
                // On success the view model is told before the dialog is dismissed.
                viewModel.onSent();
                dismiss();
                setProgressVisible(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exception) {

                // When the network state reports no connection, or the host cannot be resolved,
                // the server message is replaced by the offline string before it goes to the view
                // model.
                if(!ViewModelRegistry.getNetworkState().isConnected().get() || (exception  instanceof UnknownHostException)){
                    errorMessage = getString(R.string.mdx_quit_offline_title);
                }
                viewModel.onError(errorCode, errorMessage, exception);

                // The dialog closes on error too, and submitting is not reset, because a failed
                // send leaves the view model to report the error.
                dismiss();

                setProgressVisible(false);
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    private TextView shareWarningText;

    private void updateWarningVisibility(boolean show) {
        // The warning is collapsed with GONE, so it takes no space when hidden. Its text is chosen
        // only when it is shown.
        int vis = (show) ? View.VISIBLE : View.GONE;
        shareWarningText.setVisibility(vis);
        if (!show) {
            return;
        }
        // Picks the multiple-item or single-item wording based on the view model's item count.
        shareWarningText.setText(viewModel.hasMultipleItems()?
                R.string.connectorSharingWarningMultipleItem:R.string.connectorSharingWarningSingleItem);
    }

    private void setProgressVisible(boolean visible) {
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // search for access rights to find the corresponding index in the spinner list
    public int indexOfAccessRight(List<SFShareAccessRight> accessRights, SFShareAccessRight sfShareAccessRight) {
        // Matches by display text, ignoring case, rather than by object identity. indexOf then
        // returns the position of the first element equal to the match.
        if (sfShareAccessRight != null) {
            for (SFShareAccessRight right : accessRights) {
                if (right != null && right.getDisplayText().equalsIgnoreCase(sfShareAccessRight.getDisplayText())) {
                    return accessRights.indexOf(right);
                }
            }
        }
        // no match: fall back to the last item
        return accessRights.size() - 1;
    }

    @Override
    public void onContactsLoaded(List<ContactItem> items) {
        // Passes the picked contacts to the email group, which supplies the addresses and contact
        // count that validation reads on submit.
        emailBoxGroup.setContacts(items);
    }
}
