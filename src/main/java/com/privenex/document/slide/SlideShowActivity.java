/*
 * Runs a full-screen slide show over the document engine reached through EvInterface. Slides are
 * drawn on a plain surface view, and the view switches to an OpenGL surface while a transition or
 * animation plays; pointer, pen, highlighter and eraser overlays sit on top. Touches, buttons,
 * keys and the seek bar turn into page moves through SlideShowController, and engine callbacks
 * return through two weak-reference handlers that swap surfaces, refresh the page number and seek
 * bar, and show the finish view. The overlay state is kept in mCurrentMode, which setMode turns
 * into view visibility through VisibilityTable. For a PPS file the activity opens and closes the
 * document itself; otherwise it works on the document the engine already has open and returns the
 * pen settings in its result.
 */
package com.privenex.document.slide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.PasswordDialog;
import com.privenex.common.widget.marker.CmPenDrawOptionsView;
import com.privenex.common.widget.marker.MarkerModeImageView;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.DlgFactory;
import com.privenex.sdk.ILoadFail;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import com.privenex.porting.AppActivityManager;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import polaris.app.PolarisApplication;
import command.SaveType;
import app.toast.ToastHelper;
import slideshow.SlideShowController;
import app.config.StoragePaths;
import editor2.EditorController;
import thumbnail.ThumbnailManager;
import app.share.RecentFileManager;
import dooray.PasswordProvider;
import app.recent.WriterDocType;
import app.doctype.ThemeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the engine's draw, view and presentation-editor callbacks; most editor callbacks are
 * left empty here.
 */
