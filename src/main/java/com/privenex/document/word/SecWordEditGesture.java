/*
 * An edit gesture handler that adds engine checks on top of WordEditGesture. On each touch down it
 * asks the fragment to check and switch engine and, on phones, hides the edit panel before the
 * base handling runs. Engine work on surface changes is passed to the base class only while the
 * fragment reports isEngineOccupied, and is skipped otherwise. The remaining overrides just call
 * super.
 */
package com.privenex.document.word;

import android.view.MotionEvent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.util.Utils;

public class SecWordEditGesture extends WordEditGesture
{
    private final String LOG_CAT = "SecWordEditGesture";
    
    public SecWordEditGesture(DocumentFragment docFragment, PhSurfaceView surfaceView)
    {
        super(docFragment, surfaceView);
    }
    
    @Override
    public void OnSurfaceChanged(int format, int with, int hegiht, int mode)
    {
        super.OnSurfaceChanged(format, with, hegiht, mode);
    }
    
    @Override
    protected void doEngineProcessOnSurfaceChanged(int previousW, int previousH, int changeW)
    {   
        // mDocumentFragment is cast to EvBaseViewerFragment, so this gesture must be paired with
        // that fragment type or the cast throws.
        if(((EvBaseViewerFragment)mDocumentFragment).isEngineOccupied())
        {
            super.doEngineProcessOnSurfaceChanged(previousW, previousH, changeW);
        }
    }
        
    @Override
    public void onLongPress(MotionEvent e)
    {
        super.onLongPress(e);
    }
    
    @Override
    protected void onShowImeOnSingleTapConfirmed(boolean bImmediateShow)
    {
        super.onShowImeOnSingleTapConfirmed(bImmediateShow);
    }

    @Override
    public boolean onTouchDown(MotionEvent ev)
    {
        // 유저가 실제로 터치하는 시점에 엔진 상태 확인 요청
        ((EvBaseViewerFragment)mDocumentFragment).checkAndSwitchEngine();

        // Runs before super.onTouchDown, so on phones the panel is hidden no matter what the base
        // handler returns.
        if (Utils.isPhone(mDocumentFragment.getActivity()))
            mDocumentFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnHideEditPanel, 0, 0, 0, 0, 0);
        
        return super.onTouchDown(ev);
    }
}
