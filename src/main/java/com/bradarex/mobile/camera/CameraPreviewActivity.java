/*
 * Runs a full-screen landscape camera preview that takes a still photo or drives a recording
 * timer, depending on the capture type read from the launching intent. The lifecycle runs
 * restoreState, which builds helpers and views, then resumeWork, which opens the camera and starts
 * orientation listening; suspendWork undoes resumeWork. A still goes from the shutter to
 * takePicture, then PhotoSaveTask, then onSaved (EXIF tag), then ImageDisplayActivity; a saved
 * recording goes to VideoPlayActivity. Both are started with the caller's request code, and an OK
 * result from either is forwarded to the caller before this activity finishes. Orientation
 * callbacks rotate the tracked buttons, and pinch gestures step the zoom and show a self-hiding
 * zoom bar.
 */
package com.bradarex.mobile.camera;

import android.app.ActionBar;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.shared.camera.CameraHelpers;
import com.bradarex.mobile.shared.camera.CameraPreview;
import com.bradarex.mobile.shared.camera.OrientationSensor;
import com.bradarex.mobile.shared.camera.OrientationSource;
import com.bradarex.mobile.shared.camera.PhotoSaveTask;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.openaction.BusyErrorMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.log.core.Log2;

public class CameraPreviewActivity extends AbstractBaseActivity implements PhotoSaveTask.PhotoSaveCallback, CameraPreview.RecordingListener, OrientationSensor.OrientationListener, OrientationSource{

    /**
     * Latest orientation from onOrientationChanged, already offset by m_rotationOffset. It starts
     * at 2, the same as m_rotation, so the first applyPreviewRotation rotates nothing until a
     * different value arrives.
     */
    private static volatile int deviceOrientation = 2;
    /**
     * Snapshot of deviceOrientation taken at the moment the shutter is pressed. It is static so
     * ImageDisplayActivity can read it through getCaptureOrientation, and onSaved uses it to pick
     * the EXIF tag.
     */
    private static volatile int captureOrientation = 2;
    public static int getCaptureOrientation() { return captureOrientation; }
	
	/**
	 * Aliases of this, so the anonymous listeners below can hand the activity to callbacks without
	 * writing the outer-class qualifier.
	 */
	private final PhotoSaveTask.PhotoSaveCallback photoListener = this;
	private final CameraPreview.RecordingListener recordingListener = this;

	private final Activity m_activity = this; 

	private boolean m_videoCaptureEnabled = false;
	/**
	 * A value of 1 takes stills through takePicture; any other value goes through the recording
	 * path. The mode handler flips it between 1 and 2.
	 */
	private int m_captureType = 1;

	/**
	 * Set by readCaptureIntent and not read elsewhere in this class.
	 */
	private int m_initialCaptureInstance = 1;
	private int m_captureRequestCode = 0;

	private Camera m_camera;
	private CameraPreview m_preview;
	private ScaleGestureDetector mScaleDetector;

	/**
	 * Added to every sensor rotation and used as the camera display orientation; it stays 0 unless
	 * openCamera finds a front-facing camera.
	 */
	private int m_rotationOffset = 0;
	
	/**
	 * A null timer is a no-op, and any exception from cancel is swallowed so teardown paths never
	 * throw.
	 */
	private void cancelTimer(Timer t)
	{
		if (null == t) return;
		try {
			t.cancel();
		} catch (Exception e) {
			
		}
	}
	private void cancelTask(TimerTask t)
	{
		if (null == t) return;
		try {
			t.cancel();
		} catch (Exception e) {
			
		}
	}
	

	@Override
	public void onError(String error_msg)
	{	
		// Shown when the background photo save reports a failure; the message is placed into the
		// localized format string.
		Toast.makeText(this, String.format(getString(R.string.strPhotoStoreFailWithPara), error_msg), Toast.LENGTH_LONG).show();
	}

	private Camera.ShutterCallback m_shutterCallback = null;

	@Override
	public void onRecordingCancelled()
	{
		resetRecordingTimer();
	}

	@Override
	public void onRecordingSaved(final TempFile file)
	{
		Log2.debug("Photo", "File Stored: " + file.getFilePath());

		// The launch is delayed by 200 ms through a Handler created on the calling thread, so this
		// callback must arrive on a thread that has a Looper.
		Runnable doLaunch = new Runnable() 
		{
			@Override
			public void run() 
			{
				launchVideoPlayer(file);
			}
		};
		Handler h = new Handler();
		h.postDelayed(doLaunch, 200);		
			
	}

