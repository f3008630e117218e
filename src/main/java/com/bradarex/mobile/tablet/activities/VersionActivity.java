/*
 * Builds the About screen: restoreState inflates the layout, wires the debug-logging switch and
 * passes the content view to setupViews. setupViews fills the labels and gives each action button
 * a click handler, most of which call the action handler from ServiceLocator. While the screen is
 * resumed, the activity is registered with the shared LogManager as its StateListener, so
 * log-state changes flow back into the switch. It resets those listeners on suspend. The developer
 * section is handled by DebugOptionsHelper, which hides it unless AppUtils2.enabledByDefault is
 * set.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.activities.SendlogActivity;
import com.bradarex.mobile.logging.LockGuard;
import com.bradarex.mobile.localinfo.LocalInfoStore;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.tablet.activities.debug.DebugOptionsHelper;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.analytics.ScreenName;
import app.log.core.Log2;
import app.log.manager.LogManager;
import app.session.AppEvent;
import app.session.SessionState;
import app.callback.StateListener;

public class VersionActivity extends AbstractBaseActivity implements StateListener {

	/**
	 * Stays null until restoreState sets it; showSendlogReceipt looks up its text view through
	 * this field.
	 */
	private View contentView;

	/**
	 * Null until restoreState finds it, which is why the StateListener callbacks check it first.
	 */
	Switch logDebugSwitch;

	/**
	 * Shared log settings; resumeWork attaches this screen's listeners to it and suspendWork
	 * resets them.
	 */
	private LogManager logSettings = LogManager.getInstance();

	private LocalInfoStore sendlogStore = LocalInfoStore.getInstance();

	/**
	 * Shows only the first seven characters of the stored receipt, formatted into the
	 * sendlog_receipt string; with no stored receipt the text view keeps whatever it already
	 * shows.
	 */
	private void showSendlogReceipt() {
		String lastReceipt = sendlogStore.getLastReceipt();
		if (lastReceipt != null) {
			TextView receiptView = (TextView) contentView.findViewById(R.id.txtVersionSendlogLastReceipt);
			String receiptDisplay = String.format(getString(R.string.sendlog_receipt),
					lastReceipt.subSequence(0, 7));
			receiptView.setText(receiptDisplay);
		}
	}

	private void setupHelpButton(View contentView) {
		Button helpBtn = (Button) contentView.findViewById(R.id.sf_help);
		helpBtn.setText(getString(R.string.help));
		helpBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().showHelp(VersionActivity.this);
			}
		});
	}

	/**
	 * The label mirrors AppUtils2.devMode, which the fake SAML button flips.
	 */
	private void updateFakeSamlLabel(Button btn) {
		if (AppUtils2.devMode) {
			btn.setText("Fake Saml failure is ON");
		} else {
			btn.setText("Fake Saml failure is OFF");
		}
	}

	private void setupFakeSamlButton(View contentView) {
		// The button keeps its layout default unless both AppUtils2.enabledByDefault is set and
		// isMdxApp() returns true; only then is it made visible and wired.
		if (AppUtils2.enabledByDefault && ServiceLocator.getMdxService().isMdxApp()) {
			final Button btnVersionFakeSamlFailure = (Button) contentView
					.findViewById(R.id.btnVersionFakeSamlFailure);
			btnVersionFakeSamlFailure.setVisibility(View.VISIBLE);
			btnVersionFakeSamlFailure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the process-wide flag and then rewrites the label, so the text always
					// matches the new value.
					AppUtils2.devMode = !AppUtils2.devMode;
					updateFakeSamlLabel(btnVersionFakeSamlFailure);
				}
			});
			// Sets the starting label before any click happens.
			updateFakeSamlLabel(btnVersionFakeSamlFailure);
		}
	}

	/**
	 * Starts the intent through the base activity's launchActivity rather than calling
	 * startActivity directly.
	 */
	private void handleIntent(Intent intent) {
		launchActivity(intent);
	}

	private void setupAppName(View contentView) {
		TextView shareFileForAndroidTextView = (TextView) contentView
				.findViewById(R.id.shareFileForAndroidTextView);
		shareFileForAndroidTextView.setText(ServiceLocator.getActivityActionHandler().getAppTitle());
	}

	private void setupCopyright(View contentView) {
		TextView copyrightText = (TextView) contentView.findViewById(R.id.sf_version_textViewCopyRight);
		copyrightText.setText(ServiceLocator.getActivityActionHandler().getCopyright());
	}

	/**
	 * Called once from restoreState with the inflated content view; each button gets its own
	 * anonymous listener.
	 */
	private void setupViews(View contentView) {
		TextView phonePageTitle = (TextView) contentView.findViewById(R.id.dialog_titlebar_text);
		phonePageTitle.setText(getString(R.string.strAbout));
		setupAppName(contentView);
		setupCitrixTermsButton(contentView);
		setupHelpButton(contentView);

		contentView.findViewById(R.id.sf_version_eusa).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().showEusa(VersionActivity.this);
			}
		});

		contentView.findViewById(R.id.licensesBtt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().showLicenses(VersionActivity.this);
			}
		});
		contentView.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		contentView.findViewById(R.id.feedbackBtt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().sendFeedback(VersionActivity.this);
			}
		});

		contentView.findViewById(R.id.rateInPlaystoreBtt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().rateApp(VersionActivity.this);
			}
		});

		TextView versionText = (TextView) contentView.findViewById(R.id.sf_version_buttonAppVersion);
		versionText.setText(ServiceLocator.getActivityActionHandler().getVersionText());

		setupCopyright(contentView);

		// The helper does all its work in its constructor, so no reference is kept here; the
		// listeners it attaches keep it reachable.
		new DebugOptionsHelper(this, contentView);

		setupSendlogButton(contentView);
		setupFakeSamlButton(contentView);
	}

	/**
	 * Calls reset and resetLevelListener on the LogManager before the base class suspends, pairing
	 * with the listeners resumeWork sets.
	 */
	@Override
	public void suspendWork() {
		logSettings.reset();
		logSettings.resetLevelListener();
		super.suspendWork();
	}

	/**
	 * The base class resumes first, then a LockGuard becomes the level listener and this activity
	 * the state listener, and the receipt text is re-read on every resume.
	 */
	@Override
	public void resumeWork() {
		super.resumeWork();
		logSettings.setLevelListener(LockGuard.getInstance(this));
		logSettings.setListener(this);
		showSendlogReceipt();
	}

	/*
	 * StateListener
	 */
	@Override
	public void onPrimaryChanged(boolean isOk) {
		// The callback is ignored while the switch field is still null.
		if (logDebugSwitch == null) {
			return;
		}
		// Primary state controls whether the switch can be used; secondary state controls whether
		// it is checked.
		logDebugSwitch.setEnabled(isOk);
	}

	@Override
	public void onSecondaryChanged(boolean isOn) {
		if (logDebugSwitch == null) {
			return;
		}
		// setChecked runs the switch's change listener when the state actually changes, so the
		// value is also passed on to logSettings.setDebug.
		logDebugSwitch.setChecked(isOn);
	}

	private void setupSendlogButton(View contentView) {
		Button btn = (Button) (contentView.findViewById(R.id.btnVersionSendlog));
		// Returns without wiring anything when the layout has no send-log button.
		if (btn == null) {
			return;
		}

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While offline, an alert is shown and no activity is started.
				if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
					UIUtils.showAlertDialog(VersionActivity.this,
							getString(R.string.strSharefile), getString(R.string.featureDisabledInOffline),
							null, null, null, null);
					return;
				}

				Intent sendLogIntent = new Intent(VersionActivity.this, SendlogActivity.class);
				sendLogIntent.putExtra("com.bradarex.mobile.activities.SendlogActivity.prompt",
						getString(R.string.sendlog_prompt));

				// The user extra, in the form username@domain, is added only when a current
				// account exists; otherwise SendlogActivity receives just the prompt.
				Account2 accountView = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
				if (accountView != null) {
					String user = accountView.getUsername() + "@" + accountView.getDomain();
					sendLogIntent.putExtra("com.bradarex.mobile.activities.SendlogActivity.user", user);
				}

				handleIntent(sendLogIntent);
			}
		});
	}

	private void setupCitrixTermsButton(View contentView) {
		Button citrixTermsBtt = (Button) contentView.findViewById(R.id.sf_version_citrixterms);
		citrixTermsBtt.setText(getString(R.string.strCitrixTerms));
		citrixTermsBtt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceLocator.getActivityActionHandler().showTerms(VersionActivity.this);
			}
		});
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		// The layout is inflated here, so every later findViewById in this class depends on this
		// call.
		setContentView(R.layout.sf_about_and_privacy);

		contentView = this.findViewById(android.R.id.content);

		logDebugSwitch = (Switch) contentView.findViewById(R.id.switchLogDebugInfo);
		// Each toggle writes the debug flag straight into LogManager.
		logDebugSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				logSettings.setDebug(isChecked);
			}
		});

		// Records the About screen event before the views are set up.
		Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.About);
		setupViews(contentView);
	}
}
