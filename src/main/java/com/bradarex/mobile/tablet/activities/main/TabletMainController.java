/*
 * Routes EventBus requests delivered on the main thread to dialogs shown through the inherited
 * showDialog. A file-access request opens an edit-or-discard dialog for its file, and a selection
 * request opens a rename dialog for the selection. A screen request opens a file-info dialog bound
 * to the item of the currently registered ItemDetailsViewModel. The class also supplies the
 * account-activation handler that the base class asks for through createAccountHandler.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.app.Activity;

import com.bradarex.mobile.action.ActivateAccountAction;
import com.bradarex.mobile.action.ActivityResultAction;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.EditOrDiscardFileFragment;
import com.bradarex.mobile.v3.fragments.FileInfoDialogFragment;
import com.bradarex.mobile.v3.fragments.RenameFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.FileAccessInfo;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.main.ScreenRequest;
import com.bradarex.mvvm.main.SelectionRequest;
import com.bradarex.mvvm.itemactions.ItemDetailsViewModel;
import com.bradarex.mvvm.item2.LocalItemViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main views window of the app
 */
public class TabletMainController extends MainCallbackHandler {

    public TabletMainController(SFEntryPointActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected ActivityResultAction createAccountHandler(Activity activity, PositionalAction action) {
        // The returned action is given both the activity and the positional action, so it can act
        // on that position once the activity result arrives.
        return new ActivateAccountAction(activity, action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileAccessInfo request) {
        showDialog(EditOrDiscardFileFragment.newInstance(request.getFile()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionRequest request) {
        showDialog(RenameFragment.newInstance(request.selection));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenRequest request) {
        // A details model must already be registered; when none is, the request is dropped without
        // showing anything.
        ItemDetailsViewModel model = (ItemDetailsViewModel) ViewModelRegistry.getViewModel(ItemDetailsViewModel.class);
        if (model == null) return;
        // Only local items can be shown here; any other item type ends the request with a
        // RuntimeException instead of a dialog.
        if (model != null && !(model.getItem() instanceof LocalItemViewModel)) {
            throw new RuntimeException("Cant show SF details for WorxEdit");
        }

        FileInfoDialogFragment fragment = new FileInfoDialogFragment();
        // The item is attached before the dialog is shown, so the fragment finds its view model as
        // soon as it is created.
        ViewModelFragmentHelper.attachViewModel(fragment, model.getItem());
        showDialog(fragment);
    }
}
