/*
 * Shows a create-folder dialog that collects a name and, only when the view model is searchable, a
 * details text, then asks the view model to create the folder and adds the result to the shared
 * item list. A ViewFlipper switches between the form page and a zone list page, and picking a zone
 * stores it in the view model's selected-zone value before flipping back. The filter-text and zone
 * values are bound in onCreateHook. Their listeners act only between onResumeHook and onPauseHook,
 * which toggle ignoreCallbacks, and onResumeHook pushes the current values once. initViews runs
 * from createView and assigns every view field the other methods use.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.ErrorMessageUtil;
import com.pelvaro.sharefile.api.models.SFZone;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.shared.ui.VerticalScrollView;
import com.bradarex.mobile.tablet.ZoneListAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import app.analytics.ScreenName;
import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.validation.BindingScope;
import app.validation.Validator;
import app.validation.ValueListener;

import java.util.ArrayList;

/**
 * The inherited viewModel field is typed as FolderItemView and supplies the searchable and
 * syncable flags, the validators, the zone values and the openFolder call.
 */
public class CreateFolderFragment extends BladeDialogFragment<FolderItemView> {

    private EditText nameInput;
    private EditText detailsInput;
    private Button    selectZoneButton;
    private Button    createButton;
    private ViewFlipper viewFlipper;
    private TextInputLayout    nameInputLayout;
    private TextInputLayout    detailsInputLayout;
    private LinearLayout throbber;
    private RelativeLayout rootLayout;
    private ScrollView     scrollView;
    private LimitCounterTextView nameLimitCounter;
    private LimitCounterTextView detailsLimitCounter;
    /**
     * Replaced by a new adapter on every showZones call rather than updated in place.
     */
    private ZoneListAdapter zoneAdapter = null;
    private ListView zoneList;

    /**
     * Scope passed to both bind calls in onCreateHook, so the filter-text and zone listeners are
     * grouped under one object owned by this fragment.
     */
    private final BindingScope bindingScope = new BindingScope();
    /**
     * Starting true drops value changes delivered between onCreateHook and the first onResumeHook,
     * when the views may not be set up yet; onResumeHook clears it and onPauseHook sets it again.
     */
    private boolean ignoreCallbacks = true; // set ignoreCallbacks to true initially
    /**
     * Reset to true at the start of each submit; any validator callback sets it to false, which
     * stops the create request.
     */
    private boolean validationPassed = true; // set validationPassed to true

