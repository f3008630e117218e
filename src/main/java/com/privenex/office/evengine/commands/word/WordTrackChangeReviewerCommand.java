/*
 * Lists document reviewers with their visibility flags and pushes a chosen visibility set back to
 * the engine. fetch asks the engine for the reviewer count, reads each reviewer into one shared
 * info object and returns parallel name and show lists. fire forwards an int array as given.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

public class WordTrackChangeReviewerCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordTrackChangeReviewerCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fetch(Bundle Arguments)
	{
		Bundle bundle = new Bundle(); 
		ArrayList<String> mName = new ArrayList<String>();
		ArrayList<Boolean> mShow = new ArrayList<Boolean>();
		
		int reviewerCnt = evInterface.IGetTotalReviewerNameCount();
		// One info object is reused for every index, so its fields are copied into the lists
		// before the next IGetReviewerInfo call overwrites them.
		EV.WORD_REVIEWER_INFO stReviewerInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getWordReviewerInfo();
		stReviewerInfo.clear();
		
		for(int i=0; i<reviewerCnt; i++)
		{
			// Reviewers whose lookup fails are skipped, so both lists stay the same length and
			// aligned. When any lookup fails, a list position can differ from the engine index.
			if( evInterface.IGetReviewerInfo(i, stReviewerInfo) )
			{
				mName.add(stReviewerInfo.szReviewerName);
				mShow.add(stReviewerInfo.bShow);
			}
		}
		// Bundle takes a primitive boolean array, so the boxed flags are unboxed here in list
		// order.
		boolean showArr[]  = new boolean[mShow.size()];
		for( int i = 0; i< showArr.length; i++)
		{
			showArr[i] = mShow.get(i);
		}
		bundle.putStringArrayList("reviewer-name-list", mName);
		bundle.putBooleanArray("reviewer-show-list", showArr);
		
		return ActionResult.ofFlaggedData(bundle);
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		int[] reviewer = Arguments.getIntArray("reviewer");
		// The array length is passed as the reviewer count.
		evInterface.ISetReviewerShowState(reviewer, reviewer.length);
		
		return ActionResult.flaggedEmpty();
	}
}
