/*
 * Drives a two-row key strip for entering formulas: each row holds ten buttons, and their labels
 * come from one of three modes (digits, operators, or symbols). A horizontal fling anywhere on the
 * strip flips `shifted`, steps the mode, relabels the row being brought in, and animates the two
 * rows swapping. Buttons stop being clickable while a swap animation runs. A click passes the
 * button's lowercased label to the KeyListener2. The constructor must find every view before
 * calling showMode, because showMode writes straight into those buttons.
 */
package app.dalvivan;

import android.content.Context;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.polarisoffice.R;

/**
 * 수식 키보드의 간단한 상단 Toolbar 클래스.
 */
public class FxToolbar {
	/**
	 * The order in which modes cycle is fixed in onFling, not by the order of these constants.
	 */
	private enum FxMode { FX_NUMBER, FX_OPERATOR, FX_SYMBOL }

	/**
	 * Receives the pressed button's label in lower case, so the "True" button arrives as "true".
	 */
	public interface KeyListener2 {
		public void onKey(String key);
	}

	private Context context;
	private RelativeLayout container;

	private LinearLayout primaryContainer;
	private Button toolbarButton01;
	private Button toolbarButton02;
	private Button toolbarButton03;
	private Button toolbarButton04;
	private Button toolbarButton05;
	private Button toolbarButton06;
	private Button toolbarButton07;
	private Button toolbarButton08;
	private Button toolbarButton09;
	private Button toolbarButton10;

	private LinearLayout nextContainer;
	private Button nextButton01;
	private Button nextButton02;
	private Button nextButton03;
	private Button nextButton04;
	private Button nextButton05;
	private Button nextButton06;
	private Button nextButton07;
	private Button nextButton08;
	private Button nextButton09;
	private Button nextButton10;

	private FxToolbar.KeyListener2 listener = null;
	/**
	 * Starts on operators, so the first row shown after construction reads = + - * / . , ; ( ).
	 */
	private FxMode mode = FxMode.FX_OPERATOR;
	/**
	 * False means primaryContainer is the visible row and the target of showMode; true means
	 * nextContainer.
	 */
	private boolean shifted = false;
	private GestureDetector gestureDetector;

