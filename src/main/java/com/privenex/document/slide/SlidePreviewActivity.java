/*
 * Runs a full-screen slide show preview that pairs the shared engine with two surfaces: an OpenGL
 * view that plays effects and a plain surface view that holds still frames. Startup is driven by
 * callbacks. The plain surface's creation reveals the GL view, the GL surface's creation sets up
 * the engine screen and starts the renderer, and the renderer's start callback enables rendering
 * and starts SlideShowController. After that, the engine's draw callbacks send frames to whichever
 * view glShown selects. Effect end messages on messageHandler either restart playback on the GL
 * view or close the show and finish the activity.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import app.animation.internal.EffectAnimationManager;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import slideshow.SlideShowController;
import slideshow.SlideShowController.SlideShowParams;

public class SlidePreviewActivity extends DocumentBaseActivity implements EvListener.EngineDrawListener, EvListener.PptEditorListener, EvListener.EngineViewExtListener {
    private EvInterface engine = null;
    private SlideShowSurfaceView slideSurfaceView = null;
    private SlideShowGLSurfaceView glSurfaceView = null;

    /**
     * Replaced by START_PAGE_NUM in onCreate; used both to select the start animation and in the
     * show params.
     */
    private int startPageNum = 1;
    /**
     * Chooses which surface gets engine frames: true means the GL view, false means the plain
     * surface view.
     */
    private boolean glShown = true;
    /**
     * Stays false until the renderer reports that the show has started; until then, draw callbacks
     * do nothing and getBitmap returns null.
     */
    private boolean canRender = false;
    /**
     * Set when EFFECT_TYPE is 1; it adds a 500 ms pause before teardown in closeSlideShow.
     */
    private boolean effectEnabled = false;

    /**
     * Switches frames between the two views, and a call with the current state does nothing.
     * Hiding first copies the latest frame to the plain surface, then asks the engine whether this
     * was the last slide. If it was, the show closes after 500 ms; otherwise message 5 restarts
     * playback on the GL view.
     */
    protected void setSlideShowVisible(boolean visible) {
        if (glShown == visible) return;
        glShown = visible;

        if (glShown) {
            glSurfaceView.setVisibility(View.VISIBLE);
        } else {
            slideSurfaceView.drawToSurface();

            glSurfaceView.setVisibility(View.INVISIBLE);
            if (engine.IIsLastSlideShow(true) == 1) {
                messageHandler.sendEmptyMessageDelayed(4, 500);
            } else {
                messageHandler.sendEmptyMessage(5);
            }

        }

    }

    /**
     * Created during activity construction on the main thread, so work queued on the GL thread,
     * such as shutdownEngine, posts here to touch views and finish.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    setSlideShowVisible(false);
                    break;
                case 2:
                    setSlideShowVisible(true);
                    break;
                case 3:
                    // Only reveals the GL view and leaves glShown unchanged.
                    glSurfaceView.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    // Restarts GL playback and marks the GL view as shown; requestRender then
                    // makes it draw the new state.
                    glSurfaceView.renderer.startPlayback(2, 0);
                    setSlideShowVisible(true);
                    glSurfaceView.requestRender();
                    break;
                case 4:
                    closeSlideShow();
                    // falls through to finish the activity
                case 6:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tears the show down: an optional 500 ms sleep on the handler's thread when effects are on,
     * then the plain surface is released, the GL shutdown is queued, and RESULT_OK is set for the
     * caller.
     */
    private void closeSlideShow() {

        if (effectEnabled) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                // ignored
            }
        }

        slideSurfaceView.release();
        shutdownEngine();

        setResult(RESULT_OK);
    }

    private SlideShowGLSurfaceView.SurfaceListener glListener = new SlideShowGLSurfaceView.SurfaceListener() {
        @Override
        public void onSurfaceCreated(int width, int height) {
            // Runs once the GL surface exists, so the engine receives the real surface size. The
            // start page's animation is selected, the engine screen is changed to this size, and
            // the renderer is started.
            engine.ISetSelectedIndexAnimation(startPageNum, EffectAnimationManager.getInstance().getAnimationId());
            engine.IChangeScreen(1, width, height);
            glSurfaceView.renderer.startSlideShow(width, height);

            glSurfaceView.requestRender();
        }

        @Override
        public void onSurfaceResized(int width, int height) {

        }

        @Override
        public void onSurfaceDestroyed() {

        }
    };

    private SlideShowSurfaceView.SlideShowListener surfaceListener = new SlideShowSurfaceView.SlideShowListener() {
        @Override
        public void onSurfaceCreated(int width, int height) {
            // Reveals the GL view, which onCreate left GONE; that creates its surface and leads to
            // glListener.onSurfaceCreated.
            glSurfaceView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSurfaceResized(int width, int height) {

        }

        @Override
        public void onFocusGained() {

        }
    };

    private SlideShowGLRenderer.SlideShowCallback scrollListener = new SlideShowGLRenderer.SlideShowCallback() {
        @Override
        public void onPageChanged() {

        }

        @Override
        public void playSlide(int nPageIndex, int nSlideFrameIndex) {
            // Only page index 2 starts playback through SlideShowController; other indexes are
            // ignored.
            if (nPageIndex == 2) {
                SlideShowController.getInstance().play(2, 1, -1, false);
            }
        }

        @Override
        public void onContinue() {
            SlideShowController.getInstance().continueShow();
        }

        @Override
        public void onStartSlideShow(int frameIndex, int frameCount) {

            // Set before startShow, so draw and bitmap requests the engine makes while the show is
            // starting are already served.
            canRender = true;

            // Fills the controller's params from the renderer's frame values and startPageNum,
            // with looping on, then starts the show.
            SlideShowParams params = SlideShowController.getInstance().newParams();
            params.firstPage = frameIndex;
            params.pageCount = frameCount;
            params.frameCount = startPageNum;
            params.frameIndex = 0;
            params.width = 0;
            params.height = 6;
            params.loop = true;

            SlideShowController.getInstance().startShow(params);
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Override Method ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int tmpEffect = intent.getIntExtra("EFFECT_TYPE", 0);
        if( tmpEffect == 1 ) {
            effectEnabled = true;
        }

        setContentView(R.layout.slide_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        engine = EvInterface.getInterface();
        engine.ISetEngineListener(null, this, this);
        engine.ISetListener(null, this, null);
        startPageNum = intent.getIntExtra("START_PAGE_NUM", 1);

        glSurfaceView = (SlideShowGLSurfaceView) findViewById(R.id.slide_preview_gl_image);
        glSurfaceView.setZOrderOnTop(true);
        slideSurfaceView = (SlideShowSurfaceView) findViewById(R.id.slide_preview_image);
        glSurfaceView.setVisibility(View.GONE);
        glSurfaceView.setSlideShowSurfaceViewListener(glListener);

        slideSurfaceView.setSlideShowSurfaceViewListener(surfaceListener);

        glSurfaceView.renderer.setCallback(scrollListener);

    }

    @Override
    protected void onRestart() {

        Point screenSize = new Point();
        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
        // Sends the current display size to the engine with IChangeScreen(0, ...) before the
        // activity restarts.
        engine.IChangeScreen(0, screenSize.x, screenSize.y);

        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back does not finish the activity itself; it only stops the
        // running effect with END_WAITING.
        SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
    }

    @Override
    public void onLoadFail(int loadResult) {

    }

    @Override
    public void onTotalLoadComplete() {

    }

    @Override
    public void onCoreNotify(int result) {

    }

    public void shutdownEngine() {

        // Returns early when no GL view was found, since all of the teardown runs through it.
        if (glSurfaceView == null) return;

        // Runs on the GL thread through queueEvent, where the GL view's current size goes into the
        // params. It then posts message 6, so finish happens on the handler's thread.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                SlideShowParams params = SlideShowController.getInstance().newParams();
                params.firstPage = glSurfaceView.getWidth();
                params.pageCount = glSurfaceView.getHeight();
                params.frameCount = 0;
                params.frameIndex = 0;
                params.width = 0;
                params.height = 2;
                params.loop = true;

                SlideShowController.getInstance().endShow(params);

                messageHandler.sendEmptyMessage(6);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the engine's listener again on every resume, so callbacks
        // come back here if another screen replaced the listeners while this one was paused.
        engine.ISetEngineListener(null, this, this);
        engine.ISetListener(null, this, null);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // SlideShow Call,Result Method ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void OnPptSlideShowDrawBitmap() {

    }

    @Override
    public void onSaveDoc(int nType) {

    }

    @Override
    public void onCloseDoc() {

    }

    @Override
    public void onOpenComplete() {

    }

    @Override
    public void onPageMove(int nCurPage, int nTotalPage, int nPageType) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY vertexArray) {

    }

    @Override
    public void onSearchMode(int nSearchId, int nFoundCount, int nCurPage, int nTotalPage) {

    }

    @Override
    public void OnPptSlideShowEffectEnd(int arg0) {
        // Only a zero code starts the hide sequence through message 1; other codes are ignored.
        if (arg0 == 0) {
            messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void OnPptSlidenoteStart() {

    }

    @Override
    public void OnPPTSlideHideCheck(boolean arg0) {

    }

    @Override
    public void OnPPTMasterFuncEvent(int arg0, boolean arg1) {

    }

    @Override
    public void OnPPTPreviewTimerStop() {

    }

    @Override
    public void OnPptSlideDelete() {

    }

    @Override
    public void OnPptSlideexInsert() {

    }

    @Override
    public void OnPptSlideAnimationPreview() {

    }

    @Override
    public void OnPptSlideMovePrev() {

    }

    @Override
    public void OnPptSlideMoveNext() {

    }

    @Override
    public void OnPptInsertchart(int arg0) {

    }

    @Override
    public void OnPptOnDrawSlidenote(int arg0) {

    }

    @Override
    public void OnPptDrawSlidesBitmap(int arg0, int arg1) {

    }

    @Override
    public int[] GetPageList() {
        return new int[0];
    }

    @Override
    public Bitmap OnPptGetSlidesBitmap(int arg0, int arg1, int arg2, int arg3,
                                       boolean arg4, String arg5) {
        return null;
    }

    @Override
    public void OnPptDrawMasterLayoutBitmap(int arg0, int arg1) {

    }

    @Override
    public void OnMemoResult(int arg0, int arg1) {

    }

    @Override
    public Bitmap OnPptSlideShowGetBitmap(int arg0, int arg1) {
        return null;
    }

    @Override
    public int GetPageListCount() {
        return 0;
    }

    @Override
    public Bitmap OnPptGetSlidenoteBitmap(int arg0, int arg1) {
        return null;
    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean arg6, String arg7) {
        return null;
    }

    @Override
    public void onDrawGetPageThumbnail(int channelID) {

    }


    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config_ARGB_8888, boolean bUseColorKey) {
        // Gives the engine a bitmap from the plain surface view only once rendering is enabled;
        // before that it returns null.
        if ( canRender)
            return slideSurfaceView.obtainBitmap(width, height, config_ARGB_8888);
        return null;
    }

    @Override
    public void GiveWarning(int errorID) {

    }

    @Override
    public void OnTableCellEqual(boolean bCheck, int nSelectedCount) {

    }

    @Override
    public void onEditCopyCut(int nStartIdx, int nEndIdx, int nCopy,
                              String startText, String endText, int nSelectCurRange) {

    }

    @Override
    public void OnSpellCheck(String strWrong, int eErrorType, int nWrongStartPos, int nWrongEndPos, int nPageIdx, int nCellIdx, int eChartPosKind, int nListLevel, int dwHEnd) {

    }

    @Override
    public void OnSpuitColor(int sb_r, long sb_g) {

    }

    @Override
    public void onDrawBitmap(int x, int y, int width, int height, int[] pixels) {
        // Each engine frame marks the GL view as pending, then either asks it to draw or paints
        // the plain surface directly, depending on glShown.
        if ( canRender) {
            glSurfaceView.setDrawPending();
            if ( glShown) {

                glSurfaceView.requestDraw();
            } else {
                slideSurfaceView.drawToSurface();
            }
        }
    }
}
