/*
 * A composite stepper widget: it inflates a layout holding a previous arrow, a next arrow, a
 * scrolling strip of values (WheelScroll) and a title, then fills the strip with integer values
 * from a minimum, a step and a count. Users move through the values with arrow clicks, long
 * presses or by scrolling the strip, and each scroll the strip reports can become a Message to a
 * registered Handler carrying the chosen value. The needCallHandler flag tells user actions, which
 * set it, from programmatic selections, which clear it so the scroll callback they cause is not
 * reported. setup must run before setRange, because it supplies the item size and visible count
 * that initWheel passes to the strip.
 */
package com.privenex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.privenex.common.event.KeyListenerWrapper;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.ArrayList;

import app.doctype.ThemeUtil;

public class WheelButton extends LinearLayout implements View.OnLongClickListener,
		View.OnClickListener, WheelScroll.OnItemScrollListener, KeyListenerWrapper.KeyHandler {

	/**
	 * Index into the strip of the last programmatic or reported selection; -1 means none has been
	 * made yet.
	 */
	protected int visibleCount;
	protected int selectedPosition;
	protected int itemWidth;
	protected int itemHeight;
	private boolean alwaysReport;
	public boolean blockScroll = false;
	private KeyListenerWrapper eventHelper = null;
	private OnKeyListener keyListener = null;

	protected AppCompatImageView prevButton;
	protected AppCompatImageView nextButton;
	protected WheelScroll gallery;
	/**
	 * When false, the next scroll callback is swallowed and the flag is reset to true, so exactly
	 * one report is skipped.
	 */
	protected boolean needCallHandler;
	protected int step;
	private Handler handler;
	private int messageWhat;
	private Context context;
	protected WheelView.ValueFormat valueType;
	private int buttonType;
	protected int titleRes;
	/**
	 * minValue and maxValue are in the strip's stored units, so for float formats they hold scaled
	 * integers.
	 */
	protected int maxValue;
	protected int minValue;
	protected ThemeUtil.DocumentType styleType = ThemeUtil.DocumentType.eCOMMON;
	protected WheelView wheelView;
	protected int defaultIndex;
	protected int scrollMode;

	/**
	 * Both constructors do the same initialisation; arrow listeners, item sizes and the visible
	 * count are only set later by setup.
	 */
	public WheelButton(Context context) {
		super(context);
		selectedPosition = -1;
		this.context = context;

		step = 1;
		titleRes = -1;
		needCallHandler = true;
		alwaysReport = false;

		eventHelper = new KeyListenerWrapper(this);
		keyListener = eventHelper.getKeyListener();
		final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wheel_button, this, true);

		prevButton = (AppCompatImageView)this.findViewById(R.id.sb_prev);
		nextButton = (AppCompatImageView)this.findViewById(R.id.sb_next);
		gallery = (WheelScroll)this.findViewById(R.id.sb_gallery);
		LinearLayout layout = (LinearLayout)findViewById(R.id.sb_gallery_layout);

		wheelView = (WheelView)this.findViewById(R.id.wheel_view);
	}

	public WheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedPosition = -1;
		this.context = context;
		step = 1;
		titleRes = -1;
		needCallHandler = true;
		alwaysReport = false;
		eventHelper = new KeyListenerWrapper(this);
		keyListener = eventHelper.getKeyListener();
		final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wheel_button, this, true);
		prevButton = (AppCompatImageView)this.findViewById(R.id.sb_prev);
		nextButton = (AppCompatImageView)this.findViewById(R.id.sb_next);
		gallery = (WheelScroll)this.findViewById(R.id.sb_gallery);
		LinearLayout layout = (LinearLayout)findViewById(R.id.sb_gallery_layout);

		wheelView = (WheelView)this.findViewById(R.id.wheel_view);
	}

	public interface OnKeypadListener {

	}

	private void disableArrows() {
		setArrowsEnabled(false, false);
	}

	/**
	 * Reports the value at itemIndex, not the index, in msg.arg1. Without a handler nothing is
	 * sent, and neither selectedPosition nor the arrows change.
	 */
	private void sendHandlerMessage(int itemIndex) {
		CMLog.d("#####", "m_bNeedCallHandler called....... " + needCallHandler);

		// alwaysReport overrides the swallow logic, so every scroll is reported, including those
		// caused by setSelection.
		if(alwaysReport)
			needCallHandler = true;

		if(!needCallHandler) {
			needCallHandler = true;
			updateArrows();
			return;
		}

		if(null != handler && needCallHandler) {
			Message msg = Message.obtain();
			msg.what = messageWhat;
			msg.arg1 = gallery.getValueAt(itemIndex);
			selectedPosition = itemIndex;
			handler.sendMessage(msg);
			updateArrows();
		}
	}

	/**
	 * Builds the value list min, min+step, and so on, for at most range entries, stopping at the
	 * first value above max. For example, min 0, step 5, range 10 and max 30 give 0,5,...,30
	 * (seven items), and the loop breaks at 35.
	 */
	private void initWheel(int min, int max, int range, int step, double current, int titleResource, int itemWidth,
						 int itemHeight, int visibleCount) {
		valueType = WheelView.ValueFormat.INTEGER;
		this.titleRes = titleResource;
		minValue = min;
		maxValue = max;

		int pos = min;
		ArrayList<Integer> arrData = new ArrayList<Integer>();
		for(int i=0; i<range; i++) {
			pos = min + i * step;

			// The match is an exact comparison of an int with a double. If no generated value
			// equals current, defaultIndex keeps its earlier value, which is 0 on the first call.
			if(pos == current) {
				defaultIndex = i;
				selectedPosition = i;
			}

			if(pos > max)
				break;

			arrData.add(Integer.valueOf(pos));
		}

		gallery.init(getContext(), arrData, valueType, itemWidth, itemHeight, visibleCount, scrollMode);
		gallery.setOnItemScrollListener(this);

		// Cleared before the initial positioning so that the scroll callback it triggers does not
		// reach the handler.
		needCallHandler = false;

		// With blockScroll set, the strip is not moved to the default index.
		if(blockScroll == false) {
			gallery.getView().setCurrentPosition(defaultIndex);
			gallery.setSelectionDirect(defaultIndex);
		}

		if(-1 != titleRes)
			setTitle(titleRes, View.VISIBLE);
	}

	/**
	 * Disabling also removes focusability, so disabled arrows drop out of focus traversal. A null
	 * view is ignored.
	 */
	private void setButtonEnabled(final View button, final boolean enabled)
	{
		if(null == button)
			return;

		button.setEnabled(enabled);
		button.setFocusable(enabled);
	}

	private void setArrowsEnabled(boolean leftArrowState, boolean rightArrowState) {
		setButtonEnabled(prevButton, leftArrowState);
		setButtonEnabled(nextButton, rightArrowState);
	}

	/**
	 * Derives arrow states from the strip position. A single item disables both arrows, position 0
	 * disables only prev, and the last index disables only next. For example, with five items and
	 * position 4, prev stays on and next goes off.
	 */
	private void updateArrows() {
		prevButton.setPressed(false);
		nextButton.setPressed(false);

		int curPosition = gallery.getSelectedItemPosition();
		boolean leftArrowState = true;
		boolean rightArrowState = true;

		if(0 == gallery.getMaxDataIndex()) {
			leftArrowState = false;
			rightArrowState = false;
		}
		else if(0 == curPosition)
			leftArrowState = false;
		else if( curPosition == gallery.getMaxDataIndex() ) {
			leftArrowState = true;
			rightArrowState = false;
		}

		applyArrowState(leftArrowState, rightArrowState);
	}

	private void applyArrowState(boolean leftArrowState, boolean rightArrowState)
	{
		// While the widget itself is disabled, both arrows are forced off whatever states were
		// requested.
		if(!isEnabled()) {
			if(prevButton.isEnabled())
				setButtonEnabled(prevButton, false);
			if(nextButton.isEnabled())
				setButtonEnabled(nextButton, false);
			return;
		}

		// Buttons are touched only when their state actually changes.
		if(prevButton.isEnabled() != leftArrowState)
			setButtonEnabled(prevButton, leftArrowState);
		if(nextButton.isEnabled() != rightArrowState)
			setButtonEnabled(nextButton, rightArrowState);
	}

	/**
	 * Values are stored scaled: FLOAT multiplies by 10 and FLOAT2 by 100, so 1.5 becomes 15 and
	 * 1.25 becomes 125. The product is rounded, and minValue and maxValue are in the same scaled
	 * units.
	 */
	private void setSelection(double value) {
		CMLog.d("JDOE ", "setSelection float = " + value);

		int nMptValue = (valueType == WheelView.ValueFormat.FLOAT) ? 10 : 100;
		int nValue = (int) Math.round(value * nMptValue);

		// Clamps to [minValue, maxValue] before mapping to a strip position. At the minimum only
		// prev is disabled and next is left as it was. Both arrows are re-enabled only for a value
		// strictly inside the range while the widget is enabled.
		if(nValue < minValue)
			nValue = minValue;

		if(nValue > maxValue)
			nValue = maxValue;

		if(nValue == minValue)
			setButtonEnabled(prevButton, false);
		else if(nValue == maxValue)
			setButtonEnabled(nextButton, false);
		else
		{
			if(isEnabled())
			{
				setButtonEnabled(prevButton, true);
				setButtonEnabled(nextButton, true);
			}
		}

		selectedPosition = gallery.getPositionOfValue(nValue);
		CMLog.d("#####", "m_bSendMsg ..false....... ");
		// Marks this as a programmatic move so the following scroll callback is not reported.
		needCallHandler = false;
		gallery.setSelectionDirect(selectedPosition);
	}

	/**
	 * The same scaling, clamping and arrow handling as setSelection(double), including the final
	 * gallery.setSelectionDirect call.
	 */
	private void setSelectionDirect(double value) {
		CMLog.d("JDOE ", "setSelectionDirect float = " + value);

		int nMptValue = (valueType == WheelView.ValueFormat.FLOAT) ? 10 : 100;
		int nValue = (int) Math.round(value * nMptValue);

		if(nValue < minValue)
			nValue = minValue;

		if(nValue > maxValue)
			nValue = maxValue;

		if(nValue == minValue)
			setButtonEnabled(prevButton, false);
		else if(nValue == maxValue)
			setButtonEnabled(nextButton, false);
		else
		{
			if(isEnabled())
			{
				setButtonEnabled(prevButton, true);
				setButtonEnabled(nextButton, true);
			}
		}

		selectedPosition = gallery.getPositionOfValue(nValue);
		CMLog.d("#####", "m_bSendMsg ..false....... ");
		needCallHandler = false;
		gallery.setSelectionDirect(selectedPosition);
	}

	/**
	 * Integer counterpart of the clamp-and-select sequence, with no scaling: the value is already
	 * in stored units.
	 */
	private void setSelectionDirect(int value) {
		CMLog.d("JDOE ", "setSelectionDirect int = " + value);

		int nValue = value;

		if(nValue < minValue)
			nValue = minValue;

		if(nValue > maxValue)
			nValue = maxValue;

		if(nValue == minValue)
			setButtonEnabled(prevButton, false);
		else if(nValue == maxValue)
			setButtonEnabled(nextButton, false);
		else
		{
			if(isEnabled())
			{
				setButtonEnabled(prevButton, true);
				setButtonEnabled(nextButton, true);
			}
		}

		selectedPosition = gallery.getPositionOfValue(nValue);
		CMLog.d("#####", "m_bSendMsg ..false....... sel");
		needCallHandler = false;
		gallery.setSelectionDirect(selectedPosition);
	}

	/**
	 * Does nothing unless the value format is FLOAT or FLOAT2.
	 */
	public void setFloatSelection(double value, boolean smoothScroll) {
		if((valueType == WheelView.ValueFormat.FLOAT) || (valueType == WheelView.ValueFormat.FLOAT2))
		{
			if(smoothScroll)
				setSelection(value);
			else
				setSelectionDirect(value);
		}
	}

	public void setTitle(int title, int nVisibility) {
		// -1 is the "no title" sentinel used by initWheel and by the titleRes default.
		if(-1 == title)
			return;

		titleRes = title;

		TextView titleView = (TextView)findViewById(R.id.title);
		// Visibility changes only from GONE, so a title that is already VISIBLE or INVISIBLE keeps
		// its state and just gets new text.
		if(titleView.getVisibility() == View.GONE)
			titleView.setVisibility(nVisibility);
		titleView.setText(title);
	}

	public void updateArrowState(int pos, int min, int max) {

		prevButton.setPressed(false);
		nextButton.setPressed(false);

		boolean leftArrowState = false;
		boolean rightArrowState = true;

		if(pos == min)
			rightArrowState = false;
		else if(pos != max) {
			leftArrowState = true;
			if(min == max)
				rightArrowState = false;
		}

		applyArrowState(leftArrowState, rightArrowState);
	}

	/**
	 * Rebuilds the strip with the item width, height and visible count stored by setup.
	 */
	public void setRange(int min, int max, int range, int step, int current, int title) {
		initWheel(min, max, range, step, current, title, itemWidth, itemHeight, visibleCount);
		updateArrowState(min, max, current);
	}

	/**
	 * Ignored unless the format is INTEGER. The int argument resolves to setSelection(int) and
	 * setSelectionDirect(int).
	 */
	public void setIntSelection(int value, boolean smoothScroll) {
		if(valueType == WheelView.ValueFormat.INTEGER)
		{
			if(smoothScroll)
				setSelection(value);
			else
				setSelectionDirect(value);
		}
	}

	public void setup(Context context, int buttonType, int scrollMode) {
		this.context = context;
		this.scrollMode = scrollMode;
		this.buttonType = buttonType;
		// The shared key listener goes to the strip and the next arrow only; prev gets none.
		gallery.setOnKeyListener(keyListener);
		setBackground(this.context.getResources().getDrawable(R.drawable.bg_common_spin_control));

		itemWidth = Utils.dipToPixel(this.context, 21.0f);
		itemHeight = Utils.dipToPixel(this.context, 16.0f);

		// button types 2 to 4 show three items, type 5 shows five
		if( buttonType == 2 || buttonType == 3 || buttonType == 4) {
			visibleCount = 3;
		} else if(buttonType == 5) {
			visibleCount = 5;
		}

		gallery.setVerticalScrollBarEnabled(false);
		gallery.setHorizontalScrollBarEnabled(false);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		nextButton.setOnLongClickListener(this);
		prevButton.setOnLongClickListener(this);

		nextButton.setOnKeyListener(keyListener);
	}

	public void setMessageHandler(Handler h, int what) {
		handler = h;
		messageWhat = what;
	}

	/**
	 * Drops listeners and references. Afterwards the data getters return 0, but methods that use
	 * the arrows or strip directly must not be called.
	 */
	public void release() {
		if(null != gallery)	{
			gallery.setOnItemSelectListener(null);
			gallery.setOnItemScrollListener(null);
			gallery.setOnKeyListener(null);

			gallery = null;
		}

		if(null != nextButton) {
			nextButton.setOnKeyListener(null);
			nextButton.setOnClickListener(null);
			nextButton.setOnLongClickListener(null);

			nextButton = null;
		}

		if(null != prevButton) {
			prevButton.setOnClickListener(null);
			prevButton.setOnLongClickListener(null);

			prevButton = null;
		}

		if(null != keyListener)
			keyListener = null;

		if(null != context)
			context = null;

		if(null != handler) {
			handler = null;
		}
	}

	public void releaseScroll() {
		gallery.createHandler();
	}

	/**
	 * Converts the stored integer back to a float: with FLOAT, 15 becomes 1.5, and otherwise 125
	 * becomes 1.25. It returns 0 when there is no strip, no strip view, or a negative position.
	 */
	public Float getFloatData() {
		if(null == gallery)
			return 0.0f;
		if(null == gallery.getView())
			return 0.0f;
		int nPosition = gallery.getSelectedItemPosition();
		if(0 > nPosition)
			return 0.0f;

		Float fResult;

		if(valueType == WheelView.ValueFormat.FLOAT)
			fResult = (float)gallery.getValueAt(nPosition) / 10.0f;
		else
			fResult = (float)gallery.getValueAt(nPosition) / 100.0f;
		return fResult;
	}

	public WheelScroll getGallery() {
		return gallery;
	}

	/**
	 * Returns the strip's current value in stored units, or 0 under the same conditions as
	 * getFloatData.
	 */
	public int getIntData() {
		if(null == gallery)
			return 0;
		if(null == gallery.getView())
			return 0;
		int nPosition = gallery.getSelectedItemPosition();
		if(0 > nPosition)
			return 0;

		int m_nResult = gallery.getValueAt(nPosition);

		return m_nResult;
	}

	/**
	 * Reads the value at selectedPosition, which is updated only by programmatic selections and
	 * reported scrolls, so it can differ from what the strip currently shows.
	 */
	public int getPrevData() {
		if(null != gallery && -1 != selectedPosition)
			return gallery.getValueAt(selectedPosition);
		else
			return 0;
	}

	@Override
	public void onClick(View view) {
		// An arrow click is a user action, so the scroll it causes must be reported. Both arrows
		// are re-enabled first, and updateArrows then recalculates them from the new position.
		needCallHandler = true;
		setButtonEnabled(prevButton, true);

		prevButton.setPressed(false);

		setButtonEnabled(nextButton, true);

		nextButton.setPressed(false);

		int id = view.getId();
		if (id == R.id.sb_prev) {
			// Moves by step items per click.
			gallery.scrollItemsBack(step);
		} else if (id == R.id.sb_next) {
			gallery.scrollItemsForward(step);
		}

		updateArrows();
	}

	@Override
	public void onItemScroll(int itemIndex) {
		sendHandlerMessage(itemIndex);
	}

	/**
	 * Only a key-down DPAD_RIGHT on the next arrow is consumed. Key-up events, other keys and
	 * every event from the strip pass through.
	 */
	@Override
	public boolean onKey(View event, int keyCode, KeyEvent keyEvent) {
		if (null != gallery && gallery == event) {
			return false;
		}
		if (null != nextButton && nextButton == event) {
			int action = keyEvent.getAction();
			if (KeyEvent.ACTION_UP == action) {
				return false;
			}

			return KeyEvent.KEYCODE_DPAD_RIGHT == keyCode;
		}
		return false;
	}

	/**
	 * A long press jumps to the first or last item. Returning true consumes the press, so the
	 * normal click does not also fire.
	 */
	@Override
	public boolean onLongClick(View view) {
		needCallHandler = true;
		setButtonEnabled(prevButton, true);

		prevButton.setPressed(false);

		setButtonEnabled(nextButton, true);

		nextButton.setPressed(false);

		int id = view.getId();
		if (id == R.id.sb_prev) {
			gallery.selectFirst();
		} else if (id == R.id.sb_next) {
			gallery.selectLast();
		}

		updateArrows();

		return true;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(null == gallery || null == gallery.getView())
			return;

		prevButton.setPressed(false);
		nextButton.setPressed(false);

		// After 200 ms on the current thread's looper, the selection is re-applied so the strip
		// repositions for the new size. setSelection clears needCallHandler, so the re-application
		// is not reported.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				switch(valueType)
				{
					case INTEGER:
						// Prefers the remembered selection and falls back to the strip's current
						// value when none has been made.
						int nValue = (selectedPosition == -1) ? getIntData() : gallery.getValueAt(selectedPosition);
						setSelection(nValue);
						break;
					case FLOAT:
					case FLOAT2:
						float fValue = getFloatData();
						// The float argument selects setSelection(double), which scales it back to
						// stored units.
						setSelection(fValue);
						break;
				}
			}
		}, 200);
	}

	public void setAlwaysReport(boolean bSet) {
		alwaysReport = bSet;
	}

	public void setButtonWidth(int dip) {
		LayoutParams prevParams = (LayoutParams)prevButton.getLayoutParams();
		LayoutParams nextParams = (LayoutParams)nextButton.getLayoutParams();

		prevParams.width = dip;
		nextParams.width = dip;
	}

	/**
	 * Disabling dims only the strip to 0.3 alpha and detaches the arrow click listeners, so taps
	 * do nothing. Enabling restores the listeners and recomputes the arrow states from the
	 * position.
	 */
	@Override
	public void setEnabled(boolean state) {
		super.setEnabled(state);

		setButtonEnabled(gallery, state);

		if(state) {
			gallery.setAlpha(1.0f);

			updateArrows();
			nextButton.setOnClickListener(this);
			nextButton.setOnLongClickListener(this);
			prevButton.setOnClickListener(this);
			prevButton.setOnLongClickListener(this);
		} else {
			disableArrows();

			gallery.setAlpha(0.3f);

			setButtonEnabled(prevButton, state);
			setButtonEnabled(nextButton, state);

			nextButton.setOnClickListener(null);
			nextButton.setOnLongClickListener(null);
			prevButton.setOnClickListener(null);
			prevButton.setOnLongClickListener(null);
		}
	}

	public void setHandler(Handler h) {
		handler = h;
	}

	/**
	 * Passing false swallows the next scroll report.
	 */
	public void setNeedCallHandler(boolean state) {
		needCallHandler = state;
	}

	public void setOnKeypadListener(OnKeypadListener l) {

	}

	/**
	 * Clamps to [minValue, maxValue], so with min 0 and max 30, a value of 40 selects 30 and
	 * disables next. The value is then mapped to a strip position, and the move is marked
	 * programmatic so it produces no report.
	 */
	public void setSelection(int value) {
		CMLog.d("JDOE ", "setSelection int = " + value);
		int nValue = value;

		if(nValue < minValue)
			nValue = minValue;

		if(nValue > maxValue)
			nValue = maxValue;

		if(nValue == minValue)
			setButtonEnabled(prevButton, false);
		else if(nValue == maxValue)
			setButtonEnabled(nextButton, false);
		else {
			if(isEnabled()) {
				setButtonEnabled(prevButton, true);
				setButtonEnabled(nextButton, true);
			}
		}

		selectedPosition = gallery.getPositionOfValue(nValue);
		CMLog.d("#####", "m_bSendMsg ..false....... ");
		needCallHandler = false;
		gallery.setSelectionDirect(selectedPosition);
	}

	public void setStyleType(ThemeUtil.DocumentType type) {
		styleType = type;
		wheelView.setStyleType(styleType);
	}

	public void setTitleVisibility(int visible) {
		findViewById(R.id.title).setVisibility(visible);
	}

	/**
	 * Unlike setEnabled, it dims the whole widget. On disable it saves the strip position into
	 * selectedPosition, and on enable it restores that position before recomputing the arrows.
	 */
	public void setUIEnable(boolean state) {
		super.setEnabled(state);
		if(state) {

			if(selectedPosition != -1)
				gallery.setSelectionDirect(selectedPosition);
		}
		else {
			selectedPosition = gallery.getSelectedItemPosition();
		}
		setButtonEnabled(gallery, state);

		if(state) {
			updateArrows();
			nextButton.setOnClickListener(this);
			nextButton.setOnLongClickListener(this);
			prevButton.setOnClickListener(this);
			prevButton.setOnLongClickListener(this);
			WheelButton.this.setAlpha(1.0f);
		} else {
			disableArrows();
			nextButton.setOnClickListener(null);
			nextButton.setOnLongClickListener(null);
			prevButton.setOnClickListener(null);
			prevButton.setOnLongClickListener(null);
			setButtonEnabled(nextButton, false);
			setButtonEnabled(prevButton, false);
			WheelButton.this.setAlpha(0.3f);
		}
	}

	public void setUseKeypad(boolean bKeypad) {

	}

}
