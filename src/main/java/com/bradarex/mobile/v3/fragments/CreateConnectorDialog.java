/*
 * Runs a form for creating a connector on a three-page ViewFlipper. Page 0 is the form, page 1 is
 * the zone list and page 2 is the type selector. createView inflates the layout and calls
 * getViewModelClass, which wires the form and zone pages and then calls initViewModel to wire the
 * type page. onCreateHook binds the subtitle text, filter text and zone list to listeners held in
 * a BindingScope that onDestroyHook disposes. Those listeners ignore changes while the fragment is
 * paused, and onResumeHook copies the current values into the views. createConnector checks all
 * four inputs, then calls loadDetail, which closes the dialog on success or shows an error mapped
 * from its code.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.errors.ErrorMessages;
import com.pelvaro.sharefile.api.models.SFZone;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.tablet.ZoneListAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.ErrorClearingWatcher;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.folder2.FolderScreen;
import com.bradarex.mvvm.links.SymbolicLink;
import app.callbacks.BaseCallback;
import app.validation.BindingScope;
import app.validation.ValueListener;
import app.validation.Validator;
import app.analytics.ScreenName;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

import java.util.ArrayList;

/**
 * The class acts as the click listener only for the create button. Every other view gets its own
 * anonymous listener.
 */
public class CreateConnectorDialog extends BladeDialogFragment<FolderScreen> implements View.OnClickListener {

    private LinearLayout throbber;
    private ViewFlipper viewFlipper;
    private EditText nameInput;
    private EditText pathInput;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextInputLayout nameLayout;
    private TextInputLayout pathLayout;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    /**
     * This is rebuilt on each call to setZones.
     */
    private ZoneListAdapter zoneAdapter = null;
    private Button createButton;
    private Button selectZoneButton;
    private Button selectTypeButton;

    /**
     * Reset to true at the start of each createConnector call and set to false by any validation
     * callback that fires.
     */
    private boolean valid = true;

    /**
     * Every binding made in onCreateHook is registered here, so one disposeAll call in
     * onDestroyHook releases them together.
     */
    private BindingScope lifecycle = new BindingScope();
    private ListView zoneList;
    private RelativeLayout rootLayout;
    private LimitCounterTextView pathLimitCounter;
    /**
     * This starts true, so changes that arrive between onCreateHook and the first onResumeHook are
     * dropped, and onResumeHook then catches the views up.
     */
    private boolean isPaused = true;

    /**
     * Despite its name, this method only looks up and wires the views of pages 0 and 1 before
     * calling initViewModel. It needs rootLayout to be set first.
     */
    private void getViewModelClass() {

        viewFlipper = rootLayout.findViewById(R.id.CreateFolder_viewFlippper);
        TextView title = rootLayout.findViewById(R.id.dialog_titlebar_text);
        title.setText(getString(R.string.strCreateConnector));
        View cancelBtn = rootLayout.findViewById(R.id.dialog_titlebar_close_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nameInput = (EditText) rootLayout.findViewById(R.id.CreateConnector_nameInput);
        UIUtils.showKeyboardDelayed(getActivity(), nameInput);
        pathInput = (EditText) rootLayout.findViewById(R.id.CreateConnector_path);
        usernameInput = (EditText) rootLayout.findViewById(R.id.CreateConnector_username);
        passwordInput = (EditText) rootLayout.findViewById(R.id.CreateConnector_password);
        nameLayout  = (TextInputLayout) rootLayout.findViewById(R.id.nameTextInputLayout);
        pathLayout  = (TextInputLayout) rootLayout.findViewById(R.id.pathTextInputLayout);
        usernameLayout  = (TextInputLayout) rootLayout.findViewById(R.id.usernameTextInputLayout);
        passwordLayout = (TextInputLayout) rootLayout.findViewById(R.id.passwordTextInputLayout);
        pathLimitCounter = (LimitCounterTextView) rootLayout.findViewById(R.id.CreateConnector_pathLimitCounter);
        // The counter's limit of 40 matches the LengthFilter put on nameInput below, and the
        // counter is bound to that same field.
        pathLimitCounter.setMaxCharLimit(40);
        pathLimitCounter.bindEditText(nameInput);

        // LengthFilter keeps only as much as fits. For example, pasting 45 characters into an
        // empty field leaves the first 40.
        nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});

        nameInput.addTextChangedListener(ErrorClearingWatcher.forLayout(nameLayout));
        pathInput.addTextChangedListener(ErrorClearingWatcher.forLayout(pathLayout));
        usernameInput.addTextChangedListener(ErrorClearingWatcher.forLayout(usernameLayout));
        passwordInput.addTextChangedListener(ErrorClearingWatcher.forLayout(passwordLayout));

        createButton = (Button) rootLayout.findViewById(R.id.CreateConnector_createButton);
        // Clicks arrive in onClick(View), which compares IDs before creating anything.
        createButton.setOnClickListener(this);

