/*
 * Previews a captured video that arrives as a TempFile in the launching intent, shows a thumbnail
 * frame over the video surface, and offers play, pause, rewind and stop controls before the user
 * either returns the file (store) or deletes it (cancel). restoreState builds the screen: it sets
 * the layout, reads the extra, marks the shared task status busy, wires every listener and finally
 * loads the thumbnail. releaseResources puts the status back. The play button, the play/pause
 * button and the touch listener all go through playVideo, which uses videoPath to decide between
 * reloading and resuming. Network paths are first downloaded to a local temp file by
 * resolveVideoPath.
 */
package com.bradarex.mobile.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.SFConnectionFactory;
import com.pelvaro.sharefile.api.m.ApiConnection;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.openaction.BusyErrorMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.log.core.Log2;

public class VideoPlayActivity extends AbstractBaseActivity {

	private ImageButton playButton;
	private ImageButton pauseButton;
	private ImageButton resetButton;
	private ImageButton stopButton;
	
	private ImageButton storeVideoButton;
	private ImageButton cancelButton;

	private VideoView videoView;
	private ImageButton playPauseButton;
	
	/**
	 * Path last handed to the VideoView; playVideo compares against it to pick reload or resume,
	 * and the stop button nulls it so the next play reloads.
	 */
	private String videoPath;
	/**
	 * Captured file from the "capture_temp_file" extra; it is the source for both thumbnail and
	 * playback, is returned on store and deleted on cancel.
	 */
	private TempFile tempFile;

	/**
	 * Starts or resumes playback; invoked by the touch listener and the play buttons
	 */
	private void playVideo()
	{
		// The thumbnail view covers the surface until the first play, so it is hidden here.
		findViewById(R.id.thumbnai_view).setVisibility(View.GONE);
		
		// The icon switches to pause before playback starts; the touch listener and the completion
		// listener switch it back to play.
		playPauseButton.setBackgroundResource(R.drawable.video_pause);
		
		try {
			String path = tempFile.getFilePath();
			Log2.verbose("VideoViewDemo", "path: " + path);
			// A null or empty path shows a message and nothing is played.
			if (path == null || path.length() == 0) {
				AppUtils2.showViewMessage(videoView, getString(R.string.strFilePathEmpty),
						0);
			} else {
				// If playing a new video
				if (!path.equals(videoPath) || null == videoView) {
					videoPath = path;
					// For a network URL this downloads the whole file on the calling thread before
					// setVideoPath is reached.
					videoView.setVideoPath(resolveVideoPath(path));
					videoView.start();
					videoView.requestFocus();
				} else {
					// resume the same video
					videoView.start();
					videoView.requestFocus();
				}
			}
		} catch (Exception e) {
			// Any failure, including a download IOException from resolveVideoPath, is logged and
			// playback stopped instead of reaching the click handler.
			Log2.error("VideoViewDemo", "error: " + e.getMessage(), e);
			if (videoView != null) {
				videoView.stopPlayback();
			}
		}
	}

