/*
 * Receives the gesture callbacks from a SlideGestureDetector attached to one of two views during a
 * slide show, and turns them into slide navigation, hyperlink launches, in-slide video control,
 * and pen or pointer input for the engine reached through EvInterface. slideMode selects the
 * behaviour: modes 1 and 11 navigate and handle taps on links and videos, mode 9 switches the
 * activity to mode 1, mode 2 feeds pointerView, and modes 4, 6 and 8 send pen down, move and up
 * actions to the engine. touchState ties one gesture's callbacks together: onTouchDown sets 1, a
 * dominant fling in modes 1 and 11 sets 2, and onDoubleTap sets 3. Video taps move videoState from
 * 0 (hidden) to 1 (frame and play button shown) to 2 (local video playing); stopVideo and
 * hideVideo set it back to 0.
 */
package com.privenex.document.slide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.UriUtils;
import com.privenex.util.Utils;
import app.toast.ToastHelper;
import editor2.EditorController;

public class SlideShowGestureProc implements SlideGestureDetector.GestureListener, E.EV_HID_ACTION, E.EV_SLIDESHOW_PLAY_TYPE {
    private boolean useFirstView = false;
    private SlideShowActivity activity = null;
    private SlideGestureDetector	gestureDetector = null;
    private SlideShowCallback		callback = null;
    private View					firstView = null;
    private View					secondView = null;
    private EvInterface 			evInterface = null;
    private PointerDrawView			pointerView = null;
    private int 					slideMode = 0;
    private int						touchState = 0;

    /**
     * Reused buffers for batched pen samples; onTouchMove fills at most 99 leading entries per
     * call.
     */
    private int 						historyX [] = new int [256];
    private int 						historyY [] = new int [256];
    private int 						historyTime [] = new int [256];
    private int 						historyPressure [] = new int [256];

    private RelativeLayout			videoLayout = null;
    private ImageView				videoButton = null;
    private String					videoPath = null;
    private VideoView				videoView = null;
    private int 					videoState = 0;
    /**
     * Used for isNetworkUrl checks on video paths and for isAdvanceOnClick checks on the current
     * page.
     */
    private SlideShowInfo pathValidator = new SlideShowInfo();
    private boolean videoLooping = false;
    /**
     * penDownSent marks that a pen down reached the engine without a matching up yet; penUpPending
     * is set by finishPendingPen and cleared by onTouchDown in mode 4.
     */
    private boolean     penUpPending = false;
    private boolean     penDownSent = false;

    /**
     * onTouchDown passes action 0, onTouchMove passes 1 in mode 8, and onTouchUp and
     * finishPendingPen pass 2. The activity's eraser state is refreshed after every call.
     */
    private void sendPenEvent(int action, int x, int y, int time, int pressure) {
        evInterface.IHIDAction(action, x, y, 0, time, pressure);
        activity.updateEraserState();
    }

    /**
     * getVideoPathAt fills rect with the video's screen area when it returns a path.
     */
    public interface SlideShowCallback {
        public void	moveNextSlide();
        public void handleDoubleTap();
        public void	movePrevSlide();
        public String getVideoPathAt(int xPos, int yPos, Rect rect);
    }

    /**
     * Only one of the two views gets the touch listener, chosen by use. The false argument
     * disables the detector's double-tap test for this instance.
     */
    SlideShowGestureProc(Activity act, SlideShowCallback	callback,
                         View fview, View sview, PointerDrawView	pview, boolean use) {
        evInterface = EvInterface.getInterface();

        gestureDetector = new SlideGestureDetector(act, this, false);
        this.activity = (SlideShowActivity)act;
        this.callback = callback;
        this.useFirstView = use;
        this.firstView = fview;
        this.secondView = sview;
        if (this.useFirstView)
            this.firstView.setOnTouchListener(gestureDetector);
        else
            this.secondView.setOnTouchListener(gestureDetector);

        pointerView = pview;
    }