	private void launchVideoPlayer(TempFile file)
	{
		Intent intent = new Intent(this, VideoPlayActivity.class);
		intent.putExtra("capture_temp_file", file);
		// The same request code is used for the image viewer, so handleActivityResult treats both
		// viewers alike.
		startActivityForResult(intent, m_captureRequestCode);
	}

	@Override
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result for the capture request is forwarded to this activity's caller before
		// it finishes. A cancel from a viewer leaves the preview running so the user can shoot
		// again.
		if(requestCode == m_captureRequestCode && resultCode == RESULT_OK)
		{
			setResult(resultCode, data);
			finish();
		}
		return super.handleActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onSaved(final TempFile file)
	{
		try
		{
			// If opening or saving the EXIF data fails, the error is only logged and the image
			// display still launches.
			ExifInterface exif = new ExifInterface(file.getFilePath());
			// When the orientation snapshot is 1, the EXIF orientation tag is written as "6";
			// every other value leaves the file's tags untouched.
			if   (captureOrientation == 1 ) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION,"6");
				exif.saveAttributes();
			}
		}
		catch (IOException e) 
		{
			Log2.error("CameraPreviewActivity", e);
		}

		launchImageDisplay(file);
	}
	
	private void launchImageDisplay(TempFile file)
	{
		Intent intent = new Intent(this, ImageDisplayActivity.class);	
		intent.putExtra("capture_temp_file", file);
		startActivityForResult(intent, m_captureRequestCode);
	}

	/**
	 * Called with false when the shutter is pressed and with true in resumeWork. The null checks
	 * allow it to run before initViews has found the buttons.
	 */
	private void setControlsEnabled(boolean flag)
	{
		if (null != m_autofocusButton) {m_autofocusButton.setEnabled(flag);}
		if (null != m_flashButton)     {m_flashButton.setEnabled(flag);}
		if (null != m_toggleModeView)  {m_toggleModeView.setEnabled(flag);}
	}
	/**
	 *  Asks the camera to attempt autofocusing.
	 */
	private View.OnClickListener m_autofocusClickHandler = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			if (m_camera != null)
			{
			    CameraHelpers.autoFocus(m_camera, getApplicationContext());
			}
		}
	};
	
	private boolean m_flashOn = false;
	private View.OnClickListener m_flashClickHandler = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) 
		{
		    if (m_camera == null) return;
		    

		    // The old state is kept so the flag can roll back if the camera refuses the new flash
		    // mode. The icon is refreshed either way, so it always matches m_flashOn.
		    boolean oldFlashState = m_flashOn;

		    if (m_flashOn)
			{
                m_flashOn = false;
			}
            else
            {
                m_flashOn = true;
            }
		    
		    
            if (! CameraHelpers.setFlashMode(m_camera, m_flashOn))
            {
                m_flashOn = oldFlashState;
            }
			updateFlashIcon();

		}
	};


	private void updateFlashIcon()
	{
        // Update the flash icon to reflect the current state
        if (m_flashButton != null)
        {
            if (m_flashOn)
            {
                m_flashButton.setBackgroundResource(R.drawable.flash_on_non_pressed); 
            }
            else
            {
                m_flashButton.setBackgroundResource(R.drawable.flash_off_non_pressed);  
            }		        
        }
	}
	
	private Camera.PictureCallback m_pictureCallback = new Camera.PictureCallback()
	{

	    /**
	     * When the picture has been taken, this event handler will be called, with a JPEG stream available (in byte[])
	     */
		@Override
		public void onPictureTaken(byte[] data, Camera camera) 
		{
			PhotoSaveTask.saveInBackground(data, photoListener);
		}
    };
	
    private RelativeLayout  m_zoomSeekbarContainer = null;
    private SeekBar         m_zoomSeekbar          = null;
	private int             m_zoomLevel            = 0;
    /**
     * Steps the zoom and clamps it to the range 0 to getMaxZoom. For example, with a maximum of
     * 30, a level of 30 plus 1 stays at 30, and 0 minus 1 stays at 0.
     */
    private void adjustZoom(int offset)
    {
        m_zoomLevel += offset;
        if (m_zoomLevel > CameraPreview.getMaxZoom()) { m_zoomLevel = CameraPreview.getMaxZoom(); }
        if (m_zoomLevel < 0) { m_zoomLevel = 0; }
    
        CameraHelpers.setZoom(m_camera, m_zoomLevel);
    }
    
	/**
	 * Must run after setContentView. Every view except m_toggleModeView is dereferenced without a
	 * null check, so the layout must contain them all.
	 */
	private void initViews()
	{
	    m_toggleModeView = findViewById(R.id.camera_toggle_mode);
	    // The toggle view only gets a click handler when the intent enabled video.
	    // m_modeClickHandler also ignores clicks in that case, so the mode buttons do nothing.
	    if(m_videoCaptureEnabled && null != m_toggleModeView)
	    {
	        m_toggleModeView.setOnClickListener(m_modeClickHandler);
	    }

	    m_autofocusButton = (ImageButton)findViewById(R.id.button_autofocus);
	    m_autofocusButton.setOnClickListener(m_autofocusClickHandler);
	    trackRotatableView(m_autofocusButton);

	    m_flashButton = (ImageButton)findViewById(R.id.button_flash_toggle);
	    m_flashButton.setOnClickListener(m_flashClickHandler);
	    trackRotatableView(m_flashButton);


	    m_recordingTimeText = (Button) findViewById(R.id.camera_recording_time);
		
	    m_shutterButton = (ImageButton)findViewById(R.id.button_shutter_press);
	    m_shutterButton.setOnClickListener(m_shutterClickHandler);

	    // zoom bar stuff
	    m_zoomSeekbarContainer = (RelativeLayout) findViewById(R.id.camera_zoom_barContainer);
	    m_zoomSeekbar = (SeekBar) findViewById(R.id.seekbar_zoom);
	    // The bar's range is fixed here from the preview's maximum zoom, matching the clamp in
	    // adjustZoom.
	    m_zoomSeekbar.setMax(CameraPreview.getMaxZoom());
	    m_zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {
	            m_zoomLevel = progress;
	            // Both drags and programmatic changes, such as setProgress from the pinch listener,
	            // push zoom to the camera.
	            CameraHelpers.setZoom(m_camera, m_zoomLevel);
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {

	        }

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) {

	        }
	    });
		
		m_videoModeButton = (ImageButton)findViewById(R.id.camera_mode_video);
		m_videoModeButton.setOnClickListener(m_modeClickHandler);
		trackRotatableView(m_videoModeButton);
		m_imageModeButton = (ImageButton)findViewById(R.id.camera_mode_image);
		m_imageModeButton.setOnClickListener(m_modeClickHandler);
		trackRotatableView(m_imageModeButton);
		refreshModeViews();	
	}
	/**
	 * Syncs the shutter drawable, the mode buttons and the flash button with m_captureType. Flash
	 * is hidden while the type is 2.
	 */
	private void refreshModeViews()
	{
		updateShutterButton(false);
		updateModeButtons();
		if(m_captureType == 2)
		{
			m_flashButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			m_flashButton.setVisibility(View.VISIBLE);
		}
	}

	private void openCamera()
	{
		// Landscape is forced before the preview is sized, so the display size used below is taken
		// in that orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		if (CameraHelpers.getCameraCount() > 0)
		{
    		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    		Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);

    		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
    		{
    			Log2.debug("CameraPreviewActivity", "Front facing camera: rotate preview 180");
    			// The offset goes into the display orientation here and is added to every sensor
    			// rotation in onOrientationChanged.
    			m_rotationOffset = 180;
    		}
    
    		// Open it
    		m_camera = CameraHelpers.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    		
    		if(null != m_camera)
    		{
    			// The display orientation is set from the offset before the preview surface is
    			// attached.
    			m_camera.setDisplayOrientation(m_rotationOffset);
    	
    			m_preview = new CameraPreview(this, m_camera, cameraInfo.facing, 
    	                                        this);
    	
    			final FrameLayout previewHolder = (FrameLayout)findViewById(R.id.camera_preview);
    	
       	        Rect displayRectangle = CameraHelpers.getDisplaySize(m_activity);
       	        // The preview size is chosen from the display's right and bottom edges, and the
       	        // holder layout is resized to that size before the preview view is added.
       	        Camera.Size size = CameraHelpers.getBestPreviewSize(
       	                                 displayRectangle.right, displayRectangle.bottom,
       	                                 m_camera.getParameters());
       	        CameraHelpers.setLayoutSize(previewHolder, size.width, size.height);

        	    previewHolder.addView(m_preview);	
        		    
    		}
    		// Clears the timer text for the recording mode. This runs even when the camera failed
    		// to open.
    		if(2 == m_captureType){
    			m_recordingTimeText.setText("00:00:00");
    		}
		}
		
	}
	
    /**
     * Must run before resumeWork, which calls startListening on the sensor created here, and
     * before any touch event reaches mScaleDetector.
     */
    private void initHelpers()
    {
		m_cameraStateHelper = new OrientationSensor(this, this);
		
        mScaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event)
    {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(event);
        // Every touch is consumed, so only the pinch detector reacts to touches outside the
        // buttons.
        return true;
    }
	
	
	
	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context c, Intent i) 
		{
	        String strAction = i.getAction();
	        KeyguardManager myKM = (KeyguardManager)c.getSystemService(Context.KEYGUARD_SERVICE); 
	        // Finishes only when the screen turns off while the keyguard restricts input, so the
	        // camera is not left open behind the lock screen.
	        if( strAction.equals(Intent.ACTION_SCREEN_OFF) && myKM.inKeyguardRestrictedInputMode()) 
	        { 
	        	CameraPreviewActivity.this.finish();
	        } 
		}
	};
	private boolean m_registeredReceivers = false;
	private void registerOffReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter);
		m_registeredReceivers = true;
	}
    
	/**
	 * Stops the orientation callbacks first, then releases the preview before the camera it wraps.
	 * It also resets the timer so no ticks run against a released camera.
	 */
	@Override
	protected void suspendWork() 
	{
		super.suspendWork();
		
		m_cameraStateHelper.stopListening();
		if(null != m_preview)
			m_preview.release();
		releaseCamera();
		
		resetRecordingTimer();
	}
	@Override
	protected void resumeWork() 
	{
		super.resumeWork();
		updateShutterButton(false);
		// Opens a new camera on every resume, because suspendWork released the previous one.
		openCamera();
		// The camera comes back with default parameters, so an enabled flash is applied again. A
		// flash-off state needs no call.
		if(m_flashOn)
		{
            CameraHelpers.setFlashMode(m_camera, m_flashOn);
		}
		m_cameraStateHelper.startListening();
		
		// Rotates the buttons to the last known orientation, because callbacks were stopped while
		// the activity was paused.
		applyPreviewRotation();
		setControlsEnabled(true);
		
	}

	private void applyPreviewRotation()
	{
		rotateViews(deviceOrientation);
	}
	
	/**
	 * The field is set to null only after a successful release; an exception is just logged.
	 */
	private void releaseCamera()
	{
	 	try
	    {
            if (m_camera!=null) {
                m_camera.release();
            	m_camera = null;
            }
		}
		catch(Exception err)
		{
			Log2.debug("Photo", "!!!Exception: " + err.getLocalizedMessage());
		}
	}
	
	/**
	 * Sets the indicator to inactive, stops the tick timer and shows zeros. It is called on cancel
	 * and on suspend.
	 */
	private void resetRecordingTimer()
	{
		m_recordingTimeText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.record_indicator_inactive, 0, 0, 0);

		cancelTimer(m_recordingTimer);
		cancelTask(m_recordingTimerTask);
		m_recordingTimeText.setText("00:00:00");			
		m_recordingStartTime = 0;
	}

	
	@Override
	public void restoreState(Bundle savedInstanceState)
	{
		// The order matters: the helpers are built, then the intent fixes the capture type and the
		// video flag, then the layout is inflated, then initViews reads those fields.
		super.restoreState(savedInstanceState);
		
		initHelpers();
		Intent intent = getIntent();
		if(null != intent)
		{
			readCaptureIntent(intent);
		}
		
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
        ActionBar bar = getActionBar();
        if (null != bar) {
            bar.hide();
        }
		
		setContentView(R.layout.camera_live_preview);

		// Marks an ongoing upload flow on the shared task runner; releaseResources sets the status
		// back.
		ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_ONGOING_UPLOAD_FLOW);

		initViews();

		registerOffReceiver();
	}

	
	@Override
	protected void releaseResources() 
	{
		// Unregisters only if registerOffReceiver ran, so a teardown before registration does not
		// throw.
		if(m_registeredReceivers)
			unregisterReceiver(screenOffReceiver);
		
		super.releaseResources();
		
		ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.TRUE);
	}
	
	/**
	 * Example: capture_type 3 with initial_capture_type 2 enables video switching and starts in
	 * type 2. Capture_type 1 keeps switching disabled and stays in type 1.
	 */
	private void readCaptureIntent(Intent i)
	{
		m_captureType = i.getIntExtra("capture_type", 1);
		if(m_captureType != 3)
		{
			m_initialCaptureInstance = m_captureType;
		}
		else
		{
			m_videoCaptureEnabled = true;
			m_captureType = m_initialCaptureInstance = i.getIntExtra("initial_capture_type", 1);
		}
		m_captureRequestCode = i.getIntExtra("capture_request_code", 0);
	}

	/**
	 * A recording drawable wins over the mode; otherwise type 1 gets the normal shutter drawable
	 * and every other type gets the red one.
	 */
	private void updateShutterButton(boolean recording)
	{
		if(recording)
		{
			m_shutterButton.setBackgroundResource(R.drawable.shutter_button_recording_selector);
		}
		else if(m_captureType == 1)
		{
			m_shutterButton.setBackgroundResource(R.drawable.shutter_button_selector);	
		}
		else
		{
			m_shutterButton.setBackgroundResource(R.drawable.shutter_button_red_selector);
		}
	}
	
	
	@Override
	public int getOrientation()
	{
		return deviceOrientation;		
	}
	
	private View.OnClickListener m_shutterClickHandler = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{

			boolean okToTakePhoto = m_camera != null;
			if (okToTakePhoto)
			{
				setControlsEnabled(false);
				
					try
					{
						if(m_captureType == 1)
						{
							// Use the latest detected orientation
							captureOrientation = deviceOrientation;							
							
							// Drops the previous photo's bitmap, so ImageDisplayActivity decodes
							// the new file instead of showing the old image.
							ImageDisplayActivity.setCachedBitmap (null);
							
							// The JPEG bytes arrive in m_pictureCallback, go to PhotoSaveTask, and
							// then come back through onSaved or onError. Controls stay disabled
							// until the next resume.
							m_camera.takePicture(m_shutterCallback, null, null, m_pictureCallback);
						}
						else
						{
							CameraHelpers.getDisplaySize(m_activity);
							
							// The timer and the shutter drawable both take their state from
							// m_preview.isRecording(). The listener is set so that
							// onRecordingSaved or onRecordingCancelled reaches this activity.
							toggleRecordingTimer();
							updateShutterButton(!m_preview.isRecording());
							m_preview.setRecordingListener(recordingListener);
						}
					}
					catch(IOException err)
					{
						// Both failure types are logged and shown as a message anchored on the
						// toggle view. The controls disabled above stay disabled.
						Log2.warn("CameraPreviewActivity", "m_shutterClickHandler.onClick: IOException:", err ) ;
						
 						String errorString = String.format(getApplicationContext().
                                                getString(R.string.strErrWithPara),err.getLocalizedMessage());
                        AppUtils2.showViewMessage (m_toggleModeView, errorString, 0);			
					}
					catch(RuntimeException err)
					{
						Log2.error("CameraPreviewActivity", "m_shutterClickHandler.onClick: RuntimeException:", err) ;
						
                        String errorString = String.format(getApplicationContext().
                                getString(R.string.strErrWithPara),err.getLocalizedMessage());
                        AppUtils2.showViewMessage (m_toggleModeView, errorString, 0);			
					}  
			}
		}
	};	
	
	/**
	 * The rotation last applied to the tracked views. It starts at 2 to match deviceOrientation.
	 */
	private int m_rotation = 2;
	// Returns the view rotation for a changed orientation, or -1 if it is unchanged
	private int computeRotationDelta(int newRotation)
	{
		int angle;
		
		// Example: from m_rotation 2, a new rotation of 1 gives -90 and a new rotation of 90 gives
		// 0. A repeat of the current value gives -1, which rotateViews treats as a signal to skip.
		if(m_rotation != newRotation)
		{
			if(newRotation == 1)
			{
				angle = -90;
			}
			else
			{
				angle = 0;
			}
			setZoomScale(angle);
		}
		else
		{
			angle = -1;
		}
		return angle;
	}

	
	// Intentionally does nothing
	private void setZoomScale(float degrees)
	{
	}
	

	private View.OnClickListener m_modeClickHandler = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Mode switching is ignored unless the intent asked for capture type 3.
			if(!m_videoCaptureEnabled)
				return;
			
			if(m_captureType == 1)
			{
				m_captureType = 2;
			}
			else
			{
				m_captureType = 1;
			}
			refreshModeViews();
		}
	};
	/**
	 * Replaced by a new timer and task on every scheduleControlsHide call.
	 */
	private Timer m_hideControlsTimer = new Timer();
	private TimerTask m_hideControlsTask = new TimerTask() {
		// Fades out the zoom bar
		@Override
		public void run() 
		{
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					fadeOut(m_zoomSeekbarContainer);
				}
			});
		}
	};
	
	private void scheduleControlsHide()
	{
		// A cancelled java.util.Timer cannot schedule again, so both the timer and its task are
		// created anew each time.
		cancelTimer(m_hideControlsTimer);
		cancelTask(m_hideControlsTask);
		m_hideControlsTimer = new Timer();
		m_hideControlsTask = new TimerTask() {
			// Fades out the zoom bar
			@Override
			public void run() 
			{
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						fadeOut(m_zoomSeekbarContainer);
					}
				});
			}
		};							
		// The bar starts fading 3 seconds after a pinch ends. Another pinch beginning cancels the
		// pending fade.
		m_hideControlsTimer.schedule(m_hideControlsTask, 3000L);
		
	}
	
	
	private long m_recordingStartTime = 0;
	private Timer m_recordingTimer = null;
	private TimerTask m_recordingTimerTask = null;
	private void startRecordingClock()
	{
		cancelTimer(m_recordingTimer);
		cancelTask(m_recordingTimerTask);
		m_recordingTimer = new Timer();
		m_recordingTimerTask = new TimerTask() {
			@Override
			public void run() 
			{
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{                  
				           // Example: 65432 ms elapsed gives 1 minute, 65 - 60 = 5 seconds and
				           // 65432 - 65000 = 432, which displays as "01:05:432".
				           long millis = System.currentTimeMillis() - m_recordingStartTime;
				           long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
				           long seconds = (TimeUnit.MILLISECONDS.toSeconds(millis) - 
				        		   TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
				           long rem_millis = millis - TimeUnit.MILLISECONDS.toSeconds(millis) * 1000;

				           String val = String.format("%02d:%02d:%03d", minutes, seconds, rem_millis);
				           
				           m_recordingTimeText.setText(val);
					}
				});
			}
		};
		// The start time is set after the task is built but before it is scheduled, so the first
		// tick, 10 ms later, measures from here.
		m_recordingStartTime = System.currentTimeMillis();
		
		// Ticks every 100 ms; each tick posts the text update to the UI thread, because Timer runs
		// on its own thread.
		m_recordingTimer.schedule(m_recordingTimerTask, 10, 100);
	}
	/**
	 * Starts the clock when the preview is not recording and stops it when it is. It leaves the
	 * indicator drawable as it was when stopping.
	 */
	private void toggleRecordingTimer()
	{
		if(!m_preview.isRecording())
		{
			m_recordingTimeText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.record_indicator_active, 0, 0, 0);
			startRecordingClock();
		}
		else
		{
			cancelTimer(m_recordingTimer);
			cancelTask(m_recordingTimerTask);
		}
	}


	
	ImageButton m_autofocusButton = null;
	ImageButton m_flashButton     = null;
	ImageButton m_shutterButton   = null;
	Button      m_recordingTimeText  = null;
	private ImageButton m_videoModeButton = null;
	private ImageButton m_imageModeButton = null;
	private View        m_toggleModeView  = null;


	/**
	 * In type 2, the video button is disabled and the image button enabled; type 1 is the reverse.
	 * The timer text is visible only in type 2.
	 */
	private void updateModeButtons()
	{
		if(m_captureType == 2)
		{
			m_videoModeButton.setEnabled(true);
			m_imageModeButton.setEnabled(false);		

			if(null != m_recordingTimeText) {
				m_recordingTimeText.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			m_videoModeButton.setEnabled(false);
			m_imageModeButton.setEnabled(true);	
			if(null != m_recordingTimeText) {
				m_recordingTimeText.setVisibility(View.INVISIBLE);
			}
		}
	}		

	@Override
	public void onOrientationChanged(int newRotation)
	{
		int previousOrientation = deviceOrientation;
		// Example: a rotation of 90 with an offset of 180 gives 270. The views are only rotated
		// when the sum differs from the previous value.
		deviceOrientation = (newRotation + m_rotationOffset) % 360;
		if (previousOrientation != deviceOrientation)
		{
			rotateViews(deviceOrientation);
		}
	}
    /**
	 * Track a view for later rotation adjustment 
	 * @param v
	 */
	private void trackRotatableView(View v)
	{
		// Null views are skipped; a tracked view is turned by every rotateViews call that is not
		// skipped.
		if (null != v &&
			null != m_rotatableViews)
		{
			m_rotatableViews.add(v);
		}

	}
	/**
	 * Rotate recorded views to the latest proposed rotation if different
	 * @param newRotation
	 */
    private void rotateViews(int newRotation)
    {
        // A result of -1 means the orientation has not changed, so neither the views nor
        // m_rotation are touched.
        int angle = computeRotationDelta(newRotation);
        if(angle == -1)
                return;                
        
        for (View v : m_rotatableViews)
        {
            v.setRotation(angle);
        }

        m_rotation = newRotation;
    }
    
    private ArrayList<View> m_rotatableViews = new ArrayList<View>();

	private OrientationSensor m_cameraStateHelper = null;

	
	/**
	 * Each scale callback steps the zoom by exactly one unit, whatever the gesture's size: a
	 * factor of 1.0 or more zooms in, anything smaller zooms out.
	 */
	public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScale(ScaleGestureDetector detector) {

            if (detector.getScaleFactor() >= 1.0f)
            {
                adjustZoom(1);
                Log2.debug("CameraPreviewActivity", "ZOOM: " + m_zoomLevel);
                // Moving the bar triggers onProgressChanged, which pushes the same level to the
                // camera again.
                m_zoomSeekbar.setProgress(m_zoomLevel);
            }
            else
            {
                adjustZoom(-1);
                Log2.debug("CameraPreviewActivity", "ZOOM: " + m_zoomLevel);
                m_zoomSeekbar.setProgress(m_zoomLevel);
            }
            return (true);
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) 
		{
			// Shows the zoom bar for the length of the gesture and cancels any fade still waiting.
			setControlsVisible(true, m_zoomSeekbarContainer);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) 
		{
			setControlsVisible(false, m_zoomSeekbarContainer);
		}
	}
	
	private void setControlsVisible(boolean requestedVisible, View animatedView)
	{
		if (requestedVisible)
		{
			// The pending hide is cancelled before fading in, so a timer already running cannot
			// fade the bar out mid-gesture.
			cancelTimer(m_hideControlsTimer);
			cancelTask(m_hideControlsTask);
			fadeIn(animatedView);
		}
		else
		{
			// schedule auto hide to get out of the way
			scheduleControlsHide();
		}
	}
	
	private void fadeIn(final View v)
	{
		// Skipped when already shown and no fade is running, so a visible bar is not faded in again.
		if (v.isShown() && (v.getAnimation() == null || v.getAnimation().hasEnded())) return;
		
		// Fades in over 300 ms. Fill-after keeps full opacity, and the listener sets the view to
		// VISIBLE when the fade ends.
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);    
		fadeInAnimation.setDuration(300);    
		fadeInAnimation.setFillAfter(true);    
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() 
		{        
			@Override
			public void onAnimationStart(Animation animation) {}        
			@Override
			public void onAnimationRepeat(Animation animation) {}       
			@Override
			public void onAnimationEnd(Animation animation) {           
				v.setVisibility(View.VISIBLE);            
			}      
		});
		v.clearAnimation();    
		v.startAnimation(fadeInAnimation);    
	}
	
	private void fadeOut(final View v)
	{
		// Fades out over 3 seconds; the view becomes INVISIBLE only when the fade ends. Fill-after
		// keeps it transparent until then.
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(3000);    
		fadeOutAnimation.setFillAfter(true);    
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() 
		    {        
		        @Override
		        public void onAnimationStart(Animation animation) {}        
		        @Override
		        public void onAnimationRepeat(Animation animation) {}        
		        @Override
		        public void onAnimationEnd(Animation animation) {            
		            v.setVisibility(View.INVISIBLE);            
		        }   
		    });    
		v.clearAnimation();    
		v.startAnimation(fadeOutAnimation);    

	}
    
}
