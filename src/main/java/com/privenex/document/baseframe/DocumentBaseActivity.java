/*
 * Base activity for document screens that closes itself on a broadcast and drives a shared
 * action-bar panel. On creation it registers a receiver for the "com.privenex.polarisoffice.CLOSE"
 * action, carrying the launching intent's "INTCMD" value as its command, and it unregisters that
 * receiver on destroy. Subclasses install a panel with setMainActionBar; menu creation, item
 * selection, locale changes and orientation changes are then forwarded to it. mOnCommandListener
 * lets other components send action-bar events: title, tooltip and button-state events are queued
 * on mHandler and reach the panel later, while OK and cancel set the activity result and finish.
 */
package com.privenex.document.baseframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import command.ActionHandler;

import actionbar.ActionBarEvent;
import actionbar.ActionBarMenuPanel;

import features.CloseReceiver;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.common.event.BtKeyListenerFactory;
import com.privenex.polarisoffice.R;

public class DocumentBaseActivity extends BaseActivity
{
	private CloseReceiver mCloseReceiver;
	private ActionBarMenuPanel mTitleActionBar;
	private BtKeyListenerFactory mBTKeyEventListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// -1 is used when the launching intent has no "INTCMD" extra.
		int closeCmd = getIntent().getIntExtra("INTCMD", -1);
		mCloseReceiver = new CloseReceiver();
		mCloseReceiver.setCommand(closeCmd);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.privenex.polarisoffice.CLOSE");
		this.registerReceiver(mCloseReceiver, filter);
		
		mBTKeyEventListener = new BtKeyListenerFactory();
	}
	
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Call this after setContentView, because it looks up the toolbar layout in the current
	 * content. Until it runs, the menu, locale and orientation callbacks below skip the panel
	 * because it is still null.
	 */
	protected void setMainActionBar(ActionBarMenuPanel mainActionBar)
	{
		mTitleActionBar = mainActionBar;
		
		AppBarLayout toolbarLayout = findViewById(R.id.main_toolbar_layout);
		Toolbar toolbar = toolbarLayout.findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);
		
		mTitleActionBar.setupActionBar(toolbarLayout, getSupportActionBar());
	}
	
	protected ActionBarMenuPanel getMainActionBar()
	{
		return mTitleActionBar;
	}
	
	public BtKeyListenerFactory getBTKeyEventListener()	{
		return mBTKeyEventListener;
	}
	
	@Override
	protected void onDestroy()
	{
		if (mCloseReceiver != null)
		{
			unregisterReceiver(mCloseReceiver);
			mCloseReceiver = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if(mTitleActionBar != null)
			mTitleActionBar.inflateMenu(menu, getMenuInflater());
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(mTitleActionBar != null) {
			// The home/up button closes the activity instead of being passed to the panel.
			if(item.getItemId() == android.R.id.home) {
				finish();
				return super.onOptionsItemSelected(item);
			} else {
				mTitleActionBar.onItemClicked(item);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onLocaleChanged(int id)
	{
		if(mTitleActionBar != null)
			mTitleActionBar.setTitleRes(id);
		super.onLocaleChanged(id);
	}

	@Override
	protected void onOrientationChanged(int orientation)
	{
		if(mTitleActionBar != null)
			mTitleActionBar.setHeight(orientation);
		super.onOrientationChanged(orientation);
	}

	protected ActionHandler mOnCommandListener = new ActionHandler() {

		@Override
		public void handle(ActionBarEvent cmd, Object... args) {
			// Title and tooltip events read args[0] as their payload, and BUTTON_OK casts args[0]
			// to the result Intent, so callers must pass at least one argument for these events.
			// Events not listed here fall through the switch with no effect.
			switch(cmd)
			{
				case UPDATE_ACTIONBAR_TITLE:
				case UPDATE_ACTIONBAR_TOOLTIP:
				{
					// Posting the event instead of calling the panel directly defers the change to
					// mHandler's looper.
					Message msg = new Message();
					msg.what = cmd.ordinal();
					msg.obj = args[0];
					mHandler.sendMessage(msg);
					break;
				}
				case SET_BTN_ENABLE:
				case SET_BTN_DISABLE:
				case SET_DONE_BTN_GONE:
					mHandler.sendEmptyMessage(cmd.ordinal());
					break;
				case BUTTON_OK:
					setResult(Activity.RESULT_OK, (Intent)args[0]);
					finish();
					break;
				case BUTTON_CANCEL:
					setResult(Activity.RESULT_CANCELED);
					finish();
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// msg.what carries the ordinal of an ActionBarEvent
			ActionBarEvent[] values = ActionBarEvent.values();
			if(msg.what > values.length)
				return;

			switch(values[msg.what]) {
				case SET_BTN_ENABLE:
				case SET_BTN_DISABLE:
				case SET_DONE_BTN_GONE:
					// mTitleActionBar is used without a null check, so these messages rely on
					// setMainActionBar having run first.
					mTitleActionBar.handleEvent(values[msg.what]);
					break;

				case UPDATE_ACTIONBAR_TITLE:
				case UPDATE_ACTIONBAR_TOOLTIP:
					mTitleActionBar.handleEvent(values[msg.what], msg.obj);
					break;
				default:
					break;
			}
		}
	};

}
