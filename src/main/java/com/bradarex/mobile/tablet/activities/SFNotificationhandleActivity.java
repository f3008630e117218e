/*
 * Handles a tap on a push notification. restoreState stores the intent extras and binds to the
 * current account; both that listener and the met conditions call handleNotification. The
 * condition path first requires accounts, a TRUE status and a connection, and each failure shows a
 * non-cancelable dialog. handleNotification checks that the extras belong to the current account,
 * then dispatches on NotificationType: a shared item becomes a share navigation, and an uploaded
 * requested file becomes a navigation to its parent folder. Each successful path sets the
 * navigation as pending, opens MainActivity, cancels the notification and finishes.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.services.ShareFileMessagingService;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.bradarex.mvvm.openaction.OpenUploadParentAction;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.net.URI;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;

public class SFNotificationhandleActivity extends SFEntryPointActivity {
    private static final String TAG = SFNotificationhandleActivity.class.getSimpleName();

    /**
     * Null until restoreState reads the intent; resumeWork finishes the activity while it stays
     * null.
     */
    private Bundle notificationExtras = null;

    /**
     * isActive answers from the pause flag, not the current thread. suspendWork and
     * resumeWork keep that flag in step.
     */
    protected final PlatformDispatcher activityRunner = new PlatformDispatcher() {

        @Override
        public void runOnMainThread(Runnable r) {
            runOnUiThread(r);
        }

        @Override
        public boolean isActive() {
            return !suspended;
        }
    };

    @Override
    public ConditionCallback getCallback() {
        return notificationCallback;
    }

    /**
     * The checks run in order and each one stops the flow: no accounts shows the login dialog, a
     * status other than TRUE shows its error message, and no connection shows the offline dialog.
     */
    ConditionCallback notificationCallback = new AbstractConditionCallback() {
        @Override
        public void onMet() {
            if (ViewModelRegistry.getTaskRunner().getAccounts()
                    .size() == 0) {
                showLoginRequiredDialog(SFNotificationhandleActivity.this);
                return;
            }
            BusyErrorMessage busy =
                    ViewModelRegistry.getTaskRunner().getStatus().get();
            if (busy != BusyErrorMessage.TRUE) {
                // When the app is locked no message is shown, but the flow still stops.
                if (!AppLockMonitor.isActivityLocked(SFNotificationhandleActivity.this)) {
                    showMessageDialog(SFNotificationhandleActivity.this,
                            busy.getErrorMessage(1));
                }
                return;
            }
            if (!ViewModelRegistry.getNetworkState().isConnected()
                    .get()) {
                showOfflineDialog(SFNotificationhandleActivity.this);
                return;
            }

            handleNotification();
        }

        @Override
        public void onGiveUp(String message) {
            Toast.makeText(SFNotificationhandleActivity.this, message, Toast.LENGTH_LONG).show();
            finish();
        }
    };


	/**
	 * Shared by the login-required and offline dialogs, so either one sends the user to the main
	 * screen.
	 */
	private DialogInterface.OnClickListener loginDialogOkListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
            openMainActivity();
            finish();
		}
	};
	
	/**
	 * Used by the busy-status message dialog, which only closes this activity.
	 */
	private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	}

    /**
     * Called from both the account listener and the condition callback, so each guard returns
     * quietly when the extras or the user are not ready.
     */
    private void handleNotification() {
        if (notificationExtras == null || !notificationExtras.containsKey("NotificationType")) {
            Log2.error(TAG, new Exception("No bundle on Push notification!"));
            return;
        }

        Account2 user = (Account2) ViewModelRegistry.getTaskRunner().getCurrentAccount()
                .get();
        // A null user returns without action; the account listener calls back here once an account
        // is set.
        if (user == null) {
            return;
        }
        // Compared case-insensitively; a mismatch opens the main screen without any navigation.
        if (!user.getId().equalsIgnoreCase(notificationExtras.getString("AccountId"))) {
            Log2.error(TAG, new Exception("notification not for user, should not happen as we clear out notifications when account switches"));
            openMainActivity();
            finish();
            return;
        }

        String notificationType = notificationExtras.getString("NotificationType");
        if (notificationType == null) {
            Log2.error(TAG, new Exception("Invalid notification received"));
            return;
        }

        // Types other than these two are ignored, and the activity stays open.
        switch (notificationType) {
            case "ItemShared":
                handleShareNotification(user, notificationExtras);
                break;
            case "RequestedFileUploaded":
                handleFileNotification(user, notificationExtras);
                // Runs right after the folder handling starts, which may still be loading the item
                // asynchronously.
                ServiceLocator.getTransferActions().onRequestFileUploaded();
                break;
            default:
                break;
        }
    }


    /**
     * The listener is dispatched through activityRunner, which posts via runOnUiThread. It is
     * bound before the extras are read in restoreState, which the null check in handleNotification
     * covers.
     */
    private void ensureUserLoaded() {
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(activityRunner) {
            @Override
            public void onChangedImpl(Account2 newValue, Account2 oldValue) {
                handleNotification();
            }
        });
    }

    @Override
    protected void releaseResources() {
        // Disposes what was registered through activityRunner before the base release.
        activityRunner.disposeAll();
        super.releaseResources();
    }

    @Override
    protected void suspendWork() {
        // Setting the flag makes activityRunner report itself inactive.
        suspended = true;
        super.suspendWork();
    }

    @Override
    protected void resumeWork() {
        super.resumeWork();
        suspended = false;
        // nothing to handle without notification extras
        if (null == notificationExtras) {
            finish();
        }
    }
    /**
     * With ParentFolderUri present, the navigation is built directly. Otherwise the FileUri item
     * is loaded and its parent folder's URI is used, and a load failure is logged and routed to
     * showError.
     */
    private void handleFileNotification(Account2 user, Bundle extras) {
		final String mParentFolderURI = extras
				.getString("ParentFolderUri");
		if(mParentFolderURI == null){
			URI fileUri = URI.create(extras.getString("FileUri"));

                                ServiceLocator.getPreferences().loadItem(user, fileUri, null, new BaseCallback<Item>() {

                                    @Override
                                    public void onSuccess(Item result) {
                                        String parentUri =  result.getParentFolder().getUri2().toString();
                                        OpenUploadParentAction openRequestFileParentAction = new OpenUploadParentAction(user.getId(), parentUri);
                        
                                        openFolder(openRequestFileParentAction, extras);
                        
                                    }

                                    @Override
                                    public void onError(int errorCode,
                                    String message, Exception e) {
                                        // unable to find the item with the fileUri
                                        Log2.error(TAG, e);
                                        showError(e);
                                    }
                	    
                                });
        } else {
            OpenUploadParentAction openRequestFileParent =
                new OpenUploadParentAction(user.getId(), mParentFolderURI);
            openFolder(openRequestFileParent, extras);
        }
    }
	
	/**
	 * Sets the pending navigation before opening MainActivity, then cancels the notification
	 * posted under this tag with id 3102012, and finishes.
	 */
	private void openFolder(OpenUploadParentAction openRequestFileParentAction, Bundle extras){
        ViewModelRegistry.getTaskRunner().getPendingNavigation().set(openRequestFileParentAction);
        openMainActivity();
        String notificationTag = extras.getString("NotificationTag");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationTag, 3102012);
        finish();
    }
	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);

        Log2.info(TAG, "Handling push notification");
        ensureUserLoaded();
        // Extras may be null here; resumeWork then finishes the activity.
        notificationExtras = getIntent().getExtras();

        setContentView(R.layout.notification_handle_activity);
	}

	/**
	 * A missing ShareUrl is built from the user and the share alias. Request shares start a
	 * request sync and other shares a share sync, followed by the same navigate, cancel and finish
	 * steps as openFolder.
	 */
	private void handleShareNotification(Account2 user, Bundle extras) {
       String accountId =  extras.getString("AccountId");
       String subDomain = extras.getString("Subdomain");
       String shareAlias = extras.getString("ShareAlias");
       String domain = extras.getString("Domain");
       String ccp = extras.getString("ControlPlane");
       String notificationTag = extras.getString("NotificationTag");

       String shareUrl = extras.getString("ShareUrl");
       boolean isRequest = extras.getBoolean("IsRequest");

        if (null == shareUrl) {
            shareUrl = ShareFileMessagingService.buildShareUri(user, shareAlias).toString();
        }

       if (isRequest) {
           ServiceLocator.getTransferActions().startRequestSync();
       } else {
           ServiceLocator.getTransferActions().startShareSync();
       }

        OpenShareViewModel navigation = new OpenShareViewModel(accountId, subDomain, shareAlias,
                shareUrl, domain, ccp, isRequest);
        ViewModelRegistry.getTaskRunner().getPendingNavigation().set(navigation);
        openMainActivity();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(notificationTag, 3102012);

        finish();

	}
	
	private void showOfflineDialog(Context ctx){
	    UIUtils.showAlertDialogNotCancelable(ctx, getString(R.string.strSharefile), getString(R.string.strNotificationOffline), getString(R.string.strOK), loginDialogOkListener, null, null);
	}

    private void showError(Exception ex){
        // The unknown-error string is passed as the fallback message; the result is posted as an
        // ActionButton before returning to the main screen.
        String message = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(ex, ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD));
        ServiceLocator.getAnalytics().post(new ActionButton(null, message, 0));
        openMainActivity();
        finish();
    }

	@Override
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mainController.handleActivityResult(requestCode, resultCode, data)) {
			return true;
		}
        // A canceled result finishes this activity but is still passed on to the base handler.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
		return super.handleActivityResult(requestCode, resultCode, data);
	}
	
	private void showLoginRequiredDialog(Context ctx){
		UIUtils.showAlertDialogNotCancelable(ctx, getString(R.string.strSharefile), getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod), getString(R.string.strOK), loginDialogOkListener, null, null);
	}
	
	private void showMessageDialog(Context ctx, String message){
		UIUtils.showAlertDialogNotCancelable(ctx, getString(R.string.strSharefile), message, getString(R.string.strOK), dismissListener, null, null);
	}
	
}