public class SlideShowActivity extends DocumentBaseActivity implements EvListener.EngineDrawListener,
		EvListener.EngineViewExtListener, EvListener.PptEditorListener {

	/**
	 * Set while movePageNext or movePagePrev runs and checked under mObjPageMovelock, so a second
	 * request that arrives in that window returns without moving. It is static, so every instance
	 * of the activity shares it.
	 */
	private static boolean mbIsPageMove;
	/**
	 * Presentation clock. mStartTime is when the play button last started the timer, mElapsedTime
	 * is the running total shown in mTimeText, and mOldElapsedTime keeps the total at the last
	 * pause so that a resumed run continues from it.
	 */
	private static long mStartTime;
	private static long mElapsedTime;
	private static long mOldElapsedTime;
	/**
	 * Lock for the page-move flag and for the GL sync step in changeScreenForSlideShow, so that a
	 * surface-change sync and a page move do not interleave.
	 */
	private static Object mObjPageMovelock = new Object();

	/**
	 * Message codes for mHandler. handleMessage also reacts to the bare values 4 and 6 to 10,
	 * which have no constants.
	 */
	protected static final int MSG_SHOW_NORMAL_VIEW = 1;
	protected static final int MSG_SHOW_GL_VIEW = 2;
	protected static final int MSG_NORMAL_VIEW_MODE = 3;
	protected static final int MSG_CHANGE_PEN_STATE = 5;
	protected static final int MSG_SLIDESHOW_FINISH = 11;

	/**
	 * Request codes used both by startActivityForResult and by fragment dialogs, so
	 * onActivityResult and onActivityResultByDialog dispatch on the same values.
	 */
	private static final int REQUEST_SAVE_AS = 12;
	private static final int REQUEST_OPEN_WITH_PASSWORD = 30;

	/**
	 * Stored in mDialogType so that onLocaleChanged knows which confirmation dialog is open and
	 * which texts to reset.
	 */
	private static final int DIALOG_SLIDESHOW_DISCARD_DRAW = 37;
	private static final int DIALOG_SLIDESHOW_SAVE_DRAW = 38;

	/**
	 * Pointer, pen and highlighter settings, restored from the launching intent and written back
	 * into the result intent by finishSlideShow.
	 */
	private SlideShowPenSettings mPenSettings;

	private ConstraintLayout m_oRootLayout = null;

	/**
	 * Engine facade. onDestroy sets it to null for PPS launches.
	 */
	protected EvInterface m_EvInterface = null;

	/**
	 * Two gesture processors over the same views. mSlideController is built with the last flag
	 * true and mPreviewController with false, and both receive every mode change from setMode.
	 */
	private SlideShowGestureProc mSlideController = null;
	private SlideShowGestureProc mPreviewController = null;

	/**
	 * Records which surface is active. setViewMode flips it and swaps visibility, and onDestroy
	 * uses it to choose the view whose touch listener is cleared.
	 */
	private boolean mbIsUseGLES = true;
	protected SlideShowSurfaceView mSlideImage = null;
	protected SlideShowGLSurfaceView mGLSurfaceView = null;

	// overlay layout
	private PointerDrawView mPointerView = null;
	private MarkerModeImageView mMenuButton = null;
	private ImageView mCloseExternalButton = null;
	private ImageView mPrevExternalButton = null;
	private ImageView mNextExternalButton = null;
	private ConstraintLayout mMaterModeLayout = null;
	private FrameLayout mPointerLayout = null;
	private ImageView mPointerColorImage = null;
	private FrameLayout mPenLayout = null;
	private ImageView mPenColorImage = null;
	private TextView mPenSizeText = null;
	private FrameLayout mHighlighterLayout = null;
	private ImageView mHighlighterColorImage = null;
	private TextView mHighlighterSizeText = null;
	private FrameLayout mEraserLayout = null;
	private ImageView mEraserImage = null;
	private SeekBar mPreviewSeekbar = null;
	private ConstraintLayout mPageMoveLayout = null;
	private ImageView mNextPageButton = null;
	private ImageView mPrevPageButton = null;
	private TextView mPageNumberText = null;
	private ConstraintLayout mTopBarLayout = null;
	private ConstraintLayout mModeOptionLayout = null;
	private ImageView mSlideModeButton = null;
	private ImageView mMarkerModeButton = null;
	private FrameLayout mPointerModeLayout = null;
	private ImageView pointerLightImage = null;
	private FrameLayout mInkModeLayout = null;
	private Timer mPlayTimer = null;
	private ImageView mPlayButton = null;
	private TextView mTimeText = null;
	private ImageView mRestartButton = null;
	private ImageView mCloseButton = null;
	private LinearLayout mPointerOptionLayout = null;
	private AppCompatImageView mPointerColor1 = null;
	private AppCompatImageView mPointerColor2 = null;
	private AppCompatImageView mPointerColor3 = null;
	private AppCompatImageView mPointerColor4 = null;
	private AppCompatImageView mPointerColor5 = null;

	private CmPenDrawOptionsView mPenOptionView = null;
	private ConstraintLayout mEraserOptionLayout = null;
	private ConstraintLayout mEraserPanelLayout = null;
	private ConstraintLayout mEraserAllLayout = null;
	private AlertDialog confirmDlg = null;

	/**
	 * mColor is the pointer colour in use and mMyPointerColor is the one the user last picked;
	 * onClickMode restores mColor from it when pointer mode is entered.
	 */
	private int mColor = 0;
	private int mMyPointerColor = 0;

	/**
	 * Current overlay mode (see setMode for the values). Because it starts at 0, the first real
	 * mode passed to setMode is not skipped by the same-mode check.
	 */
	private int mCurrentMode = 0;
	protected String mFilePath = null;
	private String mTmpPath = null;

	/**
	 * Set when the intent marks a PPS file. In that case this activity opens the document in
	 * onCreate and closes and finalizes the engine in finishSlideShow and onDestroy.
	 */
	private boolean mbPPSFile = false;
	private boolean mbSlideShow = false;
	/**
	 * Native interface handle, taken from the intent or created in onCreate. getNativeHandle
	 * returns it only when no INTCMD was passed.
	 */
	private long mHandlerValue = 0;
	private int mPreInterfaceCmd = 0;
	/**
	 * Number of slides in the shown range. A value of 1 or less makes the seek bar swallow every
	 * touch.
	 */
	private int mLastPageNum = 0;
	/**
	 * Slide range from the intent. A zero start is replaced by 1, and a zero end is filled later
	 * from the page count in onOpenComplete.
	 */
	private int mStartSlide = 0;
	private int mEndSlide = 0;
	private int mCurrentPage = 0;

	private LinearLayout mMarkerMenuLayout = null;
	private ImageView mMenuPenButton = null;
	private ImageView mMenuEraserButton = null;
	private ImageView mMenuEraserAllButton = null;

	private String mSaveFilePath = null;
	/**
	 * When set, onSaveDoc finishes the activity once a save completes.
	 */
	private boolean mbSaveTempFile = false;
	/**
	 * When set, finishSlideShow deletes the pen strokes drawn during the show instead of keeping
	 * them.
	 */
	private boolean mbDeleteTempPenData = false;
	/**
	 * Set once by finishSlideShow. After that, the plain surface callbacks and setMode do nothing.
	 */
	protected boolean mbFinish = false;

	private boolean mbCallDrawBitmap = false;

	/**
	 * Marks a password-protected document. It hides the marker and ink buttons in the mode menu
	 * and skips the save-drawings prompt in confirmClose.
	 */
	private boolean mbPasswordFile = false;
	/**
	 * Preview launches that play only a transition or only an animation. They hide the menu button
	 * and choose the effect code passed to the controller, and returning to the plain surface in
	 * setViewMode ends the activity.
	 */
	private boolean mbTransitionPreview = false;
	private boolean mbAnimationPreview = false;
	/**
	 * Set on ACTION_DOWN on the seek bar, so that the matching ACTION_UP jumps to the chosen slide
	 * once.
	 */
	private boolean mbPreviewSeekbarTouch = false;
	// video
	private ImageView mVideoButton = null;
	private VideoView mVideoView = null;

	/**
	 * Folder that receives the thumbnail image the engine renders for the thumbnail database.
	 */
	private String sTmpFilePath = "";

	private boolean mOrientationPortrait = false;

	/**
	 * Set by the surface size callbacks and cleared by changeScreenForSlideShow after it syncs the
	 * engine with GL. It is volatile so that a write from another thread is seen by the UI thread.
	 */
	protected volatile boolean mbChangeScreenForSlideShowByEngineThread = false;
	/**
	 * Slide number built up from the digit keys and used by Space or Enter in onKeyDown.
	 */
	private int mPageNumber = 0;
	private SurfaceView mFinishView = null;
	private TextView mFinishText = null;
	/**
	 * True while the end-of-show view covers the slides; handleMessage drops most messages while
	 * it is set.
	 */
	private boolean mFinishViewVisibility = false;
	/**
	 * Mode to restore when the finish view is hidden again.
	 */
	private int mViewModeBeforeSlideHide = 0;
	/**
	 * Set by onCoreNotify and consumed by message 8, which then shows the finish view on the
	 * handler's thread.
	 */
	private boolean mShowFinishViewPending = false;
	/**
	 * Set in finish. showErrorDialog and onDestroy check it.
	 */
	private boolean mIsClosed = false;
	private boolean mbKeepFilesOnFinish = false;
	/**
	 * INTCMD value from the intent. It is forwarded to the save screen and to the application
	 * holder.
	 */
	private int reqHandler = 0;
	private int mDialogType = 0;
	private int mOrientation = 0;

	private TimerTask mColockTask = null;

	private boolean mTerminated = false;
	/**
	 * Upload state for the external agent flow. onSaveDoc reads these after the encrypted save to
	 * choose the success dialog, the cancel toast or the failure dialog.
	 */
	private boolean mIsEncryptionSaved = false;
	private boolean mIsUploadFailed = false;
	private String mUploadFailReason = "";
	/**
	 * Set for the duration of a MovePageTask. When async moves are enabled, every page-move entry
	 * point returns early while it is set.
	 */
	private boolean isInBackgroundTask = false;

	/**
	 * Whether pen strokes are drawn. It starts from the PEN_SHOW extra and the ink button toggles
	 * it.
	 */
	private boolean mIsPenShow = true;
	/**
	 * Mode that dispatchTouchEvent returns to when the user touches outside the eraser options.
	 * The eraser panel sets it to 12, which setMode reads to choose the eraser panel layout and
	 * then replaces with 8.
	 */
	private int mPreMode = 1;
	private ProgressDialog mProgressDialog = null;

	/**
	 * Both handlers hold the activity through a weak reference, so messages that arrive after the
	 * activity is collected are dropped instead of keeping it alive.
	 */
	protected SlideHandler mHandler = new SlideHandler(this);
	/**
	 * Native handle captured at the end of onCreate. changeScreen ignores resizes once the engine
	 * points at a different handle.
	 */
	private long mHandle = 0;

	// Hides the mode menu again after three seconds.
	private CountDownTimer m_hideTimer = new CountDownTimer(3000, 1000) {

		@Override
		public void onTick(long arg0) {
		}

		@Override
		public void onFinish() {
			// Returning to mode 1 hides every overlay except the menu and close buttons, as
			// VisibilityTable.slideMode shows.
			m_hideTimer.cancel();
			setMode(1, false, false);
		}

	};

	/**
	 * Restarts the three-second hide timer whenever a finger lifts from a mode button, so the menu
	 * stays open while the user is using it. Returning false lets the click still reach the
	 * button.
	 */
	private View.OnTouchListener mModeTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				m_hideTimer.start();
			}
			return false;
		}
	};
	/**
	 * Handles the on-screen and external page buttons. On press it disables the opposite direction
	 * so that both cannot fire together. On release it clears the pressed look and moves the page,
	 * and onClickPage then re-enables all four buttons.
	 */
	private View.OnTouchListener mPageButtonTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// During a background page move the touch is left to the normal view handling and no
			// move starts.
			if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
				return false;
			}
			int nEventAction = event.getAction();
			switch (nEventAction) {
				case MotionEvent.ACTION_DOWN:
					if (view.getId() == R.id.slide_show_page_next) {
						mNextPageButton.setPressed(true);
						mPrevPageButton.setEnabled(false);

						mNextExternalButton.setPressed(true);
						mPrevExternalButton.setEnabled(false);
					} else if (view.getId() == R.id.slide_show_page_prev) {
						mPrevPageButton.setPressed(true);
						mNextPageButton.setEnabled(false);

						mPrevExternalButton.setPressed(true);
						mNextExternalButton.setEnabled(false);
					}
					return true;
				case MotionEvent.ACTION_UP:
					mPrevPageButton.setPressed(false);
					mNextPageButton.setPressed(false);
					mPrevExternalButton.setPressed(false);
					mNextExternalButton.setPressed(false);

					onClickPage(view);
					return true;
			}
			return false;
		}
	};

	/**
	 * Callbacks from the plain surface view.
	 */
	protected SlideShowSurfaceView.SlideShowListener mSlideShowSurfaceViewListener = new SlideShowSurfaceView.SlideShowListener() {
		@Override
		public void onSurfaceCreated(int viewWidth, int viewHeight) {
			CMLog.d("SlideShowActivity", "SlideShowSurfaceViewListener::onSurfaceCreated() width = " + viewWidth + "height = " + viewHeight);
			if (mbFinish) {
				return;
			}
			// A new plain surface switches the activity to the non-GL view mode. A pending next
			// effect is then continued through message 6, which calls movePageNext.
			mHandler.sendEmptyMessage(MSG_NORMAL_VIEW_MODE);

			if (SlideShowController.getInstance().isNextEffect()) {
				// move to the next slide
				mHandler.sendEmptyMessage(6);
			}
		}

		@Override
		public void onSurfaceResized(int screenWidth, int screenHeight) {
			CMLog.d("SlideShowActivity", "SlideShowSurfaceViewListener::onSurfaceChanged() width = " + screenWidth + "height = " + screenHeight);
			if (mbFinish) {
				return;
			}
			if (SlideShowController.getInstance().isNextEffect()) {
				// move to the next slide
				mHandler.sendEmptyMessage(6);
			}
			// The engine screen is resized only while the engine still uses this activity's
			// handle.
			if (isGlesSupported()) {
				changeScreen(1, screenWidth, screenHeight);
			}
			// Flags that the next page move must resync the engine with GL before it plays.
			mbChangeScreenForSlideShowByEngineThread = true;
		}

		@Override
		public void onFocusGained() {}
	};

	/**
	 * Callbacks from the GL surface.
	 */
	private SlideShowGLSurfaceView.SurfaceListener mGLSurfaceViewListener = new SlideShowGLSurfaceView.SurfaceListener() {

		@Override
		public void onSurfaceResized(int width, int height) {
			CMLog.d("SlideShowActivity", "SlideShowGLSurfaceViewListener::onSurfaceChanged()");
			mbChangeScreenForSlideShowByEngineThread = true;
			m_EvInterface.IChangeScreen(1, width, height);
		}

		@Override
		public void onSurfaceCreated(int width, int height) {
			CMLog.d("SlideShowActivity", "SlideShowGLSurfaceViewListener::onSurfaceCreated() width = " + width + "height = " + height);
			// On creation the engine receives the start slide and the surface size before the
			// renderer starts the show, so the first frame shows mCurrentPage.
			m_EvInterface.ISetSelectedIndexAnimation(mCurrentPage, 1);
			m_EvInterface.IChangeScreen(1, width, height);
			mGLSurfaceView.renderer.startSlideShow(width, height);
			mGLSurfaceView.requestRender();
		}

		@Override
		public void onSurfaceDestroyed() {}
	};

	/**
	 * Renderer callbacks that drive SlideShowController.
	 */
	private SlideShowGLRenderer.SlideShowCallback mSlideShowGLRendererListener = new SlideShowGLRenderer.SlideShowCallback() {
		@Override
		public void onStartSlideShow(int width, int height) {
			CMLog.d("SlideShowActivity", "SlideShowGLRendererListener::onStart() width = " + width + "height = " + height);
			mbSlideShow = true;

			int startPage = mCurrentPage;
			// Slide numbers start at 1, so a zero or negative start page is raised to 1 before the
			// hidden-slide check.
			if (startPage < 1) {
				startPage = 1;
			}

			if (m_EvInterface.IGetIsSlideHide(startPage)) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						ToastHelper.instance.showToastWithDuration(SlideShowActivity.this, R.string.toastpopup_slide_hide_warning, Toast.LENGTH_SHORT);
					}
				});
			}

			SlideShowController.SlideShowParams params = SlideShowController.getInstance().newParams();

			params.firstPage = width;
			params.pageCount = height;
			params.frameCount = mCurrentPage;
			params.frameIndex = 0;

			params.width = 0;
			// The effect code is 2 for a transition preview, 6 for an animation preview and 0 for
			// a normal show. It is passed in params.height, and loop is set to true.
			int nEffect = 0;
			if (mbTransitionPreview) {
				nEffect = 2;
			} else if (mbAnimationPreview) {
				nEffect = 6;
			}
			params.height = nEffect;
			params.loop = true;

			SlideShowController.getInstance().startShow(params);
		}

		@Override
		public void onPageChanged() {
			mActivityHandler.sendEmptyMessage(0);
		}

		// Replays a page move requested by the renderer. Mode 1 is sent as a previous move, 2 as a
		// next move and 5 as a jump to nTargetPage; any other mode is ignored. A jump to the page
		// already shown returns at once, and only the previous and next paths refresh the seek
		// bar.
		@Override
		public void playSlide(int slideMode, int nTargetPage) {
			if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
				return;
			}

			if (slideMode == 1) {
				changeScreenForSlideShow(true);
				// The GL sync is done in every case, but the controller is asked to play only
				// while an effect is already running.
				if (isEffectRunning()) {
					SlideShowController.getInstance().play(1, nTargetPage, -1, false);
				}
			} else if (slideMode == 2) {
				changeScreenForSlideShow(true);
				if (isEffectRunning()) {
					SlideShowController.getInstance().play(2, nTargetPage, -1, false);
				}
			} else if (slideMode == 5) {
				if (m_EvInterface.IGetConfig().nCurPage == nTargetPage) {
					return;
				}
				changeScreenForSlideShow(true);
				if (isEffectRunning()) {
					SlideShowController.getInstance().play(5, nTargetPage, -1, false);
				}
				return;
			} else {
				return;
			}
			mActivityHandler.sendEmptyMessage(0);
		}

		@Override
		public void onContinue() {
			SlideShowController.getInstance().continueShow();
		}
	};

	/**
	 * Snaps the seek bar after a drag. A hidden slide sends the bar back to the current page's
	 * position; otherwise the bar is aligned to the chosen slide's position. The page move itself
	 * happens in mPreviewSeekbarListener on touch up.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// The menu auto-hide restarts unless the finish view is showing.
			if (!mFinishViewVisibility) {
				m_hideTimer.start();
			}

			int nCurPos = m_EvInterface.IGetConfig().nCurPage;
			int nSeekBarPos = getPageFromSeekBar();
			int nSeekBarProgress;

			if (m_EvInterface.IGetIsSlideHide(nSeekBarPos)) {
				nSeekBarPos = nCurPos;
				nSeekBarProgress = getProgressFromPage(nSeekBarPos);
			} else {
				if (nCurPos == nSeekBarPos) {
					return;
				}
				nSeekBarProgress = getProgressFromPage(nSeekBarPos);
			}
			mPreviewSeekbar.setProgress(nSeekBarProgress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}
	};

	/**
	 * Gesture callbacks shared by both SlideShowGestureProc instances. Each one does nothing
	 * during a background page move.
	 */
	private SlideShowGestureProc.SlideShowCallback mSlideShowListener = new SlideShowGestureProc.SlideShowCallback() {
		@Override
		public void moveNextSlide() {
			if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
				return;
			}
			movePageNext();
		}

		@Override
		public void movePrevSlide() {
			if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
				return;
			}
			movePagePrev();
		}

		@Override
		public void handleDoubleTap() {

		}

		// Returns the path of a video under the touch point and fills rtVideo with its bounds. No
		// video is reported while an effect plays.
		@Override
		public String getVideoPathAt(int x, int y, Rect rtVideo) {
			if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
				return null;
			}
			if (isEffectRunning()) {
				return null;
			}
			return m_EvInterface.IGetSlideShowVideoInfo(x, y, rtVideo, FeatureConfig.useVideoPlayInMemory());
		}

	};
	/**
	 * Touch handling for the seek bar. It cancels the auto-hide, blocks all touches when there is
	 * at most one slide, and lets touches through only while both page buttons are enabled, which
	 * is not the case during a page-button press. Returning true swallows the event, so the bar
	 * does not move.
	 */
	private View.OnTouchListener mPreviewSeekbarListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			m_hideTimer.cancel();
			if (mLastPageNum <= 1) {
				return true;
			}

			int nPageFromSeekbar = getPageFromSeekBar();
			boolean IGetIsSlideHide = m_EvInterface.IGetIsSlideHide(nPageFromSeekbar);

			int nEventAction = event.getAction();
			// Only an ACTION_UP that follows a recorded ACTION_DOWN jumps. A hidden target slide
			// is skipped without moving.
			if (nEventAction == MotionEvent.ACTION_UP || nEventAction == MotionEvent.ACTION_CANCEL) {
				CMLog.d("SlideShowActivity", "mPreviewSeekbarListener MotionEvent.ACTION_UP or ACTION_CANCEL Start");
				if (mbPreviewSeekbarTouch) {
					mbPreviewSeekbarTouch = false;
					if (!IGetIsSlideHide) {
						onClickPlayPage(nPageFromSeekbar);
					}
					return false;
				}
			}
			if (mPrevPageButton.isEnabled() && mNextPageButton.isEnabled()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mbPreviewSeekbarTouch = true;
				}
				return false;
			}
			return true;
		}
	};

	/**
	 * Called by the pen option view when the pencil settings change. The engine size is thickness
	 * × 72 / 10 in integer math, so a thickness of 5 gives 36 and a thickness of 3 gives 21.
	 */
	Runnable mPencilUpdater = new Runnable() {
		@Override
		public void run() {
			int nThickness = mPenOptionView.getPencilThickness();
			mPenColorImage.setColorFilter(mPenOptionView.getPencilColor());
			mPenSizeText.setText(Integer.toString(nThickness));

			m_EvInterface.ISetPenSize(nThickness * 72 / 10);
		}
	};
	/**
	 * Same conversion for the highlighter; for example, a thickness of 10 gives 72.
	 */
	Runnable mHighlightUpdater = new Runnable() {
		@Override
		public void run() {
			int nThickness = mPenOptionView.getHighlighterThickness();
			mHighlighterColorImage.setColorFilter(mPenOptionView.getHighlighterColor());
			mHighlighterSizeText.setText(Integer.toString(nThickness));

			m_EvInterface.ISetPenSize(nThickness * 72 / 10);
		}
	};

	/**
	 * Every message to this handler, whatever its what value, recalculates the seek bar from the
	 * current page.
	 */
	private ActivityHandler mActivityHandler = new ActivityHandler(this);

	// Swiping on the finish view goes back to the slides or closes the show.
	private View.OnTouchListener mFinishOnTouchListener = new View.OnTouchListener() {

		// Horizontal position of the last touch down, used to measure the swipe on release.
		private float mTouchDownX;
		private float mDeltaX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mCloseButton.setFocusable(false);
			mCloseButton.clearFocus();
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				mTouchDownX = event.getX();
			} else if (action == MotionEvent.ACTION_UP) {
				float deltaX = event.getX() - mTouchDownX;
				mDeltaX = deltaX;
				if (deltaX > 40.0f) {
					if (mbIsUseGLES && m_EvInterface.IIsWaiting()) {
						if (mFinishViewVisibility) {
							hideFinishView(true);
						}
					} else {
						hideFinishView(false);
					}
				} else if (deltaX < -40.0f && (!mbIsUseGLES || !m_EvInterface.IIsWaiting())) {
					confirmClose(false);
				}
			}
			// Returning false leaves the event for other handlers.
			return false;
		}
	};

	/**
	 * Buttons of the upload failure dialog. Neutral finishes every tracked activity. Positive
	 * clears the encryption flag and saves again, which repeats the upload path in onSaveDoc.
	 */
	private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				AppActivityManager.getInstance().finishAll();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				mIsEncryptionSaved = false;
				saveDocument();
			}
		}
	};

	@Override
	public void GiveWarning(int warnCode) {

	}

	@Override
	public void OnSpellCheck(String originalText, int startPageNum, int startLen, int nextStartPosition, int endPageNum, int posLen, int correctLen, int isSuggestedNumExist, int suggestedCount) {

	}

	@Override
	public void OnTableCellEqual(boolean isEqual, int tableCellCount) {

	}

	/**
	 * The engine reports the end of an effect with page 0. If the plain surface is already
	 * visible, the view mode switches to it at once; otherwise it is made visible after 150 ms.
	 * The eraser state is refreshed in both cases.
	 */
	@Override
	public void OnPptSlideShowEffectEnd(int nCurPage) {
		CMLog.d("SlideShowActivity", "OnPptSlideShowEffectEnd  = " + mSlideImage.getVisibility());
		if (nCurPage == 0) {
			if (mSlideImage.getVisibility() == View.VISIBLE) {
				mHandler.sendEmptyMessage(MSG_NORMAL_VIEW_MODE);
			} else {
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_NORMAL_VIEW, 150);
			}
			mHandler.sendEmptyMessage(MSG_CHANGE_PEN_STATE);
		}
	}

	@Override
	public Bitmap OnPptGetMasterLayoutBitmap(boolean bBackground, int nIndex, int nType, int nBgColor, int nWidth, int nHeight, boolean bFillTransparencyColor, String layoutName) {
		return null;
	}

	@Override
	public Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int nCurrentPage, int nBgColor, boolean bFillTransparencyColor, String slideName) {
		return null;
	}

	@Override
	public void OnPptOnDrawSlidenote(int cmd) {
	}

	@Override
	public Bitmap OnPptGetSlidenoteBitmap(int width, int height) {
		return null;
	}

	@Override
	public void OnPptSlidenoteStart() {

	}

	@Override
	public void OnPptSlideShowDrawBitmap() {

	}

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int width, int height) {
		return null;
	}

	@Override
	public void OnPptSlideAnimationPreview() {

	}

	@Override
	public void OnPPTPreviewTimerStop() {

	}

	@Override
	public void OnPPTMasterFuncEvent(int index, boolean check) {
	}

	@Override
	public void OnPptDrawMasterLayoutBitmap(int nIndex, int nCount) {
	}

	@Override
	public void OnPptDrawSlidesBitmap(int nIndex, int nCount) {
		CMLog.d("SlideShowActivity", "notifyDataSetChanged");
	}

	/**
	 * Returns true here, so the page-move methods take their GL paths. Subclasses can override it.
	 */
	public boolean useSeekbarGlesInterface() {
		return true;
	}

	/**
	 * Hook called first in onSaveDoc with the engine result; it is empty here.
	 */
	protected void onSaveResult(int result) {

	}

	// Decrypts (false) or encrypts (true) the document with the key of the external agent.
	private void setDoorayEncryption(Boolean isEncrypt) {
		// Document types 2, 4, 6 and 14 (see isPasswordRequired) skip the key step.
		if (isPasswordRequired()) {
			CMLog.d("Dooray", "setEncryptZipPassword() skip encrypt/decrypt");
		} else {
			CMLog.d("Dooray", "setEncryptZipPassword() isEncrypt=" + isEncrypt);
			try {
				// The agent class is found by reflection, and its getInstance(Context) and
				// getCryptKey() are called. Passing the key as the second argument sets
				// encryption, and passing it as the first clears it. Any failure, including a
				// missing class, finishes every tracked activity.
				Class<?> c = Class.forName("com.privenex.dooray.DoorayAgent");
				Method method = c.getDeclaredMethod("getInstance", Context.class);
				Object obj = method.invoke(null, this);
				method = c.getMethod("getCryptKey");
				String cryptKey = (String) method.invoke(obj);

				if (isEncrypt) {
					EvInterface.getInterface().ISetZipPassword(null, cryptKey);
				} else {
					EvInterface.getInterface().ISetZipPassword(cryptKey, null);
				}
			} catch (Exception e) {
				AppActivityManager.getInstance().finishAll();
			}
		}
	}

	/**
	 * Saves the open document to filePath. It prepares the pen data, shows the progress dialog,
	 * sets the overlay to mode 0 and starts the engine save; the result arrives in onSaveDoc. If
	 * the target differs from the current path, the current path is removed from the engine's
	 * opened-file list.
	 */
	public void saveToPath(String filePath) {
		onSaveBeforeAction(SaveType.SAVE);
		showSaveProgress(true);
		mSaveFilePath = filePath;
		setMode(0, true, true);
		// In the external agent build, the file is decrypted before it is saved to a chosen path.
		if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
			setDoorayEncryption(Boolean.FALSE);
		}
		m_EvInterface.ISaveDocument(mSaveFilePath, 0);

		if (!mSaveFilePath.equals(mFilePath)) {
			m_EvInterface.DeleteOpenedFileList(mFilePath);
		}
	}

	/**
	 * The progress dialog is built once and reused. Its cancel button dismisses it and cancels the
	 * engine operation.
	 */
	public void showSaveProgress(final boolean flag) {
		if (mProgressDialog == null) {
			mProgressDialog = DlgFactory.getInstance().createSimpleProgressDlg(this, R.string.dm_save,
					R.string.dm_progress_saving, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getApplicationContext().getResources().getString(
					R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					EvInterface.getInterface().ICancel();
				}
			});
		}
		if (mProgressDialog != null) {
			if (flag) {
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			} else {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Builds the target path from the configured save folder, or the default document folder, plus
	 * the current file name. It then takes a custom save or save-as activity from the SDK if one
	 * is configured, and falls back to SaveAsEditActivity. Phones and custom activities start it
	 * for a result; other devices show it as a dialog. Both report back with REQUEST_SAVE_AS.
	 */
	public void saveAs() {
		int nDocType = getPasswordType();
		int nContentMode = getContentMode(nDocType);
		String path = FeatureConfig.getSaveDirectory(getBaseContext());
		String newFilePath = (TextUtils.isEmpty(path) ? StoragePaths.FolderPaths.getDocumentPath() : path)
				+ FileUtils.getFileName(mFilePath);
		Intent oIntent = null;
		if (FeatureConfig.hasSaveActivity() && !FileUtils.isSavableDirectory(mFilePath)) {
			oIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity
					.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE);
		} else if (FeatureConfig.hasSaveAsActivity()) {
			oIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity
					.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
		}
		if (oIntent == null) {
			oIntent = createSaveAsIntent();
		}

		// The document type code is sent under key_filename and the full target path under
		// key_current_file.
		oIntent.putExtra("key_filename", nDocType);
		oIntent.putExtra("key_current_file", newFilePath);
		oIntent.putExtra("key_content_mode", nContentMode);
		oIntent.putExtra("key_save_menu", 0);
		oIntent.putExtra("INTCMD", reqHandler);

		if (Utils.isPhone(getApplicationContext()) || FeatureConfig.hasSaveActivity() || FeatureConfig.hasSaveAsActivity()) {
			startActivityForResult(oIntent, REQUEST_SAVE_AS);
		} else {
			showDialog(DialogType.SAVE_AS_EDIT, oIntent, REQUEST_SAVE_AS, "save_as_edit");
		}
	}

	/**
	 * Saves in place with engine option 8 after setting the agent's encryption key; onSaveDoc then
	 * continues the upload flow.
	 */
	public void saveAndUpload() {
		onSaveBeforeAction(SaveType.SAVE);
		showSaveProgress(true);
		if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
			setDoorayEncryption(Boolean.TRUE);
		}
		m_EvInterface.ISaveDocument(mFilePath, 8);
	}

	protected Intent createSaveAsIntent() {
		return new Intent(this, SaveAsEditActivity.class);
	}

	/**
	 * Maps a document type code to a content mode for the save screen. For example, type 2 gives 4
	 * and type 13 gives 12; unknown types give 0.
	 */
	public int getContentMode(int nFileType) {
		int nContentMode;
		switch (nFileType) {
		case 1:
			nContentMode = 1;
			break;
		case 2:
			nContentMode = 4;
			break;
		case 3:
			nContentMode = 3;
			break;
		case 4:
			nContentMode = 6;
			break;
		case 5:
			nContentMode = 2;
			break;
		case 6:
			nContentMode = 5;
			break;
		case 13:
			nContentMode = 12;
			break;
		case 14:
			nContentMode = 13;
			break;
		default:
			nContentMode = 0;
			break;
		}
		return nContentMode;
	}

	/**
	 * RESULT_OK saves to the chosen path. Any other code clears mbSaveTempFile, so a later save
	 * does not close the activity.
	 */
	public void onPasswordResult(int resultCode, String path) {
		if (resultCode == RESULT_OK) {
			saveToPath(path);
		} else {
			mbSaveTempFile = false;
		}
	}

	/**
	 * Results from fragment dialogs; anything other than RESULT_OK is ignored.
	 */
	@Override
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_SAVE_AS:
			onPasswordResult(resultCode, data.getStringExtra("key_new_file"));
			return;
		case REQUEST_OPEN_WITH_PASSWORD:
			openWithPassword(data);
			return;
		}
	}

	/**
	 * The password dialog returns the literal "exit" to abandon opening, which closes the
	 * activity. Otherwise the file is reopened with the password, using the temp engine folder.
	 */
	private void openWithPassword(Intent data) {
		String password = data.getStringExtra("key_open_password");
		if (TextUtils.equals(password, "exit")) {
			finish();
			return;
		}
		m_EvInterface.IOpenEx(mFilePath, password, null, 3, mTmpPath, false, false, FeatureConfig.useCrypto());
	}

	/**
	 * When the auth-fail flag is set and a load-fail callback is configured, the SDK is told
	 * before the dialog is shown again.
	 */
	private void showPasswordDialog(boolean bAuthFail) {
		mbPasswordFile = true;
		if (bAuthFail && FeatureConfig.hasLoadFailCallback()) {
			InterfaceManager.getInstance().getSdkInterface().mILoadFail
					.onLoadFail(ILoadFail.LOAD_FAIL_TYPE.PASSWORD_DIFF);
		}
		Intent intent = new Intent(this, PasswordDialog.class);
		intent.putExtra("key_auth_fail", bAuthFail);
		intent.putExtra("doc-type", 3);
		showDialog(DialogType.PASSWORD, intent, REQUEST_OPEN_WITH_PASSWORD, "password");
	}

	/**
	 * Creates the dialog fragment for kind, tags it with requestCode through setTargetFragment,
	 * passes the intent extras as its arguments and shows it under the kind's name.
	 */
	public void showDialog(DialogFactory.DialogSpec kind, Intent intent, int requestCode, Object... args) {
		(mDialog = DialogFactory.create(kind, args)).setTargetFragment(null, requestCode);
		mDialog.setArguments(intent.getExtras());
		mDialog.show(getSupportFragmentManager(), kind.getName());
	}

	/**
	 * Same routing as onActivityResultByDialog, for the results of started activities.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_SAVE_AS:
			if (resultCode == RESULT_OK) {
				onPasswordResult(resultCode, data.getStringExtra("key_new_file"));
			}
			break;
		case REQUEST_OPEN_WITH_PASSWORD:
			if (resultCode == RESULT_OK) {
				openWithPassword(data);
			}
			break;
		}
	}

	@Override
	@Deprecated
	public void onCloseDoc() {

	}

	/**
	 * Back first cancels the engine and ends any running effect. From the mode menu it returns to
	 * the highlighted mode or asks to close. From pointer colours or pen options it steps back to
	 * pointer or pen. In any other mode it marks a close after save and asks to close.
	 */
	@Override
	public void onBackPressed() {
		m_EvInterface.ICancel();
		if (SlideShowController.getInstance().isShowing(false)) {
			SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
		}
		int nMode = mCurrentMode;
		// Mode 9 is the mode menu; the selected button shows which mode it was opened from.
		if (nMode == 9) {
			if (mEraserLayout.isSelected()) {
				changeMode(8);
			} else if (mSlideModeButton.isSelected()) {
				changeMode(1);
			} else if (mPointerModeLayout.isSelected()) {
				changeMode(2);
			} else if (mMarkerModeButton.isSelected()) {
				changeMode(4);
			} else {
				confirmClose(false);
			}
			return;
		}
		if (nMode == 3) {
			changeMode(2);
			return;
		}
		if (nMode == 5) {
			changeMode(4);
			return;
		}
		// The flag makes onSaveDoc finish the activity once a save started from the close prompt
		// completes.
		if (FeatureConfig.company != FeatureConfig.Company.DOORAY) {
			mbSaveTempFile = true;
		}
		confirmClose(false);
	}

	/**
	 * Dispatches clicks from the mode menu, the tool buttons and the clock controls. Every path
	 * first stops a visible video and the auto-hide timer.
	 */
	public void onClickMode(View view) {
		hideVideoView();
		m_hideTimer.cancel();
		int nMode;
		if (view == mMenuButton) {
			nMode = 9;
		} else if (view == mSlideModeButton) {
			changeMode(1);
			return;
		} else if (view == mMarkerModeButton) {
			// The marker button enters pen or highlighter mode according to the last pen type.
			nMode = getModeForPenType(mPenOptionView.getType());
		} else if (view == mPointerModeLayout) {
			// Pointer mode restores the user's colour and marks its swatch.
			mColor = mMyPointerColor;
			clearPointerColor();
			ImageView oSelectedColor = getSelectedColor();
			if (oSelectedColor != null) {
				oSelectedColor.setSelected(true);
			}
			nMode = 2;
		} else if (view == mInkModeLayout) {
			// The ink button toggles stroke visibility and returns to slide mode.
			setPenVisible(!mIsPenShow);
			changeMode(1);
			return;
		} else if (view == mPenLayout) {
			mPenOptionView.setInitStyle(CmPenDrawOptionsView.PenType.PENCIL);
			nMode = 5;
		} else if (view == mHighlighterLayout) {
			mPenOptionView.setInitStyle(CmPenDrawOptionsView.PenType.HIGHLIGHTER);
			nMode = 7;
		} else if (view == mEraserLayout) {
			nMode = 8;
		} else if (view == mPointerLayout) {
			nMode = 3;
		} else if (view == mPlayButton) {
			// Play toggles the clock. Pausing saves the total so far and cancels the timer.
			// Starting records a new start time and schedules a tick every second, beginning now.
			if (mPlayButton.isSelected()) {
				mOldElapsedTime = mElapsedTime;
				mPlayTimer.cancel();
				mPlayButton.setSelected(false);
				return;
			}
			mStartTime = System.currentTimeMillis();
			mPlayTimer = new Timer();
			mPlayTimer.schedule(new ClockTimerTask(), 0, 1000);
			mPlayButton.setSelected(true);
			return;
		} else if (view == mRestartButton) {
			if (mPlayButton.isSelected()) {
				mStartTime = System.currentTimeMillis();
			}
			mElapsedTime = 0;
			mOldElapsedTime = 0;
			mTimeText.setText("00:00:00");
			return;
		} else {
			return;
		}
		changeMode(nMode);
	}

	/**
	 * The close button ends a GL effect if one is showing, then asks whether to close.
	 */
	public void onClickClose(View view) {
		m_EvInterface.ICancel();
		m_hideTimer.cancel();
		if (mGLSurfaceView.getVisibility() == View.VISIBLE) {
			if (SlideShowController.getInstance().isShowing(false)) {
				SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
			}
		}
		confirmClose(false);
	}

	/**
	 * Moves one page from a button or a key. In the mode menu the auto-hide restarts, and in
	 * pointer mode the pointer's tap state is reset after the move. All four page buttons are
	 * re-enabled at the end, undoing the disable done on press.
	 */
	public void onClickPage(View view) {
		m_hideTimer.cancel();
		if (mCurrentMode == 9) {
			m_hideTimer.start();
		}

		if (view == mPrevPageButton || view == mPrevExternalButton) {
			movePagePrev();
		} else if (view == mNextPageButton || view == mNextExternalButton) {
			movePageNext();
		}
		if (mCurrentMode == 2) {
			mPointerView.resetTapState();
		}

		mPrevPageButton.setEnabled(true);
		mNextPageButton.setEnabled(true);
		mPrevExternalButton.setEnabled(true);
		mNextExternalButton.setEnabled(true);
	}

	/**
	 * When the view-together mode has pen data, a temporary save forces the document to count as
	 * modified, and any other save switches that mode off first.
	 */
	protected void onSaveBeforeAction(SaveType type) {
		if (type == SaveType.SAVE_TEMP) {
			if (m_EvInterface.IGetViewTogetherMode() && m_EvInterface.IExistPenDataForViewTogether()) {
				m_EvInterface.ISetForceDocumentModified(true);
			}
		} else if (m_EvInterface.IGetViewTogetherMode() && m_EvInterface.IExistPenDataForViewTogether()) {
			m_EvInterface.ISetViewTogether(false, true);
		}
	}

	/**
	 * Advances one slide. If the target has no effect and GL is showing with the engine not
	 * waiting, the running effect is stopped at the next wait point; otherwise the engine is
	 * synced and the controller plays. If the target has an effect, a waiting engine with no
	 * queued next effect plays directly, and in any other state GL playback starts and the GL
	 * surface is shown.
	 */
	public synchronized void movePageNext() {
		synchronized (mObjPageMovelock) {
			if (mbIsPageMove) {
				return;
			}
			mbIsPageMove = true;

			hideVideoView();
			// The engine's centre page is the slide the move starts from.
			int nLastPageNum = m_EvInterface.IGetConfig().nCurCenterPage;
			if (useSeekbarGlesInterface()) {
				if (SlideShowController.getInstance().isEffectNone(SlideShowController.SlidePageMove.NEXT, nLastPageNum)) {
					if (!m_EvInterface.IIsWaitingStatus() && mGLSurfaceView.getVisibility() == View.VISIBLE) {
						SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.NEXT_WAITING);
					} else {
						changeScreenForSlideShow(false);
						if (FeatureConfig.useAsyncPageMove()) {
							// AsyncTask takes only Integers, so the last argument is passed as 0
							// or 1 and doInBackground turns it back into a boolean.
							new MovePageTask(this).execute(2, nLastPageNum, -1, 0);
						} else
							SlideShowController.getInstance().play(2, nLastPageNum, -1, false);

						mActivityHandler.sendEmptyMessage(0);
					}
				} else {
					if (m_EvInterface.IIsWaitingStatus() && !m_EvInterface.IIsNextEffect()) {
						changeScreenForSlideShow(false);
						if (FeatureConfig.useAsyncPageMove()) {
							new MovePageTask(this).execute(2, nLastPageNum, -1, 1);
						} else
							SlideShowController.getInstance().play(2, nLastPageNum, -1, true);
						mActivityHandler.sendEmptyMessage(0);
					} else {
						mGLSurfaceView.renderer.startPlayback(2, nLastPageNum);
						setViewMode(true);
						mGLSurfaceView.requestRender();
					}
				}
			} else {
				if (FeatureConfig.useAsyncPageMove()) {
					new MovePageTask(this).execute(2, nLastPageNum, -1, 0);
				} else
					SlideShowController.getInstance().play(2, nLastPageNum, -1, false);

				mActivityHandler.sendEmptyMessage(0);
			}
			// The flag is cleared even when the move was handed to a background task, so it guards
			// only the time spent inside this method.
			mbIsPageMove = false;
		}
	}

	/**
	 * Mirror of movePageNext, with direction 1 and the PREV stop reason.
	 */
	public synchronized void movePagePrev() {
		synchronized (mObjPageMovelock) {
			if (mbIsPageMove) {
				return;
			}
			mbIsPageMove = true;

			hideVideoView();
			int nFirstPasgeNum = m_EvInterface.IGetConfig().nCurCenterPage;
			if (useSeekbarGlesInterface()) {
				if (SlideShowController.getInstance().isEffectNone(SlideShowController.SlidePageMove.PREV, nFirstPasgeNum)) {
					if (!m_EvInterface.IIsWaitingStatus() && mGLSurfaceView.getVisibility() == View.VISIBLE) {
						SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.PREV_WAITING);
					} else {
						changeScreenForSlideShow(false);
						if (FeatureConfig.useAsyncPageMove()) {
							new MovePageTask(this).execute(1, nFirstPasgeNum, -1, 0);
						} else
							SlideShowController.getInstance().play(1, nFirstPasgeNum, -1, false);
						mActivityHandler.sendEmptyMessage(0);
					}
				} else {
					if (m_EvInterface.IIsWaitingStatus() && !m_EvInterface.IIsNextEffect()) {
						changeScreenForSlideShow(false);
						if (FeatureConfig.useAsyncPageMove()) {
							new MovePageTask(this).execute(1, nFirstPasgeNum, -1, 1);
						} else
							SlideShowController.getInstance().play(1, nFirstPasgeNum, -1, true);
						mActivityHandler.sendEmptyMessage(0);
					} else {
						mGLSurfaceView.renderer.startPlayback(1, nFirstPasgeNum);
						setViewMode(true);
						mGLSurfaceView.requestRender();
					}
				}
			} else {
				if (FeatureConfig.useAsyncPageMove()) {
					new MovePageTask(this).execute(1, nFirstPasgeNum, -1, 0);
				} else
					SlideShowController.getInstance().play(1, nFirstPasgeNum, -1, false);
				mActivityHandler.sendEmptyMessage(0);
			}
			mbIsPageMove = false;
		}
	}

	/**
	 * A colour swatch's tag holds its colour. The old swatch is found before mColor changes so
	 * that its selection can be cleared. Picking a colour updates both colour fields and the icons
	 * and switches to pointer mode.
	 */
	public void onClickColor(View view) {
		ImageView oColor = getSelectedColor();
		int nColor = (Integer) view.getTag();
		mMyPointerColor = mColor = nColor;
		updatePointerColor();

		changeMode(2);

		if (oColor != null) {
			oColor.setSelected(false);
		}
		view.setSelected(true);
	}

	/**
	 * Erases every stroke, then returns to pen or highlighter mode. mCurrentMode is set to 8
	 * first, so the return is not skipped as a same-mode change when pen mode was already active.
	 */
	public void onClickEraserAll(View view) {
		if (mEraserLayout != null) {
			mEraserLayout.setSelected(false);
		}
		m_EvInterface.IInfraPenAllErase(false);
		mCurrentMode = 8;

		int nMode;
		switch (mPenOptionView.getType()) {
		case HIGHLIGHTER:
			nMode = 6;
			break;
		default:
			nMode = 4;
			break;
		}
		changeMode(nMode);
	}

	/**
	 * Jumps to slide nNum from the seek bar. If the target has an effect, the GL renderer plays
	 * it; otherwise the engine is synced and the controller plays directly. The call is ignored
	 * during a background move.
	 */
	public void onClickPlayPage(int nNum) {
		if (FeatureConfig.useAsyncPageMove() && isInBackgroundTask) {
			return;
		}

		hideVideoView();
		if (useSeekbarGlesInterface()) {
			if (!SlideShowController.getInstance().isEffectNone(SlideShowController.SlidePageMove.PAGE, nNum)) {
				CMLog.d("SlideShowActivity", "onClickPlayPage 1 ");
				mGLSurfaceView.renderer.startPlayback(5, nNum);
				setViewMode(true);
				mGLSurfaceView.requestRender();
				return;
			}
			changeScreenForSlideShow(false);
		} else {
			CMLog.d("SlideShowActivity", "onClickPlayPage no Support 1 ");
		}
		SlideShowController.getInstance().play(5, nNum, -1, false);
		mActivityHandler.sendEmptyMessage(0);
	}

	/**
	 * Handles the compact marker menu buttons. The pen button steps by mode: slide opens the menu,
	 * pointer opens pointer colours, pen opens pen options and eraser returns to pen; other modes
	 * ignore it. The eraser button toggles between pen and eraser by its selected state.
	 */
	public void onButtonClick(View view) {
		hideVideoView();
		int nMode;
		if (view == mMarkerMenuLayout) {
			nMode = 9;
		} else if (view == mMenuPenButton) {
			if (mCurrentMode == 1) {
				nMode = 9;
			} else if (mCurrentMode == 2) {
				nMode = 3;
			} else if (mCurrentMode == 4) {
				nMode = 5;
			} else if (mCurrentMode == 8) {
				nMode = 4;
			} else {
				return;
			}
		} else if (view == mMenuEraserButton) {
			nMode = mMenuEraserButton.isSelected() ? 4 : 8;
		} else if (view == mMenuEraserAllButton) {
			if (mMenuEraserButton != null) {
				mMenuEraserButton.setSelected(false);
			}
			m_EvInterface.IInfraPenAllErase(false);
			mCurrentMode = 8;
			nMode = 4;
		} else {
			return;
		}
		changeMode(nMode);
	}

	/**
	 * Highlighter maps to mode 6, and every other pen type maps to 4.
	 */
	private int getModeForPenType(final CmPenDrawOptionsView.PenType eType) {
		if (eType == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
			return 6;
		}
		return 4;
	}

	/**
	 * The resize is skipped when the engine's current handle is not the one captured in onCreate.
	 */
	protected void changeScreen(int nType, int nWidth, int nHeight) {
		if (m_EvInterface.getJNIInterfaceHandleValue() != mHandle) {
			return;
		}

		m_EvInterface.IChangeScreen(nType, nWidth, nHeight);
	}

	private void clearPointerColor() {
		mPointerColor1.setSelected(false);
		mPointerColor2.setSelected(false);
		mPointerColor3.setSelected(false);
		mPointerColor4.setSelected(false);
		mPointerColor5.setSelected(false);
	}

	/**
	 * Finds the swatch whose tag equals mColor. It returns null when no swatch matches, for
	 * example when a saved colour is not one of the five.
	 */
	private AppCompatImageView getSelectedColor() {
		if (mColor == (Integer) mPointerColor1.getTag()) {
			return mPointerColor1;
		}
		if (mColor == (Integer) mPointerColor2.getTag()) {
			return mPointerColor2;
		}
		if (mColor == (Integer) mPointerColor3.getTag()) {
			return mPointerColor3;
		}
		if (mColor == (Integer) mPointerColor4.getTag()) {
			return mPointerColor4;
		}
		if (mColor == (Integer) mPointerColor5.getTag()) {
			return mPointerColor5;
		}

		return null;
	}

	/**
	 * Stores the colour in the tag and sets a background that shows the colour at alpha 77 of 255
	 * while pressed and fully opaque otherwise.
	 */
	private void setColorButton(AppCompatImageView oColorButton, int color) {
		oColorButton.setTag(color);

		StateListDrawable oSelectedDrawable = new StateListDrawable();
		Drawable oNormalColor = new ColorDrawable(color);
		Drawable oPressedColor = new ColorDrawable(color);
		oPressedColor.setAlpha(77);
		oSelectedDrawable.addState(new int[] { android.R.attr.state_pressed }, oPressedColor);
		oSelectedDrawable.addState(new int[] {}, oNormalColor);

		oColorButton.setBackground(oSelectedDrawable);
	}

	private void updatePointerColor() {
		mPointerColorImage.setColorFilter(mColor);
		pointerLightImage.setColorFilter(mColor);
	}

	/**
	 * Stops a playing video through the preview controller when either the video or its button is
	 * showing. It does nothing while mVideoView is null.
	 */
	private void hideVideoView() {
		VideoView videoView = mVideoView;
		if (videoView == null) {
			return;
		}
		if (videoView.getVisibility() == View.VISIBLE || mVideoButton.getVisibility() == View.VISIBLE) {
			mPreviewController.stopVideo();
		}
	}

	/**
	 * Switches between the GL and plain surfaces only when the mode changes. Going to the plain
	 * surface shows it first, syncs the engine and draws, and only then hides GL. In a preview
	 * launch this switch ends the activity.
	 */
	protected void setViewMode(boolean bIsGLES) {
		if (mbIsUseGLES == bIsGLES) {
			return;
		}

		mbIsUseGLES = bIsGLES;
		CMLog.d("SlideShowActivity", "setViewMode::m_bIsUseGLES = " + mbIsUseGLES);
		if (mbIsUseGLES) {
			mGLSurfaceView.setVisibility(View.VISIBLE);
		} else {
			mSlideImage.setVisibility(View.VISIBLE);
			CMLog.d("SlideShowActivity", "setViewMode::mSlideImage.getWidth() = " + mSlideImage.getWidth() + "mSlideImage.getHeight() =" + mSlideImage.getHeight());

			changeScreenForSlideShow(false);
			mSlideImage.drawToSurface();

			mGLSurfaceView.setVisibility(View.INVISIBLE);
			if (mbTransitionPreview || mbAnimationPreview) {
				mHandler.sendEmptyMessage(MSG_SLIDESHOW_FINISH);
			}
		}
	}

	/**
	 * Sends the show or hide to the engine only when it differs from the engine's state. While
	 * strokes are hidden, the marker button is dimmed to 0.3 and disabled.
	 */
	private void setPenVisible(boolean bVisible) {
		if (EvInterface.getInterface().IsPenDrawFrameShow() != bVisible) {
			m_EvInterface.ISetInfraPenShow(bVisible);
		}
		mIsPenShow = bVisible;
		mInkModeLayout.setSelected(bVisible);
		mMarkerModeButton.setEnabled(bVisible);
		mMarkerModeButton.setAlpha(bVisible ? 1.0f : 0.3f);
	}

	public void setPageButtonsEnabled(boolean bEnabled) {
		mPrevPageButton.setEnabled(bEnabled);
		mNextPageButton.setEnabled(bEnabled);
	}

	/**
	 * A touch down outside an open option panel closes the panel instead of reaching the slides.
	 * Pointer colours go back to pointer, pen options to pen, highlighter options to highlighter
	 * and the eraser to the mode before it. In other modes the outside touch is consumed with no
	 * change.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect outRect = new Rect();
			View view = null;
			if (mPointerOptionLayout != null && mPointerOptionLayout.getVisibility() == View.VISIBLE) {
				view = mPointerOptionLayout;
			} else if (mModeOptionLayout != null && mPenOptionView.getVisibility() == View.VISIBLE) {
				view = mPenOptionView;
			} else if (mEraserOptionLayout != null && mEraserOptionLayout.getVisibility() == View.VISIBLE) {
				view = mEraserOptionLayout;
			}

			if (view != null) {
				view.getGlobalVisibleRect(outRect);
				int x = (int) event.getX();
				int y = (int) event.getY();
				if (!outRect.contains(x, y)) {
					// a touch outside an option panel closes it
					int nMode;
					if (mCurrentMode == 3) {
						nMode = 2;
					} else if (mCurrentMode == 5) {
						nMode = 4;
					} else if (mCurrentMode == 7) {
						nMode = 6;
					} else if (mCurrentMode == 8) {
						nMode = mPreMode;
					} else {
						return true;
					}
					changeMode(nMode);
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Reads the launch extras, binds the native handle, finds the views and wires the listeners.
	 * For a PPS file it then opens the document itself, and finally it enters slide mode. The
	 * activity finishes early when the engine is missing.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.Q)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slide_show);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		CMLog.d("SlideShowActivity", "onCreate");

		m_oRootLayout = (ConstraintLayout) findViewById(R.id.slide_show_main);

		mOrientation = getResources().getConfiguration().orientation;

		m_EvInterface = EvInterface.getInterface();
		if (m_EvInterface == null) {
			finish();
			return;
		}

		Intent intent = getIntent();
		mbPPSFile = intent.getBooleanExtra("key_pps_file", false);
		mFilePath = intent.getStringExtra("PPT_FILEPATH");
		mHandlerValue = intent.getLongExtra("InterfaceHandleAddress", 0);

		mStartSlide = intent.getIntExtra("START_PAGE_NUM", 0);
		mCurrentPage = intent.getIntExtra("START_CURRENT_PAGE", 0);
		mbTransitionPreview = intent.getBooleanExtra("TRANSITION_PREVIEW", false);
		mbAnimationPreview = intent.getBooleanExtra("ANIMATION_PREVIEW", false);

		// A missing start page means the whole show is played from slide 1.
		if (mStartSlide == 0) {
			mStartSlide = 1;
			mCurrentPage = 1;
		}

		mEndSlide = intent.getIntExtra("LAST_PAGE_NUM", 0);
		if (mEndSlide == 0) {
			mEndSlide = mLastPageNum;
		}

		mbPasswordFile = intent.getBooleanExtra("PASSWORD_DOCUMENT", false);
		reqHandler = intent.getIntExtra("INTCMD", -1);

		mOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		CMLog.d("SlideShowActivity", "onCreate m_OrientationPortrait = " + mOrientationPortrait);

		mPreInterfaceCmd = intent.getIntExtra("INTCMD", -1);

		// Without a handle from the caller, a new one is created. It is kept in mHandlerValue only
		// when no INTCMD came in; otherwise it is given to the engine as its native handle, which
		// matches what getNativeHandle later returns.
		if (mHandlerValue == 0) {
			long handler = m_EvInterface.IInitInterfaceHandleAddress();
			if (mPreInterfaceCmd == -1)
				mHandlerValue = handler;
			else
				m_EvInterface.setNativeInterfaceHandle(handler);
		}

		m_EvInterface.SetInterfaceHandleAddress(getNativeHandle());
		// With an end slide, the count is the inclusive range, so slides 3 to 7 give 5; otherwise
		// the engine's total is used.
		if (mEndSlide > 0) {
			mLastPageNum = (mEndSlide - mStartSlide) + 1;
		} else {
			mLastPageNum = m_EvInterface.IGetConfig().nTotalPages;
		}

		// A launch that is not a PPS file needs a current page to show; a PPS file is opened
		// further below.
		if (m_EvInterface.IGetConfig().nCurPage <= 0 && !mbPPSFile) {
			finish();
			return;
		}

		EvInterface.getInterface().ISetEngineListener(null, this, this);
		EvInterface.getInterface().ISetListener(null, this, null);

		mGLSurfaceView = (SlideShowGLSurfaceView) findViewById(R.id.slide_show_gl_image);
		// Places the GL surface above the plain surface view in z-order, as a media overlay.
		mGLSurfaceView.setZOrderMediaOverlay(true);
		mSlideImage = (SlideShowSurfaceView) findViewById(R.id.slide_show_image);
		mPointerView = (PointerDrawView) findViewById(R.id.slide_show_pointer_draw);
		mMenuButton = (MarkerModeImageView) findViewById(R.id.slide_show_menu);
		mCloseExternalButton = (ImageView) findViewById(R.id.slide_show_close_external);
		mPrevExternalButton = (ImageView) findViewById(R.id.slide_show_page_prev_external);
		mNextExternalButton = (ImageView) findViewById(R.id.slide_show_page_next_external);
		mPageMoveLayout = (ConstraintLayout) findViewById(R.id.slide_show_page_move_layout);
		mPrevPageButton = (ImageView) findViewById(R.id.slide_show_page_prev);
		mPreviewSeekbar = (SeekBar) findViewById(R.id.slide_show_preview_seekbar);
		mPreviewSeekbar.setOnTouchListener(mPreviewSeekbarListener);
		mPreviewSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mPageNumberText = (TextView) findViewById(R.id.slide_show_page_number);
		mNextPageButton = (ImageView) findViewById(R.id.slide_show_page_next);
		mCloseButton = (ImageView) findViewById(R.id.slide_show_close);

		mPrevPageButton.setOnTouchListener(mPageButtonTouchListener);
		mNextPageButton.setOnTouchListener(mPageButtonTouchListener);
		mPrevExternalButton.setOnTouchListener(mPageButtonTouchListener);
		mNextExternalButton.setOnTouchListener(mPageButtonTouchListener);

		mPrevPageButton.setEnabled(true);
		mNextPageButton.setEnabled(true);
		mPrevExternalButton.setEnabled(true);
		mNextExternalButton.setEnabled(true);

		mMaterModeLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_marker_option);
		mPointerLayout = (FrameLayout) findViewById(R.id.slide_show_pointer_layout);
		mPointerColorImage = (ImageView) mPointerLayout.findViewById(R.id.slide_show_pointer_color);
		mPenLayout = (FrameLayout) findViewById(R.id.slide_show_pen_layout);
		mPenColorImage = (ImageView) mPenLayout.findViewById(R.id.slide_show_pen_color);
		mPenSizeText = (TextView) mPenLayout.findViewById(R.id.slide_show_pen_size);
		mHighlighterLayout = (FrameLayout) findViewById(R.id.slide_show_highlighter_layout);
		mHighlighterColorImage = (ImageView) mHighlighterLayout.findViewById(R.id.slide_show_highlighter_color);
		mHighlighterSizeText = (TextView) mHighlighterLayout.findViewById(R.id.slide_show_highlighter_size);
		mEraserLayout = (FrameLayout) findViewById(R.id.slide_show_eraser_layout);
		mEraserImage = (ImageView) mEraserLayout.findViewById(R.id.slide_show_eraser);

		initEraserViews();

		mVideoButton = (ImageView) findViewById(R.id.slide_video_btn);
		mVideoView = (VideoView) findViewById(R.id.videoview);
		// The video view draws above every other surface.
		mVideoView.setZOrderOnTop(true);

		// Both gesture processors share the views and the callback; only their last argument
		// differs.
		mSlideController = new SlideShowGestureProc(this, mSlideShowListener, mGLSurfaceView, mSlideImage, mPointerView, true);
		mGLSurfaceView.setSlideShowSurfaceViewListener(mGLSurfaceViewListener);
		mPreviewController = new SlideShowGestureProc(this, mSlideShowListener, mGLSurfaceView, mSlideImage, mPointerView, false);
		mSlideImage.setSlideShowSurfaceViewListener(mSlideShowSurfaceViewListener);
		mGLSurfaceView.renderer.setCallback(mSlideShowGLRendererListener);

		// Finish view shown after the last slide.
		mFinishView = (SurfaceView) findViewById(R.id.last_slide_show_image);
		mFinishText = (TextView) findViewById(R.id.slide_show_finished);
		mFinishView.setOnTouchListener(mFinishOnTouchListener);

		initPenSettings();
		initPlayControls();
		initPointerColors();
		initPenOptions();
		updateSeekBarProgress();

		// A PPS launch opens the file here. It initializes the engine with the display size and
		// prepares the temp folder. On scoped storage it also gives the engine the file's content
		// URI before IOpen.
		if (mbPPSFile) {
			mGLSurfaceView.setVisibility(View.GONE);
			int langType = Utils.getCurrentLocaleType(getResources());
			mFilePath = intent.getStringExtra("key_pps_file_path");
			mTmpPath = FileUtils.makeDirectory(StoragePaths.FolderPaths.getTempEnginePath());

			Point size = new Point();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
			m_EvInterface.IInitialize(size.x, size.y, 200);

			// Registers the path with the external agent's password provider; any failure finishes
			// every tracked activity.
			if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
				try {
					PasswordProvider.getProvider(this).setPath(mFilePath);
				} catch (Exception e) {
					AppActivityManager.getInstance().finishAll();
				}
			}
			if (Utils.isAboveQWithNonStorageLegacy()) {
				Uri fileUri = (Uri) intent.getParcelableExtra("key_fileURI");
				if (fileUri != null) {
					m_EvInterface.ISetUriPath(mFilePath, fileUri.toString());
				}
			}

			m_EvInterface.IOpen(mFilePath, size.x, size.y, 32,
					langType, 1, mTmpPath, null,
					FeatureConfig.useCrypto(),
					0);
		}

		mIsPenShow = intent.getBooleanExtra("PEN_SHOW", true);
		initModeViews();
		setPenVisible(mIsPenShow);
		updatePointerColor();
		// Entering slide mode applies the initial overlay layout.
		changeMode(1);

		if (!FeatureConfig.refactor && mbPPSFile) {
			((PolarisApplication) getApplication()).putHolder(this, getNativeHandle(), reqHandler);
		}
		m_EvInterface.ISetInfraPenShow(intent.getBooleanExtra("PEN_SHOW", intent.getBooleanExtra("PEN_SHOW", false)));

		if (mbPPSFile) {
			AppActivityManager.getInstance().setActivity(this);
		}

		if (InterfaceManager.getInstance().useUserWaterMark()) {
			findViewById(R.id.userWaterMarkImageView).setVisibility(View.VISIBLE);
		}

		if (mbTransitionPreview || mbAnimationPreview) {
			mMenuButton.setVisibility(View.GONE);
		}

		// Captured last, after the handle has been set on the engine.
		mHandle = getNativeHandle();
	}

	/**
	 * Assigns the five theme colours to the swatches, then selects the swatch that matches the
	 * saved pointer colour, if there is one.
	 */
	private void initPointerColors() {
		mPointerOptionLayout = (LinearLayout) findViewById(R.id.slide_show_pointer_option);
		mPointerColor1 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_01);
		mPointerColor2 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_02);
		mPointerColor3 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_03);
		mPointerColor4 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_04);
		mPointerColor5 = (AppCompatImageView) findViewById(R.id.slide_show_pointer_color_05);

		int[] vColors = new int[] { getResources().getColor(R.color.pointer_red),
				getResources().getColor(R.color.pointer_yellow), getResources().getColor(R.color.pointer_green),
				getResources().getColor(R.color.pointer_blue), getResources().getColor(R.color.pointer_purple) };
		setColorButton(mPointerColor1, vColors[0]);
		setColorButton(mPointerColor2, vColors[1]);
		setColorButton(mPointerColor3, vColors[2]);
		setColorButton(mPointerColor4, vColors[3]);
		setColorButton(mPointerColor5, vColors[4]);

		if (mPenSettings == null) {
			initPenSettings();
		}

		mMyPointerColor = mColor = mPenSettings.pointerColor;
		ImageView selectedColorImg = getSelectedColor();
		if (selectedColorImg != null) {
			selectedColorImg.setSelected(true);
		}
	}

	private void initPlayControls() {
		mPlayButton = (ImageView) findViewById(R.id.slide_show_play);
		mTimeText = (TextView) findViewById(R.id.slide_show_time);
		mRestartButton = (ImageView) findViewById(R.id.slide_show_restart);
	}

	/**
	 * Loads the saved thicknesses and colours into the pen option view and the tool icons. The two
	 * updater runnables are called when the user changes them.
	 */
	private void initPenOptions() {
		mPenOptionView = (CmPenDrawOptionsView) findViewById(R.id.slide_show_pen_option);
		mPenOptionView.setChangeListeners(mPencilUpdater, mHighlightUpdater);
		mPenOptionView.setStyleType(ThemeUtil.DocumentType.eSlide);

		if (mPenSettings == null) {
			initPenSettings();
		}

		mPenOptionView.setDrawOptions(CmPenDrawOptionsView.PenType.HIGHLIGHTER, mPenSettings.highlightThickness, mPenSettings.highlightColor);
		mPenOptionView.setDrawOptions(CmPenDrawOptionsView.PenType.PENCIL, mPenSettings.penThickness, mPenSettings.penColor);
		mPenColorImage.setColorFilter(mPenSettings.penColor);
		mHighlighterColorImage.setColorFilter(mPenSettings.highlightColor);
		mPenSizeText.setText(String.format(Locale.getDefault(), "%d", mPenSettings.penThickness));
		mHighlighterSizeText.setText(String.format(Locale.getDefault(), "%d", mPenSettings.highlightThickness));
	}

	/**
	 * The eraser panel button selects engine pen mode 10 and sets mPreMode to 12, so setMode shows
	 * the panel layout. Erase-all goes through onClickEraserAll.
	 */
	private void initEraserViews() {
		mEraserOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_eraser_option);

		mEraserPanelLayout = (ConstraintLayout) findViewById(R.id.eraser_panel);
		mEraserPanelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_EvInterface.ISetPenMode(10, true);
				mPreMode = 12;
				changeMode(8);
			}
		});
		mEraserAllLayout = (ConstraintLayout) findViewById(R.id.eraser_all_panel);
		mEraserAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickEraserAll(view);
			}
		});
	}

	/**
	 * Hides the marker and ink buttons when configuration turns them off, and makes each mode
	 * button restart the auto-hide on release.
	 */
	private void initModeViews() {
		mTopBarLayout = (ConstraintLayout) findViewById(R.id.slide_show_top_bar);
		mModeOptionLayout = (ConstraintLayout) findViewById(R.id.slide_show_mode_option);
		mSlideModeButton = (ImageView) findViewById(R.id.slide_show_mode_slide);
		mMarkerModeButton = (ImageView) findViewById(R.id.slide_show_mode_marker);
		mPointerModeLayout = (FrameLayout) findViewById(R.id.slide_show_mode_pointer);
		pointerLightImage = (ImageView) mPointerModeLayout.findViewById(R.id.slide_show_mode_pointer_light);
		mInkModeLayout = (FrameLayout) findViewById(R.id.broadcast_mode_ink_view);

		if (!FeatureConfig.useMarker()) {
			mMarkerModeButton.setVisibility(View.GONE);
		}
		if (!FeatureConfig.useShowInk()) {
			mInkModeLayout.setVisibility(View.GONE);
		}

		mSlideModeButton.setOnTouchListener(mModeTouchListener);
		mMarkerModeButton.setOnTouchListener(mModeTouchListener);
		mPointerModeLayout.setOnTouchListener(mModeTouchListener);
		mInkModeLayout.setOnTouchListener(mModeTouchListener);
	}

	private void initPenSettings() {
		mPenSettings = new SlideShowPenSettings(getApplicationContext());
		mPenSettings.restoreFromBundle(getIntent().getExtras(), getApplicationContext());
	}

	/**
	 * Runs the engine's GL sync only when a surface change was flagged, then clears the flag under
	 * the page-move lock. Otherwise it does nothing.
	 */
	private void changeScreenForSlideShow(boolean force) {
		CMLog.d("SlideShowActivity", "changeScreenForSlideShow()");

		if (mbChangeScreenForSlideShowByEngineThread) {
			synchronized (mObjPageMovelock) {
				m_EvInterface.ISetPPTSlideGLSync(force);
				mbChangeScreenForSlideShowByEngineThread = false;
			}
		}
	}

	/**
	 * The handler is created together with the task, on the thread that starts the clock, so ticks
	 * posted from the Timer thread update the label on that thread.
	 */
	private class ClockTimerTask extends TimerTask {

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				updateTimeLabel();
			}
		};

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Adds the time since the last start to the saved total and formats it as hours, minutes and
	 * seconds. For example, 3,725,000 ms gives 01:02:05.
	 */
	private void updateTimeLabel() {
		mElapsedTime = System.currentTimeMillis() - mStartTime;
		long elapsed = mElapsedTime + mOldElapsedTime;
		mElapsedTime = elapsed;
		int nHours = (int) (elapsed / 3600000L);
		long rest = elapsed % 3600000L;
		int nMinutes = (int) (rest / 60000L);
		int nSeconds = (int) (rest % 60000L / 1000L);
		mTimeText.setText(String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
	}

	/**
	 * Shows the current page over the total, such as 3/12.
	 */
	private void updatePageNumber() {
		int nCurPage = m_EvInterface.IGetConfig().nCurPage;
		int nTotalPages = m_EvInterface.IGetConfig().nTotalPages;
		CMLog.d("SlideShowActivity", "nCurPage : " + nCurPage + " nTotalPages : " + nTotalPages);
		mPageNumberText.setText(nCurPage + "/" + nTotalPages);
	}

	/**
	 * For the thumbnail database, asks the engine 100 ms later to render page 1 as a 212 dp square
	 * into a new folder. The result arrives in onDrawGetPageThumbnail.
	 */
	private void makeThumbnail() {
		if (!FeatureConfig.useThumbnailDB()) {
			return;
		}
		sTmpFilePath = FileUtils.makeThumbnailDir(getNativeHandle());
		CMLog.d("SlideShowActivity", "[getPageThumbnail] mThumbnailPath : " + sTmpFilePath);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int nSize = Utils.dipToPixel(getApplicationContext(), getThumbnailSize());
				m_EvInterface.IGetPageThumbnail(1, 1, nSize, nSize, sTmpFilePath);
			}
		}, 100);
	}

	private float getThumbnailSize() {
		return 212.0f;
	}

	/**
	 * Runs only for PPS launches. It shows the GL surface after 300 ms and builds a thumbnail when
	 * the file is in a savable folder.
	 */
	@Override
	public void onTotalLoadComplete() {

		if (!mbPPSFile)
			return;

		mHandler.sendEmptyMessageDelayed(MSG_SHOW_GL_VIEW, 300);
		if (FileUtils.isSavableDirectory(mFilePath)) {
			makeThumbnail();
		}
	}

	/**
	 * For PPS launches the page count is known only at this point, so the seek bar is recomputed.
	 * An unset end slide is then filled from the page count.
	 */
	@Override
	public void onOpenComplete() {

		if (mbPPSFile) {

			if (m_EvInterface == null) {
				m_EvInterface = EvInterface.getInterface();
			}

			mLastPageNum = m_EvInterface.IGetConfig().nTotalPages;
			updateSeekBarProgress();
		}

		if (mEndSlide == 0 && mLastPageNum > 0) {
			mEndSlide = mLastPageNum;
		}
	}

	@Override
	public void OnPPTSlideHideCheck(boolean bHide) {
	}

	@Override
	@Deprecated
	public void onPageMove(int nPagePos, int nRequestCode, int nResultCode) {

	}

	@Override
	@Deprecated
	public void onEditCopyCut(int nPageIndex, int nRequestCode, int nResultCode, String sUrl, String sAltText, int nIndex) {

	}

	@Override
	@Deprecated
	public void onSearchMode(int nRequestCode, int nResultCode, int nPageIndex, int nPosition) {

	}

	@Override
	@Deprecated
	public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY grfposarray) {

	}

	@Override
	public void OnPptInsertchart(int excep) {
	}

	@Override
	public void OnPptSlideDelete() {
	}

	@Override
	public void OnPptSlideexInsert() {
	}

	@Override
	public void OnMemoResult(int requestCode, int resultCode) {
	}

	@Override
	public void OnPptSlideMoveNext() {
	}

	@Override
	public void OnPptSlideMovePrev() {
	}

	@Override
	public void OnSpuitColor(int nColor, long lParam) {

	}

	/**
	 * Engine redraw notice. It refreshes the seek bar; while the show runs it also marks a pending
	 * GL draw, redraws the active surface and refreshes the eraser state. Message 9 then updates
	 * the page number.
	 */
	@Override
	public void onDrawBitmap(int nDrawMode, int nPageIndex, int nPageType, int nCommand, int[] nRange) {
		CMLog.d("SlideShowActivity", "OnDrawBitmap = " + nDrawMode + " mbSlideShow = " + mbSlideShow + " m_bIsUseGLES = " + mbIsUseGLES);
		mActivityHandler.sendEmptyMessage(0);
		if (mbSlideShow) {
			mGLSurfaceView.setDrawPending();
			if (mbIsUseGLES) {
				mGLSurfaceView.requestDraw();
			} else {
				mSlideImage.drawToSurface();
			}
			mHandler.sendEmptyMessage(MSG_CHANGE_PEN_STATE);
		}

		FeatureConfig.notifyDrawBitmap();

		// update the page number
		mHandler.sendEmptyMessage(9);
	}

	/**
	 * Reads the rendered thumbnail into memory in 8 KB chunks and stores it, together with the
	 * document summary, in the thumbnail manager. A missing folder or file stops here; a read
	 * error stores a null image.
	 */
	@Override
	public void onDrawGetPageThumbnail(int nPageNum) {
		CMLog.d("SlideShowActivity", "[onDrawGetPageThumbnail] nPageNum : " + nPageNum);
		if (TextUtils.isEmpty(sTmpFilePath)) {
			CMLog.e("SlideShowActivity", "[onDrawGetPageThumbnail] mThumbnailPath is empty.");
			return;
		}
		CopyableFile thumbnailFile = new CopyableFile(sTmpFilePath, "thumb_img001.png");
		if (!thumbnailFile.exists()) {
			CMLog.e("SlideShowActivity", "[onDrawGetPageThumbnail] " + thumbnailFile.getAbsolutePath() + " does not exist.");
			return;
		}
		FileInputStream inputStream = null;
		byte[] thumbnail;
		try {
			inputStream = new ThrottledFileInputStream(thumbnailFile);
			// The initial buffer size is the stream's estimate of readable bytes, with a minimum
			// of 32.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(Math.max(inputStream.available(), 32));
			byte[] buf = new byte[8192];
			int nRead;
			while ((nRead = inputStream.read(buf)) != -1) {
				bout.write(buf, 0, nRead);
			}
			thumbnail = bout.toByteArray();
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			thumbnail = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					CMLog.trace(e.getStackTrace());
				}
			}
		}
		if (FeatureConfig.refactor) {
			FileUtils.deleteDirectory(sTmpFilePath, true);
		}
		EV.SUMMARY_DATA data = m_EvInterface.IGetSummaryData();
		ThumbnailManager.getInstance(getApplicationContext()).saveThumbnail(mFilePath, thumbnail, data.szTitle,
				data.szAuthor, data.szModifiedBy, data.nPage, data.nWords);
	}

	/**
	 * Forwards messages to the activity's handleMessage while the activity is still reachable.
	 */
	protected final static class SlideHandler extends Handler {

		private final WeakReference<SlideShowActivity> mActivity;

		public SlideHandler(final SlideShowActivity activity) {
			mActivity = new WeakReference<SlideShowActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			final SlideShowActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	/**
	 * MSG_SLIDESHOW_FINISH is handled even while the finish view is shown; every other message is
	 * dropped while that view is up.
	 */
	public void handleMessage(final Message msg) {
		int what = msg.what;
		if (what == MSG_SLIDESHOW_FINISH) {
			finishSlideShow();
			return;
		}
		if (mFinishViewVisibility) {
			return;
		}
		switch (what) {
			case MSG_SHOW_NORMAL_VIEW:
				CMLog.d("SlideShowActivity", "handleMessage MSG_SHOW_NORMAL_VIEW m_bChangeScreenForSlideShow =" + mbChangeScreenForSlideShowByEngineThread);
				mSlideImage.setVisibility(View.VISIBLE);
				break;
			case MSG_SHOW_GL_VIEW:
				mGLSurfaceView.setVisibility(View.VISIBLE);
				break;
			case MSG_NORMAL_VIEW_MODE:
				CMLog.d("SlideShowActivity", "handleMessage MSG_NORMAL_VIEW_MODE m_bChangeScreenForSlideShow =" + mbChangeScreenForSlideShowByEngineThread);
				setViewMode(false);
				break;
			case 4:
				setViewMode(true);
				break;
			case MSG_CHANGE_PEN_STATE:
				updateEraserState();
				break;
			case 6:
				movePageNext();
				break;
			case 7: {
				// re-apply the current mode
				int nMode = mCurrentMode;
				mCurrentMode = 0;
				changeMode(nMode);
				break;
			}
			case 8:
				if (mShowFinishViewPending) {
					showFinishView();
					mShowFinishViewPending = false;
				}
				break;
			case 9:
				updatePageNumber();
				break;
			case 10:
				m_EvInterface.IClose();
				m_EvInterface.IFinalize();
				break;
			default:
				break;
		}
	}

	// Modes: 1 slide, 2 pointer, 3 pointer colors, 4 pen, 5 pen options, 6 highlighter,
	// 7 highlighter options, 8 eraser, 9 mode menu, 10 all controls hidden, 12 eraser panel.
	private void setMode(int nMode, boolean bChangeScreen, boolean isSameMode) {
		// A repeated mode is ignored, except the eraser, so the eraser panel and the plain eraser
		// can replace each other in place.
		if (mCurrentMode == nMode && nMode != 8) {
			return;
		}

		if (mbFinish)
			return;

		// Tool highlights are cleared and the marker button follows stroke visibility before the
		// new layout is chosen.
		mPointerLayout.setSelected(false);
		mPenLayout.setSelected(false);
		mHighlighterLayout.setSelected(false);
		mEraserLayout.setSelected(false);
		mMarkerModeButton.setEnabled(mIsPenShow);
		mInkModeLayout.setEnabled(true);

		// When isSameMode is set, as it is from changeMode and saveToPath, a GL effect that is
		// showing is ended before the overlay changes.
		if (isSameMode && mGLSurfaceView.getVisibility() == View.VISIBLE && SlideShowController.getInstance().isShowing(false)) {
			SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
		}
		int[] visibleArray1 = VisibilityTable.slideMode;
		switch (nMode) {
		case 1:
			mPreMode = nMode;
			break;
		case 2:
			mPreMode = nMode;
			visibleArray1 = VisibilityTable.pointerMode;
			mPointerView.setColor(mColor);
			break;
		case 3:
			mPreMode = nMode;
			visibleArray1 = VisibilityTable.pointerOptionMode;
			break;
		case 4:
		// Pen and highlighter modes enable the eraser only when the current slide has strokes.
		// They push the pen settings to the engine and make sure strokes are shown.
		case 6: {
			mPreMode = nMode;
			int nCurPage = m_EvInterface.IGetConfig().nCurPage;
			boolean bEraserEnabled = (m_EvInterface.IIsPenDataForSlideShow(nCurPage) > 0);
			mEraserLayout.setEnabled(bEraserEnabled);
			mEraserImage.setEnabled(bEraserEnabled);
			visibleArray1 = VisibilityTable.penMode;
			applyPenSettings();

			if (!m_EvInterface.IsPenDrawFrameShow()) {
				m_EvInterface.ISetInfraPenShow(true);
			}
			break;
		}
		case 5:
		case 7:
			mPreMode = nMode;
			visibleArray1 = VisibilityTable.highlighterMode;
			break;
		// The plain eraser leaves mPreMode as the drawing mode it came from.
		case 8:
			if (mPreMode == 12) {
				mPreMode = 8;
				visibleArray1 = VisibilityTable.eraserPanelMode;
			} else {
				visibleArray1 = VisibilityTable.eraserMode;
			}
			break;
		// The mode menu starts its auto-hide and highlights the button of the mode it was opened
		// from. For password documents it hides the marker and ink buttons.
		case 9: {
			mPreMode = nMode;
			m_hideTimer.start();
			visibleArray1 = VisibilityTable.markerOptionMode;
			mSlideModeButton.setSelected(false);
			mPointerModeLayout.setSelected(false);
			mMarkerModeButton.setSelected(false);
			if (mCurrentMode == 1) {
				mSlideModeButton.setSelected(true);
			} else if (mCurrentMode == 2) {
				mPointerModeLayout.setSelected(true);
			} else if (mCurrentMode == 4 || mCurrentMode == 8) {
				mMarkerModeButton.setSelected(true);
			}
			if (mbPasswordFile && (mMarkerModeButton.getVisibility() == View.VISIBLE || mInkModeLayout.getVisibility() == View.VISIBLE)) {
				mMarkerModeButton.setVisibility(View.GONE);
				mInkModeLayout.setVisibility(View.GONE);
			}
			break;
		}
		case 10:
			mPreMode = nMode;
			m_hideTimer.cancel();
			visibleArray1 = VisibilityTable.hideAllMode;
			break;
		default:
			break;
		}

		// The new mode is stored before applyVisibility, which reads mCurrentMode for the pointer
		// layer and close button rules.
		mCurrentMode = nMode;
		mSlideController.setSlideMode(nMode);
		mPreviewController.setSlideMode(mCurrentMode);

		applyVisibility(visibleArray1);

		setModeSelection(mCurrentMode);
	}

	/**
	 * Applies one VisibilityTable row. Index 0 is the menu and close buttons, 1 the pointer tool,
	 * 2 the pen tools, 3 the external buttons and marker layout, 4 the page bar, top bar and mode
	 * options, 5 the pointer colours, 6 the pen options and 7 the eraser options.
	 */
	private void applyVisibility(final int[] visibleArray) {
		mMenuButton.setVisibility(visibleArray[0]);
		mCloseButton.setVisibility(visibleArray[0]);
		mCloseExternalButton.setVisibility(visibleArray[3]);
		mPrevExternalButton.setVisibility(visibleArray[3]);
		mNextExternalButton.setVisibility(visibleArray[3]);
		mMaterModeLayout.setVisibility(visibleArray[3]);
		mPointerLayout.setVisibility(visibleArray[1]);
		mPenLayout.setVisibility(visibleArray[2]);
		mHighlighterLayout.setVisibility(visibleArray[2]);
		mEraserLayout.setVisibility(visibleArray[2]);
		mPageMoveLayout.setVisibility(visibleArray[4]);
		mTopBarLayout.setVisibility(visibleArray[4]);
		mModeOptionLayout.setVisibility(visibleArray[4]);
		mPointerOptionLayout.setVisibility(visibleArray[5]);
		mPenOptionView.setVisibility(visibleArray[6]);
		mEraserOptionLayout.setVisibility(visibleArray[7]);

		// The pointer layer shows in pointer modes, keeps its current state in the mode menu and
		// is hidden otherwise.
		if (mCurrentMode == 2 || mCurrentMode == 3) {
			mPointerView.setVisibility(View.VISIBLE);
		} else if (mCurrentMode != 9) {
			mPointerView.setVisibility(View.GONE);
		}

		// With every overlay hidden, only the external close button comes back. In every other
		// mode the seek bar is forced visible.
		if (mCurrentMode == 10) {
			mCloseExternalButton.setVisibility(View.VISIBLE);
		} else {
			mPreviewSeekbar.setVisibility(View.VISIBLE);
		}
	}

	private void setModeSelection(int mode) {
		mPointerLayout.setSelected(false);
		mPenLayout.setSelected(false);
		mHighlighterLayout.setSelected(false);
		mEraserLayout.setSelected(false);

		switch (mode) {
		case 2:
		case 3:
			mPointerLayout.setSelected(true);
			break;
		case 4:
		case 5:
			mPenLayout.setSelected(true);
			break;
		case 6:
		case 7:
			mHighlighterLayout.setSelected(true);
			break;
		case 8:
			mEraserLayout.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Called after each redraw or effect end. In a drawing mode it re-checks whether the slide has
	 * strokes, and an eraser left with nothing to erase returns to pen or highlighter.
	 */
	public void updateEraserState() {
		if (mCurrentMode == 4 || mCurrentMode == 6 || mCurrentMode == 8) {
			int nCurPage = m_EvInterface.IGetConfig().nCurPage;
			boolean bEraserEnabled = m_EvInterface.IIsPenDataForSlideShow(nCurPage) > 0;
			mEraserLayout.setEnabled(bEraserEnabled);
			mEraserImage.setEnabled(bEraserEnabled);
			if (mCurrentMode == 8 && !bEraserEnabled) {
				if (mPenOptionView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
					changeMode(6);
				} else {
					changeMode(4);
				}
			}
		}
	}

	/**
	 * Covers the slides with the finish view, remembers the mode and hides every control. It then
	 * marks the view as shown, which makes handleMessage drop most messages.
	 */
	private void showFinishView() {
		mSlideImage.setVisibility(View.GONE);
		mFinishText.setVisibility(View.VISIBLE);
		mFinishView.setVisibility(View.VISIBLE);
		mViewModeBeforeSlideHide = mCurrentMode;
		changeMode(10);
		mFinishViewVisibility = true;
	}

	/**
	 * Restores the slides and the saved mode. If moving back has an effect, the current slide is
	 * replayed through the controller, and in waiting mode the effect stops at the previous wait
	 * point.
	 */
	private void hideFinishView(boolean bWaiting) {
		mSlideImage.setVisibility(View.VISIBLE);
		mFinishText.setVisibility(View.GONE);
		mFinishView.setVisibility(View.GONE);
		changeMode(mViewModeBeforeSlideHide);
		mFinishViewVisibility = false;
		if (!SlideShowController.getInstance().isEffectNone(SlideShowController.SlidePageMove.PREV, 0)) {
			changeScreenForSlideShow(false);
			SlideShowController.getInstance().play(5, m_EvInterface.IGetConfig().nCurPage, -1, false);
			if (bWaiting) {
				SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.PREV_WAITING);
			}
		}
	}

	@Override
	public int GetPageListCount() {
		return 0;
	}

	@Override
	public int[] GetPageList() {
		return new int[0];
	}

	/**
	 * Code 14 sets a pending flag and ends any effect. Message 8 then shows the finish view on the
	 * handler's thread.
	 */
	@Override
	public void onCoreNotify(int nCode) {
		if (nCode == 14) {
			mShowFinishViewPending = true;
			SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
			// show the finish view
			mHandler.sendEmptyMessage(8);
		}
	}

	/**
	 * Maps a slide to a seek bar value from 0 to 100. With no end slide the value is 100 / range ×
	 * (page − 1); otherwise it is 100 / range × (page − start). For start 1, end 11 and page 6
	 * this gives 10 × 5 = 50.
	 */
	public int getProgressFromPage(int nPage) {
		int nEndSlide = mEndSlide;
		int nRange = nEndSlide - mStartSlide;
		return (int) (100.0f / nRange * (nEndSlide == 0 ? (float) (nPage - 1) : nRange - (nEndSlide - nPage)));
	}

	/**
	 * Maps seek bar progress back to a slide: the progress ratio times the range, plus the start
	 * slide, plus 1, clamped to the start and end slides. Progress 0 gives the start slide. With
	 * start 1, end 11 and progress 25, 10 × 0.25 truncates to 2, giving 2 + 1 + 1 = 4. Progress
	 * 100 gives 12, which is clamped to 11.
	 */
	public int getPageFromSeekBar() {
		float fRatio = mPreviewSeekbar.getProgress() / 100.0f;
		int nStartSlide = mStartSlide;
		int nEndSlide = mEndSlide;
		int nSlide = (int) ((nEndSlide - nStartSlide) * fRatio) + nStartSlide + 1;
		if (fRatio <= 0.0f) {
			--nSlide;
		}
		int nPage = nStartSlide;
		if (nSlide >= nStartSlide) {
			if (nSlide > nEndSlide) {
				nPage = nEndSlide;
			} else {
				nPage = nSlide;
			}
		}
		return nPage;
	}

	/**
	 * Positions the seek bar at launch from the start slide and the range. It uses 100 when the
	 * count is unknown or the show already sits at its last slide, and 0 when it starts at the
	 * first slide.
	 */
	public void updateSeekBarProgress() {
		int progress;

		if (mEndSlide == 0) {
			int nStartSlide = mStartSlide;
			int nLastPageNum = mLastPageNum;
			if (nStartSlide == nLastPageNum || nLastPageNum == 0) {
				progress = 100;
			} else if (nStartSlide != 1) {
				progress = getProgressFromPage(nStartSlide);
			} else {
				progress = 0;
			}
		} else if (m_EvInterface.IGetConfig().nCurPage == (mEndSlide - mStartSlide) + 1 || mLastPageNum == 0) {
			progress = 100;
		} else {
			progress = (m_EvInterface.IGetConfig().nCurPage != mStartSlide) ? getProgressFromPage(mStartSlide) : 0;
		}

		mPreviewSeekbar.setProgress(progress);
	}

	/**
	 * Recomputes the seek bar from the engine's current page after a move. The value is 0 on the
	 * first slide, 100 on the last slide or when the count is unknown, and proportional otherwise.
	 * msg is not read.
	 */
	public void updateSeekBarFromMessage(Message msg) {
		int progress = 0;
		int nCurrentPageNum = m_EvInterface.IGetConfig().nCurPage;

		if (mEndSlide == 0) {
			if (nCurrentPageNum == 1) {
				progress = 0;
			} else if (nCurrentPageNum == mLastPageNum) {
				progress = 100;
			} else {
				progress = getProgressFromPage(nCurrentPageNum);
			}
		} else {
			if (nCurrentPageNum == mLastPageNum || mLastPageNum == 0) {
				progress = 100;
			} else {
				progress = (nCurrentPageNum != mStartSlide) ? getProgressFromPage(nCurrentPageNum)
						: 0;
			}
		}
		mPreviewSeekbar.setProgress(progress);
	}

	/**
	 * Any message posted here refreshes the seek bar.
	 */
	private static final class ActivityHandler extends Handler {
		private final WeakReference<SlideShowActivity> mActivity;

		public ActivityHandler(SlideShowActivity activity) {
			mActivity = new WeakReference<SlideShowActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final SlideShowActivity activity = mActivity.get();
			if (activity != null) {
				activity.updateSeekBarFromMessage(msg);
			}
		}
	}

	/**
	 * Pushes the active tool to the engine. The highlighter uses pen mode 5 at transparency 128 of
	 * 255, and the pencil uses mode 2 at 255. The size is thickness × 72 / 10. Both size labels
	 * are refreshed and the page is redrawn.
	 */
	private void applyPenSettings() {
		int nEngineSize = mPenOptionView.getThickness() * 72 / 10;
		int nColor;
		int nPenMode;
		if (mPenOptionView.getType() == CmPenDrawOptionsView.PenType.HIGHLIGHTER) {
			nColor = mPenOptionView.getHighlighterColor();
			nPenMode = 5;
		} else {
			nPenMode = 2;
			nColor = mPenOptionView.getPencilColor();
		}

		m_EvInterface.ISetInfraPenDrawMode(1);
		m_EvInterface.ISetPenMode(nPenMode, true);
		m_EvInterface.ISetPenSize(nEngineSize);
		mPenSizeText.setText(Integer.toString(mPenOptionView.getPencilThickness()));
		mHighlighterSizeText.setText(Integer.toString(mPenOptionView.getHighlighterThickness()));

		m_EvInterface.ISetPenColor(nColor);
		m_EvInterface.ISetPenTransparency(nPenMode == 5 ? 128 : 255);

		m_EvInterface.IEditPageRedrawBitmap();
	}

	/**
	 * In view-together mode the engine's check decides. Otherwise only a result of exactly 1 from
	 * the slide-show check counts as pen data.
	 */
	private boolean hasPenDataToSave() {
		boolean bViewTogether = m_EvInterface.IGetViewTogetherMode();
		boolean bHasData = true;
		if (bViewTogether) {
			bHasData = m_EvInterface.IExistPenDataForViewTogether();
		} else if (m_EvInterface.IIsPenDataForSlideShow() != 1) {
			bHasData = false;
		}
		return bHasData;
	}

	/**
	 * GL sync is off while the activity is started and on while it is stopped, and stopping also
	 * ends any effect.
	 */
	@Override
	protected void onStart() {
		mGLSurfaceView.renderer.setGlSyncEnabled(false);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mGLSurfaceView.renderer.setGlSyncEnabled(true);
		SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);

		super.onStop();
	}

	/**
	 * Leaving the foreground ends a GL effect that is showing, unless the show is already
	 * finishing.
	 */
	@Override
	protected void onPause() {

		if (!mbFinish && mGLSurfaceView.getVisibility() == View.VISIBLE && SlideShowController.getInstance().isShowing(false)) {
			SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
		}
		super.onPause();
	}

	/**
	 * Rebinds the engine to this activity's handle and listener. In landscape multi-window mode
	 * the top is padded by 80 px.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		m_EvInterface.SetInterfaceHandleAddress(getNativeHandle());
		m_EvInterface.ISetListener(null, this, null);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientationPortrait = true;
		} else {
			mOrientationPortrait = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// leave room at the top in multi-window mode
				if (isInMultiWindowMode()) {
					m_oRootLayout.setPadding(0, 80, 0, 0);
				} else {
					m_oRootLayout.setPadding(0, 0, 0, 0);
				}
			}
		}

		mSlideController.hideVideo();
		CMLog.d("SlideShowActivity", "onResume m_OrientationPortrait = " + mOrientationPortrait);
	}

	/**
	 * An orientation change finishes any half-drawn pen stroke. The page buttons are reset and the
	 * finish text is reloaded for the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mOrientation != getResources().getConfiguration().orientation) {
			mOrientation = getResources().getConfiguration().orientation;
			mSlideController.finishPendingPen();
		}

		mNextPageButton.setSelected(false);
		mPrevPageButton.setSelected(false);
		mPrevPageButton.setEnabled(true);
		mNextPageButton.setEnabled(true);
		mFinishText.setText(R.string.dm_slideshow_finished);

		hideVideoView();
		super.onConfigurationChanged(newConfig);
		CMLog.d("SlideShowActivity", "onConfigurationChanged m_OrientationPortrait = " + mOrientationPortrait);
		CMLog.d("SlideShowActivity", "onConfigurationChanged getResources().getConfiguration().orientation = " + getResources().getConfiguration().orientation);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientationPortrait = true;
		} else {
			mOrientationPortrait = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (isInMultiWindowMode()) {
					m_oRootLayout.setPadding(0, 80, 0, 0);
				} else {
					m_oRootLayout.setPadding(0, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * Before the activity restarts, tells the engine the plain surface size, or the display size
	 * when the view has no size yet.
	 */
	@Override
	protected void onRestart() {
		CMLog.d("SlideShowActivity", "onRestart");
		if (mSlideImage != null && mSlideImage.getWidth() > 0 && mSlideImage.getHeight() > 0) {
			m_EvInterface.IChangeScreen(0, mSlideImage.getWidth(), mSlideImage.getHeight());
		} else {
			Point size = new Point();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
			m_EvInterface.IChangeScreen(0, size.x, size.y);
		}
		super.onRestart();
	}

	/**
	 * Cancels the timers and touch listeners. For PPS launches it also closes and finalizes the
	 * engine, calls DeleteOpenedFileList when CheckOpenedFileList returns false, and deletes the
	 * handle held in mHandlerValue.
	 */
	@Override
	protected void onDestroy() {
		CMLog.d("SlideShowActivity", "onDestroy");

		if (m_hideTimer != null) {
			m_hideTimer.cancel();
		}

		if (mPlayTimer != null) {
			mPlayTimer.cancel();
		}

		if (mbIsUseGLES) {
			if (mGLSurfaceView != null) {
				mGLSurfaceView.setOnTouchListener(null);
			}
		} else {
			if (mSlideImage != null) {
				mSlideImage.setOnTouchListener(null);
			}
		}

		mVideoView = null;

		if (mbPPSFile && !mIsClosed) {
			AppActivityManager.getInstance().setActivity(null);
		}

		if (mbPPSFile) {
			m_EvInterface.IClose();
			m_EvInterface.IFinalize();

			if (!m_EvInterface.CheckOpenedFileList(mFilePath)) {
				m_EvInterface.DeleteOpenedFileList(mFilePath);
			}

			if (mHandlerValue != 0) {
				m_EvInterface.deleteInterfaceHandle(mHandlerValue);
				mHandlerValue = 0;
			}
			m_EvInterface = null;
		}

		if (mGLSurfaceView != null) {
			Utils.unbindDrawables(mGLSurfaceView.getRootView());
		}

		if (!FeatureConfig.refactor && !mIsClosed) {
			((PolarisApplication) getApplication()).putHolder(null, 0, reqHandler);
		}

		if (FeatureConfig.needsCleanup()) {
			FeatureConfig.cleanup();
		}

		if (FeatureConfig.usePdfAnnotation()) {
			if (mColockTask != null) {
				mColockTask.cancel();
			}
		}

		super.onDestroy();
	}

	/**
	 * The engine asks for a drawing bitmap. The plain surface supplies one only while the show
	 * runs; otherwise the result is null.
	 */
	@Override
	public Bitmap getBitmap(final int width, final int height, final Bitmap.Config config, final boolean fromEngine) {
		if (!fromEngine && !mbCallDrawBitmap) {
			mbCallDrawBitmap = true;
		}
		if (mbSlideShow)
			return mSlideImage.obtainBitmap(width, height, config);
		else
			return null;
	}

	/**
	 * Save completion from the engine, with event 1 on success. It hides the progress dialog,
	 * adopts a new path as the current one and records it in recent files, copies the file into
	 * the user's chosen tree on scoped storage, runs the external agent's upload steps, and
	 * finishes if a close was waiting on this save.
	 */
	@Override
	public void onSaveDoc(int event) {
		CMLog.e("SlideShowActivity", "OnSaveDoc - POPUP_DIALOG_SAVE_PROGRESS");
		onSaveResult(event);
		showSaveProgress(false);

		if (mSaveFilePath != null && !mSaveFilePath.equals(mFilePath)) {
			mFilePath = mSaveFilePath;
			RecentFileManager.getInstance().addRecentFile(this, mFilePath);
		}

		boolean IsUserBrowserRoot = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri != null;
		if (Utils.isAboveQWithNonStorageLegacy() && IsUserBrowserRoot && event == 1) {
			CMLog.i("SlideShowActivity", "[onSaveDoc] support Android 10");
			File file = new CopyableFile(mSaveFilePath);
			String absPath = file.getAbsolutePath();
			// copy files saved outside the app folders to the user-chosen tree
			if (!absPath.startsWith(StoragePaths.baseDir) && !absPath.startsWith(StoragePaths.cacheDir) &&
					!absPath.startsWith(StoragePaths.tempDir) && !absPath.startsWith(StoragePaths.externalDir)) {
				CopyableFile TempFile = new CopyableFile(StoragePaths.FolderPaths.getTempEnginePath(), file.getName());
				CMLog.i("SlideShowActivity", "[onSaveDoc] convert path : [" + absPath + "] to " + TempFile.getAbsolutePath());

				// Any existing document with the same name is deleted and recreated with the MIME
				// type of the extension. The bytes come from the same-named file in the temp
				// engine folder, and copy errors are only logged.
				Uri existID = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootUri;
				DocumentFile targetFile = DocumentFile.fromTreeUri(getApplicationContext(), existID);
				DocumentFile documentFile = targetFile.findFile(TempFile.getName());
				if (documentFile != null && documentFile.exists()) {
					documentFile.delete();
					documentFile = null;
				}

				if (documentFile == null)
					documentFile = targetFile.createFile(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExt(file.getName())), TempFile.getName());

				FileInputStream inputStream = null;
				OutputStream outPutStream = null;
				try {
					inputStream = new ThrottledFileInputStream(TempFile);
					outPutStream = getContentResolver().openOutputStream(documentFile.getUri(), "w");
					android.os.FileUtils.copy(inputStream, outPutStream);

				} catch (Exception e) {
					CMLog.trace(e.getStackTrace());
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}

						if (outPutStream != null) {
							outPutStream.close();
						}
					} catch (IOException e) {
						CMLog.trace(e.getStackTrace());
					}
				}
			}
		}

		// In the agent flow, the first success requests an upload. Its callback records the
		// result, marks the save as encrypted and, for non-password files, saves again with
		// encryption; the completion of that second save then shows the success or failure result.
		if (FeatureConfig.company == FeatureConfig.Company.DOORAY) {
			CMLog.d("Dooray", "onSaveDoc() bOk=" + event + ", mIsEncryptionSaved=" + mIsEncryptionSaved);
			if (event == 1) {
				if (mIsEncryptionSaved) {
					if (mIsUploadFailed) {
						EvInterface.getInterface().ISetForceDocumentModified(true);
						if (mUploadFailReason.contentEquals("user cancel")) {
							ToastHelper.instance.showToastWithDuration(this, R.string.ids_msg_dooray_upload_cancel, Toast.LENGTH_LONG);
						} else {
							onDialog(DialogType.DOORAY_UPLOAD_FAIL, mClickListener, 3);
						}
					} else {
						onDialog(DialogType.DOORAY_UPLOAD_SUCCESS, 3, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mHandler.sendEmptyMessage(MSG_SLIDESHOW_FINISH);
							}
						});

					}
				} else {
					// Exceptions from the upload request are ignored.
					try {
						PasswordProvider.getProvider(this).requestUpload(new PasswordProvider.UploadListener() {

							@Override
							public void onUploadResult(boolean bSuccess, String sReason) {
								CMLog.d("Dooray", "OnUploadResult() result=" + bSuccess + ", reason=" + sReason);
								mIsUploadFailed = !bSuccess;
								mUploadFailReason = sReason;
								mIsEncryptionSaved = true;
								if (!mbPasswordFile) {
									mIsEncryptionSaved = true;
									saveAndUpload();
								} else if (!mIsUploadFailed) {
									onDialog(DialogType.DOORAY_UPLOAD_SUCCESS, 3);
								} else if (mUploadFailReason.contentEquals("user cancel")) {
									ToastHelper.instance.showToastWithDuration(SlideShowActivity.this, R.string.ids_msg_dooray_upload_cancel, Toast.LENGTH_LONG);
								} else {
									onDialog(DialogType.DOORAY_UPLOAD_FAIL, mClickListener, 3);
								}
							}
						});
					} catch (Exception e) {
					}

				}

			}
		}

		if (mbSaveTempFile) {
			mHandler.sendEmptyMessage(MSG_SLIDESHOW_FINISH);
		}
	}

	private boolean isEffectRunning() {
		return SlideShowController.getInstance().isShowing(true);
	}

	/**
	 * True only while the engine's current handle is this activity's handle, the same test
	 * changeScreen makes against mHandle.
	 */
	private boolean isGlesSupported() {
		EvInterface evInterface = m_EvInterface;
		return evInterface != null && evInterface.getJNIInterfaceHandleValue() == getNativeHandle();
	}

	private int getPasswordType() {
		return WriterDocType.getInstance().getExtensionType(mFilePath);
	}

	/**
	 * Types 2, 4, 6 and 14 need a password; they skip the agent key step.
	 */
	private boolean isPasswordRequired() {
		int nDocType = getPasswordType();
		return nDocType == 2 || nDocType == 4 || nDocType == 6 || nDocType == 14;
	}

	/**
	 * The handle stored in mHandlerValue is used when no INTCMD was passed; otherwise the engine's
	 * native handle set in onCreate is used.
	 */
	protected long getNativeHandle() {
		if (mPreInterfaceCmd == -1) {
			return mHandlerValue;
		} else {
			return m_EvInterface.getNativeInterfaceHandle();
		}
	}

	/**
	 * Marks the activity closed, clears the app's files folder when cleanup is configured and
	 * files are not kept, unregisters the activity, releases the surface and ends the GL show. It
	 * then sets the result: a PPS launch may return RESULT_OK, and a memory termination overrides
	 * it with RESULT_CANCELED and need_terminate.
	 */
	@Override
	public void finish() {
		mIsClosed = true;

		if (!mbKeepFilesOnFinish && FeatureConfig.useTempFileCleanup() && !FeatureConfig.refactor
				&& !FeatureConfig.useChameleon()) {
			FileUtils.deleteDirectory(getFilesDir().getAbsolutePath(), false);
		}

		if (mbPPSFile) {
			AppActivityManager.getInstance().setActivity(null);
		}

		if (!FeatureConfig.refactor) {
			((PolarisApplication) getApplication()).putHolder(null, 0, reqHandler);
		}
		if (mSlideImage != null) {
			mSlideImage.release();
		}

		stopSlideShow();

		if (mbPPSFile && FeatureConfig.useFinishResult()) {
			setResult(RESULT_OK);
		}

		if (mTerminated) {
			Intent intent = getIntent();
			intent.putExtra("need_terminate", mTerminated);
			setResult(RESULT_CANCELED, intent);
		}

		super.finish();
	}

	/**
	 * Queues the end of the show on the GL thread with the surface size and the effect code, then
	 * sleeps 500 ms on the calling thread. Here the animation preview uses effect 3, not the 6
	 * used when the show starts.
	 */
	private void stopSlideShow() {
		GLSurfaceView glSurfaceView = mGLSurfaceView;
		if (glSurfaceView != null) {
			glSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					SlideShowController.SlideShowParams params = SlideShowController.getInstance().newParams();
					params.firstPage = mGLSurfaceView.getWidth();
					params.pageCount = mGLSurfaceView.getHeight();
					params.frameCount = 0;
					params.frameIndex = 0;
					params.width = 0;
					int nEffect = 0;
					if (mbTransitionPreview) {
						nEffect = 2;
					} else if (mbAnimationPreview) {
						nEffect = 3;
					}
					params.height = nEffect;
					params.loop = true;
					SlideShowController.getInstance().endShow(params);
				}
			});
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				CMLog.trace(e.getStackTrace());
			}
		}
	}

	/**
	 * Marks the activity as terminated so that finish reports it, and shows the out-of-memory exit
	 * dialog 100 ms later.
	 */
	@Override
	public void onTerminate() {
		mTerminated = true;

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onDialog(DialogType.ERROR_EXIT, 3, R.string.cm_not_enough_memory);
			}
		}, 100);
	}

	/**
	 * Maps engine open errors to a message and a load-fail type. Password codes open the password
	 * dialog instead, with the auth-fail flag set for -22 and -40. Unlisted codes keep the generic
	 * message and the ETC type. When an SDK callback is configured, it decides whether the dialog
	 * shows, except for edit protection, which never consults it.
	 */
	@Override
	public void onLoadFail(int nErrorCode) {
		m_hideTimer.cancel();
		int nMessageId = R.string.dm_file_open_err;
		ILoadFail.LOAD_FAIL_TYPE type = ILoadFail.LOAD_FAIL_TYPE.ETC;
		switch (nErrorCode) {
		case -272:
		case -265:
			nMessageId = R.string.dm_file_open_err_unsupport_file;
			type = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
			break;
		case -33:
			nMessageId = R.string.po_already_open;
			type = ILoadFail.LOAD_FAIL_TYPE.ALREADY_OPEN;
			break;
		case -22:
		case -40:
			showPasswordDialog(true);
			return;
		case -39:
		case -5:
			showPasswordDialog(false);
			return;
		case -7:
			nMessageId = R.string.dm_document_edit_protect;
			type = ILoadFail.LOAD_FAIL_TYPE.NONE;
			break;
		case 32:
		case -4:
		case -1:
		case 0:
			nMessageId = R.string.dm_file_open_err;
			type = ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL;
			break;
		case -3:
		case -2:
			nMessageId = R.string.dm_file_open_err_unsupport_file;
			type = ILoadFail.LOAD_FAIL_TYPE.UNSUPPORTED_FILE;
			break;
		default:
			break;
		}
		boolean bShowDialog = true;
		if (FeatureConfig.hasLoadFailCallback() && type != ILoadFail.LOAD_FAIL_TYPE.NONE) {
			bShowDialog = InterfaceManager.getInstance().getSdkInterface().mILoadFail.onLoadFail(type);
		}
		if (bShowDialog) {
			showErrorDialog(nMessageId);
		}
	}

	/**
	 * Error dialog that ends the show on OK or on cancel; a Search key press is consumed. Nothing
	 * is shown once finish has begun.
	 */
	private void showErrorDialog(int nMessageId) {
		if (mIsClosed) {
			return;
		}
		CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
		builder.setMessage(getResources().getString(nMessageId));
		builder.setCancelable(true);
		builder.setPositiveButton(getResources().getString(R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishSlideShow();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finishSlideShow();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
			}
		});
		builder.show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Reloads the texts of an open confirmation dialog after a language change. Only the discard
	 * dialog has its title reset.
	 */
	@Override
	protected void onLocaleChanged(int newLangType) {
		switch (mDialogType) {
		case DIALOG_SLIDESHOW_DISCARD_DRAW:
			confirmDlg.setTitle(R.string.dm_slide_show_marker_annotation);
			break;
		case DIALOG_SLIDESHOW_SAVE_DRAW:
			break;
		default:
			return;
		}
		confirmDlg.setMessage(getString(R.string.dm_slide_show_draw_conform));
		confirmDlg.getButton(DialogInterface.BUTTON_POSITIVE)
				.setText(R.string.cm_btn_yes);
		confirmDlg.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setText(R.string.cm_btn_no);
	}

	/**
	 * Asks before closing when there are strokes to keep: a PPS file offers to save them, and
	 * other files offer to keep or discard them. Password files, a disabled menu item 1281, a
	 * configured skip and type 31 close at once and delete the show's strokes.
	 */
	public void confirmClose(boolean isSave) {
		// Type 13 documents that are not on the first slide wait 500 ms on this thread before the
		// check.
		if (m_EvInterface.IGetConfig().nCurPage != 1 && getPasswordType() == 13) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				CMLog.trace(e.getStackTrace());
			}
		}

		if (hasPenDataToSave() && !mbPasswordFile && (getMainActionBar() == null || getMainActionBar().isMenuItemEnabled(1281))
				&& !FeatureConfig.skipSaveConfirm() && getPasswordType() != 31) {
			if (mbPPSFile) {
				showModeDialog(DIALOG_SLIDESHOW_SAVE_DRAW);
			} else {
				showModeDialog(DIALOG_SLIDESHOW_DISCARD_DRAW);
			}
		} else {
			mbDeleteTempPenData = true;
			finishSlideShow();
		}
	}

	/**
	 * In the discard dialog, done keeps the strokes and cancel deletes them, and both close;
	 * dismissing the dialog does nothing. In the save dialog, OK starts the save and marks a close
	 * for when onSaveDoc arrives, and cancel closes without saving.
	 */
	private void showModeDialog(int nDialog) {
		mDialogType = nDialog;
		CommonDialog.AlertDialogBuilder builder;
		switch (nDialog) {
		case DIALOG_SLIDESHOW_DISCARD_DRAW: {
			builder = new CommonDialog.AlertDialogBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
			builder.setTitle(getResources().getString(R.string.dm_slide_show_marker_annotation));
			builder.setMessage(getResources().getString(R.string.dm_slide_show_draw_conform));
			builder.setCancelable(true);
			builder.setPositiveButton(getResources().getString(R.string.cm_btn_done), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mbDeleteTempPenData = false;
					finishSlideShow();
				}
			});

			builder.setNegativeButton(getResources().getString(R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mbDeleteTempPenData = true;
					finishSlideShow();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			break;
		}
		case DIALOG_SLIDESHOW_SAVE_DRAW: {
			builder = new CommonDialog.AlertDialogBuilder(this, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
			builder.setTitle(getResources().getString(R.string.dm_save));
			builder.setMessage(getResources().getString(R.string.dm_slide_show_draw_conform));
			builder.setCancelable(true);
			builder.setPositiveButton(getResources().getString(R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveDocument();
					mbSaveTempFile = true;
				}
			});

			builder.setNegativeButton(getResources().getString(R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishSlideShow();
				}
			});
			break;
		}
		default:
			return;
		}
		confirmDlg = builder.show();
		confirmDlg.setCanceledOnTouchOutside(false);
	}

	/**
	 * Saves in place when no custom save activity exists and the folder is savable; otherwise it
	 * goes through save-as.
	 */
	public void saveDocument() {
		if (!FeatureConfig.hasSaveActivity() && FileUtils.isSavableDirectory(mFilePath)) {
			saveToPath(mFilePath);
		} else {
			saveAs();
		}
	}

	/**
	 * Stops effects and clears the drawing mode on every call, but runs the rest only the first
	 * time. That part stops GL and video, deletes strokes if requested and resets the pen mode. It
	 * closes the engine for PPS files and otherwise returns the current pen settings in the result
	 * intent before finish.
	 */
	private void finishSlideShow() {

		CMLog.d("SlideShowActivity", "onFinish");

		SlideShowController.getInstance().stopEffect(SlideShowController.SlideEffectStopReason.END_WAITING);
		m_EvInterface.ISetInfraPenDrawMode(0);
		if (mbFinish)
			return;
		mbFinish = true;

		mGLSurfaceView.stop();

		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		mVideoView = null;

		if (mbDeleteTempPenData) {
			EvInterface.getInterface().IDeletePenDataForSlideShow();
		}

		m_EvInterface.ISetPenMode(0, false);

		if (mbPPSFile) {
			if (FeatureConfig.useTempFileCleanup()) {
				FileUtils.deleteDirectory(mTmpPath, true);
			}

			m_EvInterface.DeleteOpenedFileList(mFilePath);
			m_EvInterface.IClose();
			m_EvInterface.IFinalize();
		}

		if (!mbPPSFile) {
			Intent intent = getIntent();
			if (mPenSettings == null) {
				initPenSettings();
			}

			mPenSettings.markerType = mPenOptionView.getType().ordinal();
			mPenSettings.pointerColor = mColor;
			mPenSettings.penThickness = mPenOptionView.getPencilThickness();
			mPenSettings.penColor = mPenOptionView.getPencilColor();
			mPenSettings.highlightThickness = mPenOptionView.getHighlighterThickness();
			mPenSettings.highlightColor = mPenOptionView.getHighlighterColor();

			mPenSettings.saveToIntent(intent);
			setResult(RESULT_OK, intent);
		}

		finish();
	}

	/**
	 * Keyboard control. Arrows and page keys move pages, Home and End jump through the editor
	 * controller, digits build a page number, Space or Enter jump to it or move on, and Escape
	 * ends the show. On the finish view, Left returns to the slides and Right focuses the close
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (mCurrentMode == 10) {
				mCloseButton.setFocusable(false);
				mCloseButton.clearFocus();
				if (!mbIsUseGLES || !m_EvInterface.IIsWaiting()) {
					hideFinishView(false);
				}
			} else {
				onClickPage(mPrevPageButton);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			onClickPage(mNextPageButton);
			if (mCurrentMode == 10) {
				if (mCloseButton != null && mCloseButton.getVisibility() == View.VISIBLE) {
					mCloseButton.setFocusable(true);
					mCloseButton.requestFocus();
				}
			}
			break;
		case KeyEvent.KEYCODE_SPACE:
		case KeyEvent.KEYCODE_ENTER:
			// jump to the page number typed with the digit keys
			if (mPageNumber == 0) {
				onClickPage(mNextPageButton);
				break;
			} else if (mPageNumber > mLastPageNum) {
				mPageNumber = mLastPageNum;
			}
			if (SlideShowController.getInstance().isEffectNone(SlideShowController.SlidePageMove.PAGE, mPageNumber)) {
				changeScreenForSlideShow(false);
				SlideShowController.getInstance().play(5, mPageNumber, -1, false);
				mActivityHandler.sendEmptyMessage(0);
			} else {
				mGLSurfaceView.renderer.startPlayback(5, mPageNumber);
				setViewMode(true);
				mGLSurfaceView.requestRender();
			}
			mPageNumber = 0;
			break;
		case KeyEvent.KEYCODE_ESCAPE:
			finishSlideShow();
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			onClickPage(mPrevPageButton);
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			onClickPage(mNextPageButton);
			break;
		case KeyEvent.KEYCODE_MOVE_HOME:
			EditorController.getInstance().movePage(EditorController.PageMoveType.FIRST, 0);
			return true;
		case KeyEvent.KEYCODE_MOVE_END:
			EditorController.getInstance().movePage(EditorController.PageMoveType.LAST, 0);
			return true;
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
			// Each digit shifts the number one place left, so typing 1 then 2 gives 12.
			mPageNumber = mPageNumber * 10 + keyCode - KeyEvent.KEYCODE_0;
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Regaining focus rebinds the engine to the handle captured in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			m_EvInterface.SetInterfaceHandleAddress(mHandle);
			m_EvInterface.ISetListener(null, this, null);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	// Visibility of the overlay groups per mode.
	public static class VisibilityTable {
		/**
		 * Each row has eight entries, in the order applyVisibility reads them. Slide mode shows
		 * only the menu and close buttons.
		 */
		public static final int[] slideMode = {
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE
		};
		public static final int[] pointerMode = {
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE
		};
		public static final int[] pointerOptionMode = {
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.GONE,
				View.GONE
		};
		public static final int[] penMode = {
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE
		};
		public static final int[] highlighterMode = {
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.VISIBLE,
				View.GONE
		};

		public static final int[] eraserPanelMode = {
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.GONE
		};

		public static final int[] eraserMode = {
				View.VISIBLE,
				View.GONE,
				View.VISIBLE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.VISIBLE
		};

		public static final int[] markerOptionMode = {
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE,
				View.VISIBLE,
				View.GONE,
				View.GONE,
				View.GONE
		};

		/**
		 * INVISIBLE hides everything while keeping the layout space.
		 */
		public static final int[] hideAllMode = {
				View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
				View.INVISIBLE, View.INVISIBLE, View.INVISIBLE
		};
	}

	/**
	 * Public mode switch. It passes isSameMode as true, so a GL effect that is showing is stopped
	 * first.
	 */
	public void changeMode(final int nMode) {
		setMode(nMode, false, true);
	}

	// Moves pages on a background thread while showing a loading dialog.
	private class MovePageTask extends AsyncTask<Integer, Void, Void> {
		private ProgressDialog mLoadingDialog;
		private Activity mActivity;

		MovePageTask(Activity activity) {
			mActivity = activity;
		}

		/**
		 * Runs the controller's play off the UI thread, with the busy flag set around it so that
		 * touch and gesture handlers skip new moves. The fourth integer is turned back into a
		 * boolean.
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			isInBackgroundTask = true;
			SlideShowController.getInstance().play(params[0], params[1], params[2], params[3] != 0);
			isInBackgroundTask = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mLoadingDialog.dismiss();
			super.onPostExecute(result);
		}

		/**
		 * The non-cancelable loading dialog blocks input until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new ProgressDialog(mActivity, R.style.PolarisAlertDialogTheme_Slide_SlideShow);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setMessage(mActivity.getResources().getString(R.string.dm_progress_loading));
			mLoadingDialog.show();
		}
	}
}
