/*
 * Lets another app either save incoming data or pick files to attach. restoreState picks the mode
 * from the launching intent: a data URI creates and registers an UploadFileViewModel, and
 * otherwise an AttachViewModel is used. When the inherited conditions are met, and on each
 * current-account change, updateMainFragment places the matching fragment under the tag
 * MAIN_VIEW_FRAG and wires the action button to the chosen model. The picker ends on a
 * ViewAction.ReturnResult event, the close button or back, and losing the network or the bound
 * user cancels it. releaseResources removes both view model types from ViewModelRegistry.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.RecreationCheckMode;
import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.tablet.dialogs.UploadTreeViewFragment;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.AttachFlowFragment;
import com.bradarex.mobile.view.Validatable;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.context.StaticToggleable;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.attach.AttachContract;
import com.bradarex.mvvm.attach.AttachViewModel;
import com.bradarex.mvvm.main.ViewAction;

import app.log.core.Log2;
import app.upload2.UploadFileContract;
import app.upload2.UploadFileViewModel;
import app.validation.ThreadedListener;
import app.validation.ValueListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataPickerActivity extends SFEntryPointActivity {

    /**
     * After restoreState gets past its network check, exactly one of attachModel and saveModel is
     * set; updateMainFragment tells the modes apart by whether attachModel is non-null.
     */
    private AttachContract attachModel = null;
    private UploadFileContract saveModel = null;
    private ProgressBar progressBar;

    private Button actionButton;
    private TextView titleText;
    /**
     * Id of the account the fragment was first shown for. It stays null until then and is used to
     * detect a user switch.
     */
    private String userId = null;

    private void cancelAndFinish()
    {
        // Hands back a copy of the launching intent along with the cancel code.
        setResult(RESULT_CANCELED,new Intent(getIntent()));
        finish();
    }

    private void showOfflineMessageAndFinish() {
        // show the offline message
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.mdx_quit_offline_message), Toast.LENGTH_LONG).show();
        // finish the activity
        finish();
    }

    private void setupAttachMode() {
        actionButton.setText(R.string.strAttach);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachModel.startAttach();
            }
        });

        // The button follows the model's can-attach value. It is also set from the current value
        // right away, so it matches the model before any change arrives.
        attachModel.observeCanAttach().bind(uiTaskRunner, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean newValue, Boolean oldValue) {
                actionButton.setEnabled(newValue);
                setActionEnabled(newValue);
            }
        });
        setActionEnabled(attachModel.observeCanAttach().getValue());
        setTitle(getString(R.string.strAttach));
    }
    private void observeViewModels() {

        // These bindings are made once, from restoreState. The account binding re-runs
        // updateMainFragment, which does nothing while suspended.
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(uiTaskRunner) {
            @Override
            public void onChangedImpl(Account2 newValue, Account2 oldValue) {
                updateMainFragment();
            }
        });
        ViewModelRegistry.getTaskRunner().getLoadingState().bind(new ThreadedListener<Boolean>(uiTaskRunner) {
            @Override
            public void onChangedImpl(Boolean isLoading, Boolean oldValue) {
                if (progressBar == null) {
                    return;
                }
                if (isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Going offline at any point ends the picker with the offline message.
        ViewModelRegistry.getNetworkState().isConnected().bind(new ThreadedListener<Boolean>(uiTaskRunner) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                if (!newValue) {
                    showOfflineMessageAndFinish();
                }
            }
        });
    }

    private void setupSaveMode() {
        actionButton.setText(R.string.strSave);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveModel.startUpload();
            }
        });

        saveModel.observeCanUpload().bind(uiTaskRunner, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean newValue, Boolean oldValue) {
                setActionEnabled(newValue);
            }
        });
        // Works like attach mode, except that the button follows the model's can-upload value.
        setActionEnabled(saveModel.observeCanUpload().get());
        setTitle(getString(R.string.strSave));
    }

    /**
     * Back is consumed in one of three ways. A Validatable fragment that reports isValid stays on
     * screen. An UploadTreeViewFragment whose goBack returns true steps back itself. Anything else
     * finishes the activity. The method always returns true.
     */
    private boolean handleBackPressed() {
        android.app.Fragment fragment = getFragmentManager().findFragmentByTag("MAIN_VIEW_FRAG");
        if (fragment instanceof Validatable) {
            if (((Validatable) fragment).isValid()) {
                return true;
            }
        }
        if (fragment instanceof UploadTreeViewFragment) {
            UploadTreeViewFragment uploadTreeViewFragment = (UploadTreeViewFragment) fragment;
            boolean goBack = uploadTreeViewFragment.goBack();
            if (goBack) {
                return true;
            }
        }
        finish();
        return true;

    }

    private void updateMainFragment() {
        if (suspended) {
            return;
        }
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        // Once a user is bound, a missing or different account cancels the picker. For example,
        // userId u1 with current account u2 leads to cancelAndFinish.
        if (userId != null && (account == null || !account.getId().equals(userId))) {
            Log2.error("DataPickerActivity", new Exception("User changed while in the background..."));
            cancelAndFinish();
            return;
        }
        // With no user bound yet and no account, any fragment already shown is removed, and it
        // waits for a later account change.
        if (account == null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("MAIN_VIEW_FRAG");
            if (fragment != null) {
                getFragmentManager().beginTransaction().remove(fragment).commit();
            }
            return;
        }
        // Same user as before: the fragment is already in place, so it is not replaced again.
        if (userId != null) {
            return;
        }
        userId = account.getId();

        FragmentTransaction transaction = getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE);

        // Attach mode gets AttachFlowFragment. Save mode gets an UploadTreeViewFragment with a
        // StaticToggleable(true) attached as its view model.
        if (attachModel != null) {
            transaction.replace(R.id.SplitView_MasterContainer, AttachFlowFragment.bindObservers(), "MAIN_VIEW_FRAG").commit();
            setupAttachMode();
        } else {
            UploadTreeViewFragment uploadTreeViewFragment = new UploadTreeViewFragment();
            ViewModelFragmentHelper.attachViewModel(uploadTreeViewFragment, new StaticToggleable(true));
            transaction.replace(R.id.SplitView_MasterContainer, uploadTreeViewFragment, "MAIN_VIEW_FRAG").commit();
            setupSaveMode();
        }
    }

    private void setActionEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
        // A disabled button is dimmed to 40% opacity.
        actionButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public ConditionCallback getCallback() {
        // A new callback object is made on each call. Met conditions lead to updateMainFragment;
        // give-up shows the error and finishes.
        return new AbstractConditionCallback() {
            @Override
            public void onMet() {
                updateMainFragment();
            }
            @Override
            public void onGiveUp(String error) {
                Toast.makeText(DataPickerActivity.this, error, Toast.LENGTH_LONG).show();
                finish();
            }
        };
    }

    @Override
    protected void releaseResources() {
        ViewModelRegistry.removeViewModel(AttachContract.class);
        ViewModelRegistry.removeViewModel(UploadFileContract.class);
        super.releaseResources();
    }

    /**
     * The attached file goes back to the app that asked for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewAction.ReturnResult result) {
        setResult(result.resultCode, result.data);
        finish();
    }

    @Override
    protected RecreationCheckMode getRecreationCheckMode() {
        return RecreationCheckMode.CheckAndFinishActivity;
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    private void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        setContentView(R.layout.data_picker_activity);

        progressBar = findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.mainLayout);

        // When offline it finishes before any view model, button or observer is set up, so none of
        // those fields are assigned.
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            showOfflineMessageAndFinish();
            return;
        }
        Intent intent = getIntent();
        // A data URI in the intent means save mode; without one it is attach mode.
        if (intent.getData() != null) {
            saveModel = new UploadFileViewModel(intent);
            ViewModelRegistry.putViewModel(UploadFileContract.class, saveModel);
        } else {
            attachModel = new AttachViewModel(getIntent());
            ViewModelRegistry.putViewModel(AttachContract.class, attachModel);
        }

        actionButton = (Button) findViewById(R.id.actionButton);
        titleText = (TextView) findViewById(R.id.dialog_titlebar_text);
        ImageButton dialog_close = (ImageButton) findViewById(R.id.dialog_titlebar_close_button);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        observeViewModels();
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mainController.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }

}
