/*
 * Imports a configuration file passed as intent data and turns it into an account. Each resumeWork
 * cancels any running ConfigFileTask and parses the current intent's Uri. The callback either
 * lists XML connector entries for the user to accept, creates and saves an on-prem account from
 * JSON connectors and opens its folder, or reports failure and finishes. For XML configs the add
 * button checks that the entered name is non-empty and not a duplicate, then connectAccount
 * creates a dummy account holding the connectors and shows it in MainActivity. parseTask is
 * cancelled on finish, on releaseResources and before each new parse.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.common.ActivityLauncher;
import com.bradarex.mobile.common.DuplicateNameChecker;
import com.bradarex.mobile.config.ConfigFileCallback;
import com.bradarex.mobile.xml.SFConnectorEntry;
import com.bradarex.mobile.xml.XmlConfigReader;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.tablet.ConnectorListAdapter;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.ConnectorSync;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.log.core.Log2;

public class SFConfigXMLParseActivity extends SFActivity
{
	/**
	 * Holds at most one task; each cancelParseTask call and each new parse replace it.
	 */
	private com.bradarex.mobile.config.ConfigFileTask parseTask;
	private ProgressBar progressBar;
	private ListView listView;
	private ArrayList<SFConnectorEntry> connectors;
	private XmlConfigReader config;
	private ConnectorListAdapter adapter = null;
	private DuplicateNameChecker accountList;
	private EditText accountNameField;

	/**
	 * The field is cleared only when a cancel is issued; a task already cancelled stays referenced
	 * until parseConfig replaces it.
	 */
	private void cancelParseTask()
	{
		if (parseTask != null && !parseTask.isCancelled())
		{
			parseTask.cancel(false);
			parseTask = null;
		}
	}

	@Override
	protected void releaseResources()
	{
		cancelParseTask();
		super.releaseResources();
	}



	@Override
	protected void resumeWork()
	{
		super.resumeWork();

		// Null here means the activity is already finishing; parseConfig then sets RESULT_OK and
		// finishes again.
		Uri uri = getUriFromIntent(getIntent());

		// Cancelling first keeps two parses from running when the activity resumes more than once.
		cancelParseTask();
		parseConfig(uri);
	}

	@Override
	public void finish()
	{
		cancelParseTask();
		super.finish();
	}

	/**
	 * returns a Uri to work on, or null (finishing the activity) when the intent has no data
	 */
	private Uri getUriFromIntent ( Intent intent ) throws SecurityException
	{
		Uri uri = intent.getData();
		if ( uri == null ) {

			Log2.error("SFConfigXMLParseActivity", new Exception( "Invalid intent: data is null" ));
			finish();
			return null;
		}

		// A missing read grant is only logged; parsing still goes ahead.
		if ( ( intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION ) == 0 )
		{
			Log2.debug( "SFConfigXMLParseActivity", "Read permission not granted by caller: " + intent.toString() );

		}

		return uri;

	}
	
	/**
	 * Only XML configs reach here, since only onXmlConfig sets config; if that callback skipped
	 * setting it because no dialog could be shown, the button does nothing.
	 */
	private void connectAccount(String accountName){
		// finish() runs first, which also cancels any parse task through the override. Nothing
		// happens until onXmlConfig has set config, since the saved connectors come from it.
		if (config == null)
			return;
		finish();
		Account2 account = ServiceLocator.getItemRepository().createDummyAccount(accountName);
		ConnectorSync.saveConnectors(account, config.getConnectors());
		// Adding puts the new account into the folder model before showFolder runs.
		ViewModelRegistry.getTaskRunner().getAccounts().add(account);

		ViewModelRegistry.getTaskRunner().showFolder(account);
		ActivityLauncher.startActivityIfNotDeclared(this, MainActivity.class);
	}


	@Override
	protected void restoreState(Bundle savedInstanceState)
	{
		super.restoreState(savedInstanceState);

		setContentView(R.layout.sf_config_listview);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		// Used both by the live text check and by the add button before connecting.
		accountList = new DuplicateNameChecker();
		
		listView = (ListView) findViewById(R.id.sf_config_list);
		accountNameField = (EditText) findViewById(R.id.sf_config_account_name);
		
		accountNameField.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		    	// The live check uses the raw text, while the add button checks the trimmed name.
		    	if ( accountList.isDuplicateName(accountNameField.getText().toString(), null )) { 
		    		accountNameField.setError(getString(R.string.strDuplicateAccountName));
		    	} else { 
		    		accountNameField.setError( null );
		    	}
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		
        TextView titleText = (TextView) findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.strSharefile);

        ImageButton closeButton = (ImageButton) findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        Button cancelButton = (Button) findViewById(R.id.sf_config_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        Button addButton = (Button) findViewById(R.id.sf_config_trustconnectors);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	String accountName = accountNameField.getText().toString().trim();
            	// A blank or whitespace-only name shows an alert instead of creating an account.
            	if (accountName.length() == 0){
            		UIUtils.showAlertDialog(view.getContext(), getString(R.string.strSharefile), getString(R.string.strAllItemsMayNotAppear), 
        					getString(R.string.strOK), null, null, null);
            		return;
            	}
				if (accountList.isDuplicateName(accountName, null)){
					UIUtils.showAlertDialog(view.getContext(), getString(R.string.strSharefile), getString(R.string.strDuplicateAccountName), 
        					getString(R.string.strOK), null, null, null);
        			return;
				}
                connectAccount(accountName);
            }
        });
	}

	private void parseConfig(Uri uri) {
		// A null Uri means getUriFromIntent already finished the activity.
		if (uri == null) {
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}

		parseTask = new com.bradarex.mobile.config.ConfigFileTask( this , new ConfigFileCallback() {

			@Override
			public void onXmlConfig(XmlConfigReader xCfgReader) {
				// Result code 1 is set whether or not a dialog can be shown; config and the list
				// are only filled when it can.
				setResult(1);

				if (AppUtils2.canShowDialog(SFConfigXMLParseActivity.this)) {

					SFConfigXMLParseActivity.this.config = xCfgReader;
					SFConfigXMLParseActivity.this.connectors = xCfgReader.getConnectorList().getConnectors();

					adapter = new ConnectorListAdapter( SFConfigXMLParseActivity.this , R.layout.sf_config_connector_item, connectors);
					listView.setAdapter(adapter);

					if (progressBar != null)
						progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onJsonConnectors(MDXConnectors connectors) {
				setResult(1);

				// The account is saved even when null is returned; in that case no folder opens,
				// but the activity still finishes.
				Account2 account = ServiceLocator.getItemRepository().getOrCreateOnPremAccount(connectors);

				ServiceLocator.getItemRepository().saveAccount(connectors, account);
				if (account != null) {

					ViewModelRegistry.getTaskRunner().showFolder(account);

					ActivityLauncher.startActivityIfNotDeclared(SFConfigXMLParseActivity.this,
							MainActivity.class);
				}
				finish();
			}

			@Override
			public void onResult(Integer result) {
				setResult(result);
				finish();

				if (AppUtils2.canShowDialog(SFConfigXMLParseActivity.this)) {
					AppUtils2.showViewMessage((View)null, 
					getString(R.string.strErrParseCfgFile), -1);
				}
			}

			@Override
			public void onCancelled() {
				setResult(Activity.RESULT_CANCELED);
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		});
		parseTask.executeOnPool( new Uri[] { uri , null } );

		// The progress bar appears after the task starts and is hidden again by the XML or cancel
		// callbacks.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}


	@Override
	protected void handleNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes the next resumeWork parse the new Uri.
		setIntent(intent);
	}

}
