/*
 * Dialog that lists metadata fields for editing and saves them. Fields come from the choice view
 * model's list if it is already filled. Otherwise they come from the folder view model, cast to
 * ItemOperations, either at once or through an async load, and FieldViewFactory wraps them into
 * FieldViewModels before they reach the MetadataAdapter. Saving resets the fields and collects
 * validation errors, then either shows the errors in a dialog or calls loadValues. The enabled
 * flag blocks a second save while one is running and drives the adapter's save control.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ValueListener;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.fieldui.FieldViewFactory;
import com.bradarex.mobile.adapters.MetadataAdapter;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.field.ChoiceViewModel2;
import com.bradarex.mvvm.field.FieldViewModel;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.List;

public class MetadataEditFragment extends ViewModelFragment<ChoiceViewModel2>
{
    /**
     * Scope for the save callback and the adapter's field listeners.
     */
    protected final FragmentUiGuard uiGuard = new FragmentUiGuard(this);
    protected RecyclerView metadataList;
    protected MetadataAdapter metadataAdapter;
    private LinearLayout progressLayout;


    /**
     * Has three paths that all end in metadataAdapter.setFields. It reuses items already in the
     * view model, or builds them from fields ItemOperations can list at once for the prompt, or
     * shows the progress layout and loads them asynchronously. It must run after createView has
     * set progressLayout and metadataAdapter.
     */
    private void initViewModel()
    {
        if (viewModel.getChoiceItems().isNull() || viewModel.getChoiceItems().get().isEmpty())
        {
            // The cast requires the folder view model to also implement ItemOperations; if it does
            // not, this throws ClassCastException.
            ItemOperations itemOperations = (ItemOperations)viewModel.getFolderViewModel();

            //first try the fields that are already available
            List<Field2> fields = itemOperations.listItems(viewModel.getPrompt());

            if(fields == null ||  fields.isEmpty())
            {
                //otherwise load them asynchronously
                progressLayout.setVisibility(View.VISIBLE);
                // On failure the field list stays as it was. The callback only hides the progress
                // indicator and logs the error.
                itemOperations.loadFolderItems(viewModel.getPrompt(), new BaseCallback<List<Field2>>() {
                    @Override
                    public void onSuccess(List<Field2> fields) {
                        progressLayout.setVisibility(View.GONE);
                        viewModel.getChoiceItems().set(FieldViewFactory.createViewModels(fields, viewModel.getFolderViewModel()));
                        metadataAdapter.setFields(viewModel.getChoiceItems().get());
                    }

                    @Override
                    public void onError(int httpError, String appErrorReason, Exception exception) {
                        progressLayout.setVisibility(View.GONE);
                        Log2.error("MetadataEditFragment", appErrorReason, exception);
                    }
                });

            }
            else
            {
                //create view models from the list of fields
                List<FieldViewModel> fieldViewModels = FieldViewFactory.createViewModels(fields, (viewModel.getFolderViewModel()));

                //set the view model
                viewModel.getChoiceItems().set(fieldViewModels);
                metadataAdapter.setFields(viewModel.getChoiceItems().get());
            }
        }
        else
        {
            //fields already loaded, so just update the adapter from the view model
            metadataAdapter.setFields(viewModel.getChoiceItems().get());
        }
    }


    /**
     * The enabled flag also marks a save in progress. It is cleared before loadValues and set back
     * on either outcome, so a second request during a save is logged and dropped.
     */
    private void saveMetadata()
    {
        if(!viewModel.enabled.get())
        {
            Log2.debug("MetadataEditFragment", "Request to save ignored (currently disabled)");
            return;
        }
        viewModel.enabled.set(false);

        progressLayout.setVisibility(View.VISIBLE);

        viewModel.loadValues(new BoundCallback(uiGuard){
            @Override
            public void onValue(Object value) {
                progressLayout.setVisibility(View.GONE);
                viewModel.enabled.set(true);
                Toast.makeText(getActivity(), ServiceLocator.getConnectorRegistry().getString(R.string.strMetadataSuccessfullyUploaded), Toast.LENGTH_LONG).show();
                viewModel.setEnabled(true);
                dismiss();
            }

            @Override
            public void onFailure(int httpError, String message, Exception exception) {
                progressLayout.setVisibility(View.GONE);
                viewModel.enabled.set(true);
                // A failed save keeps the dialog open and reports an ErrorResult through
                // getAnalytics() rather than a toast.
                ServiceLocator.getAnalytics().post(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(R.string.strMetadataUploadError), exception));
            }
        });

    }

    @Override
    public void onCreateHook(Bundle savedInstanceState)
    {
        super.onCreateHook(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.uploadFragTheme);
    }

    /**
     * Each field is reset before getSelectedValues runs, and the strings it returns are treated as
     * validation messages. An empty list goes on to save. Otherwise the messages are joined one
     * per line into an alert the user cannot cancel, so two errors "A" and "B" show as "A\nB".
     */
    public void validateAndSave()
    {
        UIUtils.hideKeyboard(getActivity(), getView());
        for (FieldViewModel field : viewModel.getChoiceItems().get())
        {
            field.reset();
        }

        List<String> errors = viewModel.getSelectedValues();
        if (errors.isEmpty())
        {
            saveMetadata();
        }
        else
        {
            //show the validation errors instead of saving
            String values = TextUtils.join("\n", errors);

            ScrollView layout = (ScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert_scrollable, null);
            ((TextView) layout.findViewById(R.id.dialogAlertMessage)).setText(values);

            AlertDialog.Builder validationDialogBuilder = new AlertDialog.Builder(getActivity());
            validationDialogBuilder.setView(layout);
            validationDialogBuilder.setCancelable(false);
            validationDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            validationDialogBuilder.setTitle(getString(R.string.strValidationErrorTitle));
            validationDialogBuilder.create().show();

            // Leaves saving enabled on the error path, so the user can correct the fields and try
            // again.
            viewModel.enabled.set(true);
        }
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // The save callback and the field views' listeners are bound to uiGuard: released here.
        uiGuard.stop();
        uiGuard.disposeAll();
    }

    /**
     * Cancelling the dialog, by back or an outside touch, calls setEnabled(false) on the view
     * model, as the title-bar close button does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        viewModel.setEnabled(false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.metadata_edit_fragment, container, false);
        metadataList = (RecyclerView)rootLayout.findViewById(R.id.mdRecyclerView);
        progressLayout = (LinearLayout) rootLayout.findViewById(R.id.progressBarLayout);

        // The adapter starts with whatever list the view model holds now, which may be null or
        // empty. initViewModel later passes the loaded fields through setFields.
        metadataAdapter = new MetadataAdapter(MetadataEditFragment.this, viewModel.getChoiceItems().get(), uiGuard);
        metadataList.setAdapter(metadataAdapter);
        metadataList.setLayoutManager(new LinearLayoutManager(getActivity()));

        TextView titleTextView = (TextView)rootLayout.findViewById(R.id.dialog_titlebar_text);
        titleTextView.setText(getString(R.string.strProperties));

        rootLayout.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setEnabled(false);
            }
        });

        // Keeps the adapter's save control matched to the enabled flag while lifecycleHelper is
        // active.
        viewModel.enabled.bind(lifecycleHelper, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean newValue, Boolean oldValue) {
                metadataAdapter.setSaveEnabled(newValue);
            }
        });


        // Runs last because it uses metadataAdapter and progressLayout, which are both assigned
        // above.
        initViewModel();
        return rootLayout;
    }
}