        selectZoneButton = (Button) rootLayout.findViewById(R.id.CreateConnector_selectZone);
        selectZoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Child 1 is the zone list.
                viewFlipper.setDisplayedChild(1);
            }
        });

        selectTypeButton = (Button) rootLayout.findViewById(R.id.CreateConnector_selectType);
        selectTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTypeSelector();
            }
        });

        viewFlipper = (ViewFlipper) rootLayout.findViewById(R.id.CreateFolder_viewFlippper);
        zoneList = (ListView) rootLayout.findViewById(R.id.SelectZone_listZones);
        throbber = (LinearLayout) rootLayout.findViewById(R.id.CreateFolder_throbber);

        RelativeLayout zoneTitleBar = (RelativeLayout) rootLayout.findViewById(R.id.zone_titlebar);
        View zoneCancelButton = zoneTitleBar.findViewById(R.id.dialog_titlebar_close_button);
        zoneCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From page 1, showPrevious returns to the form on page 0.
                viewFlipper.showPrevious();
            }
        });

        View zoneBackButton = zoneTitleBar.findViewById(R.id.dialog_titlebar_back_button);
        zoneBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
            }
        });

        TextView zoneTitle = (TextView) zoneTitleBar.findViewById(R.id.dialog_titlebar_text);
        zoneTitle.setText(R.string.strZones);

        zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {

                Log2.debug("CreateConnectorFragment", "ZONE");
                // The adapter keeps a ZoneViewHolder in each row's tag. If the holder or its zone
                // is null, the selection stays unchanged, but the flipper still goes back to the
                // form.
                ZoneListAdapter.ZoneViewHolder holder = (ZoneListAdapter.ZoneViewHolder) view.getTag();

                if (holder != null) {
                    SFZone zone = holder.zone;
                    if (zone != null) {
                        // The chosen zone goes into the model's selected-zone value, which
                        // setZones passes to every new adapter.
                        viewModel.getSelectedZone().set(zone);
                    }
                }

                viewFlipper.showPrevious();
            }
        });

        initViewModel();
    }

    /**
     * Wires page 2. Each type button stores its number in the model's getItemCount value and
     * returns straight to the form.
     */
    private void initViewModel() {

        Button typeFileBtn = (Button) rootLayout.findViewById(R.id.SelectConnectorType_typeFile);
        Button typeSharepointBtn = (Button) rootLayout.findViewById(R.id.SelectConnectorType_typeSharepoint);

        // connector type: 1 = file system, 2 = SharePoint
        typeFileBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewModel.getItemCount().set(1);
                viewFlipper.setDisplayedChild(0);
            }
        });

        typeSharepointBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewModel.getItemCount().set(2);
                viewFlipper.setDisplayedChild(0);
            }
        });

        RelativeLayout typeTitleBar = (RelativeLayout) rootLayout.findViewById(R.id.select_type_titlebar);
        View typeCancelButton = typeTitleBar.findViewById(R.id.dialog_titlebar_close_button);
        typeCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close and back buttons on the type page jump to child 0 directly. Calling
                // showPrevious from child 2 would land on the zone list at child 1.
                viewFlipper.setDisplayedChild(0);
            }
        });

        View typeBackButton = typeTitleBar.findViewById(R.id.dialog_titlebar_back_button);
        typeBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(0);
            }
        });

        TextView typeTitle = (TextView) typeTitleBar.findViewById(R.id.dialog_titlebar_text);
        typeTitle.setText(R.string.strType);
    }

    private void showTypeSelector() {
        viewFlipper.setDisplayedChild(2);
    }

    @Override
    public void onClick(View v) {

        // The create button is the only view registered with this listener, and the ID check keeps
        // it that way.
        if (v.getId() == createButton.getId()) {
            createConnector(v);
        }
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Bindings are disposed after the base teardown, and after this no listener can update the
        // views.
        lifecycle.disposeAll();
    }

    @Override
    public void onPauseHook() {
        // The flag is set before the base pause, so later changes are ignored from this point on.
        isPaused = true;
        super.onPauseHook();
    }

    /**
     * The bound listeners drop every change while paused. This hook re-reads the current type,
     * zone text and zones so the views catch up, and hides any throbber left by a callback that
     * returned early.
     */
    @Override
    public void onResumeHook() {
        super.onResumeHook();
        isPaused = false;
        setThrobberVisibility(View.GONE);
        setSelectTypeText(viewModel.getSubtitleState().get());
        setSelectZoneText(viewModel.getFilterText().get());
        if (viewModel.getZones().get() != null) {
            setZones(viewModel.getZones().get());
        }
    }

    private void setSelectZoneText(String zoneName) {

        // The button is null until createView has run, and any text set before then is skipped.
        if (selectZoneButton == null) {
            return;
        }

        selectZoneButton.setText(zoneName);
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        Log2.debug("CreateConnectorFragment", "onCreate");
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.CreateConnector);

        // Each binding updates one view, but only while the fragment is resumed.
        viewModel.getSubtitleState().bind(lifecycle, new ValueListener<String>() {

            @Override
            public void onChanged(String newValue, String oldValue) {

                if (isPaused) {
                    return;
                }
                setSelectTypeText(newValue);
            }
        });

        viewModel.getFilterText().bind(lifecycle, new ValueListener<String>() {

            @Override
            public void onChanged(String newValue, String oldValue) {

                if (isPaused) {
                    return;
                }

                setSelectZoneText(newValue);
            }
        });

        viewModel.getZones().bind(lifecycle, new ValueListener<ArrayList<SFZone>>() {

            @Override
            public void onChanged(ArrayList<SFZone> newValue, ArrayList<SFZone> oldValue) {

                if (isPaused) {
                    return;
                }

                setZones(newValue);
            }
        });
    }

    private void setSelectTypeText(String title) {
        if (selectTypeButton == null) {
            return;
        }
        selectTypeButton.setText(title);
    }

    private void setZones(ArrayList<SFZone> zones) {

        // A new adapter is built for each zone list, with the currently selected zone passed in.
        zoneAdapter = new ZoneListAdapter(getActivity(), R.id.textViewZoneName, zones, viewModel.getSelectedZone().get());
        zoneList.setAdapter(zoneAdapter);
    }

    private void setThrobberVisibility(int visibility) {

        // The throbber is null before createView, and visibility changes before then are ignored.
        if (throbber != null) {

            throbber.setVisibility(visibility);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.create_connector_blackglass, container, false);
        rootLayout = (RelativeLayout) rootView;
        // getViewModelClass looks up views in rootLayout, so it has to come after the assignment.
        getViewModelClass();
        return rootView;
    }

    public void createConnector(View view) {
        // Valid is cleared on each attempt so that a failure from an earlier click does not block
        // this one.
        valid = true;

        // Each of the four validators receives trimmed text. For example, "  abc " is checked as
        // "abc". The validators are getDescription for the name, path for the path, getPathLabel
        // for the username and getSearchText for the password.
        viewModel.getDescription().validate(nameInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String result) {
                nameLayout.setError(result);
                valid = false;
            }
        });
        viewModel.path().validate(pathInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String result) {
                pathLayout.setError(result);
                valid = false;
            }
        });
        viewModel.getPathLabel().validate(usernameInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String result) {
                usernameLayout.setError(result);
                valid = false;
            }
        });
        viewModel.getSearchText().validate(passwordInput.getText().toString().trim(), new Validator.ValidationCallback<Boolean>() {
            @Override
            public void onResult(String result) {
                passwordLayout.setError(result);
                valid = false;
            }
        });

        // All four validators run before this check, so every field that has failed can show its
        // error at once. The check sees only callbacks that have already fired.
        if (!valid) return;

        // The throbber stays visible until a callback hides it, or until onResumeHook does.
        setThrobberVisibility(View.VISIBLE);

        viewModel.loadDetail(new BaseCallback<SymbolicLink>() {

            @Override
            public void onSuccess(SymbolicLink link) {
                // If the fragment is detached or not resumed, the callback returns without hiding
                // the throbber or dismissing the dialog.
                if(getActivity() == null || !isResumed()){
                    return;
                }

                setThrobberVisibility(View.GONE);
                AppUtils2.showViewMessage((View) null, getString(R.string.strNewConnectorCreateSucc), -1);
                dismiss();
            }


            @Override
            public void onError(int code, String message, Exception ex) {

                if(getActivity() == null || !isResumed()){
                    return;
                }

                setThrobberVisibility(View.GONE);

                // The dialog stays open on error so the user can retry. Codes 4041 and 4042 show
                // the storage-center error, 4046 asks the user to pick a zone, and 401 shows the
                // invalid-credentials message. Any other code uses the exception's message, with
                // the unknown-error string as fallback. Each message is anchored on
                // selectZoneButton.
                switch(code) {

                    case 4041:
                    case 4042:
                        AppUtils2.showViewMessage(selectZoneButton, getString(R.string.strErrorGettingStorageCenter), 0);
                        break;

                    case 4046:
                        AppUtils2.showViewMessage(selectZoneButton, getString(R.string.strPlsSelectZone), 0);
                        break;

                    case 401:
                        AppUtils2.showViewMessage(selectZoneButton, getString(R.string.strInvalidUsernamePassword), 0);
                        break;

                    default:
                        AppUtils2.showViewMessage(selectZoneButton, ErrorMessages.fromException(ex, getString(R.string.strUnknownErrorWithPeriod)), 0);
                        break;
                }
            }
        });
    }
}
