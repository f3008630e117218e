/*
 * Abstract base activity that runs a chain of start-up conditions and wires upload/download
 * broadcasts, event-bus events and not-authorized errors into the UI. restoreState builds the main
 * controller, registers with the analytics bus and builds the ConditionsChecker, which also
 * creates the permission helper. resumeWork and suspendWork dereference mainController and
 * progressHandler without null checks, so restoreState must run before either of them. Each resume
 * re-registers the two progress receivers and starts the checker, and each suspend unregisters the
 * receivers and pauses the controller. Not-authorized errors open either a PCC auth fragment or a
 * credentials dialog, and both are shown under the fragment tag "modal".
 */
package com.bradarex.mobile.tablet.activities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.google.android.material.snackbar.Snackbar;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.common.IntentDispatcher;
import com.bradarex.mobile.common.IntentLauncher;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mobile.conditions.DispatcherCondition;
import com.bradarex.mobile.n.HasConditionCallback;
import com.bradarex.mobile.n.LoginCondition;
import com.bradarex.mobile.condition.BaiduComplianceCondition;
import com.bradarex.mobile.condition.StoragePermissionCondition;
import com.bradarex.mobile.condition.TokenHashCondition;
import com.bradarex.mobile.condition.WsAuthTypeCondition;
import com.bradarex.mobile.util2.StringPair;
import com.bradarex.mobile.dialogs.PermissionFlowHelper;
import com.bradarex.mobile.tablet.activities.main.MainCallbackHandler;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.ConnectorCredentialsDialog;
import com.bradarex.mobile.v3.fragments.PccAuthFragment;
import com.bradarex.mvvm.NetworkReceiver;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.BasicCredentials;
import com.bradarex.mvvm.login.LoginPresenter;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.OpenItemEvent;
import com.bradarex.mvvm.openaction.OpenItemAction;
import com.bradarex.mvvm.services.FileReadService;
import com.bradarex.mvvm.services.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;
import app.validation.ValidationException;
import app.callbacks.BaseCallback;
import app.callbacks.Lifecycle;

/**
 * Serves as the permission helper's callback: onPermissionsMissing and onExit both end in
 * wakeWaiter on the condition checker. The checker is built with the callback returned by
 * getCallback().
 */
public abstract class SFEntryPointActivity extends AbstractBaseActivity implements PermissionFlowHelper.Callback2, HasConditionCallback  {

	protected CoordinatorLayout coordinatorLayout;
	/**
	 * Built in restoreState through the overridable createMainController. It is paused on suspend
	 * and resumed both on resume and after every permission result. releaseResources unregisters
	 * it only if it was ever created.
	 */
	protected MainCallbackHandler mainController;

	/**
	 * Created inside createProgressHandler, so it stays null until restoreState has run.
	 * handleActivityResult and onRequestPermissionsResult both depend on it.
	 */
	private PermissionFlowHelper permissionHelper;

    /**
     * Holds the storage-permission condition so that onExit can cast it back and call giveUp on
     * it.
     */
    private Condition primaryTask = null;
    /**
     * Checker over the full condition list. It is started on every resumeWork and woken by
     * hideProgress and onExit.
     */
    protected ConditionsChecker progressHandler = null;

    // runs tasks on the UI thread; active only while the activity is not paused
    protected final PlatformDispatcher uiTaskRunner = new PlatformDispatcher() {
        @Override
        public void runOnMainThread(Runnable runnable) {
            SFEntryPointActivity.this.runOnUiThread(runnable);
        }

        @Override
        public boolean isActive() {
            // suspended is the inherited pause flag. Conditions handed this runner therefore see
            // it as inactive between suspend and resume.
            return !SFEntryPointActivity.this.suspended;
        }
    };

	/**
	 * Created lazily on the first resume and reused afterwards. It is registered with
	 * progressFilter on each resume and unregistered on each suspend.
	 */
	public SFUploadProgressListener uploadListener = null;
	public SFDownloadProgressListener downloadListener = null;

    /**
     * Each constant's toString returns exactly its own constant name, so it matches name().
     */
    public enum EntryScreen {
    	LOGIN_FRAGMENT_ACTIVITY{
			@Override
			public String toString() {
				return "LOGIN_FRAGMENT_ACTIVITY";
			}
    	},
    	MAIN_FRAGMENT_ACTIVITY{
			@Override
			public String toString() {
				return "MAIN_FRAGMENT_ACTIVITY";
			}
    	},
    	UPLOADTO_FRAGMENT_ACTIVITY{
    		@Override
    		public String toString() {
    			return "UPLOADTO_FRAGMENT_ACTIVITY";
    		}
    	}
    }

	/**
	 * releaseResources dismisses it through dismissDialog, which does nothing when it is null or
	 * not showing.
	 */
	protected Dialog progressDialog = null;

