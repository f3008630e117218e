/*
 * Tracks pointer input state. Static helpers test modifier bits in a MotionEvent's meta state and
 * mouse buttons in its button state. The instance keeps a lazily created map from views to
 * PressedViewState markers and sets or clears a view's pressed look.
 */
package app.input;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PressStateHandler extends InputHandlerBase {

	public static boolean hasAltMeta(MotionEvent event) {
		return (event.getMetaState() & KeyEvent.META_ALT_ON) != 0;
	}

	public static boolean hasCtrlMeta(MotionEvent event) {
		return (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;
	}

	public static boolean hasShiftMeta(MotionEvent event) {
		return (event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0;
	}

	// The mouse (or stylus) buttons held during the event.
	public static boolean isPrimaryPressed(MotionEvent event) {
		return (event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0;
	}

	public static boolean isSecondaryPressed(MotionEvent event) {
		return (event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0;
	}

	public static boolean isTertiaryPressed(MotionEvent event) {
		return (event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0;
	}

	/**
	 * Stays null until the first registration. Registering a null state removes the view instead
	 * of storing it.
	 */
	private HashMap<View, PressedViewState> pressedViews;

	public interface PressedViewState {
	}

	public PressStateHandler(Activity act) {
		super(act);
		this.pressedViews = null;
		new ArrayList<Object>();
		new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 101) {
					View view = (View) msg.obj;
					PressStateHandler.this.setPressedState(view, false);
				}
			}
		};
	}

	private void setPressedState(View view, boolean pressed) {
		if (view == null) {
			return;
		}
		if (pressed) {
			// Pressing applies only to clickable or long-clickable views or to children of an
			// AbsListView.
			if (view.isClickable() || view.isLongClickable() ||
					((ViewGroup) view.getParent() instanceof AbsListView)) {
				view.setPressed(true);
			}
		} else if (view.isPressed()) {
			view.setPressed(false);
		}
	}

	public void registerPressedView(View view, PressedViewState state) {
		if (view == null) {
			return;
		}
		if (this.pressedViews == null) {
			this.pressedViews = new HashMap<View, PressedViewState>();
		}
		if (state == null) {
			this.pressedViews.remove(view);
		} else {
			this.pressedViews.put(view, state);
		}
	}

	public boolean isMouseKey(KeyEvent keyEvent) {
		int source = keyEvent.getSource();
		// Uses exact equality, so a source value that carries any extra bits returns false.
		return source == 8194;
	}
}
