/*
 * Keeps static registries of live activities and PLFragments so they can be finished together,
 * plus a list of resumed FragmentActivities that getStackSize counts. Registration is keyed by
 * class name: an add is skipped while an entry of the same class is listed, but removal goes by
 * instance. A single instance, created on the first getInstance, also holds one active fragment
 * and one active activity, set through the setters and used by hasActive and finishActive.
 */
package com.privenex.porting;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class AppActivityManager {
	
	public static AppActivityManager instance;
	
	/**
	 * Static and shared by all callers; the constructor replaces this list and fragments with
	 * empty ones on the first getInstance.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public static ArrayList<PLFragment> fragments = new ArrayList<PLFragment>();
	
	public static ArrayList<Activity> pendingActivities = new ArrayList<Activity>();
	public static ArrayList<FragmentActivity> fragmentActivities = new ArrayList<FragmentActivity>();
	
	protected Object fragment = null;
	protected Object activity = null;
	
	private AppActivityManager() {
		instance = this;
		
		activities = new ArrayList<Activity>();
		fragments = new ArrayList<PLFragment>();
	}
	
	public static AppActivityManager getInstance() {
		if(instance == null) {
			instance = new AppActivityManager();
		}
		
		return instance;
	}
	
	/**
	 * Finishes every registered activity and fragment, then empties both lists; finishEverything
	 * does the same without clearing.
	 */
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		
		for (PLFragment fragment : fragments) {
			fragment.finish();
		}
		
		activities.clear();
		fragments.clear();
	}
	
	/**
	 * Example: with an activity of class X listed, a second X instance is not added, and removing
	 * that second instance later leaves the first in place.
	 */
	public void addActivity(Activity activity) {
		boolean isExist = false;
		
		for(Activity ac : activities) {
			if(TextUtils.equals(ac.getClass().getName(), activity.getClass().getName())) {
				isExist = true;
				break;
			}
		}
		
		if(!isExist) {
			activities.add(activity);
		}
	}
	
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	public void addFragmentActivity(FragmentActivity activity) {
		boolean isExist = false;
		
		for(FragmentActivity ac : fragmentActivities) {
			if(TextUtils.equals(ac.getClass().getName(), activity.getClass().getName())) {
				isExist = true;
				break;
			}
		}
		
		if(!isExist) {
			fragmentActivities.add(activity);
		}
	}
	
	/**
	 * Removes only when some listed entry has the same class name, and then only by identity, so
	 * another instance of that class leaves the list unchanged.
	 */
	public void removeFragmentActivity(FragmentActivity activity) {
		boolean isExist = false;
		
		for(FragmentActivity ac : fragmentActivities) {
			if(TextUtils.equals(ac.getClass().getName(), activity.getClass().getName())) {
				isExist = true;
				break;
			}
		}
		
		if(isExist) {
			fragmentActivities.remove(activity);
		}
	}	
	
	public void addFragment(PLFragment fragment) {
		boolean isExist = false;
		
		for(PLFragment frag : fragments) {
			if(TextUtils.equals(frag.getClass().getName(), fragment.getClass().getName())) {
				isExist = true;
				break;
			}
		}	

		if(!isExist) {
			fragments.add(fragment);
		}
	}	
	
	public void removeFragment(PLFragment fragment) {
		fragments.remove(fragment);
	}
	
	public void setFragment(Object fragment) {
		this.fragment = fragment;
	}
	
	public void setActivity(Object activity) {
		this.activity = activity;
	}
	
	/**
	 * Throws ClassCastException if the stored object is not a PLFragment, even though the return
	 * type is Object.
	 */
	public Object getFragment() {
		return (PLFragment)fragment;
	}
	
	/**
	 * LocaleAwareActivity adds itself to fragmentActivities on resume and removes itself on pause.
	 */
	public int getStackSize() {
		return pendingActivities.size() + fragmentActivities.size();
	}
	
	public boolean hasActive() {
		return fragment != null || activity != null;
	}
	
	/**
	 * The stored objects must be a PLFragment and an Activity respectively, or the casts throw.
	 */
	public void finishActive() {
		if(fragment != null) {
			((PLFragment)fragment).finish();
		}
		
		if(activity != null) {
			((Activity)activity).finish();
		}
	}
	
	/**
	 * Finishes fragments before activities and keeps both lists; entries leave them only as each
	 * one's onDestroy calls the remove methods.
	 */
	public void finishEverything() {
		for (PLFragment fragment : fragments) {
			fragment.finish();
		}		
        for (Activity activity : activities) {
        	activity.finish();
        }
	}
}
