/*
 * Plays a document's embedded video on top of the page. It asks EvInterface for the selected
 * video's file path and on-screen rectangle, moves a black holder frame over that rectangle and
 * plays the file inside it. A FeatureConfig flag read in the constructors decides whether playback
 * goes through a VideoView or through a MediaPlayer that draws into a SurfaceView, and the methods
 * branch on the same flag. The usual order is setFragment, then onPlayVideo, which looks up the
 * video, checks the file, attaches the view and installs listeners; the prepared callback then
 * fits the picture into the rectangle and starts it. Taps toggle pause, and completion, errors,
 * drags, cancelled loading or stop calls lead to removeVideoCtrl, which stops playback and hides
 * the views in a posted runnable. The attached flag, an attach counter and an integer status are
 * shared by all these steps.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import command.ActivityEvent;
import command.CommandIds;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.document.baseframe.FragmentHost;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

import app.toast.ToastHelper;
import editor2.EditorController;

import java.io.File;

/**
 * Implements FragmentHost so the host can hand in the fragment that receives playback commands,
 * and SurfaceHolder.Callback so the MediaPlayer's output follows the SurfaceView's surface.
 */
public class VideoFrameLayout extends FrameLayout implements FragmentHost, SurfaceHolder.Callback {
    private final String LOG_CAT = "VideoFrameLayout";

    private Activity mActivity = null;
    /**
     * Must be set through setFragment before playback starts, because pausing, stopping and
     * removal send commands and events to it without a null check.
     */
    private EvBaseViewerFragment mFragment = null;
    /**
     * Child frame that holds the video view and the play button; init sizes it 1x1, and
     * onPlayVideo resizes and moves it onto mRcVideo.
     */
    private FrameLayout mVideoViewHolder = null;
    /**
     * The constructors create either this VideoView or the mMediaPlayer/mSurfaceView pair,
     * depending on the feature flag, and the other side stays null.
     */
    private VideoView mVideoView = null;
    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private ImageView playbtn = null;
    /**
     * True from onPlayVideo until a posted removal runnable clears it; listeners and posted
     * runnables check it so events from a detached video are ignored.
     */
    private boolean mbVideoCtrlAttached;
    /**
     * Incremented on each onPlayVideo; removeVideoCtrl captures it so a hide posted for an earlier
     * video does not hide a newer one.
     */
    private int mAttachSeq = 0;

    /**
     * Video rectangle filled by EvInterface.IGetVideoRect, used as the holder's size and margins
     * and as the hit area for taps in onTouchEvent.
     */
    public Rect mRcVideo = null;
    private String mStrVideoPath = null;
    private int m_nVideoH;
    private int m_nVideoW;
    /**
     * Whether the document was modified when playback began; removeVideoCtrl sends
     * ON_RECOVERY_RESET_TIMER only when it is true.
     */
    public boolean m_bBackupDocModifiedFlag = false;
    /**
     * Set to 1 while the video is being looked up and loaded, 2 when playback starts, 3 when
     * paused and 0 after removal; onStopVideo acts only on 2 or 3.
     */
    private int m_nVideoStatus = 0;
    /**
     * Running total of bytes accepted by updateVideoInsertSize; it only grows.
     */
    private long m_lInsertVideoTotalSize = 0;
    public ProgressDialog mVideoProgress = null;

    /**
     * When true, the completion listeners restart the same file instead of removing the video.
     */
    private boolean mRepeat = false;

    /**
     * Last ACTION_DOWN position, reset to a point off the view after each gesture so an ACTION_UP
     * without a recorded down is not treated as a tap.
     */
    Point prevPoint = new Point(-100, -100);