    /**
     * Under one company setting with secure files, playback is refused with a toast and videoState
     * is left unchanged. A local path stops any current VideoView first. The frame is then placed
     * over rect with a transparent background, and its play button is shown.
     */
    private void showVideoLayout(Rect rect, final String path) {
        if (FeatureConfig.company == FeatureConfig.Company.FASOO)
        {
            if (FeatureConfig.hasSecureFile()) {
                ToastHelper.instance.showBottomToast(activity, activity.getString(R.string.string_not_support_playing_video));
                return;
            }
        }

        if ((!pathValidator.isNetworkUrl(path)) && (videoView != null))
            this.stopVideo();

        videoLayout = (RelativeLayout)activity.findViewById(R.id.videoframelayout);
        videoButton = (ImageView)activity.findViewById(R.id.slide_video_btn);
        videoView = (VideoView)activity.findViewById(R.id.videoview);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = rect.width();
        lp.height = rect.height();

        videoLayout.setX(rect.left);
        videoLayout.setY(rect.top);
        videoLayout.setBackgroundColor(Color.TRANSPARENT);
        videoLayout.requestLayout();

        videoLayout.setVisibility(View.VISIBLE);
        videoButton.setVisibility(View.VISIBLE);

        videoState = 1;
    }

    /**
     * Only the first count entries of each array are valid.
     */
    private void sendPenPositions(int[] x, int[] y, int[] time, int[] pressure, int count) {
        evInterface.ISetPenPosition(x, y, time, pressure, count);
    }

    /**
     * Returns true when the tap was consumed. isHyperlinkDisabled() holds the host's 'hyperlinks
     * disabled' flag; when it is true, no link lookup is made and the tap is not consumed.
     */
    private boolean runHyperLink(int x, int y) {
        if (FeatureConfig.isHyperlinkDisabled()) {
            return false;
        }

        // A null result or one with bUse false means no link at this point, so the tap falls
        // through to the caller's next check.
        EV.HYPER_LINK_EDITOR hyperInfo = evInterface.IGetHyperLinkInfo(true, x, y);
        if (hyperInfo == null || !hyperInfo.bUse) {
            return false;
        }

        // An empty link string with types 5, 6, 8, 7 or 9 moves to the first, last, previous, next
        // or nPageNum page; any other type leaves the tap unconsumed.
        if (TextUtils.isEmpty(hyperInfo.szHyperLink)) {
            switch (hyperInfo.nLinkType) {
                case 5:
                    EditorController.getInstance().movePage(EditorController.PageMoveType.FIRST, 0);
                    break;

                case 6:
                    EditorController.getInstance().movePage(EditorController.PageMoveType.LAST, 0);
                    break;

                case 8:
                    EditorController.getInstance().movePage(EditorController.PageMoveType.PREV, 0);
                    break;

                case 7:
                    EditorController.getInstance().movePage(EditorController.PageMoveType.NEXT, 0);
                    break;

                case 9:
                    EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, hyperInfo.nPageNum);
                    break;

                default:
                    return false;
            }
            return true;
        }

        // When the SDK host registered a hyperlink callback, the URL is handed to it and no
        // activity is started.
        if (FeatureConfig.hasHyperLinkCallback()) {
            InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo(hyperInfo.szHyperLink);
            return true;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(hyperInfo.szHyperLink));
        if(UriUtils.isAvailableIntent(activity, intent) == false) {
            CMLog.e("SlideShowGestureProc", "[runHyperLink] intent is not available.");
            ToastHelper.instance.showToast(activity, R.string.toast_not_installed);
            return false;
        }

