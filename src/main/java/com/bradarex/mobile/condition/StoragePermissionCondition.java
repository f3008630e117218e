/*
 * Makes sure the app holds the storage permissions it needs. getResult asks the permission helper
 * which permissions are missing, keeps that list and turns it into a status. check then asks the
 * user for the permissions in that list, so it relies on an earlier getResult that queried again.
 * giveUp sets a terminal status, which getResult returns from then on without querying.
 */
package com.bradarex.mobile.condition;

import android.app.Activity;

import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mobile.util.BasePermissionHelper;
import com.bradarex.mobile.util.StoragePermissionHelper;

import app.log.core.Log2;

import java.util.List;

public class StoragePermissionCondition implements Condition {
	private final Activity activity;
	private ConditionResult status=null;

	public StoragePermissionCondition(Activity activity) {
		this.activity = activity;
		log("called NeedStoragePermissions() constrcutor");
	}

	private void log(String s) {
		Log2.debug("ICondition",activity.getClass().toString()+":"+s);
	}

	public void giveUp(){
		status = ConditionResult.GIVE_UP;
	}

	@Override
	public ConditionResult getResult() {
		log("check storage condition status " +status);
		if ((status==ConditionResult.MEETS_ALL || status==ConditionResult.GIVE_UP)) {
			return status;
		}
		// Saved for check; it is refreshed only when no terminal status has been reached yet.
		missingPermissions = BasePermissionHelper.getMissingStoragePermissions(activity);
		// An empty list means every needed permission is held.
		status = missingPermissions.isEmpty() ? ConditionResult.MEETS_ALL : ConditionResult.TRY_TO_MEET_CONDITION;
		return status;
	}

	private List<String> missingPermissions;
	@Override
	public void check(ConditionsChecker callback) {
		log("Seek Storage Permissions from user.");
		StoragePermissionHelper.requestStoragePermissions(activity, missingPermissions);
	}

	@Override
	public String getMessage() {
		return "Permissions not granted";
	}

	@Override
	public boolean isBlocking() {
		return true;
	}
}
