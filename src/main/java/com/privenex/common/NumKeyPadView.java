/*
 * Wires twelve keypad buttons inside a LinearLayout to a single click handler. Each tap is
 * reported to a Handler as a message with what set to EVENT_NUMKEYPAD_CLICK and the key code in
 * obj. Buttons are kept in an array whose indexes match a parallel array of view ids, and the
 * per-button setters find a button by id through these arrays. setHandle must be called before the
 * first tap.
 */
package com.privenex.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.base.CMLog;
import com.privenex.polarisoffice6.R;

public class NumKeyPadView implements View.OnClickListener {

	/**
	 * Identifies the message kind, while obj carries the key. It happens to equal EVENT_NUMKEY_0,
	 * but the two are read from different message fields.
	 */
	public static final int EVENT_NUMKEYPAD_CLICK = 0x00;

	public static final int EVENT_NUMKEY_0 = 0x00;
	public static final int EVENT_NUMKEY_1 = 0x01;
	public static final int EVENT_NUMKEY_2 = 0x02;
	public static final int EVENT_NUMKEY_3 = 0x03;
	public static final int EVENT_NUMKEY_4 = 0x04;
	public static final int EVENT_NUMKEY_5 = 0x05;
	public static final int EVENT_NUMKEY_6 = 0x06;
	public static final int EVENT_NUMKEY_7 = 0x07;
	public static final int EVENT_NUMKEY_8 = 0x08;
	public static final int EVENT_NUMKEY_9 = 0x09;
	public static final int EVENT_NUMKEY_DEL = 0x0A;
	public static final int EVENT_NUMKEY_EMPTY = 0x0B;

	private LinearLayout mKeyPadLayout = null;
	private Button[] mButtonArray = null;
	private Handler mHandler;

	/**
	 * Parallel to mButtonArray: index i holds the view id of mButtonArray[i].
	 */
	private int[] mButtonIDArray;

	public NumKeyPadView(Activity a, int keypadLinearLayoutID) {
		mKeyPadLayout = (LinearLayout) a.findViewById(keypadLinearLayoutID);

		initNumKeyPadView();
	}

	public NumKeyPadView(View v, int keypadLinearLayoutID) {
		mKeyPadLayout = (LinearLayout) v.findViewById(keypadLinearLayoutID);

		initNumKeyPadView();
	}

	private void initNumKeyPadView() {

		try {
			// Ids are listed so that the index equals the key code: digits 0 to 9 at indexes 0 to
			// 9, delete at 10 and empty at 11.
			mButtonIDArray = new int[] { R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.button_del, R.id.button_empty };

			mButtonArray = new Button[mButtonIDArray.length];

			for (int i = 0; i < mButtonIDArray.length; ++i) {
				mButtonArray[i] = (Button) mKeyPadLayout.findViewById(mButtonIDArray[i]);

				// A button missing from the layout leaves a null slot, and the setters skip that
				// id.
				if (null != mButtonArray[i]) {
					mButtonArray[i].setOnClickListener(this);
				}
			}
		} catch (NullPointerException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
	}

	/**
	 * Returns null for an id not in the list or a button not found. getButtonFromID does the same
	 * lookup for outside callers.
	 */
	private Button findButtonFromID(int buttonID) {
		Button foundButton = null;

		for (int i = 0; i < mButtonIDArray.length; ++i) {
			if (buttonID == mButtonIDArray[i]) {
				foundButton = mButtonArray[i];
				break;
			}
		}

		return foundButton;
	}

	public Button getButtonFromID(int buttonID) {
		Button foundButton = null;

		for (int i = 0; i < mButtonIDArray.length; ++i) {
			if (buttonID == mButtonIDArray[i]) {
				foundButton = mButtonArray[i];
				break;
			}
		}

		return foundButton;
	}

	public boolean getVisible() {
		return mKeyPadLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		int keyNum = 0;

		// Maps the clicked view's id to its key code. Any other id leaves keyNum at 0.
		int viewId = v.getId();
		if (viewId == R.id.key0) {
			keyNum = EVENT_NUMKEY_0;
		} else if (viewId == R.id.key1) {
			keyNum = EVENT_NUMKEY_1;
		} else if (viewId == R.id.key2) {
			keyNum = EVENT_NUMKEY_2;
		} else if (viewId == R.id.key3) {
			keyNum = EVENT_NUMKEY_3;
		} else if (viewId == R.id.key4) {
			keyNum = EVENT_NUMKEY_4;
		} else if (viewId == R.id.key5) {
			keyNum = EVENT_NUMKEY_5;
		} else if (viewId == R.id.key6) {
			keyNum = EVENT_NUMKEY_6;
		} else if (viewId == R.id.key7) {
			keyNum = EVENT_NUMKEY_7;
		} else if (viewId == R.id.key8) {
			keyNum = EVENT_NUMKEY_8;
		} else if (viewId == R.id.key9) {
			keyNum = EVENT_NUMKEY_9;
		} else if (viewId == R.id.button_del) {
			keyNum = EVENT_NUMKEY_DEL;
		} else if (viewId == R.id.button_empty) {
			keyNum = EVENT_NUMKEY_EMPTY;
		}

		Message msg = mHandler.obtainMessage();
		msg.what = EVENT_NUMKEYPAD_CLICK;
		// The int is autoboxed, so receivers read obj as an Integer, for example 10 for delete.
		msg.obj = keyNum;
		mHandler.sendMessage(msg);
	}

	public void setButtonBackground(int buttonID, int resid) {
		Button b = findButtonFromID(buttonID);

		if (null != b) {
			b.setBackgroundResource(resid);
		}
	}

	public void setButtonEnable(int buttonID, boolean enable) {
		Button b = findButtonFromID(buttonID);

		if (null != b) {
			b.setEnabled(enable);
		}
	}

	public void setButtonShadowLay(int buttonID, float radius, float dx, float dy, int color) {
		Button b = findButtonFromID(buttonID);

		if (null != b) {
			b.setShadowLayer(radius, dx, dy, color);
		}
	}

	public void setButtonText(int buttonID, String text) {
		Button b = findButtonFromID(buttonID);

		if (null != b) {
			b.setText(text);
		}
	}

	public void setButtonTextSize(int buttonID, int unit, float size) {
		Button b = findButtonFromID(buttonID);

		if (null != b) {
			b.setTextSize(unit, size);
		}
	}

	/**
	 * Replaces any earlier handler. Only the most recent one receives key messages.
	 */
	public void setHandle(Handler handle) {
		if (null != mHandler) {
			mHandler = null;
		}

		mHandler = handle;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			mKeyPadLayout.setVisibility(View.VISIBLE);
		} else {
			// Hiding uses GONE, so the keypad also stops taking layout space.
			mKeyPadLayout.setVisibility(View.GONE);
		}
	}

	public void setVisible(int visible) {
		// Takes a View visibility constant such as View.INVISIBLE and passes it through unchanged.
		mKeyPadLayout.setVisibility(visible);
	}
}