        // Inside a managed profile the intent is started directly; elsewhere a chooser is shown.
        if (Utils.isManagedProfile(activity) == false) {
            intent = Intent.createChooser(intent, null);
        }

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(activity, R.string.fm_err_unknown);
            return false;
        }
        return true;
    }

    /**
     * Network URLs are accepted without checks. A missing local file shows a toast, whose text
     * depends on hasSecureFile, and returns false.
     */
    private boolean checkVideoFile(String path) {
        if(pathValidator.isNetworkUrl(path)) {
            return true;
        }

        CopyableFile f = new CopyableFile(path);
        if(f.exists()) {
            return true;
        }

        ToastHelper.instance.showToast(activity, FeatureConfig.hasSecureFile() ? R.string.string_not_support_playing_video : R.string.string_video_cannot_find_file);

        return false;
    }

    private void playVideo(Rect rect, final String path)
    {
        // The play button is hidden for both local and network paths.
        videoButton.setVisibility(View.INVISIBLE);

        // Network videos open in an external app and videoState goes back to 0, so the next tap on
        // the same video shows the frame again.
        if (pathValidator.isNetworkUrl(path)) {
            videoState = 0;
            playOnlineVideo(path);
        } else {
            videoView = (VideoView) activity.findViewById(R.id.videoview);
            videoView.setVideoPath(path);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Looping resets the path and restarts on the view's thread; otherwise
                    // completion closes the frame just as stopVideo does.
                    if (videoLooping) {
                        videoView.post(new Runnable() {
                            @Override
                            public void run() {
                                videoView.setVideoPath(path);
                                videoView.start();
                            }
                        });

                    } else {
                        stopVideo();
                    }
                }
            });

            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = rect.width();
            lp.height = rect.height();

            videoLayout.setBackgroundColor(Color.BLACK);
            videoLayout.requestLayout();

            videoView.setVisibility(View.VISIBLE);
            videoView.start();

            videoState = 2;
        }
    }

    private void playOnlineVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "video/*");

        if(UriUtils.isAvailableIntent(activity, intent) == false) {
            CMLog.e("SlideShowGestureProc", "[startPlayOnlineVideo] intent is not available.");
            ToastHelper.instance.showToast(activity, R.string.toast_not_installed);
            return;
        }

        if (Utils.isManagedProfile(activity) == false) {
            intent = Intent.createChooser(intent, null);
        }

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(activity, R.string.fm_err_unknown);
        }
    }

    /**
     * Returns true when the tap was used by a video, including when the file is missing, so the
     * caller does not advance the slide. Successive taps on one local video go 0 to 1 (show
     * frame), 1 to 2 (play), then pause and resume in turn.
     */
    private boolean handleVideoTap(int x, int y) {
        String path = null;
        Rect rect = new Rect();

        if (callback != null) {
            path = callback.getVideoPathAt(x, y, rect);
        }

        if(TextUtils.isEmpty(path)) {
            return false;
        }

        if (!checkVideoFile(path)) {
            return true;
        }

        // Tapping a different video stops the old one, which sets videoState to 0, so the new one
        // starts from the show-frame step.
        if (!path.equals(videoPath)) {
            if (videoView != null) {
                stopVideo();
            }
            videoPath = path;
        }

        // The loop flag is read again on every tap, so the completion listener uses the value from
        // the latest tap.
        videoLooping = evInterface.IGetSlideShowVideoInfo().bLoop;

        switch(videoState) {
            case 0:
                /*
                 * show video layout
                 * */
                showVideoLayout(rect, videoPath);
                return true;

            case 1:
                /*
                 * play video
                 * */
                playVideo(rect, videoPath);
                return true;

            // For a network video in state 2 the tap is not used, so the caller goes on to its
            // slide-advance logic.
            case 2:
                if (pathValidator.isNetworkUrl(videoPath))
                    return false;

                /*
                 * pause video
                 * */
                if (videoView.isPlaying() && videoView.canPause() == true) {
                    videoView.pause();
                } else if (videoView.canPause() == false) {
                    stopVideo();
                } else {
                    videoView.start();
                }
                return true;
        }
        return false;
    }

    /**
     * For a network videoPath only the frame and button are hidden. Local playback is stopped and
     * its completion listener removed, so it cannot close or restart the video later. videoPath is
     * kept.
     */
    void stopVideo() {
        if (!pathValidator.isNetworkUrl(videoPath)) {
            if (videoView == null)
                return;

            if (videoView.isPlaying())
                videoView.stopPlayback();

            videoView.setOnCompletionListener(null);
            videoView.setVisibility(View.GONE);
        }

        videoLayout.setVisibility(View.GONE);
        videoButton.setVisibility(View.GONE);
        videoState = 0;
    }

    void setSlideMode(int mode) {
        slideMode = mode;
        // Modes 4 and 6 switch the detector into double-tap mode, so small moves are not held back
        // by touch slop.
        gestureDetector.setDoubleTapMode(mode == 4 || mode == 6);
    }

    @Override
    public boolean onTouchUp(MotionEvent e)
    {
        CMLog.d("SlideShowGestureProc", "onTouchUp");

        // Only a gesture that onTouchDown started (state 1) is finished here; in modes 4, 6 and 8
        // this sends the pen up and re-enables the page buttons.
        if (touchState == 1) {
            switch (slideMode) {
                case 2:
                    ((SlideShowActivity) activity).setPageButtonsEnabled(true);
                    pointerView.onPointerEvent(e);
                    break;
                case 4:
                case 6:
                case 8:
                    ((SlideShowActivity) activity).setPageButtonsEnabled(true);
                    sendPenEvent(2, (int)e.getX(), (int)e.getY(), (int)e.getEventTime(),
                                 Utils.getPressure(e, -1));
                    penDownSent = false;
                    break;
            }
        }

        // State 2 from a fling survives the up, and the next onTouchDown accepts it.
        if (touchState != 2)
            touchState = 0;

        return true;
    }

    @Override
    public boolean onTouchMove(MotionEvent first, MotionEvent second, float distanceX, float distanceY)
    {
        CMLog.d("SlideShowGestureProc", "onTouchMove");

        // Moves are ignored unless onTouchDown accepted this gesture; for example, after a double
        // tap set state 3.
        if (touchState != 1)
            return true;

        switch (slideMode) {
            case 2:
                pointerView.onPointerEvent(second);
                break;
            case 4:
            case 6:
                int histCount = second.getHistorySize();

                // With 1 to 99 historical samples, only those samples are sent as one batch. With
                // none, or with 100 or more, the current point alone is sent.
                if (histCount > 0 && histCount < 100) {
                    for (int i = 0; i < histCount; i++) {
                        historyX[i] = (int)second.getHistoricalX(i);
                        historyY[i] = (int)second.getHistoricalY(i);
                        historyTime[i] = (int)second.getHistoricalEventTime(i);
                        historyPressure[i] = Utils.getPressure(second, i);
                    }
                    sendPenPositions(historyX, historyY, historyTime, historyPressure, histCount);
                } else {
                    historyX[0] = (int)second.getX();
                    if (histCount == 0) {
                        historyY[0] = (int)second.getY();
                        historyTime[0] = (int)second.getEventTime();
                        historyPressure[0] = Utils.getPressure(second, -1);
                        sendPenPositions(historyX, historyY, historyTime, historyPressure, 1);
                    }
                    else {
                        historyY[0] = (int)second.getY();
                        historyTime[0] = (int)second.getEventTime();
                        historyPressure[0] = Utils.getPressure(second, -1);
                        sendPenPositions(historyX, historyY, historyTime, historyPressure, 1);
                    }
                }
                break;
            // Mode 8 sends each move as a single pen action 1 at the current point instead of a
            // batch.
            case 8:
                sendPenEvent(1, (int)second.getX(), (int)second.getY(), (int)second.getEventTime(),
                             Utils.getPressure(second, -1));
                break;
        }
        return true;
    }

    /**
     * Marks a pen up as pending. If a pen down is outstanding in modes 4 or 6, it sends an up
     * built from the last element of each history array and clears touchState so the next down is
     * accepted.
     */
    void finishPendingPen() {
        penUpPending = true;

        if (penDownSent) {
            int histpos = historyX.length - 1;
            int pressure = historyPressure.length - 1;
            int time = historyTime.length - 1;
            int y = historyY.length - 1;

            switch (slideMode) {
                case 4:
                case 6:
                    ((SlideShowActivity) activity).setPageButtonsEnabled(true);
                    sendPenEvent(2, historyX[histpos], historyY[y], historyTime[time],
                                 historyPressure[pressure]);
                    touchState = 0;
                    break;
            }
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent e)
    {
        CMLog.d("SlideShowGestureProc", "onTouchDown");

        // A pending pen up is cleared only in mode 4, where a gesture left at state 1 is also
        // reset so this down can start a new one.
        if (penUpPending) {
            if (slideMode == 4) {
                penUpPending = false;
                if (touchState == 1)
                    touchState = 0;
            }
        }

        // States 1 (gesture in progress) and 3 (double tap) make this down do nothing; states 0
        // and 2 start a new gesture.
        if (touchState != 0 && touchState != 2)
            return true;

        touchState = 1;

        switch (slideMode) {
            case 2:
                ((SlideShowActivity)activity).setPageButtonsEnabled(false);
                pointerView.onPointerEvent(e);
                break;
            case 4:
            case 6:
            case 8:
                // For a stylus, pen types 2 and 5 select pen modes 1 and 4. For other tools, types
                // 1 and 4 select modes 2 and 5. Any other type leaves the pen mode unchanged.
                int penShape = evInterface.IGetPenType();
                // Pick the pen mode from the tool type and the current pen type
                if (e.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                    switch (penShape) {
                        case 2:
                            evInterface.ISetPenMode(1, true);
                            break;
                        case 5:
                            evInterface.ISetPenMode(4, true);
                            break;
                    }
                } else {
                    switch (penShape) {
                        case 1:
                            evInterface.ISetPenMode(2, true);
                            break;
                        case 4:
                            evInterface.ISetPenMode(5, true);
                            break;
                    }
                }
                ((SlideShowActivity) activity).setPageButtonsEnabled(false);
                // Any running slide effect is stopped before the pen down is sent, and the page
                // buttons stay disabled until the matching up.
                evInterface.IStopSlideEffect();
                sendPenEvent(0, (int)e.getX(), (int)e.getY(), (int)e.getEventTime(), Utils.getPressure(e, -1));
                penDownSent = true;
                break;
        }
        return true;
    }

    /**
     * The layouts are touched only once showVideoLayout has looked them up. The VideoView itself
     * is not stopped here.
     */
    void hideVideo() {
        if (videoButton != null) {
            videoLayout.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
        }
        videoState = 0;
    }

    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e)
    {
        CMLog.d("SlideShowGestureProc", "onDoubleTapConfirmed");
        // The double-tap action is left entirely to the callback; touchState is not changed here.
        callback.handleDoubleTap();
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        CMLog.d("SlideShowGestureProc", "onDoubleTap");
        // The detector calls this before onTouchDown for the same down, so state 3 makes that down
        // return early and its moves be ignored.
        touchState = 3;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        CMLog.d("SlideShowGestureProc", "onFling");

        switch (slideMode) {
            case 1:
            case 11:
                // A mostly horizontal fling navigates: vx=1200, vy=300 is a rightward fling and
                // goes to the previous slide, while vx=-1200 goes to the next one.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    touchState = 2;

                    if (videoView != null) {
                        stopVideo();
                    }

                    // If the current page does not advance on click, the fling is consumed without
                    // moving, but touchState stays 2.
                    if (!pathValidator.isAdvanceOnClick(evInterface.IGetConfig().nCurPage))
                        return true;

                    if (velocityX > 0)
                        callback.movePrevSlide();
                    else
                        callback.moveNextSlide();
                } else {
                    // Only under one company setting, a mostly vertical fling also navigates:
                    // downward, with positive velocityY, goes to the previous slide.
                    if (FeatureConfig.company == FeatureConfig.Company.KB_VIEWER) {
                        if (Math.abs(velocityX) < Math.abs(velocityY)) {
                            touchState = 2;
                            if (!pathValidator.isAdvanceOnClick(evInterface.IGetConfig().nCurPage))
                                return true;

                            if (velocityY > 0)
                                callback.movePrevSlide();
                            else
                                callback.moveNextSlide();
                        }
                    }
                }
                break;
            // In mode 9 any fling switches the activity to mode 1.
            case 9:
                activity.changeMode(1);
                return true;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        CMLog.d("SlideShowGestureProc", "onSingleTapConfirmed");

        // A tap confirmed while a fling's state 2 is still set only clears it.
        if(touchState == 2) {
            touchState = 0;
            return false;
        }

        switch (slideMode) {
            case 1:
            case 11:
                // Hyperlinks are checked before videos, so a tap on a linked video follows the
                // link. Either one stops the tap from advancing the slide.
                if (runHyperLink((int) e.getX(), (int) e.getY())) return false;

                if (handleVideoTap((int) e.getX(), (int) e.getY())) return false;

                // A tap that hit neither a link nor a video closes any open video before the slide
                // advances.
                if (videoView != null) {
                    stopVideo();
                }

                // Pages that do not advance on click keep the tap from moving forward.
                if (!pathValidator.isAdvanceOnClick(evInterface.IGetConfig().nCurPage))
                    break;

                callback.moveNextSlide();
                break;
            case 9:
                activity.changeMode(1);
                touchState = 0;
                return false;
            default:
                break;
        }

        // Every path but the early returns ends the gesture here with state 0, and the method
        // returns false on every path.
        touchState = 0;

        return false;
    }
}