    /**
     * Builds the conditions in a fixed order: storage permission, then auth type, then the
     * compliance prompt only when needsPrompt is true at this moment, then createDefaultTasks.
     * They are passed as one list in that order. As a side effect it also creates
     * permissionHelper, which is why restoreState calls it last.
     */
    private ConditionsChecker createProgressHandler() {

        List<Condition> preUI = new ArrayList<Condition>();

        permissionHelper = new PermissionFlowHelper(this, this);
        primaryTask = new StoragePermissionCondition(this);
        preUI.add(primaryTask);

        preUI.add(new WsAuthTypeCondition());

        if(BaiduComplianceCondition.needsPrompt(this)){
            preUI.add(new BaiduComplianceCondition(this));
        }

        // createDefaultTasks is public and non-final, so a subclass can replace the conditions
        // that follow the pre-UI ones.
        List<Condition> postUI = createDefaultTasks();

        List<Condition> all = new ArrayList<>();
        all.addAll(preUI);
        all.addAll(postUI);

        return new ConditionsChecker(this,
               getString(R.string.mdx_please_wait),
               getCallback(),
               all);
    }

    @Override
    public void onPermissionsMissing() {
        hideProgress();
    }

    /**
     * Gives up the storage-permission condition, then wakes the checker's waiter. The cast holds
     * only because primaryTask is always assigned a StoragePermissionCondition in
     * createProgressHandler.
     */
    @Override
    public void onExit(){
        ((StoragePermissionCondition)primaryTask).giveUp();
        progressHandler.wakeWaiter();
    }

    /**
     * Teardown runs in this order: dispose the runner's tasks, dismiss any showing progress
     * dialog, leave the analytics bus, unregister the controller if one exists, then call the
     * superclass.
     */
    @Override
	protected void releaseResources() {
		this.uiTaskRunner.disposeAll();
		dismissDialog(progressDialog);
		ServiceLocator.getAnalytics().unregister(this);

		if(this.mainController != null){
			this.mainController.unregister();
		}
		super.releaseResources();
	}

	/**
	 * unregisterListener skips null receivers and logs failures rather than throwing. Because of
	 * that, the controller pause and the super call always run.
	 */
	@Override
    protected void suspendWork() {
    	unregisterListener(downloadListener);
    	unregisterListener(uploadListener);
		this.mainController.pause();
    	super.suspendWork();
    }

    @Override
    protected void resumeWork() {
    	// The superclass resumes first, then the network state is re-read. Each receiver is
    	// created once and then registered again on every resume. The checker is started last,
    	// after the controller has resumed.
    	super.resumeWork();
    	NetworkReceiver.updateNetworkState(this, FileReadService.ReadMode.LAST_READ_STATE);
		if(downloadListener == null) {
			downloadListener = new SFDownloadProgressListener(this);
		}
		registerReceiver(downloadListener, SFDownloadProgressListener.progressFilter);

		if(uploadListener == null) {
			uploadListener = new SFUploadProgressListener(this);
		}
		registerReceiver(uploadListener, SFUploadProgressListener.progressFilter);

    	mainController.resume();
        progressHandler.start();
    }

	protected MainCallbackHandler createMainController(){
		return new MainCallbackHandler(this);
	}

	/**
	 * The controller exists before the activity subscribes to the analytics bus. The checker comes
	 * last because building it also creates the permission helper.
	 */
	@Override
	protected void restoreState(Bundle savedInstanceState){
		super.restoreState(savedInstanceState);
		mainController = createMainController();
		ServiceLocator.getAnalytics().register(this);
        progressHandler = createProgressHandler();
	}

	/**
	 * Called through the bus the activity registers with in restoreState. Each ActionButton event
	 * replaces the held snackbar with a new one.
	 */
	@Subscribe
	public void onEvent(ActionButton actionButton) {
		showSnackbar(actionButton);
	}

    /**
     * The conditions get uiTaskRunner, which posts work to the UI thread and reports inactive
     * while the activity is paused.
     */
    public ArrayList<Condition> createDefaultTasks(){
        ArrayList<Condition> tasks = new ArrayList<>();
        tasks.add(new DispatcherCondition(uiTaskRunner));
        tasks.add(new LoginCondition(uiTaskRunner));
        tasks.add(new TokenHashCondition(uiTaskRunner));
        return tasks;
    }

	/**
	 * Only wakes the checker's waiter; no dialog is dismissed here. onPermissionsMissing calls it.
	 */
	protected final void hideProgress() {
        progressHandler.wakeWaiter();
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
	}

