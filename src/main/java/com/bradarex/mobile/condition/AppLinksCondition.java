/*
 * Asks the user to let the app handle its verified web links, with a "don't ask again" choice kept
 * in preferences. The constructor reads that preference, and a stored true makes the condition
 * satisfied from the start. check shows a prompt whose buttons lead to a configure dialog, a
 * confirm dialog or straight to MEETS_ALL. getResult keeps MEETS_ALL or GIVE_UP once reached and
 * otherwise asks the domain verifier each time. The status and dontAskAgain fields are shared
 * between the dialogs' click handlers and getResult.
 */
package com.bradarex.mobile.condition;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.DialogViewHolder;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.services.ServiceLocator;

import app.domain.DomainVerifierFactory;
import app.log.core.Log2;

public class AppLinksCondition implements Condition {
	private final Activity activity;
	private ConditionResult status;
	/**
	 * Starts from the stored preference and is then changed by the prompt's checkbox, so the click
	 * handlers act on the user's latest choice.
	 */
	private boolean dontAskAgain;

	public AppLinksCondition(Activity activity) {
		this.activity = activity;
		dontAskAgain = ServiceLocator.getPreferenceStore().getBoolean("appLinks_prompt_preferences", "appLinks_donot_ask_again",false);
		status = dontAskAgain? ConditionResult.MEETS_ALL : ConditionResult.TRY_TO_MEET_CONDITION;
	}

	private void showConfigureDialog(final ConditionsChecker callback){
		final DialogViewHolder dialog = UIUtils.showApplinksDialog(activity, activity.getResources().getString(R.string.bestExperienceTextApplinks));
		dialog.getPositiveButton().setText(R.string.configureTextApplinks);
		dialog.getNegativeButton().setText(R.string.notNowStringApplinks);
		dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the settings dismisses the dialog without waking the checker or changing
				// status, so the result then depends on the verifier check in getResult.
				DomainVerifierFactory.create().openDomainSettings(activity,2356);
				dialog.dismiss();
			}
		});
		dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing "not now" counts as satisfied so the waiting checker can go on.
				status = ConditionResult.MEETS_ALL;
				callback.wakeWaiter();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Only sets the status and does not wake any checker.
	 */
	public void markSatisfied(){
		status = ConditionResult.MEETS_ALL;
	}

	private void showPrompt(final ConditionsChecker callback){
		final DialogViewHolder prompt = UIUtils.showApplinksDialog(activity, activity.getResources().getString(R.string.userInfoApplinksText));
		prompt.getPositiveButton().setText(R.string.strYes);
		prompt.getNegativeButton().setText(R.string.notNowStringApplinks);
		prompt.getPositiveButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is written only when the box is checked; unchecking never clears
				// a value that is already stored.
				if(dontAskAgain) {
					ServiceLocator.getPreferenceStore().putBoolean("appLinks_prompt_preferences", "appLinks_donot_ask_again",true);
					}
				showConfigureDialog(callback);
				prompt.dismiss();
			}
		});
		prompt.getNegativeButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the box checked the user first sees a confirm dialog, and the checker is
				// woken from there; without it the checker is woken right away.
				if(dontAskAgain) {
					ServiceLocator.getPreferenceStore().putBoolean("appLinks_prompt_preferences", "appLinks_donot_ask_again",true);
					showDontAskAgainConfirm(callback);
				} else {
					status = ConditionResult.MEETS_ALL;
					callback.wakeWaiter();
				}
				prompt.dismiss();
			}
		});
		// The box is shown only in this prompt, so only here can dontAskAgain change.
		prompt.getDontAskAgainCheckBox().setVisibility(View.VISIBLE);
		prompt.getDontAskAgainCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				dontAskAgain = isChecked;
			}
		});
		prompt.show();
	}

	private void showDontAskAgainConfirm(final ConditionsChecker callback){
		final DialogViewHolder confirm = UIUtils.showApplinksDialog(activity, activity.getResources().getString(R.string.checkSettingsTextOnDontAskAgainApplinks));
		confirm.getPositiveButton().setText(R.string.strOK);
		// With the negative button hidden, OK is the only way out that wakes the checker.
		confirm.getNegativeButton().setVisibility(View.GONE);
		confirm.getPositiveButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status = ConditionResult.MEETS_ALL;
				callback.wakeWaiter();
				confirm.dismiss();
			}
		});
		confirm.show();
	}

	private void log(String s) {
		Log2.debug("ICondition",activity.getClass().toString()+":"+s);
	}

	@Override
	public ConditionResult getResult() {
		// Both terminal states are sticky; only TRY_TO_MEET_CONDITION leads to a fresh verifier
		// query.
		if ((status==ConditionResult.MEETS_ALL || status==ConditionResult.GIVE_UP)) {
			return status;
		}
		status = DomainVerifierFactory.create().isVerified(activity) ? ConditionResult.MEETS_ALL : ConditionResult.TRY_TO_MEET_CONDITION;
		return status;
	}

	@Override
	public void check(ConditionsChecker callback) {
		log("Show user prompt for Applinks");
		showPrompt(callback);
	}

	@Override
	public String getMessage() {
		return "Applinks not added";
	}

	@Override
	public boolean isBlocking() {
		return true;
	}
}