    public VideoFrameLayout(Context context) {
        super(context);
        mVideoViewHolder = new FrameLayout(context);
        // The context must be an Activity, or this cast throws; mActivity is used for toasts and
        // dialogs.
        mActivity = (Activity)context;

        // Only one playback path is built per instance, so every later method must take the same
        // branch of this flag.
        if(FeatureConfig.isMobileIron()) {
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context);
        } else {
            mVideoView = new VideoView(context);
        }
        // init adds the holder, the video view and the play button as children, so it must run
        // after the views above exist.
        init();
    }

    public VideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoViewHolder = new FrameLayout(context, attrs);
        mActivity = (Activity)context;

        if(FeatureConfig.isMobileIron()) {
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context, attrs);
        } else {
            mVideoView = new VideoView(context, attrs);
        }
        init();
    }

    public VideoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVideoViewHolder = new FrameLayout(context, attrs, defStyle);
        mActivity = (Activity)context;

        if(FeatureConfig.isMobileIron()) {
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context, attrs, defStyle);
        } else {
            mVideoView = new VideoView(context, attrs, defStyle);
        }
        init();
    }

    /**
     * Shared first step of both removal methods: dismisses the loading dialog, stops playback if
     * it is running, tells the fragment the video is off and detaches the listeners.
     */
    private void checkRemoveVideo() {
        CMLog.e(LOG_CAT, "checkRemoveVideo");
        if(mVideoProgress != null && mVideoProgress.isShowing()) {
            mVideoProgress.dismiss();
        }

        // For the VideoView path with an attached holder, state is reset only if the VideoView is
        // missing; otherwise it is reset when the player or surface is missing, marking the video
        // detached with status 0.
        if((mbVideoCtrlAttached && mVideoViewHolder != null && !FeatureConfig.isMobileIron())
                ? mVideoView == null
                : (mMediaPlayer == null || mSurfaceView == null)) {
            mbVideoCtrlAttached = false;
            setVideoStatus(0);
        }

        // Stop happens before the listeners are cleared, and the fragment is told only when
        // something was actually playing.
        if(FeatureConfig.isMobileIron()) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
                onCommandPlayVideo(false);
            }
        } else {
            if(mVideoView.isPlaying()){
                mVideoView.stopPlayback();
                onCommandPlayVideo(false);
            }
        }

        if(FeatureConfig.isMobileIron()) {
            mSurfaceView.setOnClickListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
        } else {
            mVideoView.setOnClickListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }

    /**
     * Sends SLIDE_VIDEO_BUTTON to the fragment with "on" set to the new playing state, so it can
     * update its own play control.
     */
    private void onCommandPlayVideo(boolean on) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("slide-video-button", true);
        bundle.putBoolean("on", on);
        mFragment.onCommand(CommandIds.SLIDE_VIDEO_BUTTON, bundle);
    }

    /**
     * The runnable is expected to set the data source; it runs between reset() and prepare(). The
     * stream type is set before prepare(), as MediaPlayer requires. Any exception is logged and
     * ends playback with a message.
     */
    private void startPlaying(Runnable runnable) {
        try{
            mMediaPlayer.reset();
            runnable.run();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
        } catch(Exception e){
            CMLog.trace(e.getStackTrace());
            // reset returns the player to its idle state, so a later startPlaying can set a fresh
            // data source after a failure.
            mMediaPlayer.reset();
            removeVideoCtrl();
            ToastHelper.instance.showBottomToast(mActivity, mActivity.getString(R.string.string_video_play_error));
        }
    }

    /**
     * Checks that mStrVideoPath names an existing file; on failure it dismisses the loading
     * dialog, shows a toast that depends on FeatureConfig.hasSecureFile, and returns false.
     */
    public boolean checkExistVideoFile(){
        File file = new CopyableFile(mStrVideoPath);
        if(!file.exists()){
            if(mVideoProgress != null && mVideoProgress.isShowing()) {
                mVideoProgress.dismiss();
            }
            if(FeatureConfig.hasSecureFile()) {
                ToastHelper.instance.showBottomToast(mActivity, mActivity.getString(R.string.string_not_support_playing_video));
            }else{
                ToastHelper.instance.showBottomToast(mActivity, mActivity.getString(R.string.string_video_cannot_find_file));
            }
            return false;
        }

        return true;
    }

    /**
     * Returns the size scaled into the largest unit it reaches (GB, MB or KB, each 1024 times the
     * last) and rounded, without saying which unit; negative sizes give 0.
     */
    public int getSize(long lsize){
        final float KB = 1024.0F;
        final float MB = 1024.0F * 1024.0F;
        final float GB = 1024.0F * 1024.0F * 1024.0F;

        float fResult;

        if(lsize < 0)
            return 0;
        else{
            fResult = lsize;
            if(fResult >= GB){
                fResult /= GB;
            } else if(fResult >= MB){
                fResult /= MB;
            } else if(fResult >= KB){
                fResult /= KB;
            }
        }

        // Rounds half up, e.g. 1536 bytes is 1.5 KB and returns 2, while 500 bytes stays below KB
        // and returns 500.
        int nRet = (int)(fResult + 0.5);
        return nRet;
    }

    /**
     * The caller passes the index of the last slash; e.g. for "/sdcard/a.mp4" and index 7 this
     * returns "a.mp4". Returns null before any path has been looked up.
     */
    public String getVideoFileName(int nLastSlash){
        if(mStrVideoPath == null)
            return null;

        return mStrVideoPath.substring(nLastSlash + 1);
    }

    public String getVideoRealPath(){
        if(mStrVideoPath == null)
            return null;

        return mStrVideoPath;
    }

    public int getVideoStatus(){
        return m_nVideoStatus;
    }

    /**
     * Builds the child hierarchy once: the holder goes in front of existing children at index 0,
     * the video view sits inside it, and the play button is added last so it draws over the video.
     */
    public void init(){
        if (mVideoViewHolder != null) {
            // A 1x1 size keeps the holder out of sight until onPlayVideo gives it the video
            // rectangle's size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
            mVideoViewHolder.setLayoutParams(lp);
            mVideoViewHolder.setBackgroundColor(Color.BLACK);
            addView(mVideoViewHolder, 0);

            if(FeatureConfig.isMobileIron()) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
                mSurfaceView.setLayoutParams(layoutParams);
                mSurfaceView.setZOrderMediaOverlay(true);
                mVideoViewHolder.addView(mSurfaceView, 0);
                // Registers this object so the surface callbacks below attach and detach the
                // MediaPlayer's display as the surface comes and goes.
                mSurfaceView.getHolder().addCallback(this);
            } else {
                if (mVideoView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
                    mVideoView.setLayoutParams(layoutParams);
                    mVideoView.setZOrderMediaOverlay(true);
                    mVideoViewHolder.addView(mVideoView, 0);
                }
            }

            playbtn = new ImageView(mActivity);
            Drawable drawable = getResources().getDrawable(R.drawable.p7_ed_btn_play);
            playbtn.setImageDrawable(drawable);
            // The button stays hidden until onPauseVideo pauses playback.
            playbtn.setVisibility(GONE);
            playbtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mVideoViewHolder.addView(playbtn);
        }
    }

    /**
     * Stops and releases the MediaPlayer and its surface, then clears the view and dialog fields;
     * onStopVideo then returns early because its player or view field is null.
     */
    public void onDestroy(){
        if(FeatureConfig.isMobileIron()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();

            mSurfaceView.getHolder().removeCallback(this);
            // Releasing the Surface after removing the callback means surfaceDestroyed here will
            // not touch a released player.
            mSurfaceView.getHolder().getSurface().release();
            mVideoViewHolder.removeView(mSurfaceView);
            mMediaPlayer = null;
            mSurfaceView = null;
        }
        mVideoViewHolder = null;
        mVideoView = null;
        if(mVideoProgress != null && mVideoProgress.isShowing()) {
            mVideoProgress.dismiss();
        }
        mVideoProgress = null;
    }

    /**
     * Toggles between pause and play; it does nothing unless the video view is visible, and it
     * shows the play button while paused and notifies the fragment of each change.
     */
    public void onPauseVideo(){
        if(FeatureConfig.isMobileIron()) {
            if(mSurfaceView.getVisibility() != View.VISIBLE) {
                return;
            }
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                setVideoStatus(3);
                playbtn.setVisibility(VISIBLE);
                onCommandPlayVideo(false);
            }else{
                mMediaPlayer.start();
                setVideoStatus(2);
                playbtn.setVisibility(GONE);
                onCommandPlayVideo(true);
            }
        } else {
            if(mVideoView.getVisibility() != View.VISIBLE){
                return;
            }

            if(mVideoView.isPlaying()){
                // A VideoView that cannot pause keeps playing and the tap is ignored.
                if(!mVideoView.canPause())
                    return;

                mVideoView.pause();
                setVideoStatus(3);
                playbtn.setVisibility(VISIBLE);
                onCommandPlayVideo(false);
            }else{
                // If playback is stopped and the VideoView cannot pause, tapping removes the video
                // instead of restarting it.
                if(!mVideoView.canPause()){
                    removeVideoCtrl();
                    return;
                }
                mVideoView.start();
                setVideoStatus(2);
                playbtn.setVisibility(GONE);
                onCommandPlayVideo(true);
            }
        }
    }

    /**
     * Returns true only when the engine gave a path and rectangle and the file exists; in that
     * case the video view is attached and loading begins, and on the lookup failures a toast is
     * shown.
     */
    public boolean onPlayVideo(){

        CMLog.e(LOG_CAT, "onPlayVideo");

        boolean bGetVideoPath = setSelectedVideoInfo();

        if(bGetVideoPath){
            bGetVideoPath = checkExistVideoFile();
            if(bGetVideoPath){
                // Records the modified flag before playback so removal can tell whether to send
                // the recovery reset event.
                m_bBackupDocModifiedFlag = EditorController.getInstance().isModified();

                // The holder's layout params are reused from init and must be FrameLayout params;
                // width, height and margins place it exactly over mRcVideo.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mVideoViewHolder.getLayoutParams();

                lp.width = mRcVideo.width();
                lp.height = mRcVideo.height();
                lp.leftMargin = mRcVideo.left;
                lp.topMargin = mRcVideo.top;

                CMLog.e(LOG_CAT, "Holder W " + lp.width + " Holder H " + lp.height);
                CMLog.e(LOG_CAT, "Holder X " + mVideoViewHolder.getX() + " Holder Y " + mVideoViewHolder.getY());

                mVideoViewHolder.setLayoutParams(lp);
                if(FeatureConfig.isMobileIron()) {
                    mSurfaceView.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.VISIBLE);
                }
                mVideoViewHolder.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                playbtn.setVisibility(View.GONE);
                // The attached flag must be set before setVideoViewListener, which installs
                // nothing while it is false, and before the posted or inline data-source step,
                // which also checks it.
                mbVideoCtrlAttached = true;
                mAttachSeq++;
                setVideoViewListener();

                if(FeatureConfig.isMobileIron()) {
                    // MediaPlayer path: prepare runs synchronously inside startPlaying, with the
                    // data source set by the runnable.
                    mMediaPlayer.reset();
                    startPlaying(new Runnable() {
                        @Override
                        public void run() {
                            if(mbVideoCtrlAttached) {
                                try {
                                    mMediaPlayer.setDataSource(mStrVideoPath);
                                } catch (Exception e) {
                                    CMLog.trace(e.getStackTrace());
                                }
                            }
                        }
                    });
                } else {
                    // VideoView path: setVideoPath is posted so it runs after the layout changes
                    // above, and is skipped if the video was detached in the meantime.
                    mVideoView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mbVideoCtrlAttached)
                                mVideoView.setVideoPath(mStrVideoPath);
                        }
                    });
                }
            }
        }else{
            // Reached when setSelectedVideoInfo fails; that method has already shown the loading
            // dialog, so it is dismissed here before the toast.
            if(mVideoProgress != null && mVideoProgress.isShowing()) {
                mVideoProgress.dismiss();
            }
            if (FeatureConfig.hasSecureFile()) {
                ToastHelper.instance.showBottomToast(mActivity, mActivity.getString(R.string.string_not_support_playing_video));
            } else {
                ToastHelper.instance.showToast(mActivity, R.string.string_video_cannot_find_file);
            }
        }

        return bGetVideoPath;
    }

    /**
     * Removes the video and notifies the fragment, but only when the current player exists, the
     * video is attached and the status is playing (2) or paused (3).
     */
    public void onStopVideo(){
        CMLog.e(LOG_CAT, "onStopVideo");
        if(FeatureConfig.isMobileIron()) {
            if(mMediaPlayer == null)
                return;
        } else {
            if (mVideoView == null) {
                return;
            }
        }
        if (!mbVideoCtrlAttached) {
            return;
        }
        if (m_nVideoStatus == 2 || m_nVideoStatus == 3) {
            removeVideoCtrl();
        }
    }

    /**
     * Same checks as onStopVideo, but removal goes through removeVideoWithoutCtrl, which sends no
     * activity events to the fragment.
     */
    public void onStopVideoWithOutRemoveCtrl(){
        CMLog.e(LOG_CAT, "onStopVideoWithOutRemoveCtrl");
        if(FeatureConfig.isMobileIron()) {
            if(mMediaPlayer == null)
                return;
        } else {
            if (mVideoView == null) {
                return;
            }
        }
        if (!mbVideoCtrlAttached) {
            return;
        }
        if (m_nVideoStatus == 2 || m_nVideoStatus == 3) {
            removeVideoWithoutCtrl();
        }
    }

    /**
     * Detects a tap on the video rectangle to toggle pause; any other completed gesture stops the
     * video. On the MediaPlayer path mVideoView is null, so this always returns false and the
     * SurfaceView's touch listener handles taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mVideoViewHolder != null && mVideoView != null && mbVideoCtrlAttached) {
            int action = ev.getAction();
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            Rect rtTouch = new Rect();

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored; nothing is consumed here because the switch
                // breaks out to the final return false.
                prevPoint.set(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                return false;

            case MotionEvent.ACTION_UP: {
                // A tap is an up within 10 px of the down point on both axes: down at (100,100)
                // and up at (108,95) gives the box 98..118 by 85..105, which contains the down
                // point.
                rtTouch.set(x - 10, y - 10, x + 10, y + 10);
                if (rtTouch.contains(prevPoint.x, prevPoint.y)) {
                    // Both checks must pass to toggle pause; otherwise control falls through to
                    // default, so a drag ending elsewhere stops the video.
                    if (mRcVideo.contains(x, y)) {
                        onPauseVideo();
                        return true;
                    }
                }
            }
            // Also handles ACTION_CANCEL and other actions: the video is stopped and the stored
            // down point is cleared.
            default:
                onStopVideo();
                prevPoint.set(-100, -100);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops playback now but hides the views later in a posted runnable on the current thread's
     * looper, then reports ON_RESULT_SLIDE_VIDEO_PLAY to the fragment.
     */
    public void removeVideoCtrl(){
        CMLog.e(LOG_CAT, "removeVideoCtrl");

        checkRemoveVideo();
        // Captured so the posted runnable can tell if onPlayVideo attached a new video before it
        // ran.
        final int nAttachSeq = mAttachSeq;

        new Handler().post(new Runnable() {
            public void run() {
                if (FeatureConfig.isMobileIron() ? mSurfaceView != null : mVideoView != null) {
                    if (mVideoViewHolder != null) {
                        // If the counter moved, a newer playback owns the views and this runnable
                        // does nothing.
                        if (mbVideoCtrlAttached && nAttachSeq == mAttachSeq) {
                            if(FeatureConfig.isMobileIron()) {
                                mSurfaceView.setVisibility(View.GONE);
                            } else {
                                mVideoView.setVisibility(View.GONE);
                            }
                            mVideoViewHolder.setVisibility(View.GONE);
                            mbVideoCtrlAttached = false;
                            setVideoStatus(0);

                            if(mActivity != null) {
                                if(EvInterface.getInterface() != null) {
                                    mFragment.onActivityEvent(ActivityEvent.ON_RESULT_SLIDE_VIDEO_PLAY, 0, 0, 0, 0);
                                    // Sends the recovery timer reset only when the document was
                                    // already modified when playback started or was prepared.
                                    if(m_bBackupDocModifiedFlag)
                                        mFragment.onActivityEvent(ActivityEvent.ON_RECOVERY_RESET_TIMER, 0, 0, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Clears the listeners again here, as checkRemoveVideo did, before the posted hide runs.
        if(FeatureConfig.isMobileIron()) {
            mSurfaceView.setOnClickListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
        } else {
            mVideoView.setOnClickListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }

    /**
     * Stops playback and hides the views like removeVideoCtrl, but skips the attach counter check
     * and sends no events to the fragment.
     */
    public void removeVideoWithoutCtrl(){
        checkRemoveVideo();

        new Handler().post(new Runnable() {
            public void run() {
                if (mbVideoCtrlAttached) {
                    if(FeatureConfig.isMobileIron()) {
                        mSurfaceView.setVisibility(View.GONE);
                    } else {
                        mVideoView.setVisibility(View.GONE);
                    }
                    mVideoViewHolder.setVisibility(View.GONE);
                    mbVideoCtrlAttached = false;
                    setVideoStatus(0);
                }
            }
        });
    }

    /**
     * Fits the video into mRcVideo while keeping its aspect ratio; it needs nonzero m_nVideoW and
     * m_nVideoH, which the prepared listeners check before calling it.
     */
    public void resizeVideo(){
        int nWidth = 0, nHeight = 0;
        ViewGroup.LayoutParams oLayoutParams;
        nWidth = mRcVideo.width();
        nHeight = mRcVideo.height();

        boolean bWidthFit;

        // Compares cross-products to avoid division: for an 800x600 rectangle and a 1920x1080
        // video, 800*1080=864000 is not greater than 600*1920=1152000, so width fits and height
        // becomes 800*1080/1920=450.
        if (nWidth * m_nVideoH > nHeight * m_nVideoW) {
            bWidthFit = false;
        } else {
            bWidthFit = true;
        }

        if (bWidthFit) {
            nHeight = nWidth * m_nVideoH / m_nVideoW;
        } else {
            nWidth = nHeight * m_nVideoW / m_nVideoH;
        }
        if(FeatureConfig.isMobileIron()) {
            oLayoutParams = mSurfaceView.getLayoutParams();
        } else {
            oLayoutParams = mVideoView.getLayoutParams();
        }
        // The existing params object is changed in place; the posted setLayoutParams makes the
        // view apply them, and only if it is still attached.
        oLayoutParams.width = nWidth;
        oLayoutParams.height = nHeight;

        new Handler().post(new Runnable() {
            public void run() {
                if (mbVideoCtrlAttached) {
                    if(FeatureConfig.isMobileIron()) {
                        mSurfaceView.setLayoutParams(oLayoutParams);
                    } else {
                        mVideoView.setLayoutParams(oLayoutParams);
                    }
                }
            }
        });
    }

    /**
     * The fragment must be an EvBaseViewerFragment, or the cast throws.
     */
    @Override
    public void setFragment(Fragment fragment) {
        mFragment = (EvBaseViewerFragment)fragment;
    }

    public void setRepeatition(boolean flag){
        mRepeat = flag;
    }

    /**
     * Ends any running playback, shows the loading dialog with status 1, then asks the engine for
     * the video path and rectangle; it returns false if the engine is missing, the path is null or
     * empty, or the rectangle is empty.
     */
    public boolean setSelectedVideoInfo(){
        CMLog.d(LOG_CAT, "setSelectedVideoInfo");

        // A VideoView that cannot pause is also removed, so a stalled or unprepared earlier video
        // does not stay attached.
        if(mbVideoCtrlAttached){
            if(FeatureConfig.isMobileIron()) {
                if(mMediaPlayer != null && mMediaPlayer.isPlaying())
                    removeVideoCtrl();
            } else {
                if(mVideoView != null && (mVideoView.isPlaying() || !mVideoView.canPause()))
                    removeVideoCtrl();
            }
        }
        // Status and dialog are set before the lookups, so on a false return the caller must
        // dismiss the dialog itself, as onPlayVideo does.
        setVideoStatus(1);
        showVideoProgress(true);

        if(EvInterface.getInterface() == null)
            return false;

        // The flag is passed to the engine to choose which kind of video path it returns.
        boolean isMemory = FeatureConfig.useVideoPlayInMemory();
        mStrVideoPath = EvInterface.getInterface().IGetVideoPath(isMemory);
        if (mStrVideoPath == null) {
            return false;
        }
        if (mStrVideoPath.length() == 0) {
            return false;
        }

        CMLog.e(LOG_CAT, "EngineGetVideoPath" + mStrVideoPath);

        // A fresh Rect is allocated each call and filled by the engine.
        mRcVideo = new Rect();
        EvInterface.getInterface().IGetVideoRect(mRcVideo);

        if (mRcVideo.isEmpty())
            return false;
        if (mRcVideo.height() == 0 || mRcVideo.width() == 0)
            return false;

        CMLog.e(LOG_CAT, "mRcVideo L " + mRcVideo.left + "T " + mRcVideo.top + "R " + mRcVideo.right + "B " + mRcVideo.bottom);

        return true;
    }

    public void setVideoStatus(int nVideoStatus){
        m_nVideoStatus = nVideoStatus;
    }

    /**
     * Installs the prepared, touch, drag, completion and error listeners on the active player; it
     * returns false, installing nothing, when the player is missing or the video is not attached.
     */
    public boolean setVideoViewListener(){
        if(FeatureConfig.isMobileIron()) {
            if(mSurfaceView == null || mMediaPlayer == null)
                return false;
        } else {
            if(mVideoView == null)
                return false;
        }
        if(!mbVideoCtrlAttached)
            return false;

        if(FeatureConfig.isMobileIron()) {
            // MediaPlayer path: the dialog is dismissed first, then the video is fitted to the
            // rectangle and started with status 2.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    CMLog.e(LOG_CAT, "onPrepared");
                    showVideoProgress(false);
                    if(!mbVideoCtrlAttached)
                        return;

                    m_nVideoW = mp.getVideoWidth();
                    m_nVideoH = mp.getVideoHeight();

                    // With zero dimensions the video is neither resized nor started, and the
                    // status stays at 1.
                    if (m_nVideoW == 0 || m_nVideoH == 0) {
                        return;
                    }
                    resizeVideo();
                    setVideoStatus(2);
                    mMediaPlayer.start();

                    if (mActivity != null) {
                        if(EvInterface.getInterface() != null) {
                            m_bBackupDocModifiedFlag = EditorController.getInstance().isModified();
                        }
                    }
                }
            });
            mSurfaceView.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            // Consumes every touch on the video so it does not reach the layout's onTouchEvent;
            // only ACTION_UP toggles pause.
            mSurfaceView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (mSurfaceView.getVisibility() != View.VISIBLE) {
                        return true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onPauseVideo();
                    }
                    return true;
                }
            });
            // Any drag event on the video removes it; returning false declines further drag
            // events.
            mSurfaceView.setOnDragListener(new OnDragListener() {
                public boolean onDrag(View v, DragEvent event) {
                    removeVideoCtrl();
                    return false;
                }
            });

            mSurfaceView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });
            // With repeat on, the player is reset and prepared again from the same path; otherwise
            // the video is removed.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (mRepeat) {
                        mMediaPlayer.reset();
                        startPlaying(new Runnable() {
                            @Override
                            public void run() {
                                if(mbVideoCtrlAttached) {
                                    try {
                                        mMediaPlayer.setDataSource(mStrVideoPath);
                                    } catch (Exception e) {
                                        CMLog.trace(e.getStackTrace());
                                    }
                                }
                            }
                        });
                    } else {
                        removeVideoCtrl();
                    }
                }
            });
            // Removes the video and shows an error dialog, unless the video is already detached.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CMLog.e(LOG_CAT, "onError");
                    if(!mbVideoCtrlAttached) {
                        return true;
                    }

                    removeVideoCtrl();

                    CommonDialog.AlertDialogBuilder oDlgBuilder = new CommonDialog.AlertDialogBuilder(mActivity, R.style.PolarisAlertDialogTheme_Slide);
                    oDlgBuilder.setTitle(mActivity.getString(R.string.dialog_video_title));
                    oDlgBuilder.setMessage(mActivity.getString(R.string.string_video_play_error));
                    oDlgBuilder.setNegativeButton(mActivity.getString(R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    oDlgBuilder.show();
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
        } else {
            // VideoView path: same flow as above, but the dialog is also dismissed when the
            // dimensions are zero.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    CMLog.e(LOG_CAT, "onPrepared");
                    if(!mbVideoCtrlAttached)
                        return;

                    m_nVideoW = mp.getVideoWidth();
                    m_nVideoH = mp.getVideoHeight();

                    if (m_nVideoW == 0 || m_nVideoH == 0) {
                        showVideoProgress(false);
                        return;
                    }
                    resizeVideo();
                    showVideoProgress(false);
                    mVideoView.start();

                    if (mActivity != null) {
                        if(EvInterface.getInterface() != null) {
                            m_bBackupDocModifiedFlag = EditorController.getInstance().isModified();
                            // Status 2 is set here only when the activity and engine are present;
                            // otherwise playback starts with the status still at 1.
                            setVideoStatus(2);
                        }
                    }
                }
            });

            mVideoView.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });

            mVideoView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(mVideoView.getVisibility() != View.VISIBLE) {
                        return true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onPauseVideo();
                    }
                    return true;
                }
            });

            mVideoView.setOnDragListener(new OnDragListener() {
                public boolean onDrag(View v, DragEvent event) {
                    removeVideoCtrl();
                    return false;
                }
            });

            mVideoView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    if (mRepeat) {
                        // Posting setVideoPath reloads the file after the completion callback
                        // returns, and only if the video is still attached.
                        mVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mbVideoCtrlAttached)
                                    mVideoView.setVideoPath(mStrVideoPath);
                            }
                        });
                    } else {
                        removeVideoCtrl();
                    }
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CMLog.e(LOG_CAT, "onError");
                    if(!mbVideoCtrlAttached) {
                        return true;
                    }

                    removeVideoCtrl();

                    CommonDialog.AlertDialogBuilder oDlgBuilder = new CommonDialog.AlertDialogBuilder(mActivity, R.style.PolarisAlertDialogTheme_Slide);
                    oDlgBuilder.setTitle(mActivity.getString(R.string.dialog_video_title));
                    oDlgBuilder.setMessage(mActivity.getString(R.string.string_video_play_error));
                    oDlgBuilder.setNegativeButton(mActivity.getString(R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    oDlgBuilder.show();
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * The dialog is created once and reused; cancelling it stops playback, also while the video is
     * still loading.
     */
    public void showVideoProgress(boolean show){
        if(mVideoProgress == null){
            mVideoProgress = DlgFactory.getInstance().createSimpleProgressDlg(mActivity, 0, R.string.dm_progress_loading);
            mVideoProgress.setIndeterminate(true);
            mVideoProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling during loading (status 1) needs this direct removal, because
                    // onStopVideo below acts only on status 2 or 3.
                    if (m_nVideoStatus == 1 && mbVideoCtrlAttached)
                        removeVideoCtrl();
                    onStopVideo();
                    dialog.dismiss();
                }
            });
        }

        // A false argument dismisses the dialog whether or not it is showing.
        if(mVideoProgress != null){
            if(show){
                if(!mVideoProgress.isShowing()){
                    mVideoProgress.show();
                }
            }else{
                mVideoProgress.dismiss();
            }
        }
    }

    /**
     * Returns false only when the selected video is under 52428800 bytes and its size still fits
     * in the running total; otherwise returns true.
     */
    public boolean supportLinkedVideo(long SelectedVideoSize, String strSelectedVideoName){
        boolean bRet = true;
        if(SelectedVideoSize < 52428800){
            if(updateVideoInsertSize(strSelectedVideoName))
                bRet = false;
        }

        return bRet;
    }

    /**
     * The MediaPlayer renders to the holder's surface once it exists or changes, and is detached
     * when it goes away, so it never holds a destroyed surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Adds the file's length to the running total when the sum stays below 52428800 bytes; a
     * missing file or an overflow leaves the total unchanged and returns false.
     */
    public boolean updateVideoInsertSize(String strVideo){
        File fileVideo = new CopyableFile(strVideo);
        if(!fileVideo.exists())
            return false;

        long lVideoSize = fileVideo.length();
        long lTotalSize = m_lInsertVideoTotalSize + lVideoSize;

        // E.g. a total of 40,000,000 plus a 10,000,000-byte file gives 50,000,000 and is accepted;
        // another 5,000,000 bytes would make 55,000,000 and be refused.
        if(lTotalSize < 52428800){
            m_lInsertVideoTotalSize = lTotalSize;
            return true;
        }

        return false;
    }
}
