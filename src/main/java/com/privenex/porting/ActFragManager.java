/*
 * Keeps one shared registry of live screens: static lists of activities and PLFragments, plus
 * single slots for the office home screen, current viewer, text editor and slide show. PLActivity
 * feeds it from its lifecycle: onCreate calls setCurrentActivity, onResume resumeActivity, onPause
 * pauseActivity and onDestroy removeCurrentActivity. The add methods skip an object whose class
 * name is already listed, so each list holds at most one entry per class name when filled through
 * them.
 */
package com.privenex.porting;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class ActFragManager
{
	/**
	 * Filled by setCurrentActivity and emptied by removeCurrentActivity or finishAllActivity;
	 * being public and static, other code can also change it directly.
	 */
	static public ArrayList< Activity > activityList = new ArrayList<Activity>();
	
	static public ArrayList< PLFragment > fragmentActivityList = new ArrayList<PLFragment>();

	/**
	 * Holds activities between resume and pause; no finish method touches this list or
	 * officeFragmentActivityList.
	 */
	static public ArrayList< Activity > officeActivityList = new ArrayList<Activity>();

	static public ArrayList< FragmentActivity > officeFragmentActivityList = new ArrayList<FragmentActivity>();
	
	/**
	 * Typed as Object but cast on read, to Activity or PLFragment, so storing another type throws
	 * ClassCastException in the getter.
	 */
	protected Object m_oOfficeHomeActivity = null;
	protected Object m_oCurrentActivity = null;
	protected Object m_oCurrentTextEditor = null;
	protected Object m_oSlideShow = null;
	
	public int getActivityCount()
	{
		return activityList.size() + fragmentActivityList.size();
	}
	
	public int getOfficeActivityCount()
	{
		return officeActivityList.size() + officeFragmentActivityList.size();
	}
	
	/**
	 * Runs once from getInstance and replaces activityList and fragmentActivityList with new empty
	 * lists; the office lists keep their entries.
	 */
	private ActFragManager()
	{
		mActFragManager = this;
		activityList = new ArrayList<Activity>();
		fragmentActivityList = new ArrayList<PLFragment>();
	}
	
	public static ActFragManager mActFragManager = null;
	public static ActFragManager getInstance()
	{
		if( mActFragManager == null )
		{
			mActFragManager = new ActFragManager();
		}
		
		return mActFragManager;
	}
	
	public void setOfficeHomeActivity( Object act )
	{
		m_oOfficeHomeActivity = act;
	}
	
	public Object getOfficeHome()
	{
		return (Activity)m_oOfficeHomeActivity;
	}
	
	public Object getTextEditor()
	{
		return (PLFragment)m_oCurrentTextEditor;
	}
	
	public void setCurrentTextEditor( Object act )
	{
		m_oCurrentTextEditor = act;
	}

	public void setCurrentViewer( Object act )
	{
		m_oCurrentActivity = act;
	}
	
	public Object getCurrentViewer()
	{
		return (PLFragment)m_oCurrentActivity;
	}
	
	public void setCurrentSlideShow( Object act )
	{
		m_oSlideShow = act;
	}
	
	public Object getSlideShow()
	{
		return (Activity)m_oSlideShow;
	}
	
	/**
	 * The office home slot is not checked.
	 */
	public boolean isCurrentViewer()
	{
		if( m_oCurrentActivity != null || m_oCurrentTextEditor != null || m_oSlideShow != null )
			return true;
		
		return false;
	}
	
	/**
	 * Calls finish on each set slot but leaves the fields set, so isCurrentViewer stays true until
	 * the setters store null.
	 */
	public void finishCurrentViewer()
	{
		if( m_oCurrentActivity != null )
			((PLFragment)m_oCurrentActivity).finish();
		if( m_oCurrentTextEditor != null )
			((PLFragment)m_oCurrentTextEditor).finish();
		if( m_oSlideShow != null )
		{
			((Activity)m_oSlideShow).finish();
		}
	}
	
	/**
	 * The loop compares class names, not identity: if a viewer is listed and another instance of
	 * the same class resumes, the list still holds only the first.
	 */
	public void resumeActivity( FragmentActivity plfactivity )
	{
		boolean isDuplicate = false;
		for(FragmentActivity activity : officeFragmentActivityList )
		{
			if(TextUtils.equals(activity.getClass().getName(), plfactivity.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == false)
			officeFragmentActivityList.add(plfactivity);
	}
	
	public void stopActivity( FragmentActivity plfactivity )
	{
		
	}
	
	/**
	 * Removal happens only when a same-named class is listed, and remove then matches by equals,
	 * so only this very instance is taken out.
	 */
	public void pauseActivity( FragmentActivity plfactivity )
	{
		boolean isDuplicate = false;
		for(FragmentActivity activity : officeFragmentActivityList )
		{
			if(TextUtils.equals(activity.getClass().getName(), plfactivity.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == true)
			officeFragmentActivityList.remove(plfactivity);
	}
	
	public void resumeActivity( Activity plactivity )
	{
		boolean isDuplicate = false;
		for(Activity activity : officeActivityList )
		{
			if(TextUtils.equals(activity.getClass().getName(), plactivity.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == false)
			officeActivityList.add(plactivity);
	}
	
	public void stopActivity( Activity plactivity )
	{
		
	}
	
	public void pauseActivity( Activity plactivity )
	{
		boolean isDuplicate = false;
		for(Activity activity : officeActivityList )
		{
			if(TextUtils.equals(activity.getClass().getName(), plactivity.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == true)
			officeActivityList.remove(plactivity);
	}
	
	public void setCurrentActivity( Activity activity )
	{
		boolean isDuplicate = false;
		for(Activity act : activityList)
		{
			if(TextUtils.equals(act.getClass().getName(), activity.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == false)
		{
			activityList.add(activity);
		}
	}
	
	public void setCurrentActivity( PLFragment activityFragment )
	{
		boolean isDuplicate = false;
		for(PLFragment activity : fragmentActivityList)
		{
			if(TextUtils.equals(activity.getClass().getName(), activityFragment.getClass().getName()))
			{
				isDuplicate = true;
			}
		}
		
		if(isDuplicate == false)
		{
			fragmentActivityList.add(activityFragment);
		}
	}
	
	public void removeCurrentActivity( Activity act )
	{
		activityList.remove( act );
	}
	
	public void removeCurrentActivity( PLFragment act )
	{
		fragmentActivityList.remove( act );
	}
	
	/**
	 * Finishes fragments, then activities, without clearing either list.
	 */
	public void removeAllActivity()
	{
		for(PLFragment activity : fragmentActivityList)
		{
			activity.finish();	
		}
		
		for(Activity activity : activityList)
		{
			activity.finish();	
		}
	}
	
	/**
	 * Finishes activities, then fragments, and then clears both lists itself.
	 */
	public void finishAllActivity()
	{
		for(Activity activity : activityList)
		{
			activity.finish();	
		}

		for(PLFragment activity : fragmentActivityList)
		{
			activity.finish();	
		}
		
		activityList.clear();
		fragmentActivityList.clear();
	}
	
	public void finishOfficeHomeActivity()
	{
		if( m_oOfficeHomeActivity != null )
		{
			((Activity)m_oOfficeHomeActivity).finish();
		}
	}
}
