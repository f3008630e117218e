/*
 * Turns slide-show requests into callbacks run on the GL thread. startSlideShow and startPlayback
 * only set a status. The next onDrawFrame calls the matching callback once, records the engine's
 * current page and switches to STATUS_CONTINUED. From then on every frame calls onContinue, and
 * calls onPageChanged when the engine page differs from the one last recorded. The static
 * glSyncEnabled flag is on while a request waits for a frame and off once continuing;
 * onSurfaceChanged asks the engine for GL sync only while it is on and the size differs.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class SlideShowGLRenderer implements GLSurfaceView.Renderer {
    public interface SlideShowCallback {
        public void onStartSlideShow(int w, int h);
        public void playSlide(int slideMode, int nTargetPage);
        public void onContinue();
        public void onPageChanged();
    }

    /**
     * Static, so all renderer instances share it. It is written through setGlSyncEnabled and by
     * onDrawFrame after every frame.
     */
    public static boolean glSyncEnabled = false;

    private static final String TAG = "SlideShowGLRenderer";

    private SlideShowCallback listener;

    /**
     * 0 is the initial value and matches no case in onDrawFrame, so frames do nothing until a
     * start or play request.
     */
    public int status = 0;

    public static final int STATUS_START        = 1;        // 앱 최초 실행, 해상도 변환, 재진입 등
    public static final int STATUS_PREV_PLAY    = 2;        // ai player 적용 시 이전 slide
    public static final int STATUS_NEXT_PLAY    = 3;        // ai player 적용 시 다음 slide
    public static final int STATUS_PAGE_PLAY    = 4;        // ai player 적용 시 page 이동
    public static final int STATUS_CONTINUED    = 5;        // 스크롤, 에니메이션, 동영상 등 마지막 이벤트를 계속 해야 한다.

    /**
     * Target page passed to playSlide for STATUS_PAGE_PLAY.
     */
    private int pageIndex = 1;

    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Engine page seen on an earlier frame, which STATUS_CONTINUED frames compare against.
     */
    private int lastPage;

    private Object syncLock = new Object();

    private EvInterface engine = null;

    public SlideShowGLRenderer(Context context) {
        this.engine = EvInterface.getInterface();
    }

    /**
     * slideMode values 1, 2 and 5 map to previous, next and page play. Other values leave the status
     * unchanged. pageIndex falls back to 1 unless page play sets it.
     */
    public void startPlayback(int slideMode, int nTargetPage){
        pageIndex = 1;
        setGlSyncEnabled(true);

        if(slideMode == 1) {
            this.status = STATUS_PREV_PLAY;
        } else if(slideMode == 2){
            this.status = STATUS_NEXT_PLAY;
        } else if(slideMode == 5){
            this.status = STATUS_PAGE_PLAY;
            this.pageIndex = nTargetPage;
        }
    }

    public void setCallback(SlideShowCallback c) {
        this.listener = c;
    }

    public void setGlSyncEnabled(boolean enable){
        this.glSyncEnabled = enable;
    }

    /**
     * The frame and surface callbacks return early when this is false.
     */
    public boolean isEglContextCurrent(){
        EGL10 egl = (EGL10) EGLContext.getEGL();
        return EGL10.EGL_NO_CONTEXT != egl.eglGetCurrentContext();
    }

    /******************************************************
     *						GLSurfaceView.Renderer
     ******************************************************/

    public void startSlideShow(int w, int h) {
        // Storing the size here means a later onSurfaceChanged with the same size does not request
        // GL sync.
        CMLog.d(TAG, "onStartSlideShow");
        status 		= STATUS_START;
        surfaceWidth 	= w;
        surfaceHeight = h;
    }

    @Override
    public void onDrawFrame(GL10 arg0) {
        if(!isEglContextCurrent()){
            return;
        }
        CMLog.d(TAG, "onDrawFrame - start");

        // Each one-shot status runs its callback on a single frame and then becomes
        // STATUS_CONTINUED. Recording the page at that point stops the first continued frame from
        // reporting a change.
        switch (status) {
            case STATUS_START:
                CMLog.d(TAG, "onDrawFrame - Slide Show Start");
                listener.onStartSlideShow(surfaceWidth, surfaceHeight);
                status = STATUS_CONTINUED;
                lastPage = engine.IGetConfig().nCurPage;
                break;
            case STATUS_PREV_PLAY:
                CMLog.d(TAG, "onDrawFrame - Slide Show Prev Play");
                listener.playSlide(1, 0);
                status = STATUS_CONTINUED;
                lastPage = engine.IGetConfig().nCurPage;
                break;
            case STATUS_NEXT_PLAY:
                CMLog.d(TAG, "onDrawFrame - Slide Show Next Play");
                listener.playSlide(2, 0);
                status = STATUS_CONTINUED;
                lastPage = engine.IGetConfig().nCurPage;
                break;

            case STATUS_PAGE_PLAY:
                CMLog.d(TAG, "onDrawFrame - Slide Show Page Play");
                listener.playSlide(5, pageIndex);
                status = STATUS_CONTINUED;
                lastPage = engine.IGetConfig().nCurPage;
                break;

            case STATUS_CONTINUED:
                CMLog.d(TAG, "onDrawFrame - Slide Show Continue");
                listener.onContinue();

                // lastPage is updated here, so onPageChanged fires once per page change.
                if(lastPage != engine.IGetConfig().nCurPage) {
                    lastPage = engine.IGetConfig().nCurPage;
                    listener.onPageChanged();
                }
                break;
        }
        // Example: after a STATUS_NEXT_PLAY frame the status is CONTINUED, so sync turns off. With
        // status still 0, no case matched and sync stays on.
        if(status == STATUS_CONTINUED){
            setGlSyncEnabled(false);
        } else {
            setGlSyncEnabled(true);
        }
        CMLog.d(TAG, "onDrawFrame - endmStatus = " + status);
    }

    @Override
    public void onSurfaceChanged(GL10 arg0, int width, int height) {
        // Example: a surface going from 1080x1920 to 1920x1080 while sync is on stores the new
        // size and asks the engine for GL sync. The same size again, or sync off, does nothing.
        if ((surfaceWidth != width || surfaceHeight != height) && glSyncEnabled) {
            {
                surfaceWidth 	= width;
                surfaceHeight 	= height;

                synchronized (syncLock) {
                    engine.ISetPPTSlideGLSync(true);
                    CMLog.d(TAG,"kkk Renderer ISetPPTSlideGLSync");
                }
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
        if(!isEglContextCurrent()){
            return;
        }

        // Sets only the clear colour, to opaque black.
        GLES20.glClearColor(0.f, 0.f, 0.f, 1.f);
    }
}