	/**
	 * Debounce flag: the first event sets it and a posted Runnable clears it 100 ms later, so
	 * further events in that window, such as the rest of one tap, do not toggle again.
	 */
	private boolean touchLocked = false;
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so the
	 * unlock Runnable runs there.
	 */
	private Handler handler = new Handler();

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (!touchLocked) {
				touchLocked = true;

				// Playing means pause and fade in the play icon; otherwise fade the button out and
				// play.
				if (videoView.isPlaying()) {
					videoView.pause();
					playPauseButton.setBackgroundResource(R.drawable.video_play);
					animateVisibility(true, playPauseButton);
				} else {
					animateVisibility(false, playPauseButton);
					playVideo();
				}

				handler.postDelayed(
						new Runnable() {
							public void run() {
								touchLocked = false;
							}
						}, 100);
			}
			// Returning true consumes every event, including those ignored while locked.
			return true;
		}
	};
    
	/**
	 * Extracts a frame from the temp file and sets it as the thumbnail view's background; on
	 * failure it logs and shows an error message instead.
	 */
	private void loadThumbnail() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
	                retriever.setDataSource(tempFile.getFilePath());
	                // OPTION_NEXT_SYNC returns the sync frame at or after time 0.
	                Bitmap bitmap2 = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
	                
	                BitmapDrawable bd = new BitmapDrawable(bitmap2);
	                ImageView view = (ImageView) findViewById(R.id.thumbnai_view);
					setThumbnail(view, bd);
						
		} catch(Exception ex) {
                    Log2.debug("VideoViewDemo","Camera: Exception generating preview.", ex);
                       
                    AppUtils2.showViewMessage(videoView, getString(R.string.strErrGenPreviewVideo), -1);
		} finally {
			// The retriever is released whether or not the preview succeeded.
			try {
				retriever.release();
			} catch (Exception ex) {
				Log2.debug("VideoViewDemo", "Camera: Exception releasing retriever.", ex);
			}
		}
	}
		
	private void setThumbnail(ImageView imageView, BitmapDrawable drawable) {
		imageView.setBackground(drawable);
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		// Resets the task status that restoreState set to BUSY_ONGOING_UPLOAD_FLOW.
		ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.TRUE);
	}

	private void fadeOut(final View view)
	{
	// Fades from opaque to transparent over 300 ms; fill-after keeps the transparent end state
	// until the listener marks the view INVISIBLE.
	final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
	animation.setDuration(300);
	animation.setFillAfter(true);
	animation.setAnimationListener(new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			view.setVisibility(View.INVISIBLE);
		}

	});

	view.startAnimation(animation);
}

private void fadeIn(final View view)
{
	// Mirror of fadeOut: 0 to 1 over 300 ms, with VISIBLE set only when the animation ends.
	final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
	animation.setDuration(300);
	animation.setFillAfter(true);

	animation.setAnimationListener(new Animation.AnimationListener()
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			view.setVisibility(View.VISIBLE);
		}

	});

	view.startAnimation(animation);

}

/**
 * true fades the view in, false fades it out.
 */
