/*
 * Builds the dialog's view from R.layout.checkin_fragment and wires three controls. The close
 * button dismisses. The check-in button, hidden when readOnly, may first validate the note and
 * then calls checkOut on the target. The discard button calls checkIn on it. Both calls show
 * progressLayout and end in finishCheckIn on success or onCheckInError on failure, and either path
 * dismisses the dialog. The target and readOnly flag live in static fields set by newInstance, so
 * they must be set before createView runs, and every instance reads the values from the last call.
 * Destroying the dialog posts a DismissAllRequest.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.Validator;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFItem;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.lock.SharedLockViewModel;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * Dialog that checks in a locked item, with an optional note, or discards the changes.
 */
public class CheckInFragment extends BaseDialogFragment2
{

    /**
     * Static, so all instances share it. createView and the click handlers dereference it, so
     * newInstance must have set it to a non-null value first.
     */
    private static LockViewModel checkInTarget;
    private static boolean readOnly;
    private LinearLayout progressLayout;
    private TextView noteText;
    private TextInputLayout noteLayout;
    private Button checkInButton;
    private Button discardButton;
    /**
     * True only when the target is a SharedLockViewModel, and it gates note validation on
     * check-in.
     */
    private boolean hasNoteField;

    /**
     * Reset to true on each check-in click. The validation callback sets it false to stop that
     * click from going on.
     */
    boolean canRetry = true;

    @Override
    public void onCreateHook(Bundle savedInstanceState){
        super.onCreateHook(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.d4_AlertDialogTheme_Rounded_Corners);
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        // Posted on every destroy, whether the dialog closed after success, after an error or
        // through the close button.
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    @Deprecated
    public static CheckInFragment newInstance(LockViewModel target, boolean readOnly) {
        // Writes statics rather than fragment arguments, so a second call before the first
        // dialog's createView also replaces that dialog's target and readOnly value.
        checkInTarget = target;
        CheckInFragment.readOnly = readOnly;
        CheckInFragment fragment = new CheckInFragment();
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkin_fragment, container, false);
        TextView titleText = (TextView)view.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.strCheckIn);
        checkInButton = (Button) view.findViewById(R.id.btnCheckIn);
        discardButton = (Button) view.findViewById(R.id.btnDiscard);
        noteText = (TextView) view.findViewById(R.id.txtNote);
        progressLayout = (LinearLayout) view.findViewById(R.id.rlProgress);
        noteLayout = view.findViewById(R.id.checkinNoteLayout);
        // The note field is made visible only for shared locks. Otherwise its visibility stays as
        // inflated and no validation runs.
        if (checkInTarget instanceof SharedLockViewModel) {
            noteLayout.setVisibility(View.VISIBLE);
            hasNoteField = true;
        }
        view.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                CheckInFragment.this.dismiss();
            }
        });

        if (readOnly) {
            checkInButton.setVisibility(View.GONE);
        } else {
            checkInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canRetry = true;
                    if( hasNoteField ){
                        // The note text is checked with the target's name validator. A call to
                        // onResult counts as a failure: it shows the message on the button and
                        // blocks this click.
                        checkInTarget.getNameValidator().validate(noteText.getText().toString(), new Validator.ValidationCallback<Boolean>() {
                            @Override
                            public void onResult(String value) {
                                AppUtils2.showViewMessage(checkInButton, value, 0);
                                canRetry = false;
                            }
                        });
                    }

                        // This sees false only if validate called onResult before returning. A
                        // callback that arrives later cannot stop the checkOut below.
                        if( canRetry == false ) return;

                    progressLayout.setVisibility(View.VISIBLE);
                    // The check-in button drives checkOut on the target, while the discard button
                    // below drives checkIn.
                    checkInTarget.checkOut(new BaseCallback<SFItem>() {
                        @Override
                        public void onSuccess(SFItem data) {
                            finishCheckIn();
                        }

                        @Override
                        public void onError(int errorCode, String message, Exception exception) {
                            onCheckInError(errorCode, message, exception);
                            // Runs after onCheckInError, which has already shown the raw message,
                            // so a second, generic failure message follows it.
                            AppUtils2.showViewMessage(null, CheckInFragment.this.getString(R.string.strCheckInFail), 0);
                        }
                    });
                }
            });
        }

        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressLayout.setVisibility(View.VISIBLE);
                checkInTarget.checkIn(new BaseCallback<SFItem>() {
                    @Override
                    public void onSuccess(SFItem data) {
                        finishCheckIn();
                    }

                    @Override
                    public void onError(int errorCode, String message, Exception exception) {
                        onCheckInError(errorCode, message, exception);
                    }
                });
            }
        });

        return view;
    }

    /**
     * Requires the view model registered under ItemListViewModel to be a FolderViewModel, or the
     * cast throws. Clearing its actions and refreshing it updates the list after the lock changes.
     */
    private void finishCheckIn() {
        dismiss();
        FolderViewModel folderModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        folderModel.getActions().set(null);
        folderModel.refresh();
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Logs and shows the message, then dismisses. The errorCode argument is not used.
     */
    private void onCheckInError(int errorCode, String message, Exception exception) {
        logError(message, exception);
        dismiss();
        progressLayout.setVisibility(View.GONE);
    }

    private void logError(String errorMessage, Exception ex){
        Log2.error("TAG", errorMessage, ex);
        AppUtils2.showViewMessage(null, errorMessage, 0);
    }

}
