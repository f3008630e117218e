package app.input;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;

/** Delegate that handles long-press detection for hardware keys. */
public class LongPressKeyHandler extends InputHandlerBase {

	/** Callback invoked when a long press is confirmed. */
	public interface LongPressListener {
		/** Called when the long-press timer fires. */
		void onLongPress();
	}

	/** Callback invoked when a keyup is detected. */
	public interface KeyUpListener {
		/** Called when ALT is released after a tap gesture. */
		void onAltTap();
	}

	/**
	 * Static, so all instances share modifier state, readable through the static getters.
	 */
	private static boolean shiftHeld;
	private static boolean ctrlHeld;
	private KeyUpListener keyUpListener;

	/** Whether ALT key is currently held. */
	private boolean altHeld = false;
	/**
	 * Set while a long-press timer is scheduled, so repeated ALT down events from key repeat do
	 * not reschedule it.
	 */
	private boolean altTapPending = false;
	private Handler delayHandler;

	private LongPressListener longPressCallback;

	/** Returns whether the CTRL key is currently held. */
	public static boolean isCtrlHeld() {
		return ctrlHeld;
	}

	/** Returns whether the SHIFT key is currently held. */
	public static boolean isShiftHeld() {
		return shiftHeld;
	}

	/** Sets the callback invoked when an ALT long press is confirmed. */
	public void setLongPressListener(LongPressListener listener) {
		this.longPressCallback = listener;
	}

	/** Sets the callback invoked when ALT is released after a tap. */
	public void setKeyUpListener(KeyUpListener listener) {
		this.keyUpListener = listener;
	}

	/**
	 * Constructor.
	 * @param act attached {@link Activity}
	 */
	public LongPressKeyHandler(Activity act) {
		super(act);
		new ArrayList<Object>();
		this.longPressCallback = null;
		this.keyUpListener = null;
		// Message 100 fires the callback only if ALT is still held; a release or any other key
		// clears altHeld first.
		this.delayHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 100 && LongPressKeyHandler.this.altHeld) {
					LongPressKeyHandler.this.altHeld = false;
					if (LongPressKeyHandler.this.longPressCallback != null) {
						LongPressKeyHandler.this.longPressCallback.onLongPress();
					}
				}
			}
		};
	}

	/** Cancels any pending long-press timer. */
	private void cancelPending() {
		if (this.delayHandler.hasMessages(100)) {
			this.delayHandler.removeMessages(100);
		}
	}

	/** Internal handler for processing key events and tracking modifier state. */
	private boolean handleKeyEvent(KeyEvent rawEvent) {
		int action = rawEvent.getAction();
		int keyCode = rawEvent.getKeyCode();

		if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
			if (action == KeyEvent.ACTION_DOWN) {
				// ALT counts as held only without Ctrl or Shift, yet the timer is still scheduled;
				// it then fires no callback.
				if (!ctrlHeld && !shiftHeld) {
					this.altHeld = true;
				}
				scheduleLongPress();
			} else if (action == KeyEvent.ACTION_UP) {
				if (this.altHeld) {
					this.altHeld = false;
					if (this.keyUpListener != null) {
						// Fires on an ALT release while altHeld is set; a fired long press has
						// already cleared it.
						this.keyUpListener.onAltTap();
					}
				}
				cancelPending();
				// Cleared so the next ALT press can schedule a new timer.
				this.altTapPending = false;
			}
		} else {
			// Any other key cancels the timer and clears altHeld, so ALT used in a combination
			// gives neither a long press nor a tap.
			cancelPending();
			if (this.altHeld) {
				this.altHeld = false;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
			if (action == KeyEvent.ACTION_DOWN) {
				ctrlHeld = true;
			} else if (action == KeyEvent.ACTION_UP) {
				ctrlHeld = false;
			}
			// Modifier events are tracked but never consumed.
			return false;
		}

		if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
			if (action == KeyEvent.ACTION_DOWN) {
				shiftHeld = true;
			} else if (action == KeyEvent.ACTION_UP) {
				shiftHeld = false;
			}
			return false;
		}

		return false;
	}

	/** Schedules a long-press check using Handler delay. */
	private void scheduleLongPress() {
		if (this.altTapPending) return;
		this.altTapPending = true;

		if (this.delayHandler.hasMessages(100)) {
			return;
		}
		// The long press is confirmed after 500 ms.
		this.delayHandler.sendEmptyMessageDelayed(100, 500L);
	}

	/**
	 * Key event entry point for the activity/listener integration.
	 * @param rawEvent received {@link KeyEvent}
	 * @return {@code true} if event is consumed
	 */
	public boolean onKeyEvent(KeyEvent rawEvent) {
		@SuppressWarnings("unused")
		int action = rawEvent.getAction();
		@SuppressWarnings("unused")
		int keyCode = rawEvent.getKeyCode();
		// handleKeyEvent returns false on every path, so this always returns false.
		if (handleKeyEvent(rawEvent)) {
			return true;
		}
		return false;
	}
}
