/*
 * Adds touch handling to the sheet tab strip: tapping, double-tap renaming, long-press drag
 * reordering and an add button. Touch events on each tab button set pressedIndex and pass through
 * a GestureDetector and a drag state machine. A long press copies the tab into a translucent
 * window overlay, moves swap entries in tabs and child views in tabLayout, and release removes the
 * overlay and reports the move to SheetEngine. Renaming swaps the pressed tab's view for an
 * EditText whose listeners check the name against other tabs and send it to SheetEngine when focus
 * is lost.
 */
package app.sheet.tab;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dalvivan.NameFilters;
import app.sheet.SheetTabEvent;
import app.toast.ToastHelper;

import command.EditorMode;

import com.privenex.common.dialog.EditDialogType;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import editor2.EditorController;

import util.InputMethodUtils;

import java.util.Collections;

import sheet2.SheetEngine;

/**
 * Passes itself as the listener of each SheetTabPopup it creates on a confirmed single tap.
 */
public class SheetTabBar extends AnnotationManager implements SheetTabPopup.SheetTabListener {
	private SheetEditorFragment fragment;
	private EditText editText;
	/**
	 * Set when Done finds the typed name on another tab; the dialog's click then refocuses and
	 * selects the field, and both dialog callbacks clear it.
	 */
	private boolean renameConflict;

	// ---- Button add
	private ImageButton addButton;
	/**
	 * Read from SheetEngine's sheet count on each long press, before a drag can use it; it bounds
	 * the drag indices and animations.
	 */
	private int tabCount;

	// ---- Etc
	private int touchX;
	/**
	 * Pixel width used as the popup width and to detect a drag reaching the right edge of the
	 * display.
	 */
	private int tabButtonWidth;

	// ---- Drag n Drop
	private int startDragIndex;
	/**
	 * Slot the dragged tab should occupy now, worked out by updateDragIndex.
	 */
	private int curDragIndex;
	/**
	 * Slot the dragged tab occupied after the last swap applied by moveDrag.
	 */
	private int lastDragIndex;
	/**
	 * X of ACTION_DOWN inside the tab button, subtracted in moveDrag so the overlay keeps the
	 * finger's offset within the tab.
	 */
	private int dragStartX;
	/**
	 * Window x of the dragged tab when the drag began; the overlay is positioned relative to it.
	 */
	private int dragWindowX;

	/**
	 * clickPending is true after a click on another tab requested a page move; while it is set,
	 * single taps open no popup, and a click on the selected tab clears it.
	 */
	private boolean dragging, clickPending;
	private ImageView dragView;
	/**
	 * The popup currently shown, if any; it is dismissed before a new one is made and when a click
	 * or rename starts.
	 */
	private SheetTabPopup dragPreview;

	private GestureDetector gestureDetector;
	/**
	 * Tag of the last touched tab button, written on every touch event before the gesture detector
	 * runs, so the gesture callbacks read the tab that was tapped.
	 */
	private int pressedIndex;

