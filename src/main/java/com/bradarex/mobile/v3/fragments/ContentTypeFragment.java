/*
 * Dialog that lists the document content types of a multi-text field and lets the user pick one.
 * The list comes from the view model's existing choices or the folder view model's selected ids;
 * only when both are empty is it fetched through loadIds. Loading happens once, on the first
 * resume, after createView has built the adapter. Cancelling, the close button and dismissing the
 * error dialog each call clearValue on the view model.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.ErrorMessageUtil;
import com.bradarex.mobile.adapters.ContentTypeAdapter;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.field.MultiTextViewModel;
import com.bradarex.mvvm.folder2.ItemOperations;
import app.log.core.Log2;
import app.callbacks.BaseCallback;

import java.util.List;

public class ContentTypeFragment extends ViewModelFragment<MultiTextViewModel> {
    private static final String TAG = "ContentTypeFragment";

    private ContentTypeAdapter typeAdapter;
    private View rootView;
    private ImageButton closeButton;
    private RecyclerView contentTypeList;
    private boolean loaded = false;
    private ProgressBar progressBar;

    private void loadContentTypes() {

        // Three sources are tried in order: non-empty existing choices, non-empty selected ids,
        // then a fetch; the first that yields items stops the search.
        if (!viewModel.getChoices().isNull() && !viewModel.getChoices().get().isEmpty()) {
            showContentTypes(viewModel.getChoices().get());
            return;
        }

        // The field's folder view model must implement ItemOperations, or this cast throws
        // ClassCastException.
        ItemOperations folderViewModel = (ItemOperations) viewModel.getFolderViewModel();
        List<String> selectedIds = folderViewModel.getSelectedIds();
        if (selectedIds != null && !selectedIds.isEmpty()) {
            showContentTypes(selectedIds);
            return;
        }

        fetchContentTypes(folderViewModel);

    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.uploadFragTheme);
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // The flag makes the list load only on the first resume, so returning to the dialog keeps
        // the current list.
        if (!loaded) {
            loaded = true;
            loadContentTypes();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        viewModel.clearValue();
    }

    private void showContentTypes(List<String> result) {
        typeAdapter.setItems(result);
        // With exactly one type there is nothing to choose, so it is written into the field at
        // once; null or several results only fill the list.
        if (result != null && result.size() == 1) {
            viewModel.setText(result.get(0));
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log2.debug(TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.content_type_fragment, container, false);
        TextView title = rootView.findViewById(R.id.dialog_titlebar_text);
        title.setText(getString(R.string.strDocumentType));
        contentTypeList = rootView.findViewById(R.id.contentTypeRecyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeButton = (ImageButton) rootView.findViewById(R.id.dialog_titlebar_close_button);

        typeAdapter = new ContentTypeAdapter(viewModel);
        contentTypeList.setAdapter(typeAdapter);
        contentTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only clears the value here; it does not call dismiss itself.
                viewModel.clearValue();
            }
        });

        return rootView;
    }

    private void fetchContentTypes(ItemOperations folderViewModel) {
        progressBar.setVisibility(View.VISIBLE);
        folderViewModel.loadIds(new BaseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                progressBar.setVisibility(View.GONE);
                showContentTypes(result);
            }

            @Override
            public void onError(int errCode, String errMsg, Exception exception) {
                progressBar.setVisibility(View.GONE);
                Log2.error(TAG, errMsg, exception);

                // The progress bar is hidden and the error logged even when the fragment is
                // detached, but no dialog is shown then, since getActivity and getString need an
                // attached fragment.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                final String errorMsg = ErrorMessageUtil.getMessage(exception, getString(R.string.strMetadataErrorLoadingContentType));
                Dialog errDialog = UIUtils.showAlertDialog(getActivity(), getString(R.string.strSharefile), errorMsg, getString(R.string.strOK), null, null, null);
                // Closing the error dialog clears the field value, as cancelling does.
                errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        viewModel.clearValue();
                    }
                });
            }
        });
    }
}