private void animateVisibility(boolean show, View view)
{
	if (show)
	{
		fadeIn(view);
	}
	else
	{
		fadeOut(view);
	}
}

	
    private String resolveVideoPath(String mediaPath) throws IOException
    {
	
	// URLUtil.isNetworkUrl is true only for http and https; anything else, such as a local file
	// path, is returned unchanged.
	if (!URLUtil.isNetworkUrl(mediaPath))
	{
	    return mediaPath;
	}
	else
	{
	    URL url = new URL(mediaPath);
	    ApiConnection conn = SFConnectionFactory.getConnection(url, com.pelvaro.sharefile.api.h.HttpMethod.GET.toString(), null, null, null, null, null,
				null, false);
	    conn.execute();
	    InputStream stream = conn.inputStream();

	    if (stream != null)
	    {
		// The suffix has no dot, so the name ends in "dat"; deleteOnExit removes the file when the
		// VM exits.
		File temp = File.createTempFile("mediaplayertmp", "dat");
		temp.deleteOnExit();
		String tempPath = temp.getAbsolutePath();
		FileOutputStream out = new FileOutputStream(temp);
		try
		{
		    // Copies 128 bytes at a time until read returns -1 or 0.
		    byte buf[] = new byte[128];
		    do
		    {
			int numread = stream.read(buf);
			if (numread <= 0)
			    break;
			out.write(buf, 0, numread);
		    } while (true);
		}
		finally
		{
		    // A failure closing the input is only logged so that the output stream still gets
		    // closed.
		    try
		    {
			stream.close();
		    }
		    catch (IOException ex)
		    {
			Log2.error("VideoViewDemo", "error: " + ex.getMessage(), ex);
		    }
		    out.close();
		}
		return tempPath;
	    }
	    // Reached when the connection gives no stream; playVideo's catch handles it.
	    throw new RuntimeException("stream is null");
	}
    }
    
    @Override
    public void restoreState(Bundle savedInstanceState) {
    	super.restoreState(savedInstanceState);

    	// The layout must be set before any findViewById below, or the lookups would find nothing.
    	setContentView(R.layout.video_preview);
    	
    	Intent intent = getIntent();
    	// Without an intent the activity cancels and finishes before touching any view.
    	if (intent == null) {
    		setResult(RESULT_CANCELED);
    		finish();
    		return;
    	}
    	
    	tempFile = (TempFile) intent.getExtras().get("capture_temp_file");
		// Stays set while the preview is open; releaseResources replaces it.
		ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_ONGOING_UPLOAD_FLOW);

    	videoView = (VideoView) findViewById(R.id.surface_view);

    	playButton = (ImageButton) findViewById(R.id.play);
    	pauseButton = (ImageButton) findViewById(R.id.pause);
    	resetButton = (ImageButton) findViewById(R.id.reset);
    	// This id comes from a different R class than the other buttons.
    	stopButton = (ImageButton) findViewById(com.pelvaro.mvpn.R.id.stop);
    	cancelButton = (ImageButton) findViewById(R.id.button_Cancel);
    	storeVideoButton = (ImageButton) findViewById(R.id.button_StoreVideo);
    
    	playButton.setOnClickListener(new View.OnClickListener() {
    	
				@Override
				public void onClick(View v) {
					playVideo();
				}
	
    	});
    	
    	pauseButton.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				if (videoView != null) {
					videoView.pause();
				}
			}

    	});
    	
    	resetButton.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				if (videoView != null) {
					videoView.seekTo(0);
				}
			}

    	});
    	
    	stopButton.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				if (videoView != null) {
					// Clearing videoPath makes the next playVideo call setVideoPath again instead
					// of calling start on a stopped view.
					videoPath = null;
					videoView.stopPlayback();
				}
			}

    	});
    	    		
    	storeVideoButton.setOnClickListener(new View.OnClickListener() {
  	    
			@Override
			public void onClick(View v) {
				// Returns the same TempFile under "capture_temp_file" together with "capture_type"
				// 2 and RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("capture_temp_file", tempFile);
				intent.putExtra("capture_type", 2);
				setResult(RESULT_OK, intent);
				finish();
			}
	
    	});
	    
    	cancelButton.setOnClickListener(new View.OnClickListener() {
    	    
			@Override
			public void onClick(View v) {
		         // A null file or a failed delete shows a toast; finish runs in every case and,
		         // with no setResult, the caller gets the default RESULT_CANCELED.
		         if (null == tempFile) {
	             	 Toast.makeText(getApplicationContext(), 
 		         		      getApplicationContext().getString(R.string.strErrDelFile),
 		         		      Toast.LENGTH_SHORT).show();

             	 } else {
        		    if (!tempFile.deleteFile()) {
        	             	 Toast.makeText(getApplicationContext(), 
        		         		      getApplicationContext().getString(R.string.strErrDelFile),
        		         		      Toast.LENGTH_SHORT).show();			         	
                     }               
             	 }
		    	 finish();
			} 
    	});
    	
    	playPauseButton = (ImageButton) findViewById(R.id.play_pause);

		playPauseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(videoView != null)
				{
					
						// Pausing here leaves the button icon unchanged; starting play fades the
						// button out.
						if(videoView.isPlaying())
						{
							videoView.pause();
						}
						else
						{
							playVideo();
							animateVisibility(false, playPauseButton);
						}
					
					}
					
	
			}
		});
    	
    	videoView.setOnTouchListener(touchListener);

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Shows the play icon again so the user can replay; videoPath is kept, so the next
				// play takes the resume branch.
				playPauseButton.setBackgroundResource(R.drawable.video_play);
				animateVisibility(true, playPauseButton);
			}
		});
          
    	// Runs last, after all views and listeners are in place.
    	loadThumbnail();
  	
    }
   
}