	public SheetTabBar(SheetEditorFragment parentView) {
		super(parentView);
		fragment = parentView;

		// ---- Etc
		tabButtonWidth = context.getResources().getDimensionPixelSize(R.dimen.sheet_tab_button_width);

		// ---- Gesture
		GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Returns false for view-only mode or unclickable tabs; otherwise onHide turns the
				// pressed tab into a rename field.
				if(isReadOnlyMode() || !tabs.get(pressedIndex).clickable) {
					return false;
				}

				// Handle double tap to edit sheet name
				onHide();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// ---- Only a tap on the selected, clickable tab opens the popup.
				int touchedIndex = pressedIndex;
				// A tap on a tab other than the selected one does nothing here; for example,
				// tapping tab 2 while currentIndex is 0 is left to the click listener, which
				// switches pages.
				if(clickPending || currentIndex != touchedIndex || !tabs.get(touchedIndex).clickable || fragment.getDocInfo().isReadOnly() || isReadOnlyMode() || isPivotTableLocked()) {
					return true;
				}

				// Commits a pending formula edit before the popup appears over the sheet.
				if (fragment.isFormulaSelection())
					fragment.commitFunctionEditText();

				// Show the popup at the tab's position
				int[] location = new int[2];
				tabs.get(pressedIndex).view.getLocationInWindow(location);
				if(dragPreview != null)
					dragPreview.dismiss();
				// The popup is anchored at the tab's window coordinates and sized by the tab
				// width.
				dragPreview = new SheetTabPopup(fragment, touchedIndex, location[0], location[1], tabButtonWidth, isPivotTableLocked(), SheetTabBar.this);
				return true;
			}
		};
		gestureDetector = new GestureDetector(context, simpleOnGestureListener);
		gestureDetector.setOnDoubleTapListener(simpleOnGestureListener);

		// ---- Special drag
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CMLog.e("TEST", "[ScrollView::onTouch][" + v.getTag() + "] " + event.toString());
				// The scroll view takes events only during a single-pointer drag without a pivot
				// lock; returning false otherwise keeps normal horizontal scrolling.
				if (event.getPointerCount() >= 2 || !dragging || isPivotTableLocked())
					return false;

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						// Scroll view coordinates are converted to an offset from the dragged
						// tab's window x before being passed to moveDrag.
						moveDrag((int)event.getX() - dragWindowX);
						break;
					// Up, cancel and any other action end the drag, send the final position to the
					// engine and clear dragging, in that order, because endDrag returns early once
					// dragging is false.
					default:
						endDrag();
						commitTabMove();
						dragging = false;
						break;
				}
				return true;
			}
		});

		setupViews();
	}

	// Return a negative value if name not found in current tabs.
	private int indexOfName(String name) {
		// Case-insensitive, so names that differ only in case collide; the first matching index
		// wins.
		int index = -1;
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).name.compareToIgnoreCase(name) == 0) {
				index = i;
				break;
			}
		}

		return index;
	}

	private void startDrag(View view) {
		view.setDrawingCacheEnabled(true);
		// The drawing cache is copied into a new bitmap for the overlay.
		Bitmap bm = Bitmap.createBitmap(view.getDrawingCache(true));
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
		wl.gravity = Gravity.START | Gravity.TOP;

		int[] coordinates = new int[2];
		view.getLocationInWindow(coordinates);
		dragWindowX = wl.x = coordinates[0];
		wl.y = coordinates[1];

		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep reaching the tab and the scroll view
		// beneath the overlay, and it may be drawn past the screen edges.
		wl.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
			WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		wl.format = PixelFormat.TRANSPARENT;
		wl.windowAnimations = 0;

		ImageView tmpView = new ImageView(context);
		tmpView.setImageBitmap(bm);
		tmpView.setImageAlpha(76);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null)
			wm.addView(tmpView, wl);
		dragView = tmpView;

		// The tab button's tag holds its index, so all three drag indices start at the pressed
		// tab.
		startDragIndex = curDragIndex = lastDragIndex = (Integer)view.getTag();
		setDraggingState(true);
	}

	/**
	 * Compares the drag offset with the window x of the neighbouring tabs and moves curDragIndex
	 * by at most one slot per call. For example, curDragIndex 2, tab 2 at x 300 and tab 3 at x
	 * 420: x 150 gives 450 > 420, so the index becomes 3; x -5 with tab 1 at a different x gives
	 * 1.
	 */
	private void updateDragIndex(int x) {
		CMLog.e("TEST", "[calculateCurrentViewIndex] x : " + x);
		int maxCount = tabCount;
		int tmpCurIdx = curDragIndex;

		int leftIdx, rightIdx;
		// With a single tab all three indices are 0, so the index can never change.
		if (maxCount == 1) {
			tmpCurIdx = leftIdx = rightIdx = 0;
		} else {
			leftIdx = (tmpCurIdx > 0) ? (tmpCurIdx - 1) : 0;
			rightIdx = (tmpCurIdx < maxCount - 1) ? (tmpCurIdx + 1) : tmpCurIdx;
		}

		int[] leftPosition = new int[2];
		int[] centerPosition = new int[2];
		int[] rightPosition = new int[2];

		tabs.get(leftIdx).view.getLocationInWindow(leftPosition);
		tabs.get(tmpCurIdx).view.getLocationInWindow(centerPosition);
		tabs.get(rightIdx).view.getLocationInWindow(rightPosition);

		CMLog.e("TEST", "[calculateCurrentViewIndex] mCurDragViewIndex[#1] : " + tmpCurIdx
				+ "\nleftPosition : " + leftPosition[0] + ", centerPosition : " + centerPosition[0] + ", rightPosition : " + rightPosition[0]);

		// The checks against equal positions skip neighbours clamped to the current index at
		// either end of the strip.
		if (x < 0 && leftPosition[0] != centerPosition[0] && tmpCurIdx > 0) {
			tmpCurIdx--;
		} else if (x + centerPosition[0] > rightPosition[0] && rightPosition[0] != centerPosition[0] && tmpCurIdx < tabCount - 1) {
			tmpCurIdx++;
		}

		curDragIndex = tmpCurIdx;
		CMLog.e("TEST", "[calculateCurrentViewIndex] mCurDragViewIndex[#2] : " + tmpCurIdx);
	}

	private void moveDrag(int x) {
		if (dragView == null)
			return;
		WindowManager.LayoutParams _pl = (WindowManager.LayoutParams) dragView.getLayoutParams();
		// For example, a tab at window x 200 touched at 30 with the finger now at 80 puts the
		// overlay at 250.
		_pl.x = dragWindowX + (x - dragStartX);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null)
			wm.updateViewLayout(dragView, _pl);

		updateDragIndex(x);

		CMLog.e("TEST", "[drag]"
				+ " mStartDragViewIndex : " + startDragIndex
				+ ", mCurDragViewIndex : " + curDragIndex
				+ ", mLastDragViewIndex : " + lastDragIndex);

		// Swaps the list entries and moves the dragged view by one slot, so the view order matches
		// tabs; the dragged tab stays invisible at its new slot and the neighbour is shown.
		if (lastDragIndex != curDragIndex) {
			Collections.swap(tabs, lastDragIndex, curDragIndex);
			tabs.get(curDragIndex).view.setVisibility(View.INVISIBLE);
			tabs.get(lastDragIndex).view.setVisibility(View.VISIBLE);

			if (lastDragIndex > curDragIndex) {
				// Leftward step: the dragged view is reinserted one slot left, and the neighbour
				// it displaced, now at lastDragIndex, is animated.
				View child = tabLayout.getChildAt(lastDragIndex);
				tabLayout.removeViewAt(lastDragIndex);
				tabLayout.addView(child, lastDragIndex - 1);

				if (lastDragIndex > 0 && lastDragIndex < tabCount) {
					tabLayout.getChildAt(lastDragIndex).startAnimation(AnimationUtils.loadAnimation(context, R.anim.sheet_tab_bar_right_in));
					CMLog.e("TEST", "[drag] sheet_tab_bar_right_in");
				}
			} else if (lastDragIndex < curDragIndex) {
				// Rightward step: when lastDragIndex + 1 equals tabCount the view is appended,
				// otherwise it is inserted one slot right, and the displaced neighbour is
				// animated.
				View child = tabLayout.getChildAt(lastDragIndex);
				tabLayout.removeViewAt(lastDragIndex);
				if (lastDragIndex + 1 == tabCount) tabLayout.addView(child);
				else tabLayout.addView(child, lastDragIndex + 1);

				if (lastDragIndex < tabCount) {
					tabLayout.getChildAt(lastDragIndex).startAnimation(AnimationUtils.loadAnimation(context, R.anim.sheet_tab_bar_left_in));
					CMLog.e("TEST", "[drag] sheet_tab_bar_left_in");
				}
			}

			// Shifts the selected index by one toward the start slot when the selected tab lies
			// between the start and current drag slots. For example, start 1, drag slot 2,
			// selected 2 gives 1. If the dragged tab is itself the selected one, the index is left
			// alone.
			if (currentIndex != startDragIndex) {
				int newIndex = currentIndex;
				if (currentIndex > startDragIndex && currentIndex <= curDragIndex) newIndex--;
				else if (currentIndex < startDragIndex && currentIndex >= curDragIndex) newIndex++;
				moveTab(newIndex);
			}
			lastDragIndex = curDragIndex;
		}
		// Auto-scrolls on each move event, even when no swap happened.
		scrollIfNeeded(x);
	}

	private void setDraggingState(boolean enabled) {
		if (enabled) {
			// ---- Hide currently dragged view
			tabs.get(startDragIndex).view.setVisibility(View.INVISIBLE);
		} else {
			// Clear animations
			for (int i = 0; i < tabCount; i++)
				tabs.get(i).view.clearAnimation();

			// The dragged tab, now at curDragIndex, is shown again wherever it was dropped.
			tabs.get(curDragIndex).view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scrolls 20 pixels per call. For example, on a display 1080 wide with tabs 200 wide, x 900
	 * gives 1100 > 1080 and scrolls right; x 0 or less scrolls left.
	 */
	private void scrollIfNeeded(int x) {
		Point p = new Point();
		fragment.getWindowManager().getDefaultDisplay().getSize(p);
		if (tabButtonWidth + x > p.x) {
			scrollView.scrollBy(20, 0);
		} else if (x <= 0) {
			scrollView.scrollBy(-20, 0);
		}
	}

	/**
	 * A rightward move is reported one past the final slot and a leftward move at it. For example,
	 * moving tab 1 to slot 3 sends destination 4, and moving tab 3 to slot 1 sends 1. It runs even
	 * when the tab never left its slot.
	 */
	private void commitTabMove() {
		int toIdx = curDragIndex;
		if (toIdx > startDragIndex) {
			toIdx++;
		}

		SheetEngine.getInstance().editSheet(4, null, startDragIndex, 1, toIdx, 0);
	}

	/**
	 * Removes the overlay from the window and releases its bitmap, then shows the dropped tab
	 * again; callers must call it before clearing dragging.
	 */
	private void endDrag() {
		if (!dragging)
			return;
		if (dragView != null) {
			dragView.setVisibility(View.GONE);

			WindowManager wm = (WindowManager) tabLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
			if (wm != null)
				wm.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		setDraggingState(false);
	}

	@Override
	public void onHide() {
		dismissDragPreview();

		// Render layout
		LinearLayout childView = (LinearLayout) View.inflate(context, R.layout.sheet_tab_button_edit, null);
		editText = (EditText) childView.findViewById(R.id.edt_sheet_tap_rename);

		// Initialize EditText control
		editText.setText(tabs.get(pressedIndex).name);
		editText.setFilters(new NameFilters(context).getFilters());
		editText.addTextChangedListener(renameWatcher);
		editText.setOnFocusChangeListener(renameFocusListener);
		editText.setOnEditorActionListener(renameEditorListener);

		// Append EditText to the main TabLayout
		tabLayout.removeViewAt(pressedIndex);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabLayout.addView(childView, pressedIndex, layoutParams);

		// The keyboard is requested only after the field has focus.
		editText.requestFocus();
		InputMethodUtils.showSoftInput(editText);
	}

	@Override
	protected void setupTabListeners(LinearLayout view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDragPreview();
				fragment.onSheetTabBarEvent(SheetTabEvent.CLICK_TAB_BUTTON);

				final int tabIndex = pressedIndex;
				if (!fragment.isLoadedSheetTab()) {
					// ---- Sheet not loaded yet: request it and show progress.
					fragment.requestSheetTabIndex(tabIndex + 1);
	                fragment.onProgress(ViewProgressType.SHEET, 2);
					return;
				}

				// ---- Tap on the tab that is already selected.
				if (currentIndex == tabIndex && tabs.get(tabIndex).clickable) {
					clickPending = false;
					return;
				}

				fragment.onSheetTabBarEvent(SheetTabEvent.REQUEST_FOCUS_SURFACE_VIEW);
				// The page move is posted and runs after this click returns, while clickPending is
				// set right away.
				view.post(new Runnable() {
					public void run() {
						EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, tabIndex + 1);
					}
				});
				clickPending = true;
			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
				tabCount = SheetEngine.getInstance().getSheetCount();
				// Without editing rights no drag starts, and pivot-locked documents also show a
				// toast.
				if (fragment.getDocInfo().isReadOnly() || isReadOnlyMode() || isPivotTableLocked()) {
					if (isPivotTableLocked()) ToastHelper.instance.showCenterToast(context, R.string.dm_cannot_modified_pivottable_sheet);
					dragging = false;
				} else {
					dragging = true;
					startDrag(view);
				}
				return true;
            }
		});


		// Runs for every event before the gesture detector and returns the detector's result.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				CMLog.e("TEST", "[Button::onTouch][" + view.getTag() + "] " + event.toString());
				if (event.getPointerCount() >= 2)
					return false;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The touch-down x is the drag reference in moveDrag and the baseline for
						// the move filter below.
						dragStartX = touchX = (int) event.getX();
						break;

					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_CANCEL:
						// Moves are applied only when the finger moved no more than 10 pixels
						// since the previous event, because touchX is updated after every event;
						// cancel is handled like a move and does not end the drag.
						if (dragging && Math.abs(event.getX() - touchX) <= 10)
							moveDrag((int) event.getX());
						break;

					case MotionEvent.ACTION_UP:
						if (dragging) {
							endDrag();
							commitTabMove();
							dragging = false;
						}
						break;
				}
				touchX = (int) event.getX();
				// Set after the switch, so the gesture detector below sees the tab that received
				// this event.
				pressedIndex = (int) view.getTag();

				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	// ---- Button add

	@Override
	public void addAddButton(boolean enabled, int tabCount) {
		LinearLayout addContainer = (LinearLayout) View.inflate(context, R.layout.sheet_tab_addbtn, null);

		addButton = (ImageButton) addContainer.findViewById(R.id.btn_addsheet);
		addButton.setOnClickListener(addClickListener);
		addButton.setOnKeyListener(addKeyListener);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabLayout.addView(addContainer, layoutParam);

		// The enabled argument is replaced: the button is disabled while the main function edit
		// text is being edited or the action mode is PAGE_MOVE.
		enabled = fragment.isEditingMainFunctionEditText() || fragment.getActionMode() == EditorMode.PAGE_MOVE;
		addButton.setEnabled(!enabled);
	}

	/**
	 * Does nothing until addAddButton has created the button.
	 */
	public void setAddButtonEnabled(boolean enabled) {
		if (addButton != null)
			addButton.setEnabled(enabled);
	}

	@Override
	protected boolean isPivotTableLocked() {
		return fragment.IsPivotTableInDoc();
	}

	@Override
	protected boolean isReadOnlyMode() {
		return fragment.isViewMode();
	}

	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			fragment.onSheetTabBarEvent(SheetTabEvent.CLICK_ADD_BUTTON);
		}
	};

	private View.OnKeyListener addKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Consuming every event for the Enter key stops Enter from clicking the add button.
			return (keyCode == KeyEvent.KEYCODE_ENTER) ? true : false;
		}
	};

	/**
	 * Ends a drag the same way a release does, so the current position is still sent to the
	 * engine; it does nothing when no drag is active.
	 */
	public void cancelDrag() {
		if (!dragging)
			return;
		endDrag();
		commitTabMove();
		dragging = false;
	}

	public void clearRenameFocus() {
		if (editText != null)
			editText.clearFocus();
	}

	public void dismissDragPreview() {
		if (dragPreview != null)
			dragPreview.dismiss();
	}

	/**
	 * Scans only the direct children of tabLayout for the rename layout's id.
	 */
	public boolean hasRenameField() {
		if (tabLayout == null)
			return false;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			if (tabLayout.getChildAt(i).getId() == R.id.edt_sheet_tap_layout)
				return true;
		}
		return false;
	}

	public void focusRenameField() {
		if (tabLayout != null && tabLayout.getChildCount() >= currentIndex) {
			tabLayout.getChildAt(currentIndex).requestFocus();
			tabLayout.getChildAt(currentIndex).requestFocusFromTouch();
		}
	}

	public void scrollToEnd() {
		if (scrollView != null)
			scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

	// ---- Listener for edittext

	private TextWatcher renameWatcher = new TextWatcher() {
		// Text captured before each change, kept so that a change containing a newline can be
		// undone.
		boolean newlineTyped = false;
		String tempString = "";

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			newlineTyped = false;
			tempString = s.toString();
			if (tempString.contains("\n"))
				newlineTyped = true;
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			String newText = s.toString();
			if (newText.contains("\n"))
				newlineTyped = true;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (newlineTyped) {
				// Revert
				editText.removeTextChangedListener(renameWatcher);
				editText.setText(tempString);
				editText.addTextChangedListener(renameWatcher);
				editText.setSelection(0, editText.length());
			}

			String newName = editText.getText().toString();
			// Names of 31 characters or more only show a toast and the text is kept; an empty name
			// opens dialog type 0.
			if (newName.length() >= 31) {
				ToastHelper.instance.showCenterToast(context, R.string.sheetname_limit_msg);
			} else if (newName.length() <= 0) {
				fragment.onDialog(EditDialogType.MODIFY_SHEET_TAP, 0, renameDialogListener, renameCancelListener);
			}
		}
	};

	private TextView.OnEditorActionListener renameEditorListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
			boolean causedByDoneKey = actionId == EditorInfo.IME_ACTION_DONE;
			// Only the Done action is handled; other actions return false for default handling.
			if (!causedByDoneKey)
				return false;

			final EditText edit = (EditText) v;
			if (edit.getText().length() <= 0) {
				fragment.onDialog(EditDialogType.MODIFY_SHEET_TAP, 0, renameDialogListener, renameCancelListener);
				return true;
			}

			String newName = edit.getText().toString();
			int index = indexOfName(newName);

			// Keeping the same name clears focus, which makes the focus listener commit the name
			// and close the editor.
			if (index == pressedIndex) {
				// Rename to the old name, just treat as success and finish rename.
				edit.clearFocus();
				return true;
			} else if (index != -1) {
				// Current tab names:
				// |A|B|
				// Rename C to exist name:
				// |A(C)|B|
				fragment.onDialog(EditDialogType.MODIFY_SHEET_TAP, 1, renameDialogListener, renameCancelListener);
				renameConflict = true;
				return true;
			}

			// A new unique name clears focus, and the focus listener then sends it to the engine.
			edit.clearFocus();
			return false;
		}
	};

	private DialogInterface.OnClickListener renameDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (renameConflict) {
				editText.requestFocus();
				editText.setSelection(0, editText.length());
			}
			// The keyboard is shown again after either dialog; the field is refocused and selected
			// only after a name conflict.
			InputMethodUtils.showSoftInput(editText);
			renameConflict = false;
		}
	};

	private PhBaseDialog.CancelListener renameCancelListener = new PhBaseDialog.CancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			renameConflict = false;
		}
	};

	private View.OnFocusChangeListener renameFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				return;
			// Losing focus commits any non-empty name not used by another tab to the edited
			// sheet, the one whose slot holds the field, and hides the keyboard.
			editText.clearFocus();
			String newName = editText.getText().toString();
			int index = tabLayout.indexOfChild((View) editText.getParent());
			// Empty names are never sent, and a name matching only the edited slot itself counts
			// as unchanged and is accepted.
			if (!newName.equals("") && (indexOfName(newName) == -1 || indexOfName(newName) == index))
				SheetEngine.getInstance().editSheet(3, newName, index, 0, 0, 0);
			InputMethodUtils.hideSoftInput(context, editText.getWindowToken());
		}
	};
}