    /**
     * Reads viewModel throughout, so the view model must already be set when createView calls
     * this.
     */
    private void initViews()
    {
        viewFlipper = rootLayout.findViewById(R.id.CreateFolder_viewFlippper);

        TextView titleBar = rootLayout.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(getString(R.string.strCreateFolder));
        rootLayout.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        scrollView = rootLayout.findViewById(R.id.CreateFolder_scrollview);
        nameInput = rootLayout.findViewById(R.id.CreateFolder_nameInput);
        UIUtils.showKeyboardDelayed(getActivity(), nameInput );

        // With the details field hidden for non-searchable view models, the keyboard's Done action
        // on the name field submits directly; returning true only for IME_ACTION_DONE leaves other
        // actions to default handling.
        if(!viewModel.isSearchable()){
            nameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            nameInput.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int id,
                                                      KeyEvent keyEvent) {
                            if (id == EditorInfo.IME_ACTION_DONE) {
                                // createButton is assigned further down in initViews, but this
                                // runs only on a later key event, after initViews has finished.
                                submit(createButton);
                                return true;
                            }
                            return false;
                        }
                    });
        }

        createButton = rootLayout.findViewById(R.id.CreateFolder_createButton);
        createButton.setText(R.string.strCreateFolder);
        createButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit(v);
            }
        });

        nameInputLayout = rootLayout.findViewById(R.id.CreateFolder_textInputLayout);
        detailsInputLayout = rootLayout.findViewById(R.id.Details_textInputLayout);
        detailsInput = rootLayout.findViewById(R.id.CreateFolder_detailsText);
        // The details field is editable only for searchable view models, matching the branch below
        // that hides it otherwise.
        detailsInput.setEnabled(viewModel.isSearchable());

        // The cast requires the layout's scroll view to be a VerticalScrollView; detailsInput is
        // registered with it as its scrollable view handle.
        detailsInput.setFocusable(true);
        ((VerticalScrollView)scrollView).setScrollableViewHandle(detailsInput);

        nameLimitCounter    = rootLayout.findViewById(R.id.CreateFolder_pathLimitCounter);

        // Clears the name error once the counter reports the text back within its limit, so a
        // stale validation error goes away while the user edits.
        nameLimitCounter.setInlineValidationHandler(new LimitCounterTextView.InlineValidationHandler() {
            @Override
            public void onWithinLimit() {
                nameInputLayout.setError(null);
            }
        });

        // The counter limit and the LengthFilter both use 100, so the displayed count and the hard
        // cap agree; change them together.
        nameLimitCounter.setMaxCharLimit(100);
        nameLimitCounter.bindEditText(nameInput);
        nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});

        detailsLimitCounter = rootLayout.findViewById(R.id.CreateFolder_detailsLimitCounter);
        // Details get the same pairing with 4000 characters; for non-searchable view models both
        // the input layout and its counter are hidden instead.
        if (viewModel.isSearchable()) {
            detailsLimitCounter.setMaxCharLimit(4000);
            detailsLimitCounter.bindEditText(detailsInput);
            detailsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
        } else {
            // Set the visibility of the details input text to GONE.
            detailsInputLayout.setVisibility(View.GONE);
            detailsLimitCounter.setVisibility(View.GONE);
        }


        // The zone button moves the flipper forward to the zone list page; its label is the filter
        // text set by setZoneName.
        selectZoneButton = rootLayout.findViewById(R.id.CreateFolder_selectZone);
        selectZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showNext();
            }
        });

        viewFlipper = rootLayout.findViewById(R.id.CreateFolder_viewFlippper);

        zoneList = rootLayout.findViewById(R.id.SelectZone_listZones);
        throbber = rootLayout.findViewById(R.id.CreateFolder_throbber);

        RelativeLayout zoneTitleBar = rootLayout.findViewById(R.id.zone_titlebar);
        // On the zone page both the close and back buttons only flip back to the form page, so the
        // dialog stays open.
        View closeButton = zoneTitleBar.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
            }
        });

        View backButton = zoneTitleBar.findViewById(R.id.dialog_titlebar_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
            }
        });

        TextView zoneTitleBarText = zoneTitleBar.findViewById(R.id.dialog_titlebar_text);
        zoneTitleBarText.setText(R.string.strZones);

        zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log2.debug("V3CreateFolderFragment", "ZONE");
                // Each row's tag is expected to be a ZoneViewHolder; a missing holder or a null
                // zone leaves the selection unchanged, but the flipper still returns to the form.
                ZoneListAdapter.ZoneViewHolder holder = (ZoneListAdapter.ZoneViewHolder) view.getTag();
                if (holder != null) {
                    SFZone zone = holder.zone;
                    if (zone != null) {
                        viewModel.getSelectedZone().set(zone);
                    }
                }
                viewFlipper.showPrevious();
            }
        });

        // Zone selection is offered only when the view model is syncable.
        if (!viewModel.isSyncable()) {
            selectZoneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the bound listeners, then applies the current filter text and zones once, because
     * changes that arrived while paused were dropped.
     */
    @Override
    public void onResumeHook() {
        super.onResumeHook();
        ignoreCallbacks = false;
        setZoneName(viewModel.getFilterText().get());
        // Refresh
        showZones(viewModel.getZones().get());
    }

    /**
     * Both listeners return early while ignoreCallbacks is true, so values set before the views
     * exist or while paused are not applied here.
     */
    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.CreateFolder);

        viewModel.getFilterText().bind(bindingScope, new ValueListener<String>() {
            @Override
            public void onChanged(String value, String oldValue) {
                if (ignoreCallbacks) {
                    return;
                }
                setZoneName(value);
            }
        });

        viewModel.getZones().bind(bindingScope, new ValueListener<ArrayList<SFZone>>() {
            @Override
            public void onChanged(ArrayList<SFZone> value, ArrayList<SFZone> oldValue) {
                if (ignoreCallbacks) {
                    return;
                }
                showZones(value);
            }
        });
    }

    @Override
    public void onDestroyViewHook() {
        super.onDestroyViewHook();
    }

    /**
     * The flag is set before delegating to the base pause hook, so no bound listener touches the
     * views from that point on.
     */
    @Override
    public void onPauseHook() {
        ignoreCallbacks = true;
        super.onPauseHook();
    }

    /**
     * validationPassed is read right after both validate calls, so only callbacks made before
     * validate returns can block the submit.
     */
    private void submit(View v) {
        validationPassed = true;

        // Text is trimmed before validation, so whitespace-only input reaches the validator as an
        // empty string; each callback shows its error on a layout and marks the submit as failed.
        viewModel.getDisplayName().validate(detailsInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(@Nullable String error) {
                detailsInputLayout.setError(error);
                validationPassed = false;
            }
        });
        viewModel.getDescription().validate(nameInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(@Nullable String error) {
                nameInputLayout.setError(error);
                validationPassed = false;
            }
        });

        if (!validationPassed)
            return;

        // The throbber stays visible until openFolder reports back; both result paths hide it.
        throbber.setVisibility(View.VISIBLE);

        viewModel.openFolder(new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(@NonNull FolderItem item) {
                throbber.setVisibility(View.GONE);

                // The throbber is hidden before this check so it is cleared even when the fragment
                // is detached or not resumed, in which case no message is shown and the dialog is
                // not dismissed.
                if (getActivity() == null || isResumed() == false) {
                    return;
                }

                AppUtils2.showViewMessage(null, getString(R.string.strNewFolderCreateSucc), -1);
                // The registry returns the view model registered for ItemListViewModel; the new
                // item is added there, and the parent folder's children loader value is then set
                // to null.
                FolderViewModel uploadVM = ViewModelRegistry.getViewModel(ItemListViewModel.class);

                // add folder to view
                uploadVM.addItem(item);
                // invalidate Folder
                item.getParentFolder().getChildrenLoader().set(null);
                dismiss();
            }
            @Override
            public void onError(int code, String message, @Nullable Exception e) {
                throbber.setVisibility(View.GONE);

                if (getActivity() == null || isResumed() == false) {
                    return;
                }

                // The incoming message argument is discarded and replaced by one derived from the
                // exception, falling back to the unknown-error string; the dialog closes on
                // failure too, so the typed input is not kept.
                message = ErrorMessageUtil.getMessage(e, getString(R.string.strUnknownErrorWithPeriod));
                AppUtils2.showViewMessage(null,  message, -1);
                dismiss();
            }
        });
    }

    /**
     * Passes the currently selected zone to each new adapter; this is called from onResumeHook and
     * from the zones listener.
     */
    private void showZones(ArrayList<SFZone> zones) {
        zoneAdapter = new ZoneListAdapter(getActivity(), R.id.textViewZoneName, zones, viewModel.getSelectedZone().get());
        zoneList.setAdapter(zoneAdapter);
    }

    /**
     * Writes the filter-text value as the zone button label; it can be reached from the filter
     * listener before createView has run.
     */
    private void setZoneName(String zoneName) {
        if (selectZoneButton == null) {
            // Views not created yet
            return;
        }

        selectZoneButton.setText(zoneName);
    }

    /**
     * Inflates without attaching to container and casts the root to RelativeLayout; rootLayout
     * must be stored before initViews reads it.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_folder, container, false);
        rootLayout = (RelativeLayout) view;
        initViews();
        return view;
    }
}
