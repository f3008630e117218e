/*
 * Manages the overlays above the document: a quick-scroll bar added to docViewLayout, the pen
 * selection handles and the info tag. setCommand stores the latest engine command. On each draw it
 * is resolved through InfoTagManager, and a page or zoom command shows the handles, sets the tag
 * type and restarts a Timer with InfoTagHideTask. Ticks run on the handler's thread; after 1500 ms
 * they hide the handles and reset the tag. prepareInfoTag must run before draw, because draw calls
 * infoTagManager without a null check.
 */
package com.privenex.office.docview.view;

import app.docview.widget.CanvasDrawer;
import app.docview.widget.HandleOverlay;
import app.docview.widget.QuickScrollView;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import command.ActivityEvent;
import command.ActivityEventListener;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollOverlayManager implements CanvasDrawer {
    /**
     * Tick period of the hide timer in milliseconds.
     */
    private static final int INFOTAG_FADEOUT_DELAY = 50;
    private static final int INFOTAG_FADEOUT_DELAY_2 = 200;
    /**
     * Until this many milliseconds have passed, ticks do nothing; after that, each tick requests a
     * redraw.
     */
    private static final int INFOTAG_INTERVAL_DURATION = 650;
    /**
     * Once this many milliseconds have passed, the handles are hidden and the tag type returns to
     * none.
     */
    private static final int INFOTAG_DURATION = 1500;
    private Activity activity;
    private ActivityEventListener activityListener;
    private Handler handler = new Handler();
    private QuickScrollView quickScroll;
    private InfoTagManager infoTagManager;
    private HandleOverlay overlay;

    /**
     * At most one hide timer is live; each new page or zoom command cancels it and starts a fresh
     * one.
     */
    private Timer hideTimer;
    private int currentCommand;

    private List<CanvasDrawer> drawers;

    public ScrollOverlayManager(Activity activity, ActivityEventListener listener) {
        this.activity = activity;
        this.activityListener = listener;
        drawers = new ArrayList<CanvasDrawer>();

        addScrollView();
        createOverlay();
    }

    private void createOverlay() {
        overlay = new HandleOverlay();
    }

    private void addScrollView() {
        quickScroll = new QuickScrollView(activity);

        RelativeLayout docViewLayout = (RelativeLayout) activity.findViewById(R.id.docViewLayout);
        // The bar is as wide as its own scroll width and fills the height, aligned top-right with
        // the same margin on top, right and bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(quickScroll.getScrollWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = (int) activity.getResources().getDimension(R.dimen.common_quick_scroll_margin);
        params.bottomMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        docViewLayout.addView(quickScroll, params);
    }

    /**
     * Acts only when the current command resolves to none: it sets the tag to none and restarts
     * the hide timer.
     */
    public void showInfoTag() {
        if (infoTagManager == null) {
            return;
        }
        InfoTagManager.InfoType info = infoTagManager.resolveInfoType(currentCommand);
        if (info == InfoTagManager.InfoType.INFO_NONE) {
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            infoTagManager.setInfoType(info);
            if (hideTimer == null) {
                hideTimer = new Timer();
                // A delay of 0 runs the first tick immediately, then every 50 ms.
                hideTimer.schedule(new InfoTagHideTask(System.currentTimeMillis()), 0, INFOTAG_FADEOUT_DELAY);
            }
        }
    }

    public void setCommand(int nCommand) {
        currentCommand = nCommand;
    }

    @Override
    public void draw(Canvas canvas) {
        // The tag type is resolved first so that infoTagManager.updateInfoTag renders the type for
        // this frame.
        updateInfoTag();

        infoTagManager.updateInfoTag();

        for (CanvasDrawer drawer : drawers) {
            drawer.draw(canvas);
        }

        // 65535 matches no resolver case, so the next frame resolves to none and does not restart
        // the timer for the same command.
        currentCommand = 65535;
    }

    public void drawPenOverlay(Canvas canvas, boolean drawOffscreen, int offsetX, int offsetY) {
        // Handles are not drawn while the quick-scroll bar is visible.
        if (!overlay.isVisible() || isScrollVisible()) {
            return;
        }

        final int nType = EvInterface.getInterface().IGetPenType();

        // Handles are laid out and drawn only on screen, and only when the pen type is 0 or below,
        // or 22 or above.
        if (!drawOffscreen && (nType <= 0 || nType >= 22)) {
            EV.SCROLLINFO_EDITOR scrInfo = EvInterface.getInterface().IGetScrollInfo_Editor();
            overlay.layoutHandles(scrInfo.nCurPosX, scrInfo.nCurPosY, scrInfo.nWidth, scrInfo.nHeight, offsetX, offsetY);
            overlay.drawHandles(canvas);
        }
    }

    public void setInfoTagVisible(boolean b) {
        // The next setInfoType then sets the short duration and clears the flag.
        infoTagManager.setPendingRefresh(b);
    }

    public void prepareInfoTag() {
        if (infoTagManager != null) {
            return;
        }

        if (activityListener == null || activityListener.getDocInfo() == null) {
            return;
        }

        // The document type picks the resolver; type 2 shows zoom only.
        infoTagManager = new InfoTagManager(activity, activityListener.getDocInfo().getDocType());
    }

    public void setQuickScrollPosition(int y) {
        quickScroll.setTrackHeight(y);
    }

    public boolean isScrollVisible() {
        return quickScroll != null && quickScroll.getVisibility() == View.VISIBLE;
    }

    public void cancelTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * The timer is cancelled before the tag manager is dropped. A tick already posted may still
     * run, and its setInfoType call catches the null pointer.
     */
    public void release() {
        drawers.clear();
        cancelTimer();
        if (infoTagManager != null) {
            infoTagManager.dismiss();
            infoTagManager = null;
        }
        if (quickScroll != null) {
            quickScroll.reset();
            quickScroll = null;
        }
    }

    public void updateInfoTag() {
        if (infoTagManager == null) {
            return;
        }
        InfoTagManager.InfoType info = infoTagManager.resolveInfoType(currentCommand);
        if (info != InfoTagManager.InfoType.INFO_NONE) {
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }
            overlay.setVisible(true);

            infoTagManager.setInfoType(info);
            if (hideTimer == null) {
                hideTimer = new Timer();
                try {
                    // Timer.schedule throws IllegalStateException on a cancelled timer; the error
                    // is only logged.
                    hideTimer.schedule(new InfoTagHideTask(System.currentTimeMillis()), 0, INFOTAG_FADEOUT_DELAY);
                } catch (IllegalStateException e) {
                    CMLog.trace(e.getStackTrace());
                }
            }
        }
    }

    /**
     * Each task measures elapsed time from the startTime fixed when it was scheduled, not from its
     * own ticks.
     */
    private class InfoTagHideTask extends TimerTask {
        private long startTime;

        InfoTagHideTask(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {

            // Ticks arrive on the Timer thread, so the work is posted to the handler and runs on
            // the thread that created this manager.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long passTime = System.currentTimeMillis() - startTime;
                    // Example: a tick at 300 ms does nothing, a tick at 700 ms requests a redraw,
                    // and the first tick at or after 1500 ms ends the display.
                    if (passTime >= INFOTAG_INTERVAL_DURATION) {
                        if (passTime >= INFOTAG_DURATION) {
                            if (hideTimer != null) {
                                hideTimer.cancel();
                                hideTimer = null;
                            }
                            overlay.setVisible(false);
                            try {
                                infoTagManager.setInfoType(InfoTagManager.InfoType.INFO_NONE);
                            } catch (NullPointerException e) {
                                CMLog.trace(e.getStackTrace());
                            }
                        } else if (passTime > INFOTAG_INTERVAL_DURATION && passTime < (INFOTAG_INTERVAL_DURATION + INFOTAG_FADEOUT_DELAY_2)) {
                            try {
                                activityListener.onActivityEvent(ActivityEvent.eOnNeedToRedraw, 0, 0, 0, 0);
                            } catch (NullPointerException e) {
                                CMLog.trace(e.getStackTrace());
                                // The timer may already be cleared by an earlier tick or by
                                // cancelTimer.
                                if (hideTimer == null) {
                                    return;
                                }
                                hideTimer.cancel();
                                hideTimer = null;
                            }
                        } else {
                            try {
                                activityListener.onActivityEvent(ActivityEvent.eOnNeedToRedraw, 0, 0, 0, 0);
                            } catch (NullPointerException e) {
                                CMLog.trace(e.getStackTrace());
                                if (hideTimer == null) {
                                    return;
                                }
                                hideTimer.cancel();
                                hideTimer = null;
                            }
                        }
                    }
                }
            });
        }
    }
}
