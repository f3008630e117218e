/*
 * View-mode gesture controller that owns one PhObjectProc, created from the fragment's activity
 * and surface view, and forwards every PhObjectInfo query and each point array to it. onFinalize
 * releases the processor and clears the field, so no query may follow it.
 */
package com.privenex.document.baseframe.gesture;

import android.app.Activity;
import android.graphics.Point;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.docview.object.PhObjectProc;
import com.privenex.office.evengine.EV;

/**
 *
 * 보기 모드용 제스쳐 컨트롤
 *
 */
public class PhGestureViewCtrl implements PhObjectDefine.PhObjectInfo
{
	protected Activity		    mBaseActivity;
	protected DocumentFragment	mBaseFragment;
	/**
	 * Subclasses may replace this processor; every accessor reads whichever instance is current.
	 */
	protected PhObjectProc      mObjectProc;

	/**
	 * Constructor
	 */
	public PhGestureViewCtrl(DocumentFragment baseActivity)
	{
		mBaseFragment = baseActivity;
		mBaseActivity = mBaseFragment.getActivity();

		mObjectProc   = new PhObjectProc(mBaseActivity, mBaseFragment, mBaseFragment.getSurfaceView());
	}

	@Override
	public PhObjectDefine.OBJECT_MULTI_INFO getMultiInfo() {

		return mObjectProc.getMultiInfo();
	}

	@Override
	public PhObjectDefine.OBJECT_INFO getObjectInfo() {

		return mObjectProc.getObjectInfo();
	}

	@Override
	public Point getObjectSize() {

		return mObjectProc.getObjectSize();
	}

	@Override
	public int getObjectType() {

		return mObjectProc.getObjectType();
	}

	@Override
	public int getRotateAngle() {
		return mObjectProc.getRotateAngle();
	}

	public void onFinalize()
	{
		mObjectProc.onFinalize  ();
		mObjectProc = null;
	}

	@Override
	public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY object_pointarray) {

		mObjectProc.setObjectInfo(object_pointarray);
	}
}