    /** Callback method **/
    @Subscribe
    public void onEvent(OpenItemEvent event){
		// While paused, the open request is parked as the task runner's pending open item and
		// nothing executes. Otherwise it runs at once against the current account.
		if(suspended){
			OpenItemAction openItemAction = new OpenItemAction(event);
			ViewModelRegistry.getTaskRunner().getPendingOpenItem().set(openItemAction);
		} else {
			new OpenItemAction(event).execute(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
		}
    }

	/**
	 * The controller is resumed before the permission helper sees the result.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions,
	                                       int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mainController.resume();
		permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
	}

	private void dismissDialog(Dialog dialog) {
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * unregisterReceiver throws if the receiver is not registered. Catching and logging that lets
	 * suspendWork carry on to the second receiver and the controller pause.
	 */
	private void unregisterListener(BroadcastReceiver receiver) {
		if(receiver == null){
			return;
		}
		try {
	    	unregisterReceiver(receiver);
		} catch(Exception e) {
			Log2.error("SFEntryPointActivity", e);
		}
	}


	/**
	 * e must be a NotAuthorizedException, or the cast throws ClassCastException. When getProviderConfig() is non-null, the PCC auth
	 * fragment is shown instead of the credentials prompt.
	 */
	public void showErrorDialog(final Exception e,
	                            final URI uri,
	                            final Lifecycle lifecycle){
		final NotAuthorizedException apiError = (NotAuthorizedException) e;
		if (apiError.getProviderConfig() != null) {
			// A non-null provider config routes to the PCC fragment, and the credentials callback
			// below is never built.
			showErrorFragment(apiError, uri, lifecycle);
			return;
		}

		// onSuccess returns without saving anything or stopping the lifecycle when either value is
		// null or empty; for example, a user name with an empty password is ignored. onComplete
		// calls lifecycle.start().
		BaseCallback<StringPair> baseCallback = new BaseCallback<StringPair>() {
			@Override
			public void onSuccess(StringPair credentials) {
				if (credentials.getFirst()==null ||
				    credentials.getFirst().isEmpty() ||
				    credentials.getSecond()==null ||
				    credentials.getSecond().isEmpty()) {
					return;
				}

				Account2 ownerAccount  = ViewModelRegistry.getTaskRunner()
                        .getCurrentAccount()
                        .get();
				BasicCredentials basicCredentials =
                        new BasicCredentials(credentials.getFirst(),
				                             credentials.getSecond());
				// Keeps the entered credentials for the failed query URL from b() under the current
				// account, then stops the lifecycle.
				ServiceLocator.getItemNavigator().saveCredentials(ownerAccount,
				                                           apiError.getFailedRequest()
                                                                   .getQueryURL(),
				                                           basicCredentials);

				lifecycle.stop();
			}

			@Override
			public void onComplete() {
				lifecycle.start();
			}
		};

		// A credentials dialog that is already showing wins: this request returns and its callback
		// is dropped.
		if(ConnectorCredentialsDialog.isShowing()){
			return;
		}

		// When canShowDialog is false, the request is logged and dropped, and neither callback
		// runs.
		if(!AppUtils2.canShowDialog(this)){
			Log2.debug("trying to show fragment when no activity");
			return;
		}

		// Any earlier fragment tagged "modal" is removed in the same transaction that shows the
		// new one, and the transaction goes on the back stack. DialogFragment.show with a
		// transaction commits it, so only one "modal" fragment remains.
		FragmentTransaction fragmentTrans = getFragmentManager().beginTransaction();
		Fragment savedFragment = getFragmentManager().findFragmentByTag("modal");
		if(savedFragment!=null){
			fragmentTrans.remove(savedFragment);
		}

		fragmentTrans.addToBackStack(null);
		// A ValidationException from attaching the presenter is logged. An ErrorResult carrying
		// the generic unknown-error string is then posted to the analytics bus in place of the
		// dialog.
		try{
			DialogFragment connectorCredentialsDialog =
					new ConnectorCredentialsDialog();

			ViewModelFragmentHelper.attachViewModel(connectorCredentialsDialog,
			                                        new LoginPresenter(baseCallback,
			                                                           uri.toString()));
			connectorCredentialsDialog.show(fragmentTrans, "modal");
		}catch (ValidationException e1) {
			Log2.error("SFEntryPointActivity",e1);
			ServiceLocator.getAnalytics().post(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(R.string.strUnknownErrorWithPeriod)));

		}
	}

	/**
	 * Uses the same activity guard and "modal" replacement as showErrorDialog. It hands the
	 * provider config, URI and lifecycle to PccAuthFragment.newInstance.
	 */
	private void showErrorFragment(final NotAuthorizedException apiError,
	                               final URI uri,
	                               final Lifecycle lifecycle){
		if(!AppUtils2.canShowDialog(this)){
			Log2.debug("trying to show fragment when no activity");
			return;
		}

		FragmentTransaction ft = getFragmentManager().beginTransaction();

		// Remove any previous instance of this modal.
		Fragment prev = getFragmentManager().findFragmentByTag("modal");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		PccAuthFragment fragment =
				PccAuthFragment.newInstance(apiError.getProviderConfig(), uri, lifecycle);
		fragment.show(ft, "modal");
	}

