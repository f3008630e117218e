/*
 * Shows the open document's pages as a grid of thumbnails and jumps to the page the user taps.
 * Thumbnails are fetched one page at a time. onCreate registers this activity as the engine's
 * thumbnail listener and requests page 1. For each page, the engine asks GetThumbnailBitmap for a
 * bitmap and then reports through OnDrawThumbnailBitmap, or through OnDrawGetPageThumbnail when
 * the image is read from a file. That callback adds the bitmap to the list the adapter shows and
 * posts message 0 to ThumbnailHandler, which requests the next page until the last page is
 * reached. The finished and memoryError flags stop this chain, and onDestroy unregisters the
 * listener and recycles every bitmap.
 */
package com.privenex.porting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastHelper;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class PageThumbnailActivity extends LocaleAwareActivity implements EvListener.ThumbnailListener, View.OnTouchListener
{
	Activity			activity;

	GridView			gridView;
	/**
	 * Bitmap handed to the engine by GetThumbnailBitmap for drawing. OnDrawThumbnailBitmap moves
	 * it into thumbnails and clears this field.
	 */
	Bitmap				thumbnailBitmap;
	/**
	 * The same list object is given to the adapter, so adding to it and calling
	 * notifyDataSetChanged shows the new item. List index i is shown as page i + 1.
	 */
	ArrayList<Bitmap>	thumbnails;
	String				thumbnailDir;

	/**
	 * Last page number requested, starting at 1. The handler raises it by one for each further
	 * request, and the chain stops once it equals totalPages.
	 */
	int					requestPage;
	int					totalPages;

	boolean				useFileThumbnail;
	boolean				thumbnailDirExists;
	/**
	 * Set when a bitmap allocation runs out of memory. After that, no page is requested and the
	 * activity shows a toast and closes.
	 */
	boolean				memoryError;
	/**
	 * Set in onDestroy and on an item tap, so engine callbacks that arrive later only clear queued
	 * messages.
	 */
	boolean				finished;
	/**
	 * The adapter is refreshed from callbacks only after the window is attached.
	 */
	boolean				attached;

	/**
	 * 0 means no touch, 1 means one finger is down, and 2 means a second pointer has gone down.
	 */
	int touchState = 0;
	int downX = 0;
	int currentX = 0;
	int downY = 0;
	int currentY = 0;
	/**
	 * Straight-line distance between the first two pointers, so the event must carry at least two.
	 * For example, pointers at (0,0) and (30,40) give 50.
	 */
	private float getSpacing(MotionEvent event)
	{
    	float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
    	return (float) Math.sqrt(x * x + y * y);
	}
	/**
	 * Baseline spacing for the pinch test. It is reset whenever the spacing moves more than 20 px
	 * from it in either direction.
	 */
	float startDistance = 1;
	float lastDistance = 1;


	@Override
	public Bitmap GetThumbnailBitmap(int nPageNum, int w, int h)
	{
		// The engine asks for a w by h bitmap to draw page nPageNum into. A zero or negative size
		// recycles any pending bitmap and returns null. Running out of memory sets memoryError and
		// returns null, and the next draw callback then ends the chain.
		CMLog.e("TEST", "[GetThumbnailBitmap] nPageNum : " + nPageNum + ", w : " + w + ", h : " + h);
		try
		{
			if (w > 0 && h > 0)
				thumbnailBitmap = Bitmap.createBitmap(w, h, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
			else
			{
				if (thumbnailBitmap != null)
					thumbnailBitmap.recycle();
				thumbnailBitmap = null;
			}
		}
		catch (OutOfMemoryError e)
		{
			CMLog.trace(e.getStackTrace());
			memoryError = true;
			thumbnailBitmap = null;
		}
		return thumbnailBitmap;
	}

	@Override
	public void OnDrawGetPageThumbnail(int nPageNum)
	{
		// Page 7, for example, is read from thumbDir/thumb_img007.png. A file that fails to decode
		// adds no entry to the list.
		Bitmap b = BitmapFactory.decodeFile(thumbnailDir + "/" + thumbnailFileName(nPageNum));
		if (b != null)
			thumbnails.add(b);
		// Once the activity is closing or out of memory, clearing the queued message 0 keeps the
		// handler from requesting more pages.
		if (finished || memoryError)
		{
			removeAllMessages();
			return;
		}
		// While pages remain, the grid is refreshed and the next request goes through the handler
		// instead of calling requestThumbnail from inside this callback.
		if (requestPage < totalPages)
		{
			if (attached == true) adapter.notifyDataSetChanged();
			removeAllMessages();
			sendRequest();
		}
	}

	@Override
	public void OnDrawThumbnailBitmap(int pageNum)
	{
		// The bitmap the engine drew into now belongs to the list, which onDestroy recycles. The
		// field is cleared so the next GetThumbnailBitmap starts fresh.
		if (thumbnailBitmap != null)
			thumbnails.add(thumbnailBitmap);
		thumbnailBitmap = null;

		if (finished || memoryError)
		{
			removeAllMessages();
			// The memory error is shown only if the activity is still open.
			if (memoryError && !finished)
				showMemoryError();
			return;
		}
		if (requestPage < totalPages)
		{
			if (attached == true) adapter.notifyDataSetChanged();
			removeAllMessages();
			sendRequest();
		}
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;
		// Registered before the first request so that every engine callback reaches this activity.
		EvInterface.getInterface().ISetThumbnailListener(this);

		useFileThumbnail = false;
		thumbnailDirExists = false;
		memoryError = false;
		attached = false;

		setContentView(R.layout.zoom_thumbnail_pagelist);
		gridView = (GridView)findViewById(R.id.zoom_pagelist_grid);
		gridView.setOnItemClickListener(mItemClickListener);

		thumbnails = new ArrayList<Bitmap>();

		Intent intent = getIntent();
		if (intent != null)
		{
			intent.getStringExtra("filename");
		}
		// thumbnailDirExists becomes true when the directory exists and can be listed; an empty
		// directory still counts.
		thumbnailDir = FileUtils.makeThumbnailDir(getInterfaceHandle());
		File thumbDir = new CopyableFile(thumbnailDir);
		if (thumbDir.exists() == true && thumbDir.list() != null)
			thumbnailDirExists = true;

		// If the engine calls back before onCreate returns, attached is still false, so the
		// adapter created below is not touched yet.
		totalPages = EvInterface.getInterface().IGetConfig().nTotalPages;
		requestPage = 1;
		requestThumbnail(requestPage);

		adapter = new ThumbnailAdapter(this, thumbnails);

		gridView.setAdapter(adapter);
		gridView.setOnTouchListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// finished is set first so that late callbacks bail out. Bitmaps are recycled only after
		// the listener is cleared and queued requests are removed.
		finished = true;
		EvInterface.getInterface().ISetThumbnailListener(null);
		removeAllMessages();
		if (thumbnails != null)
		{
			for (Bitmap b : thumbnails)
				if (b.isRecycled() == false)
					b.recycle();
			thumbnails.clear();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// ACTION_MASK strips the pointer-index bits so that POINTER_DOWN and POINTER_UP match
		// their cases.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			downX = (int)event.getX();
			downY = (int)event.getY();
			touchState = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN :
			touchState = 2;
			lastDistance = getSpacing(event);
	    	startDistance = getSpacing(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchState = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if(touchState == 1)
			{
				currentX = (int)event.getX();
				currentY = (int)event.getY();
				// The down point is re-based each time one finger moves more than 20 px on either
				// axis.
				if(Math.abs(currentX - downX) > 20 || Math.abs(currentY - downY) > 20)
				{
					downX = currentX;
					downY = currentY;
				}
			}
			else if(touchState == 2)
			{
				// Spreading two fingers apart closes the page list
				float distance = getSpacing(event);
				lastDistance = distance;
	    		// With a start of 100, a spacing of 125 exceeds it by 25 and closes the list. A
	    		// pinch in to 70 just moves the baseline to 70.
	    		if(distance - startDistance > 20.0f)
	    		{
	    			startDistance = distance;
	    			finish();
	    		}
	    		else if(startDistance - distance > 20.0f)
	    		{
	    			startDistance = distance;
	    		}
			}
			break;

		default:
			break;
		}
		// Returns the activity's onTouchEvent result; a false result leaves the touch to the
		// GridView for scrolling and item clicks.
		return super.onTouchEvent(event);
	}

    private class ThumbnailHandler extends Handler 
    { 
    	@Override
        public void handleMessage(Message msg)
        {
    		switch (msg.what)
    		{
    		// The next page is requested before requestPage is raised. With totalPages 3, pages 2
    		// and 3 are requested, and the message after that clears the queue.
    		case 0:
    			CMLog.e("TEST", "[ThumbnailHandler] mRequestPage : " + requestPage);
    			if (requestPage < totalPages)
    			{
    				requestThumbnail(requestPage + 1);
    				++requestPage;
    			}
    			else
    			{
    				removeAllMessages();
    			}
    			break;
    		}
        } 
    }
    
    private ThumbnailHandler handler = new ThumbnailHandler();
    
    /**
     * Pending messages are cleared before sending, so at most one message 0 is ever queued.
     */
    private void sendRequest()
    {
    	CMLog.e("TEST", "[request] ");
		removeAllMessages();
		
    	Message msg = new Message();
    	msg.what = 0;
		handler.sendMessage(msg);
    }
    
	private void removeAllMessages()
	{
    	CMLog.e("TEST", "[removeAllMessage] ");
		handler.removeMessages(0);
	}

	private void requestThumbnail(int nPageNum)
	{
		CMLog.e("TEST", "[requestThumbnail] page : " + nPageNum);
		if (finished)
			return;
		if (memoryError)
		{
			showMemoryError();
			return;
		}
		// A saved file is read only when file thumbnails are on and the directory exists.
		// Otherwise the engine renders a 212 dp square, with the first argument marking file mode
		// as 1 or 0.
		if (useFileThumbnail == true && thumbnailDirExists == true)
			OnDrawGetPageThumbnail(nPageNum);
		else
			EvInterface.getInterface().IGetPageThumbnail(useFileThumbnail ? 1 : 0, nPageNum, dpToPx(this, 212), dpToPx(this, 212), thumbnailDir);
	}

	/**
	 * With density 2.0, for example, 212 dp becomes 424 px. A null context yields 0.
	 */
	private static int dpToPx(Context context, float dp)
	{
		if (context != null)
			return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
		return 0;
	}

	private String thumbnailFileName(int pageNo)
	{
		// Zero-pads to three digits, so 5 becomes 005, while 1234 stays four digits.
		return "thumb_img" + String.format(Locale.getDefault(), "%03d", pageNo) + ".png";
	}

	private void showMemoryError()
	{
		// Waits one second before it clears queued requests, shows the toast and finishes.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				removeAllMessages();
				ToastHelper.instance.showBottomToastWithDuration(activity, activity.getResources().getString(R.string.cm_not_enough_memory), Toast.LENGTH_LONG);
				finish();
			}
		}, 1000);
	}

	private long getInterfaceHandle()
	{
		// The total page count is added to the engine's handle address, and the sum is passed to
		// makeThumbnailDir.
		return EvInterface.getInterface().IInitInterfaceHandleAddress() + EvInterface.getInterface().IGetConfig().nTotalPages;
	}

	private ThumbnailAdapter			adapter							=	null;

	/**
	 * getItem returns null and getItemId returns 0, so clicks are handled by position alone.
	 */
	private class ThumbnailAdapter extends BaseAdapter
	{
		private ArrayList<Bitmap>		bitmaps;
		LayoutInflater inflater;

		public ThumbnailAdapter(Context context, ArrayList<Bitmap> bitmaps)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.bitmaps = bitmaps;
		}

		@Override
		public int getCount()
		{
			return bitmaps.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, which avoids repeating the
			// findViewById lookups.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.zoom_thumbnail_item, parent, false);
				holder = new ViewHolder();
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_image);
				holder.pageNumber = (TextView) convertView.findViewById(R.id.thumbnail_pagenumber);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.thumbnail.setImageBitmap(bitmaps.get(position));
			holder.pageNumber.setText(Integer.toString(position + 1));
			return convertView;
		}

		public class ViewHolder
		{
			public ImageView thumbnail;
			public TextView pageNumber;
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener	=	new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			// The chain is stopped before the engine moves to the tapped page. Position starts at
			// 0 and page numbers start at 1.
			finished = true;
			removeAllMessages();
			EvInterface.getInterface().IMovePage(6, position+1);
			finish();
		}
	};

}
