/*
 * Shows a folder browser for the attach flow, reusing GenericFolderFragment's list while taking
 * its FolderViewModel from the AttachFlowViewModel held in ViewModelRegistry. Each loadFolder call
 * first updates a header with the current folder's name and back-button visibility, then lets the
 * superclass load. The folder view model's loading state is copied into the task runner's loading
 * state while lifecycleHelper keeps the listener bound. Opening with a bundle also refreshes the
 * task runner's current account.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.validation.ThreadedListener;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.Validatable;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.attach.AttachFlowViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderViewModel;

public class AttachFlowFragment extends GenericFolderFragment
        implements Validatable, SwipeRefreshLayout.OnRefreshListener
{


    private  ImageButton       backButton;
    private TextView currentFolderText;

    private  AttachFlowViewModel attachFlowViewModel       = null;

    /**
     * A null folder hides both the name and the back button. A folder whose id is "top", compared
     * ignoring case, also hides the back button. For example, id "TOP" hides it and id "abc" shows
     * it.
     */
    private void observeChildren(final FolderItem currentFolderString)
    {
        if (currentFolderString != null)
        {
            currentFolderText.setVisibility(View.VISIBLE);
            currentFolderText.setText(currentFolderString.getName());
        }
        else
        {
            currentFolderText.setVisibility(View.INVISIBLE);
        }

        if (currentFolderString == null || currentFolderString.getId().equalsIgnoreCase("top"))
        {
            backButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            backButton.setVisibility(View.VISIBLE);
        }

        updateFolderHeader(currentFolderString);
    }

    /**
     * Looks up the registry's AttachFlowViewModel once and caches it. A null lookup is stored as
     * well and then throws a RuntimeException, so each later call repeats the lookup until one
     * succeeds.
     */
    private AttachFlowViewModel getAttachFlowViewModel()
    {
        AttachFlowViewModel m = attachFlowViewModel;
        if(m != null)
        {
            return m;
        }

        m = ViewModelRegistry.getViewModel(AttachFlowViewModel.class);
        attachFlowViewModel = m;
        if(m == null)
        {
            throw new RuntimeException("didn't find required view model");
        }
        return m;
    }

    /**
     * Plain factory that returns a new fragment with nothing set on it.
     */
    public static AttachFlowFragment bindObservers()
    {
        AttachFlowFragment frag = new  AttachFlowFragment();

        return frag;
    }

    @Override
    public void initFromBundle(final Bundle bundle)
    {
        super.initFromBundle(bundle);

        // Reads the current account with get() and uses it directly, so this step needs the task
        // runner to already hold an account.
        final Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        account.refreshAccount();
    }

    @Override
    protected FolderViewModel createViewModel() {
        return getAttachFlowViewModel().getFolderViewModel();
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        currentFolderText = (TextView) rootLayout.findViewById(R.id.attachCurrentFolder);
        backButton = rootLayout.findViewById(R.id.attachViewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                isValid();
            }
        });

        // Sends each loading-state change of the folder view model to the task runner's loading
        // state.
        createViewModel().getLoadingState().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(final Boolean newState, final Boolean oldState) {
                ViewModelRegistry.getTaskRunner().getLoadingState().set(newState);
            }
        });


    }

    @Override
    protected void loadFolder(final boolean refresh)
    {

        // The header is updated before the superclass load runs, so it shows the folder being
        // loaded without waiting for the load to finish.
        FolderItem i =  viewModel.getCurrentFolder().get();

        observeChildren(i);

        super.loadFolder(refresh);
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.frag_attach_flow;
    }
}