	/* The snackbar manager keeps one that waits behind the shown one by a weak reference only: held here. */
	private Snackbar snackbar;

	/* Show a pop up snack bar at the bottom. */
	private void showSnackbar(final ActionButton actionButton){
		//apply to the given view else the coordinated layout
		if (actionButton.view==null && coordinatorLayout!=null) {
			// Both branches build the same snackbar on the coordinator layout's parent. An action
			// is added only when a click listener is present, and it uses actionButton.tag as its
			// label.
			if(actionButton.clickListener == null) {
				snackbar = Snackbar.make((ViewGroup) coordinatorLayout.getParent(),
				                      actionButton.label, actionButton.iconRes);
			}
			else {
				snackbar = Snackbar.make(((ViewGroup) coordinatorLayout.getParent()),
				                      actionButton.label, actionButton.iconRes);
				snackbar.setAction(actionButton.tag, actionButton.clickListener);
			}
		}
		else {
			if(actionButton.clickListener == null) {
				snackbar = Snackbar.make(actionButton.view,
				                      actionButton.label, actionButton.iconRes);
			}
			else {
				snackbar = Snackbar.make(actionButton.view,
				                      actionButton.label, actionButton.iconRes);
				snackbar.setAction(actionButton.tag, actionButton.clickListener);
			}
		}

		// The snackbar text is restyled to allow up to 10 lines, ellipsize in the middle and use
		// white text.
		TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
		tv.setMaxLines(10);
		tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		tv.setTextColor(getResources().getColor(android.R.color.white));

		snackbar.show();
	}

    /**
     * The permission helper gets the first chance at every result. Only results it does not
     * consume reach the superclass.
     */
    @Override
    protected boolean handleActivityResult(int requestCode,
                                           int resultCode,
                                           Intent data){

        Log2.debug("SFEntryPointActivity",
                "onActivityResult: RequestCode: "
                + requestCode
                + " ResultCode: "
                + resultCode);

        if(permissionHelper.handleActivityResult(requestCode, resultCode, data)){
            return true;
        }

        return super.handleActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Receives upload progress broadcasts and forwards them to an optional dispatcher.
	 */
	public static class SFUploadProgressListener extends SFBroadcastReceiver {
		/**
		 * progressFilter matches both the progress and the complete actions, while completeFilter
		 * matches only complete. resumeWork registers with progressFilter.
		 */
		public static final IntentFilter completeFilter;
		public static final IntentFilter progressFilter;

		static{
			progressFilter = new IntentFilter();
			progressFilter.addAction("com.bradarex.mobile.sfsync.uploadprogressupdated");
			progressFilter.addAction("com.bradarex.mobile.sfsync.uploadcomplete");

			completeFilter = new IntentFilter();
			completeFilter.addAction("com.bradarex.mobile.sfsync.uploadcomplete");
		}

		/**
		 * The context is ignored. Without the two-argument constructor, listener stays null and
		 * handleReceive does nothing.
		 */
		public SFUploadProgressListener(Context context) {
		}

		@Override
		public void handleReceive(Context context, Intent intent) {
			if(listener != null) {
				listener.dispatch(context, intent);
			}
		}

		private IntentDispatcher listener;

		public SFUploadProgressListener(Context c, IntentDispatcher listener) {
			this(c);
			this.listener = listener;
		}
	}

	/**
	 * Receives download progress broadcasts and forwards them to an optional launcher.
	 */
	public static class SFDownloadProgressListener extends SFBroadcastReceiver {
		/**
		 * Mirrors the upload filters with the download actions.
		 */
		public static final IntentFilter completeFilter;
		public static final IntentFilter progressFilter;

		static {
			progressFilter = new IntentFilter();
			progressFilter.addAction("com.bradarex.mobile.sfsync.downloadprogressupdated");
			progressFilter.addAction("com.bradarex.mobile.sfsync.downloadcomplete");

			completeFilter = new IntentFilter();
			completeFilter.addAction("com.bradarex.mobile.sfsync.downloadcomplete");
		}

		/**
		 * The context is ignored. Only the two-argument constructor sets the launcher that
		 * handleReceive forwards to.
		 */
		public SFDownloadProgressListener(Context context) {
		}

		@Override
        public void handleReceive(Context context, Intent intent) {
			if(listener != null) {
				listener.launch(context, intent);
			}
		}

		private IntentLauncher listener;

		public SFDownloadProgressListener(Context c, IntentLauncher listener) {
			this(c);
			this.listener = listener;
		}
	}
}
