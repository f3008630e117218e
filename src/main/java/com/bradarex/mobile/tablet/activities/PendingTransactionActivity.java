/*
 * Opens an incoming share link or a queue notification in the right account, and otherwise shows
 * the link in a browser. restoreState first checks the shared controller's status and, on error,
 * shows a dialog that finishes the activity. Otherwise it registers on the event bus and
 * dispatches by intent action. For view links, handleLink reads the authority labels and the path,
 * and openTransaction picks an account. launchMain then puts that account and an
 * OpenShareViewModel into the shared task runner, starts MainActivity and finishes. When no
 * account matches, fallbackToWebView opens the link in a custom tab or a web view.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.activities.ShareLinkWebViewActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.sharedetails.EditProgress;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.main.QueueIntent;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.openaction.OpenAction;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.log.core.Log2;

public class PendingTransactionActivity extends AbstractBaseActivity
{
	/**
	 * Filled lazily by getController from the registry's task runner; some methods call
	 * ViewModelRegistry.getTaskRunner() directly instead.
	 */
	private FolderNavigatorView controller = null; 

	/**
	 * Set by handleLink before openTransaction runs; the view models and fallbackToWebView both
	 * read it.
	 */
	protected Uri link = null;

	/**
	 * Id taken from the link path; inside openTransaction the parameter of the same name shadows
	 * it, so this.transactionId is used there.
	 */
	private String transactionId = null;


	@Override
	protected void releaseResources()
	{
		ServiceLocator.getEventBus().unregister(this);
		super.releaseResources();
	}



	protected FolderNavigatorView getController()
	{
		if ( controller == null ) { 
			controller = ViewModelRegistry.getTaskRunner(); 
		} return controller;
	}


	/**
	 * Opens the linked item in the account matching the link's host,
	 * falling back to the web view when no account matches.
	 */
	private void openTransaction( String email , String transactionId , String host , boolean request )
	{
		// The last-used account is tried first; a request link opens in it whatever its subdomain.
		String selectedAccount = ServiceLocator.getItemRepository().getLastAccountId();
		if (selectedAccount != null)
		{
			Account2 account = ServiceLocator.getItemRepository().getAccount(selectedAccount);

			if (account != null)
			{
				if (request == true)
				{
					launchMain( new OpenShareViewModel( selectedAccount , email, this.transactionId, link.toString() , transactionId , host , true) , account);
					return;
				}
				if (account.getSubdomain().equalsIgnoreCase(email))
				{
					launchMain( new OpenShareViewModel( selectedAccount , email , this.transactionId , link.toString() , transactionId , host , false) , account);
					return;
				}
			}
		}

		// Otherwise the first account whose subdomain equals the first authority label, ignoring
		// case, wins.
		Account2[] accounts = getController().getAccounts().toArray();
		if ( accounts.length > 0 ) { 
			for( int i = 0 ; i < accounts.length ; i ++ ) { 
				if (accounts[i].getSubdomain().toLowerCase().equals(email.toLowerCase()))
				{
					// Example: last-used "a1" and matching account "b2" set the account-changed
					// flag; a match on "a1" itself leaves it alone.
					if (selectedAccount == null || !selectedAccount.equalsIgnoreCase( accounts[i].getId() ))
					{
						ViewModelRegistry.getTaskRunner().setAccountChanged( true );
					}

					launchMain( new OpenShareViewModel( accounts[i].getId() , email , this.transactionId , link.toString() , transactionId , host , false) , accounts[i] );
					return;
				}
			}
		}

		fallbackToWebView();
	}


	/**
	 * Returns true when a dialog was shown; any status other than TRUE counts as an error, and OK
	 * finishes the activity.
	 */
	private boolean showAccessError()
	{
		BusyErrorMessage message = getController().getStatus().get();

		if ( message != BusyErrorMessage.TRUE )
		{
			DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			};

			UIUtils.showAlertDialog( this, getString(R.string.strSharefile), message.getErrorMessage(0), getString(R.string.strOK), l, null, null);
			return true;
		}

		return false;
	}



	/**
	 * itemId comes from the queue intent's account extra and is matched against account ids, not
	 * item ids.
	 */
	private void openPendingItem( final String itemId ) {
		Account2[] accounts = getController().getAccounts().toArray();
		if ( accounts.length > 0 ) { 
			for( int i = 0 ; i < accounts.length ; i ++ ) { 
				// Account ids and itemId are compared ignoring case. With no match the activity
				// stays open.
				if (accounts[i].getId().equalsIgnoreCase(itemId))
				{					
					
					// The posted action only calls goBack when executed.
					getController().getNavigationItems().set( new OpenAction() {
						
						@Override
						public String getItemId() {
							return itemId;
						}

						@Override
						public void execute( Account2 account ) {
							ViewModelRegistry.getTaskRunner().goBack();
						}
						
					});
					
					Intent intent = new Intent( this , MainActivity.class );
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					return;
				}
			}
		}
	}


	@Override
	protected void restoreState(Bundle savedInstanceState)
	{
		super.restoreState(savedInstanceState);

		if (showAccessError())
		{
			return;
		}

		// Start listening for event bus events
		ServiceLocator.getEventBus().register(this);

		// Test the intents that launched this activity 
		Intent i = this.getIntent();
		if (Intent.ACTION_VIEW.equals(i.getAction()) ){

			handleLink( i.getData() );
		}
		else if ( i.getAction().equalsIgnoreCase( QueueIntent.SHOW_QUEUE_ACTION ) ) { 
			openPendingItem( i.getStringExtra( QueueIntent.ACCOUNT_KEY ) );
		}
	}


	/**
	 * The activity finishes in both branches, so it never stays on screen after falling back.
	 */
	protected void fallbackToWebView() {
		if (AppUtils2.openCustomTab(this, link) == false)
		{
			startActivity(ShareLinkWebViewActivity.createIntent(getApplicationContext(), link));
		}
		finish();
	}


	protected void handleLink(Uri testLink) {

		link = testLink;

		if (link == null)
		{
			Log2.debug("PendingTransaction",  "Launching without a link" );
			finish();
			return;

		}

		// The authority: the host with its port, where the link has one.
		String [] strSplits = link.getAuthority().split("\\.");
		StringBuilder sBuilderHost = new StringBuilder();
		for (int i = 0; i < strSplits.length - 2; ++i )
		{
			sBuilderHost.append(strSplits[i]);
			if (i < strSplits.length - 3)
			{
				sBuilderHost.append(".");
			}
		}

		// there are two different link formats
		boolean request = false;
		// With one segment, "r-abc" gives id "abc" and a request, "d-abc" gives "abc"; replace
		// drops the marker anywhere in the segment. With two segments, "r/abc" is a request for
		// "abc".
		List<String> parameterValues = link.getPathSegments();
		if ( parameterValues.size() == 1 )
		{
			transactionId = parameterValues.get(0);
			if (transactionId.contains("d-"))
				transactionId = transactionId.replace("d-", "");

			if (transactionId.contains("r-"))
			{
				transactionId = transactionId.replace("r-", "");
				request = true;
			}
		}
		else if ( parameterValues.size() == 2 )
		{
			transactionId = parameterValues.get(1);
			request = parameterValues.get(0).equals("r");
		}

		// The first three labels are passed in order.
		openTransaction( strSplits[0] , strSplits[1] , strSplits[2] , request);
	}


	/**
	 * Each EditProgress event starts the intent carried in its options.
	 */
	@Subscribe public void onEvent( EditProgress envelope )
	{
		startActivity( envelope.options.getIntent() );
	}


	/**
	 * Current account and navigation item are stored before MainActivity starts; the new-task flag
	 * is added and this activity finishes.
	 */
	private void launchMain( OpenShareViewModel open , Account2 account ) { 
		ViewModelRegistry.getTaskRunner().getCurrentAccount().set( account );
		getController().getNavigationItems().set(open);
		Intent intent = new Intent( this , MainActivity.class );
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
