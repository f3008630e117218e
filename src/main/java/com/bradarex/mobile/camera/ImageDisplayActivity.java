/*
 * Shows the just-captured JPEG scaled to the screen and lets the user keep it or cancel. Keeping
 * it returns the temp file with capture type 1 as an OK result, which CameraPreviewActivity
 * forwards to its own caller. The decoded bitmap is held in a static field that outlives this
 * activity and is cleared by CameraPreviewActivity before each new shot.
 */
package com.bradarex.mobile.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.shared.camera.CameraHelpers;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.openaction.BusyErrorMessage;

import app.log.core.Log2;

public class ImageDisplayActivity extends AbstractBaseActivity {

	private ImageView m_preview = null;
	private TempFile m_file = null;
	private Rect m_previewRect = null;
	/**
	 * Static so the decoded image survives a recreation of this activity; setupViews decodes only
	 * while it is null.
	 */
	private static Bitmap m_cachedBitmap;

	public static Bitmap rotateBitmap(Bitmap source, int angle)
	{
	    int w = source.getWidth();
	    int h = source.getHeight();

	    Matrix mtx = new Matrix();
	    mtx.postRotate(angle); 
	    // The rotation uses filtering, and the result is a new bitmap the caller owns.
	    return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
	}
	
	private Bitmap getScaledImage()
	{
		int tw = m_previewRect.right;
		int th = m_previewRect.bottom;
		
		// here, investigate the file size and scale as needed when decoding...
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass reads only the image dimensions, without allocating pixels.
		BitmapFactory.decodeFile(m_file.getFilePath(), opts);

		int sw = opts.outWidth;
		int sh = opts.outHeight;
		// Example: a 1280x720 screen and a 4000x3000 source give max(3, 4) = 4. A source smaller
		// than the screen gives 0, which becomes 1 below.
		int zoomFactor = Math.max(sw / tw, sh / th);
		
		Log2.debug("ImageDisplayActivity","Photo: SCALING: Target WxH : " + tw + "x" + th);		
		Log2.debug("ImageDisplayActivity","Photo: SCALING: Source WxH : " + sw + "x" + sh);
		Log2.debug("ImageDisplayActivity","Photo: SCALING: FACTOR : " + zoomFactor);	
		
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = zoomFactor == 0 ? 1 : zoomFactor;
		opts.inPurgeable = true;
		
		Bitmap bitm = BitmapFactory.decodeFile(m_file.getFilePath(), opts);
		
		// Uses the orientation snapshot taken at the shutter: when it is 1, the decoded bitmap is
		// turned 90 degrees and the unrotated one is recycled.
		if   ( CameraPreviewActivity.getCaptureOrientation( ) == 1 ) {
            Bitmap rotatedBitmap = rotateBitmap(bitm, 90);
            bitm.recycle();
            
            bitm = rotatedBitmap;
		}
		
		return bitm;
	}
	
	private void setupViews()
	{
		m_preview = (ImageView)findViewById(R.id.camera_jpeg_preview);

		if (m_cachedBitmap == null)
		{
		    m_cachedBitmap = getScaledImage();
		}
		
		m_preview.setImageBitmap(m_cachedBitmap);
		    
	        ImageButton cancelButton = (ImageButton)findViewById(R.id.button_Cancel);
	        cancelButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) 
                {
                    finish();
                }
            });	        
	        
	        ImageButton storeJpegButton = (ImageButton)findViewById(R.id.button_StoreJPEG);
	        storeJpegButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					Intent data = new Intent();
					data.putExtra("capture_temp_file", m_file);
					data.putExtra("capture_type", 1);
					setResult(RESULT_OK, data);
					finish();
				}
			});		
	}

	@Override 
	protected void releaseResources() 
	{
		super.releaseResources();

	    ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.TRUE);
	}

	@Override
	public void restoreState(Bundle savedInstanceState)
	{
		super.restoreState(savedInstanceState);
			
	    setContentView(R.layout.image_preview);
	    
	    ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_ONGOING_UPLOAD_FLOW);
	    
		Intent i = getIntent();
		// Without an intent there is no file to show, so the activity cancels and finishes.
		if(null == i)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else
		{
			m_file = (TempFile)i.getExtras().get("capture_temp_file");
			m_previewRect = CameraHelpers.getDisplaySize(this);
			setupViews();
		}
	}

	public static void setCachedBitmap(Bitmap bm)
	{
		m_cachedBitmap = bm;
	}

}
