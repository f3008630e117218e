/*
 * Gates the app on acceptance of store compliance terms that are shown in a separate activity.
 * check stores the callback and puts this instance into the shared ObjectBag before launching that
 * activity, so the activity can find it through getInstance. The activity's outcome comes back
 * through giveUp or allowProceed, which set a terminal status and hand back the stored callback.
 * getResult keeps a terminal status and otherwise reads the accepted flag from preferences, which
 * the static isAccepted and setAccepted share.
 */
package com.bradarex.mobile.condition;

import android.app.Activity;
import android.content.Context;

import app.log.core.Log2;

import com.pelvaro.sharefile.documentrenderer.polaris.ObjectBag;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.activities.BaiduStoreComplianceActivity;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mvvm.services.ServiceLocator;

@SuppressWarnings("Duplicates")
public class BaiduComplianceCondition implements Condition {
	private final Activity activity;
	private ConditionsChecker callback;
	/**
	 * Null until getResult, giveUp or allowProceed sets it; null is treated like
	 * TRY_TO_MEET_CONDITION and leads to a preference read.
	 */
	private ConditionResult status=null;

	public BaiduComplianceCondition(Activity activity) {
		this.activity = activity;
		log("called NeedBaiduComplianceAccepted() constrcutor");
	}

	private void log(String s) {
		Log2.debug("NeedBaiduComplianceAccepted", activity.getClass().toString() + ":" + s);
	}

	private void launchCompliance(ConditionsChecker callback) {
		// The old entry is removed before the put, so getInstance returns the instance whose check
		// ran last.
		ObjectBag.getInstance().remove("NeedBaiduComplianceAccepted");
		ObjectBag.getInstance().put("NeedBaiduComplianceAccepted", this);
		// The cast needs the activity passed to the constructor to be an AbstractBaseActivity, or
		// a ClassCastException is thrown here.
		BaiduStoreComplianceActivity.launch((AbstractBaseActivity)activity);
	}

	public static BaiduComplianceCondition getInstance() {
		// Returns null until a check has stored an instance under this key.
		return (BaiduComplianceCondition) ObjectBag.getInstance().get("NeedBaiduComplianceAccepted");
	}


	public static boolean isAccepted() {
		return ServiceLocator.getPreferenceStore().getBoolean("baidu_store_compliance", "accepted_status",false);
	}

	/**
	 * Returns the callback from the last check, or null if check has not run yet.
	 */
	public ConditionsChecker giveUp() {
		status = ConditionResult.GIVE_UP;
		return callback;
	}

	public ConditionsChecker allowProceed() {
		status = ConditionResult.MEETS_ALL;
		return callback;
	}

	@Override
	public ConditionResult getResult() {
		log("check storage condition status " +status);
		if ((status==ConditionResult.MEETS_ALL ||  status==ConditionResult.GIVE_UP)) {
			return status;
		}
		status=isAccepted() ? ConditionResult.MEETS_ALL : ConditionResult.TRY_TO_MEET_CONDITION;
		return status;
	}

	@Override
	public void check(ConditionsChecker callback) {
		log("startBaiduComplianceActivity");
		this.callback=callback;
		launchCompliance(callback);
	}

	@Override
	public String getMessage() {
		return "Permissions not granted";
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

	public static boolean setAccepted(boolean accepted){
		return ServiceLocator.getPreferenceStore().putBoolean("baidu_store_compliance", "accepted_status",accepted);
	}

	/**
	 * Returns false on every call after logging.
	 */
	public static boolean needsPrompt(Context context) {
		Log2.debug("NeedBaiduComplianceAccepted", "Not Baidu build. skip compliance prompt.");
		return false;
	}
}