	/**
	 * Digits and True/False use the normal size, and punctuation uses the special size;
	 * COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels.
	 */
	private void setButtonLabel(Button btn, String label, boolean isFx) {
		btn.setText(label);
		if(isFx) btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sheet_fx_tool_bar_normal_text_size));
		else	 btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sheet_fx_tool_bar_special_text_size));
	}

	/**
	 * Only clickability is switched, so the button looks the same either way; setPressed(false)
	 * clears any pressed highlight.
	 */
	private void setButtonEnabled(Button btn, boolean enable)
	{
		btn.setClickable(enable);
		btn.setPressed(false);
	}

	/**
	 * Writes labels only into the row chosen by `shifted`, so the hidden row keeps whatever labels
	 * it last had; for example, shifted true with FX_NUMBER sets nextButton01..nextButton10 to
	 * 1..9 then 0.
	 */
	private void showMode(FxMode mode) {
		switch (mode) {
			case FX_NUMBER:
				setButtonLabel(shifted ? nextButton01 : toolbarButton01, "1",	 true);
				setButtonLabel(shifted ? nextButton02 : toolbarButton02, "2",	 true);
				setButtonLabel(shifted ? nextButton03 : toolbarButton03, "3",	 true);
				setButtonLabel(shifted ? nextButton04 : toolbarButton04, "4",	 true);
				setButtonLabel(shifted ? nextButton05 : toolbarButton05, "5",	 true);
				setButtonLabel(shifted ? nextButton06 : toolbarButton06, "6",	 true);
				setButtonLabel(shifted ? nextButton07 : toolbarButton07, "7",	 true);
				setButtonLabel(shifted ? nextButton08 : toolbarButton08, "8",	 true);
				setButtonLabel(shifted ? nextButton09 : toolbarButton09, "9",	 true);
				setButtonLabel(shifted ? nextButton10 : toolbarButton10, "0",	 true);
				break;
			case FX_OPERATOR:
				setButtonLabel(shifted ? nextButton01 : toolbarButton01, "=",	 false);
				setButtonLabel(shifted ? nextButton02 : toolbarButton02, "+",	 false);
				setButtonLabel(shifted ? nextButton03 : toolbarButton03, "-",	 false);
				setButtonLabel(shifted ? nextButton04 : toolbarButton04, "*",	 false);
				setButtonLabel(shifted ? nextButton05 : toolbarButton05, "/",	 false);
				setButtonLabel(shifted ? nextButton06 : toolbarButton06, ".",	 false);
				setButtonLabel(shifted ? nextButton07 : toolbarButton07, ",",	 false);
				setButtonLabel(shifted ? nextButton08 : toolbarButton08, ";",	 false);
				setButtonLabel(shifted ? nextButton09 : toolbarButton09, "(",	 false);
				setButtonLabel(shifted ? nextButton10 : toolbarButton10, ")",	 false);
				break;
			case FX_SYMBOL:
				setButtonLabel(shifted ? nextButton01 : toolbarButton01, "&",	 false);
				setButtonLabel(shifted ? nextButton02 : toolbarButton02, "^",	 false);
				setButtonLabel(shifted ? nextButton03 : toolbarButton03, "%",	 false);
				setButtonLabel(shifted ? nextButton04 : toolbarButton04, ":",	 false);
				setButtonLabel(shifted ? nextButton05 : toolbarButton05, "True", true);
				setButtonLabel(shifted ? nextButton06 : toolbarButton06, "False",true);
				setButtonLabel(shifted ? nextButton07 : toolbarButton07, "<",	 false);
				setButtonLabel(shifted ? nextButton08 : toolbarButton08, ">",	 false);
				setButtonLabel(shifted ? nextButton09 : toolbarButton09, "{",	 false);
				setButtonLabel(shifted ? nextButton10 : toolbarButton10, "}",	 false);
				break;
		}
	}

	/**
	 * Covers both rows whichever one is visible.
	 */
	private void setButtonsEnabled(boolean enable) {
		setButtonEnabled(toolbarButton01, enable);
		setButtonEnabled(toolbarButton02, enable);
		setButtonEnabled(toolbarButton03, enable);
		setButtonEnabled(toolbarButton04, enable);
		setButtonEnabled(toolbarButton05, enable);
		setButtonEnabled(toolbarButton06, enable);
		setButtonEnabled(toolbarButton07, enable);
		setButtonEnabled(toolbarButton08, enable);
		setButtonEnabled(toolbarButton09, enable);
		setButtonEnabled(toolbarButton10, enable);

		setButtonEnabled(nextButton01, enable);
		setButtonEnabled(nextButton02, enable);
		setButtonEnabled(nextButton03, enable);
		setButtonEnabled(nextButton04, enable);
		setButtonEnabled(nextButton05, enable);
		setButtonEnabled(nextButton06, enable);
		setButtonEnabled(nextButton07, enable);
		setButtonEnabled(nextButton08, enable);
		setButtonEnabled(nextButton09, enable);
		setButtonEnabled(nextButton10, enable);
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			super.onFling(e1, e2, velocityX, velocityY);
			// A fling counts only when horizontal speed exceeds 50 pixels per second and
			// horizontal travel exceeds 50 pixels; vertical motion is not checked.
			if (Math.abs(velocityX) > 50 && Math.abs(e2.getX()-e1.getX()) > 50) {
				// True when the finger moved leftwards, i.e. it ended at a smaller x than it
				// started.
				final boolean toLeft = e1.getX() > e2.getX();

				// Swap the visible row and cycle the mode in the fling direction
				shifted = !shifted;
				// A left fling steps NUMBER to OPERATOR to SYMBOL to NUMBER, and a right fling
				// steps the reverse way; from the initial OPERATOR, a left fling gives SYMBOL,
				// shown on nextContainer because shifted has just become true.
				if (toLeft) {
					if (mode == FxMode.FX_NUMBER)		mode = FxMode.FX_OPERATOR;
					else if (mode == FxMode.FX_OPERATOR)mode = FxMode.FX_SYMBOL;
					else if (mode == FxMode.FX_SYMBOL)	mode = FxMode.FX_NUMBER;
				}
				else {
					if (mode == FxMode.FX_NUMBER)		mode = FxMode.FX_SYMBOL;
					else if (mode == FxMode.FX_OPERATOR)mode = FxMode.FX_NUMBER;
					else if (mode == FxMode.FX_SYMBOL)	mode = FxMode.FX_OPERATOR;
				}

				// Must come after `shifted` is flipped, so the labels land on the incoming row
				// rather than the outgoing one.
				showMode(mode);

				Animation inAni		= AnimationUtils.loadAnimation(context, toLeft? R.anim.sheet_fx_toolbar_left_in : R.anim.sheet_fx_toolbar_right_in);
				Animation outAni	= AnimationUtils.loadAnimation(context, toLeft? R.anim.sheet_fx_toolbar_left_out : R.anim.sheet_fx_toolbar_right_out);

				// Both animations share one listener, so the start of either makes all twenty
				// buttons unclickable, and the end of either makes them clickable again.
				outAni.setAnimationListener(animationListener);
				inAni.setAnimationListener(animationListener);

				// Visibility changes right after the animations start, so the animations play over
				// the switch between the rows.
				if (shifted) {
					primaryContainer.startAnimation(outAni);
					nextContainer.startAnimation(inAni);
					primaryContainer.setVisibility(View.GONE);
					nextContainer.setVisibility(View.VISIBLE);
				}
				else {
					nextContainer.startAnimation(outAni);
					primaryContainer.startAnimation(inAni);
					nextContainer.setVisibility(View.GONE);
					primaryContainer.setVisibility(View.VISIBLE);
				}

				// Consuming the event stops the touched view's own handling, so the release that
				// ends a fling is not also taken as a click.
				return true;
			}
			// Slower or shorter motions fall through, leaving ordinary taps to reach the click
			// listener.
			return false;
		}
	};

	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			setButtonsEnabled(false);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			setButtonsEnabled(true);
		}
	};

	/**
	 * Every touch on the rows and buttons is fed to the detector; its result is true only for a
	 * recognized fling, and otherwise the view handles the touch as usual.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * A null listener makes every click a no-op; toLowerCase uses the default locale.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (listener != null) {
				String keyword = ((Button)v).getText().toString().toLowerCase();
				listener.onKey(keyword);
			}
		}
	};

	/**
	 * The container must contain both rows and all twenty button ids, since each lookup is cast
	 * and used without a null check; the listener may be null.
	 */
	public FxToolbar(Context context, RelativeLayout container, FxToolbar.KeyListener2 listener) {
		this.context 	= context;
		this.container 	= container;

		this.listener	= listener;

		this.primaryContainer 	= (LinearLayout) container.findViewById(R.id.fx_btn_container);
		this.nextContainer 		= (LinearLayout) container.findViewById(R.id.fx_btn_container_next);
		toolbarButton01 = (Button) container.findViewById(R.id.fx_toolbar_btn_01);
		toolbarButton02 = (Button) container.findViewById(R.id.fx_toolbar_btn_02);
		toolbarButton03 = (Button) container.findViewById(R.id.fx_toolbar_btn_03);
		toolbarButton04 = (Button) container.findViewById(R.id.fx_toolbar_btn_04);
		toolbarButton05 = (Button) container.findViewById(R.id.fx_toolbar_btn_05);
		toolbarButton06 = (Button) container.findViewById(R.id.fx_toolbar_btn_06);
		toolbarButton07 = (Button) container.findViewById(R.id.fx_toolbar_btn_07);
		toolbarButton08 = (Button) container.findViewById(R.id.fx_toolbar_btn_08);
		toolbarButton09 = (Button) container.findViewById(R.id.fx_toolbar_btn_09);
		toolbarButton10 = (Button) container.findViewById(R.id.fx_toolbar_btn_10);

		nextButton01 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_01);
		nextButton02 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_02);
		nextButton03 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_03);
		nextButton04 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_04);
		nextButton05 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_05);
		nextButton06 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_06);
		nextButton07 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_07);
		nextButton08 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_08);
		nextButton09 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_09);
		nextButton10 = (Button) container.findViewById(R.id.fx_toolbar_btn_next_10);

		// With `shifted` false, only the primary row is labeled here; the next row gets its labels
		// on the first fling.
		showMode(mode);

		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press disabled, holding a finger before swiping does not stop the detector
		// from recognizing the fling.
		gestureDetector.setIsLongpressEnabled(false);

		toolbarButton01.setOnClickListener(clickListener);
		toolbarButton02.setOnClickListener(clickListener);
		toolbarButton03.setOnClickListener(clickListener);
		toolbarButton04.setOnClickListener(clickListener);
		toolbarButton05.setOnClickListener(clickListener);
		toolbarButton06.setOnClickListener(clickListener);
		toolbarButton07.setOnClickListener(clickListener);
		toolbarButton08.setOnClickListener(clickListener);
		toolbarButton09.setOnClickListener(clickListener);
		toolbarButton10.setOnClickListener(clickListener);

		nextButton01.setOnClickListener(clickListener);
		nextButton02.setOnClickListener(clickListener);
		nextButton03.setOnClickListener(clickListener);
		nextButton04.setOnClickListener(clickListener);
		nextButton05.setOnClickListener(clickListener);
		nextButton06.setOnClickListener(clickListener);
		nextButton07.setOnClickListener(clickListener);
		nextButton08.setOnClickListener(clickListener);
		nextButton09.setOnClickListener(clickListener);
		nextButton10.setOnClickListener(clickListener);

		// Touch listeners go on the containers and on every button so a fling that starts on a
		// button is still seen, since the buttons would otherwise take the touch themselves.
		primaryContainer.setOnTouchListener(touchListener);
		nextContainer.setOnTouchListener(touchListener);

		toolbarButton01.setOnTouchListener(touchListener);
		toolbarButton02.setOnTouchListener(touchListener);
		toolbarButton03.setOnTouchListener(touchListener);
		toolbarButton04.setOnTouchListener(touchListener);
		toolbarButton05.setOnTouchListener(touchListener);
		toolbarButton06.setOnTouchListener(touchListener);
		toolbarButton07.setOnTouchListener(touchListener);
		toolbarButton08.setOnTouchListener(touchListener);
		toolbarButton09.setOnTouchListener(touchListener);
		toolbarButton10.setOnTouchListener(touchListener);

		nextButton01.setOnTouchListener(touchListener);
		nextButton02.setOnTouchListener(touchListener);
		nextButton03.setOnTouchListener(touchListener);
		nextButton04.setOnTouchListener(touchListener);
		nextButton05.setOnTouchListener(touchListener);
		nextButton06.setOnTouchListener(touchListener);
		nextButton07.setOnTouchListener(touchListener);
		nextButton08.setOnTouchListener(touchListener);
		nextButton09.setOnTouchListener(touchListener);
		nextButton10.setOnTouchListener(touchListener);
	}

	/**
	 * Reapplies the row visibility implied by `shifted` at once, with no animation and no
	 * relabeling.
	 */
	public void updateRowVisibility()
	{
		if (primaryContainer != null)
		{
			primaryContainer.setVisibility(shifted ? View.GONE : View.VISIBLE);
		}
		if (nextContainer != null)
		{
			nextContainer.setVisibility(shifted ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Hides the whole strip with GONE; mode and `shifted` are left as they were.
	 */
	public void setContainerVisible(boolean visible)
	{
		if (container != null)
		{
			container.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
