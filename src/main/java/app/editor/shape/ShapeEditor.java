/*
 * Tracks the object the engine reports as selected and draws its frames, handles, guides and
 * highlights over the page. onPointArrayChanged takes each engine update, classifies the object
 * with getControlType, resets the holder of the previous control type, and copies range, handle,
 * guide and attribute data into the holders inherited from EditorObjectController (singleObject,
 * objectStyle, objectProperties, objectRange, objectGeometry, selectedObjects, objectHandle).
 * drawClipped then picks the draw routine for singleObject.objectSubType. onTouchAt, hitTest and
 * the isInside methods read the same holders to find which handle a touch lands on, and record it
 * in singleObject.objectId. editMode, set from outside, changes how some types are classified,
 * updated and hit.
 */
package app.editor.shape;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceView;

import app.bitmap.BitmapCache;
import app.bitmap.ThemeBitmapManager;
import app.docview.widget.PageSurfaceView;
import app.editor.touch.CaretRenderer;
import app.recent.DocTypeHelper;
import app.toast.ToastHelper;
import command.ActivityEvent;
import command.ActivityEventListener;
import command.EditorMode;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public class ShapeEditor extends EditorObjectController implements CaretRenderer.CaretListener
{
	/**
	 * Position of the current touch-down, set by onTouchAt and reset to (-1, -1) on release.
	 * hitTest accepts frame taps only within 10 px of it, and isEditingActive tests the handle
	 * boxes against it.
	 */
	private Point touchPoint = new Point(-1, -1);
	/**
	 * Edit mode supplied through setEditMode, starting at 4. The values 1, 2, 3, 10, 21 and 22
	 * change how getControlType classifies type 20, which updates onPointArrayChanged fully
	 * processes, whether line endpoints are rotated, and how hitTest and isInsideBounds answer.
	 */
	private int editMode = 4;
	/**
	 * Memo rectangles fetched by updateMemoRects. memoRectCount is one less than their number, so
	 * memoRects[memoRectCount] is the last entry; drawMemoFrame and drawMemoSelection run only
	 * while memoRectCount is above zero.
	 */
	private Rect[] memoRects;
	private int memoRectCount;
	/**
	 * Set by updateCaret when it receives caret info. Cleared on null info or when
	 * onPointArrayChanged reaches its general path. It gates drawing of the caret handle and the
	 * true result of onTouchAt.
	 */
	private boolean caretVisible = false;
	/**
	 * Distance in pixels from a frame's top edge to its rotation handle (point 9 of
	 * computeHandlePoints). It stays 0 when the constructor cannot load both selection handle
	 * bitmaps.
	 */
	private int rotationBoxHeight;
	/**
	 * Copied from onCaretChanged. While true, drawClipped skips control types 1 to 5 but still
	 * draws types 6 and 7 and the default memo case.
	 */
	protected boolean suspended;

	/**
	 * The state holders are created only when both theme handle bitmaps load, because their sizes
	 * seed later geometry. The start handle's size becomes objectRange.offset, which pads the text
	 * range handles in updateTextRects and onTouchAt. The end handle's size becomes
	 * objectAttribute.dragPoint, which sizes the caret drag rect in updateCaret.
	 */
	public ShapeEditor(Context context, ActivityEventListener activityEventListener, PageSurfaceView actController)
	{
		super(context, activityEventListener, actController);

		// singleObject is created unconditionally, ahead of the bitmap check.
		singleObject = new ObjectInfo();

		Bitmap selectionStartHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.LEFT_HANDLE, android.R.style.TextAppearance);
		Bitmap selectionEndHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.NORMAL_HANDLE, android.R.style.TextAppearance);

		if (selectionStartHandle != null && selectionEndHandle != null)
		{
			objectRange = new TextMarkState();
			objectRange.offset.x = selectionStartHandle.getWidth();
			objectRange.offset.y = selectionStartHandle.getHeight();

			objectAttribute = new DragState();
			objectAttribute.dragPoint.x = selectionEndHandle.getWidth();
			objectAttribute.dragPoint.y = selectionEndHandle.getHeight();

			objectProperties = new HandleInfo();
			objectGeometry = new DragPoints();
			objectStyle = new SelectionState();
			selectedObjects = new PointInfoGroup();
			objectHandle = new ToggleState();

			// getDimension returns pixels as a float; the cast drops the fraction.
			this.rotationBoxHeight = (int) context.getResources().getDimension(R.dimen.common_figure_rotation_control_box_height);
		}
	}

	/**
	 * Clears the grabbed handle id and the frame drag flag that onTouchAt sets for control types 2
	 * and 6. onTouchAt calls it on release, and resetEditingHandle forwards to it.
	 */
	public void resetEditing()
	{
		singleObject.objectId = 0;
		objectProperties.dragging = false;
	}

	/**
	 * Fetches the memo text rects for the current selectedFlag. A null result leaves memoRectCount
	 * at 0, which keeps drawClipped from drawing memo frame and selection; four rects give
	 * memoRectCount 3.
	 */
	private void updateMemoRects()
	{
		memoRects = EvInterface.getInterface().IGetMemoTextRectInfo(singleObject.selectedFlag);
		if (memoRects == null)
			memoRectCount = 0;
		else
			memoRectCount = memoRects.length - 1;
	}

	/**
	 * Shows the add-text toast unless one of these holds: the editor is in multi-select mode, the
	 * object type is 15, 96 or 144, the editor is in view mode, or the document is read-only.
	 * hitTest calls it when a tap lands on a frame or style box.
	 */
	private void showAddTextHint()
	{
		if (getActionMode() == EditorMode.MULTI_SELECT)
			return;

		int docType = singleObject.objectType;

		if (docType != 15 && docType != 96 && docType != 144 && !isViewMode() && !documentHost.getDocInfo().isReadOnly())
			ToastHelper.instance.showToast(context, R.string.po_new_ppt_add_text);
	}

	/**
	 * Resets the holder belonging to the current objectSubType (types 1 to 5 each have one), then
	 * always resets the caret drag state and singleObject and disables objectHandle. Subtypes 0,
	 * 6, 7 and 20 get only the shared resets. It depends on objectSubType still holding the old
	 * value when it runs.
	 */
	private void clearEditState()
	{
		switch (singleObject.objectSubType)
		{
			case 1:
				super.objectStyle.reset();
				break;
			case 2:
				super.objectProperties.reset();
				break;
			case 3:
				super.objectRange.reset();
				break;
			case 4:
				super.objectGeometry.reset();
				break;
			case 5:
				super.selectedObjects.reset();
				break;
		}
		super.objectAttribute.reset();
		super.singleObject.reset();
		super.objectHandle.disable();
	}

	/**
	 * Rotates point about center by angle degrees with the usual 2D rotation, truncating toward
	 * zero. With y pointing down, a positive angle turns clockwise on screen: (10, 0) about (0, 0)
	 * by 90 gives (0, 10). For angle 0 the same Point instance is returned, not a copy, so a
	 * caller that later changes it changes the input too.
	 */
	private Point rotatePoint(Point point, Point center, int angle)
	{
		if (angle == 0)
			return point;

		float dx = point.x - center.x;
		float dy = point.y - center.y;
		double radians = Math.toRadians(angle);

		Point rotated = new Point();
		rotated.x = (int) (center.x + (Math.cos(radians) * dx - Math.sin(radians) * dy));
		rotated.y = (int) (center.y + (dx * Math.sin(radians) + dy * Math.cos(radians)));
		return rotated;
	}

	/**
	 * Centres the transform marker on each of the first count points. Zero or negative counts draw
	 * nothing; onPointArrayChanged hides adjust handles this way by setting endIndex to -1 while
	 * editing state is nonzero.
	 */
	private void drawAdjustHandles(Canvas canvas, int count, Point[] points, Resources res)
	{
		if (count <= 0 || points == null)
			return;

		Bitmap adjustMarker = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.ObjectIndicatorType.TRANSFORM_NORMAL);
		int halfW = adjustMarker.getWidth() / 2;
		int halfH = adjustMarker.getHeight() / 2;

		for (int i = 0; i < count; i++)
			canvas.drawBitmap(adjustMarker, points[i].x - halfW, points[i].y - halfH, null);
	}

	/**
	 * Draws the stem from the top-centre point to the rotation point first, then centres the
	 * rotation marker on the latter, so the marker covers the stem's end.
	 */
	private void drawRotateHandle(Canvas canvas, Resources res, Point topCenter, Point rotatePoint)
	{
		if (objectProperties == null)
			return;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(-6250336);
		paint.setStrokeWidth(Utils.dipToPixel(context, 1.0f));
		canvas.drawLine(topCenter.x, topCenter.y, rotatePoint.x, rotatePoint.y, paint);

		Bitmap rotateMarker = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.RotationHandleType.ROTATION_NORMAL);
		int halfW = rotateMarker.getWidth() / 2;
		int halfH = rotateMarker.getHeight() / 2;
		canvas.drawBitmap(rotateMarker, rotatePoint.x - halfW, rotatePoint.y - halfH, null);
	}

	/**
	 * Crop-mode counterpart of drawFrame. It draws one outline through corners 1 to 4 (edges 1-2,
	 * 3-4, 2-3, 4-1), then crop handle bitmaps rotated to the given angle.
	 */
	private void drawFrameHandles(Canvas canvas, Resources res, Point[] pt, int angle)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(-5987676);
		paint.setStrokeWidth(Utils.dipToPixel(context, 1.0f));

		canvas.drawLine(pt[1].x, pt[1].y, pt[2].x, pt[2].y, paint);
		canvas.drawLine(pt[3].x, pt[3].y, pt[4].x, pt[4].y, paint);
		canvas.drawLine(pt[2].x, pt[2].y, pt[3].x, pt[3].y, paint);
		canvas.drawLine(pt[4].x, pt[4].y, pt[1].x, pt[1].y, paint);

		// no crop handles while one of the frame handles is dragged
		int handle = singleObject.objectId;
		if (1 <= handle && handle <= 8)
			return;

		// Each bitmap is requested for the current angle, so the handles turn with the frame.
		Bitmap leftTop = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.LEFT_TOP_NORMAL, angle);
		Bitmap rightTop = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.RIGHT_TOP_NORMAL, angle);
		Bitmap rightBottom = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.RIGHT_BOTTOM_NORMAL, angle);
		Bitmap leftBottom = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.LEFT_BOTTOM_NORMAL, angle);

		// All four corners are centred using the left-top bitmap's size.
		int halfW = leftTop.getWidth() / 2;
		int halfH = leftTop.getHeight() / 2;

		canvas.drawBitmap(leftTop, pt[1].x - halfW, pt[1].y - halfH, null);
		canvas.drawBitmap(rightTop, pt[2].x - halfW, pt[2].y - halfH, null);
		canvas.drawBitmap(rightBottom, pt[3].x - halfW, pt[3].y - halfH, null);
		canvas.drawBitmap(leftBottom, pt[4].x - halfW, pt[4].y - halfH, null);

		Bitmap centerHorizontal = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.CENTER_HORIZONTAL_NORMAL, angle);
		Bitmap centerVertical = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CropHandleType.CENTER_VERTICAL_NORMAL, angle);

		// Edge handles need room: an edge must measure at least the handle size plus 20 dp. With a
		// 24 px wide handle and 20 dp at 40 px, the top edge must be 64 px long before pt[5] and
		// pt[7] get handles.
		int needBetweenWidth = centerHorizontal.getWidth() + Utils.dipToPixel(context, 20.0f);
		int needBetweenHeight = centerVertical.getHeight() + Utils.dipToPixel(context, 20.0f);

		// Edge lengths are Euclidean distances between corners 1-2 (top) and 2-3 (right), so a
		// rotated frame is judged by its true side lengths, not its axis extents.
		int spaceW = (int) Math.sqrt(Math.pow(Math.abs(pt[1].x - pt[2].x), 2.0) + Math.pow(Math.abs(pt[1].y - pt[2].y), 2.0));
		int spaceH = (int) Math.sqrt(Math.pow(Math.abs(pt[2].x - pt[3].x), 2.0) + Math.pow(Math.abs(pt[2].y - pt[3].y), 2.0));

		if (spaceW >= needBetweenWidth)
		{
			int centerHalfW = centerHorizontal.getWidth() / 2;
			int centerHalfH = centerHorizontal.getHeight() / 2;
			canvas.drawBitmap(centerHorizontal, pt[5].x - centerHalfW, pt[5].y - centerHalfH, null);
			canvas.drawBitmap(centerHorizontal, pt[7].x - centerHalfW, pt[7].y - centerHalfH, null);
		}

		if (spaceH >= needBetweenHeight)
		{
			int centerHalfW = centerVertical.getWidth() / 2;
			int centerHalfH = centerVertical.getHeight() / 2;
			canvas.drawBitmap(centerVertical, pt[6].x - centerHalfW, pt[6].y - centerHalfH, null);
			canvas.drawBitmap(centerVertical, pt[8].x - centerHalfW, pt[8].y - centerHalfH, null);
		}
	}

	/**
	 * Draws a dashed guide only when all of these hold: resize mode, rotation enabled, handle 9
	 * grabbed, extraValue 10, and a current angle that is a multiple of 10 or 45.
	 */
	private void drawAdjustLine(Canvas canvas, Point[] pt)
	{
		if (!isResizeMode())
			return;

		HandleInfo handleInfo = objectProperties;
		if (handleInfo == null || !handleInfo.visible)
			return;

		int angle = handleInfo.markCount;
		// For example 30 and 45 pass, while 37 returns early.
		if (angle % 10 != 0 && angle % 45 != 0)
			return;

		ObjectInfo info = singleObject;
		if (info.objectId != 9 || info.extraValue != 10)
			return;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setPathEffect(new DashPathEffect(new float[]{5.0f, 2.0f}, 1.0f));
		paint.setARGB(255, 208, 138, 120);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3.0f);

		// guide line from the top center to a point below the object, turned with the object
		Point guideEnd = new Point((objectProperties.startPoint.x + objectProperties.endPoint.x) / 2, objectProperties.endPoint.y + 120);
		// For a box from (100, 100) to (200, 300) at angle 0, guideEnd is (150, 420). A nonzero
		// angle turns it about (guideEnd.x, 200), the box's vertical centre on the same x.
		if (objectProperties.markCount != 0)
			guideEnd = rotatePoint(guideEnd, new Point(guideEnd.x, (objectProperties.startPoint.y + objectProperties.endPoint.y) / 2), objectProperties.markCount);

		canvas.drawLine(pt[5].x, pt[5].y, (int) (guideEnd.x + 0.5), (int) (guideEnd.y + 0.5), paint);

		// After drawing, another redraw is requested from the view when one is attached.
		PageSurfaceView view = actionController;
		if (view != null)
			view.requestRedraw();
	}

	/**
	 * Maps an object type, masked to its low 12 bits, to the control type. The control type
	 * chooses the holder onPointArrayChanged fills: 1 for objectStyle, 2 and 6 for
	 * objectProperties, 3 for objectRange, 4 for objectGeometry. Unlisted types give 0. Control
	 * types 5 and 7 never come from here; onPointArrayChanged assigns them to multiple selections.
	 */
	private int getControlType(int objectType)
	{
		switch (objectType & 0xfff)
		{
			case 1:
			case 2:
			case 11:
			case 12:
			case 32:
			case 48:
			case 64:
			case 80:
				return 1;
			case 3:
			case 211:
				return 3;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 25:
			case 26:
			case 27:
			case 96:
			case 112:
			case 144:
			case 196:
			case 197:
			case 198:
			case 512:
				return 2;
			case 9:
			case 128:
			case 199:
				return 4;
			case 19:
				return 6;
			// Type 20 gets control type 2 only in edit mode 2; otherwise it gets 0.
			case 20:
				if (editMode == 2)
					return 2;
				return 0;
			case 768:
			case 769:
			case 770:
				return 20;
			default:
				return 0;
		}
	}

	/**
	 * Turns engine caret info into two rects: anchorRect around the caret, and dragRect for the
	 * draggable caret handle. Null hides the caret and drops any grabbed handle. The handle's size
	 * comes from objectAttribute.dragPoint; directions 1 and 2 lay it sideways, so width and
	 * height swap. Any direction other than 0, 1 or 2 keeps the previous dragRect.
	 */
	public void updateCaret(EV.CARET_INFO caretInfo)
	{
		if (caretInfo == null)
		{
			this.caretVisible = false;
			singleObject.objectId = 0;
			return;
		}

		caretVisible = true;

		// The default anchor is centred on nY with half-height (nHeight + 2 dp) / 2. For nHeight
		// 40 and 2 dp = 4 px, it spans nY - 22 to nY + 22.
		int safeFlag = (caretInfo.nHeight + Utils.dipToPixel(this.context, 2.0f)) / 2;
		objectAttribute.anchorRect.set(caretInfo.nX, caretInfo.nY - safeFlag, caretInfo.nX + caretInfo.nWidth, caretInfo.nY + safeFlag);

		int handleWidth = objectAttribute.dragPoint.x;
		int handleHeight = objectAttribute.dragPoint.y;

		switch (caretInfo.nDirection)
		{
			case 0:
			{
				safeFlag = (caretInfo.nWidth + Utils.dipToPixel(this.context, 2.0f)) / 2;
				objectAttribute.anchorRect.set(caretInfo.nX - safeFlag, caretInfo.nY, caretInfo.nX + safeFlag, caretInfo.nY + caretInfo.nHeight);
				// The handle goes below the caret, centred on nX. With nX 100, nY 200, nHeight 30
				// and a 40 x 50 handle, dragRect is (80, 230, 120, 280).
				int left = caretInfo.nX - handleWidth / 2;
				int top = caretInfo.nY + caretInfo.nHeight;
				objectAttribute.dragRect.set(left, top, left + handleWidth, top + handleHeight);
				break;
			}
			case 1:
			{
				// The handle goes left of the caret, its long side vertical and centred on nY.
				int top = caretInfo.nY - handleWidth / 2;
				objectAttribute.dragRect.set(caretInfo.nX - handleHeight, top, caretInfo.nX, top + handleWidth);
				break;
			}
			case 2:
			{
				// The handle goes right of the caret's right edge, centred on nY.
				int left = caretInfo.nX + caretInfo.nWidth;
				int top = caretInfo.nY - handleWidth / 2;
				objectAttribute.dragRect.set(left, top, left + handleHeight, top + handleWidth);
				break;
			}
		}
	}

	/**
	 * Entry point for each engine update of the selected object; a null update clears all edit
	 * state. Otherwise the type is classified, multiple selections are folded into type 113, and
	 * caret and memo cases are handled early. For the rest, range, handle points, guides and
	 * attributes are copied into the holder for the control type, and a frame is drawn. The array
	 * itself is kept in objectPointArray.
	 */
	@Override
	public void onPointArrayChanged(EV.EDITOR_OBJECT_POINTARRAY pointArray)
	{
		if (pointArray == null)
		{
			clearEditState();
			return;
		}

		objectPointArray = pointArray;

		// The raw type keeps bit 0x1000, which the type 2 branch reads from range.nObjectType
		// further down.
		int objectType = pointArray.ptObjRange.nObjectType & 0xfff;
		int controlType = getControlType(objectType);
		ObjectInfo info = singleObject;
		info.flags = pointArray.ptObjRange.nObjectEditInfo;
		// selectedObjects.count records nMultiObj even for a single selection; drawObjects,
		// drawMultiSelect and isInsideObject loop over it.
		int multiCount = selectedObjects.count = pointArray.nMultiObj;

		// several objects are selected at once
		if (objectType != 0 && objectType != 1 && multiCount > 1)
		{
			// Type 113 sends isInsideBounds to getBoundingRect. Control 6 becomes 7 (drawn by
			// drawMultiSelect), and every other control becomes 5 (drawn by drawObjects). Types 0
			// and 1 are never folded.
			objectType = 113;
			if (controlType == 6)
				controlType = 7;
			else
				controlType = 5;
		}

		// Only control types 0 and 3 take this early path. With a current memo rect, only type,
		// subtype and memo flags are stored before the general path runs. Control 3 without a memo
		// rect goes straight to the general path. Control 0 refreshes the caret and mostly returns
		// here.
		if (controlType == 0 || controlType == 3)
		{
			boolean currentMemoRect = pointArray.bCurrentMemoRect;
			if (currentMemoRect)
			{
				info.objectType = objectType;
				info.objectSubType = controlType;
				info.pendingFlag = pointArray.bDisableMemoRect;
				info.selectedFlag = currentMemoRect;
				updateMemoRects();
				actionController.drawFrame();
			}
			else if (controlType != 3)
			{
				EV.CARET_INFO caretInfo;
				// The caret survives only when it was visible and its drag handle (id 1) is
				// grabbed; its info is then read again from the engine. Otherwise all edit state
				// is cleared and the caret hidden.
				if (caretVisible && info.objectId == 1)
				{
					caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
				}
				else
				{
					clearEditState();
					caretInfo = null;
				}
				updateCaret(caretInfo);
				actionController.drawFrame();

				// Type 20 in edit modes 3, 21 or 22, and types 256 to 258, continue to the general
				// update. Every other control-0 type stops after the caret refresh.
				if (objectType == 20)
				{
					if (editMode != 3 && editMode != 21 && editMode != 22)
						return;
				}
				else if (objectType != 256 && objectType != 257 && objectType != 258)
				{
					return;
				}
			}
		}

		// Reaching the general path always hides the caret.
		caretVisible = false;
		// clearEditState resets the holder for singleObject.objectSubType, which still holds the
		// previous control type at this point. It has to run before controlType is overwritten
		// below; otherwise the old holder keeps stale state.
		if (singleObject.objectSubType != controlType)
			clearEditState();

		DocTypeHelper.setCachedDocType(objectType);

		EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE range = pointArray.ptObjRange;
		info = singleObject;
		info.objectType = objectType;
		info.objectSubType = controlType;
		// markCount takes the engine's point count; the type 112 polygon search in onTouchAt reads
		// that many vertices.
		info.markCount = pointArray.nObjPointCnt;
		info.startPoint.set(range.startPoint.x, range.startPoint.y);
		info.endPoint.set(range.endPoint.x, range.endPoint.y);
		info.centerPoint.set(range.sObjectSize.x, range.sObjectSize.y);
		// angle receives the range's editing state eEditing, not a rotation. The switches below,
		// hitTest, isEditingActive and drawConnectionControls compare it with 0, and with 1, 2 and
		// 3, to choose which rectangle and angle apply.
		info.angle = range.eEditing;
		info.previousStart.set(range.ptEditingStart.x, range.ptEditingStart.y);
		info.previousEnd.set(range.ptEditingEnd.x, range.ptEditingEnd.y);
		// previousCenter and anchorPoint take the clip rectangle corners. drawClipped clips to
		// them when locked is set, which follows bClipEnabled.
		info.previousCenter.set(range.ptClipStart.x, range.ptClipStart.y);
		info.anchorPoint.set(range.ptClipEnd.x, range.ptClipEnd.y);
		info.locked = range.bClipEnabled != 0;
		info.legacyFlag = range.bGroupEnabled != 0;
		info.pendingFlag = pointArray.bDisableMemoRect;
		info.selectedFlag = pointArray.bCurrentMemoRect;
		info.extraValue = range.eController;

		// Each objectHandle flag is true only when its GrapAtt field equals exactly 1; any other
		// value clears it.
		objectHandle.setEnabled(range.GrapAtt.isDML == 1);
		objectHandle.setClickable(range.GrapAtt.isSupport3D == 1);
		objectHandle.setSelectable(range.GrapAtt.is2007DocxVML == 1);
		objectHandle.setMovable(range.GrapAtt.isSupport3DBevel == 1);
		objectHandle.setResizable(range.GrapAtt.is3D == 1);
		objectHandle.setRotatable(range.GrapAtt.is3DBevel == 1);
		objectHandle.setDrawn(range.GrapAtt.isSupportBgFillStyle == 1);
		objectHandle.setEditable(range.GrapAtt.isSupportArtisticEffects == 1);
		objectHandle.setHighlighted(range.GrapAtt.isSupportPerspectiveShadowForPPT == 1);
		objectHandle.setGrouped(range.GrapAtt.isSupportTxt3DRotate == 1);
		objectHandle.setVisibleHandles(range.GrapAtt.isODTFrame == 1);

		// The switch reads singleObject.objectSubType, which now equals controlType.
		switch (singleObject.objectSubType)
		{
			case 1:
			{
				// minPoint and maxPoint hold the range corners; drawBoxHandles, isInsideHandle and
				// isInsideObject use them as the style box.
				objectStyle.minPoint.set(singleObject.startPoint.x, singleObject.startPoint.y);
				objectStyle.maxPoint.set(singleObject.endPoint.x, singleObject.endPoint.y);

				EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_POINT[] objPoints = pointArray.ptObjPoint;
				int type = singleObject.objectType;

				// Type 1 reads ptObjPoint[0] and [1], so the engine must supply at least two
				// points. pressed follows a point type of 6, hasLastPoint a type of 9, and
				// dragging and selected are set together when either point's type is 4.
				if (type == 1)
				{
					objectStyle.cursorPoint.set(range.startPoint.x, range.startPoint.y);
					objectStyle.originPoint.set(range.endPoint.x, range.endPoint.y);
					objectStyle.pressed = objPoints[1].nObjectType == 6;
					objectStyle.hasLastPoint = objPoints[0].nObjectType == 9;

					if (objPoints[0].nObjectType != 4 && objPoints[1].nObjectType != 4)
					{
						objectStyle.dragging = false;
						objectStyle.selected = false;
					}
					else
					{
						objectStyle.dragging = true;
						objectStyle.selected = true;
					}
				}
				else if (type == 2)
				{
					// With no points reported, lastPoint and sizePoint are parked at (-100, -100).
					// Their 30 px boxes in onTouchAt then span -130 to -70 and cannot match an
					// on-screen tap.
					objectStyle.originPoint.set(objectStyle.maxPoint.x, objectStyle.maxPoint.y);

					if (pointArray.nObjPointCnt != 0)
					{
						objectStyle.lastPoint.set(objPoints[0].point.x, objPoints[0].point.y);
						objectStyle.sizePoint.set(objPoints[1].point.x, objPoints[1].point.y);
					}
					else
					{
						objectStyle.lastPoint.set(-100, -100);
						objectStyle.sizePoint.set(-100, -100);
					}

					if ((range.nObjectType & 0x1000) != 0)
						singleObject.objectId = 3;

					int markCount = range.nMarkingRectCount;
					if (markCount > 0)
					{
						// At most 600 rects are requested, four shorts each: 700 marked rects ask
						// for 600 * 4 = 2400 shorts. count takes the engine's returned value,
						// which drawSelectionHighlight loops over.
						int count = markCount > 600 ? 600 : markCount;
						objectStyle.count = EvInterface.getInterface().IGetCellMarkRectInfo(objectStyle.pointBuffer, count * 4);
					}
					else
					{
						objectStyle.count = 0;
					}
				}
				else if (type == 11)
				{
					// Types 11 and 12 each read three points. They differ only in whether the
					// first point goes to sizePoint or to lastPoint.
					objectStyle.sizePoint.set(objPoints[0].point.x, objPoints[0].point.y);
					objectStyle.cursorPoint.set(objPoints[1].point.x, objPoints[1].point.y);
					objectStyle.originPoint.set(objPoints[2].point.x, objPoints[2].point.y);
				}
				else if (type == 12)
				{
					objectStyle.lastPoint.set(objPoints[0].point.x, objPoints[0].point.y);
					objectStyle.cursorPoint.set(objPoints[1].point.x, objPoints[1].point.y);
					objectStyle.originPoint.set(objPoints[2].point.x, objPoints[2].point.y);
				}
				break;
			}

			case 2:
			{
				HandleInfo handleInfo = objectProperties;
				// visible enables the rotation handle in drawCropOrFrame and its hit in onTouchAt;
				// locked follows bPureImage.
				handleInfo.visible = range.bRotationEnabled != 0;
				handleInfo.locked = range.bPureImage != 0;
				handleInfo.handleMode = range.eEditing;

				// Editing state 0 uses the object rect with the rotate angle; 1 and 2 use the
				// editing rect with the rotate angle; 3 uses the object rect with the editing
				// angle. Any other value leaves the previous rect and angle in handleInfo.
				int editing = singleObject.angle;
				if (editing == 0)
				{
					handleInfo.startPoint.set(singleObject.startPoint.x, singleObject.startPoint.y);
					handleInfo.endPoint.set(singleObject.endPoint.x, singleObject.endPoint.y);
					handleInfo.markCount = range.nRotateAngle;
				}
				else if (editing == 1 || editing == 2)
				{
					handleInfo.startPoint.set(singleObject.previousStart.x, singleObject.previousStart.y);
					handleInfo.endPoint.set(singleObject.previousEnd.x, singleObject.previousEnd.y);
					handleInfo.markCount = range.nRotateAngle;
				}
				else if (editing == 3)
				{
					handleInfo.startPoint.set(singleObject.startPoint.x, singleObject.startPoint.y);
					handleInfo.endPoint.set(singleObject.endPoint.x, singleObject.endPoint.y);
					handleInfo.markCount = range.nEditingAngle;
				}

				// Recomputes the ten handle points into markPoints, which drawCropOrFrame, drawAll
				// and the frame-handle search in onTouchAt read.
				computeHandlePoints(objectProperties.markPoints, objectProperties.startPoint, objectProperties.endPoint, objectProperties.markCount);

				// hitIndex holds the smart guide count. All 20 slots are copied regardless, and
				// drawDashedLines draws only the first hitIndex of them.
				objectProperties.hitIndex = pointArray.nSmartGuidesCnt;
				for (int i = 0; i < 20; i++)
				{
					EV.EDITOR_OBJECT_POINTARRAY.SMART_GUIDES[] guides = pointArray.ptSmartGuidesType;
					objectProperties.markIndices[i] = guides[i].nSmartGuideType;
					objectProperties.leftHandles[i].x = guides[i].startPoint.x;
					objectProperties.leftHandles[i].y = guides[i].startPoint.y;
					objectProperties.rightHandles[i].x = guides[i].endPoint.x;
					objectProperties.rightHandles[i].y = guides[i].endPoint.y;
				}

				// endIndex holds the adjust handle count for drawAdjustHandles. All ten slots are
				// copied, and onTouchAt tests all ten.
				objectProperties.endIndex = pointArray.ptAdjustHandleCnt;
				for (int i = 0; i < 10; i++)
				{
					objectProperties.textPoints[i].x = pointArray.ptAdjustHandle[i].point.x;
					objectProperties.textPoints[i].y = pointArray.ptAdjustHandle[i].point.y;
				}

				objectProperties.activeIndex = pointArray.nAnimationOrderCnt;
				System.arraycopy(pointArray.ptAnimationOrder, 0, objectProperties.textIndices, 0, 10);
				objectProperties.index = pointArray.nAnimationCount;
				objectProperties.startIndex = range.nFrameID;

				// When editing state is nonzero, the three counts become -1, so no adjust handles
				// are drawn.
				if (singleObject.angle != 0)
				{
					objectProperties.endIndex = -1;
					objectProperties.activeIndex = -1;
					objectProperties.index = -1;
				}
				break;
			}

			// Control 3 fills objectRange: the start and end handle boxes and text marking rects
			// first, then the object marking rects.
			case 3:
				updateTextRects(pointArray);
				updateMarkRects(pointArray);
				break;

			case 4:
			{
				// For lines, pointCount holds the rotate angle used to turn the endpoints below.
				objectGeometry.pointCount = range.nRotateAngle;

				if (editMode == 2)
				{
					// In edit mode 2, the endpoints and editing endpoints are turned about the
					// midpoint of the range. This writes new Points into pointArray.ptObjRange,
					// which objectPointArray shares.
					Point center = new Point((range.startPoint.x + range.endPoint.x) / 2, (range.startPoint.y + range.endPoint.y) / 2);
					range.startPoint = rotatePoint(range.startPoint, center, objectGeometry.pointCount);
					range.endPoint = rotatePoint(range.endPoint, center, objectGeometry.pointCount);
					range.ptEditingStart = rotatePoint(range.ptEditingStart, center, objectGeometry.pointCount);
					range.ptEditingEnd = rotatePoint(range.ptEditingEnd, center, objectGeometry.pointCount);
				}

				// Sorted corners go to singleObject as a box, while objectGeometry keeps the
				// ordered endpoints, so handles 1 and 2 stay on the line's actual start and end.
				// Start (300, 50) and end (100, 200) give the box (100, 50)-(300, 200).
				int minX = Math.min(range.startPoint.x, range.endPoint.x);
				int maxX = Math.max(range.startPoint.x, range.endPoint.x);
				int minY = Math.min(range.startPoint.y, range.endPoint.y);
				int maxY = Math.max(range.startPoint.y, range.endPoint.y);

				objectGeometry.startPoint.set(range.startPoint.x, range.startPoint.y);
				objectGeometry.endPoint.set(range.endPoint.x, range.endPoint.y);
				singleObject.startPoint.set(minX, minY);
				singleObject.endPoint.set(maxX, maxY);

				int minEditX = Math.min(range.ptEditingStart.x, range.ptEditingEnd.x);
				int maxEditX = Math.max(range.ptEditingStart.x, range.ptEditingEnd.x);
				int minEditY = Math.min(range.ptEditingStart.y, range.ptEditingEnd.y);
				int maxEditY = Math.max(range.ptEditingStart.y, range.ptEditingEnd.y);

				objectGeometry.cursorPoint.set(range.ptEditingStart.x, range.ptEditingStart.y);
				objectGeometry.originPoint.set(range.ptEditingEnd.x, range.ptEditingEnd.y);
				singleObject.previousStart.set(minEditX, minEditY);
				singleObject.previousEnd.set(maxEditX, maxEditY);

				// Smart guides are stored in objectProperties even for lines, because
				// drawDashedLines reads them from there.
				objectProperties.hitIndex = pointArray.nSmartGuidesCnt;
				for (int i = 0; i < 20; i++)
				{
					EV.EDITOR_OBJECT_POINTARRAY.SMART_GUIDES[] guides = pointArray.ptSmartGuidesType;
					objectProperties.markIndices[i] = guides[i].nSmartGuideType;
					objectProperties.leftHandles[i].x = guides[i].startPoint.x;
					objectProperties.leftHandles[i].y = guides[i].startPoint.y;
					objectProperties.rightHandles[i].x = guides[i].endPoint.x;
					objectProperties.rightHandles[i].y = guides[i].endPoint.y;
				}

				// Line adjust handles go to objectGeometry.points, with hitIndex as their count;
				// onTouchAt control 4 and drawConnectionControls use only that many.
				objectGeometry.hitIndex = pointArray.ptAdjustHandleCnt;
				for (int i = 0; i < 10; i++)
				{
					objectGeometry.points[i].x = pointArray.ptAdjustHandle[i].point.x;
					objectGeometry.points[i].y = pointArray.ptAdjustHandle[i].point.y;
				}

				objectProperties.activeIndex = pointArray.nAnimationOrderCnt;
				System.arraycopy(pointArray.ptAnimationOrder, 0, objectProperties.textIndices, 0, 10);
				objectProperties.index = pointArray.nAnimationCount;
				objectProperties.startIndex = range.nFrameID;

				// The connection point count goes to firstIndex and the points to tempPoints;
				// drawConnectionControls draws the first firstIndex of them.
				objectGeometry.firstIndex = pointArray.nConnectionPointCnt;
				for (int i = 0; i < 10; i++)
				{
					objectGeometry.tempPoints[i].x = pointArray.ptConnectionPoint[i].point.x;
					objectGeometry.tempPoints[i].y = pointArray.ptConnectionPoint[i].point.y;
				}

				// A lock value above zero makes drawConnectionControls draw the magnetic marker at
				// that end instead of the plain one.
				objectGeometry.lastIndex = range.nIsLineEndPointLock;
				objectGeometry.activeIndex = range.nIsLineStartPointLock;
				break;
			}

			case 5:
			case 7:
				// lastIndex keeps the editing state. drawObjects and drawMultiSelect use it to
				// pick, per object, the editing rect (1 or 2) or the editing angle (3).
				selectedObjects.lastIndex = range.eEditing;
				selectedObjects.pointInfos = EvInterface.getInterface().IGetMultiSelectPointInfoEx();
				break;

			case 6:
			{
				// Same as control 2, except that the rotation handle is off, editing state 3 has
				// no branch, and no adjust handles are read.
				HandleInfo handleInfo = objectProperties;
				handleInfo.visible = false;
				handleInfo.handleMode = range.eEditing;

				int editing = singleObject.angle;
				if (editing == 0)
				{
					handleInfo.startPoint.set(singleObject.startPoint.x, singleObject.startPoint.y);
					handleInfo.endPoint.set(singleObject.endPoint.x, singleObject.endPoint.y);
					handleInfo.markCount = range.nRotateAngle;
				}
				else if (editing == 1 || editing == 2)
				{
					handleInfo.startPoint.set(singleObject.previousStart.x, singleObject.previousStart.y);
					handleInfo.endPoint.set(singleObject.previousEnd.x, singleObject.previousEnd.y);
					handleInfo.markCount = range.nRotateAngle;
				}

				computeHandlePoints(objectProperties.markPoints, objectProperties.startPoint, objectProperties.endPoint, objectProperties.markCount);

				objectProperties.hitIndex = pointArray.nSmartGuidesCnt;
				for (int i = 0; i < 20; i++)
				{
					EV.EDITOR_OBJECT_POINTARRAY.SMART_GUIDES[] guides = pointArray.ptSmartGuidesType;
					objectProperties.markIndices[i] = guides[i].nSmartGuideType;
					objectProperties.leftHandles[i].x = guides[i].startPoint.x;
					objectProperties.leftHandles[i].y = guides[i].startPoint.y;
					objectProperties.rightHandles[i].x = guides[i].endPoint.x;
					objectProperties.rightHandles[i].y = guides[i].endPoint.y;
				}

				objectProperties.activeIndex = pointArray.nAnimationOrderCnt;
				System.arraycopy(pointArray.ptAnimationOrder, 0, objectProperties.textIndices, 0, 10);
				objectProperties.index = pointArray.nAnimationCount;
				objectProperties.startIndex = range.nFrameID;
				break;
			}

			default:
				break;
		}

		actionController.drawFrame();
	}

	/**
	 * Stores the flag drawClipped checks before most draw routines.
	 */
	@Override
	public void onCaretChanged(boolean suspended)
	{
		this.suspended = suspended;
	}

	/**
	 * Fills ret in place with ten handle points of the box pt1-pt2. Point 0 and point 1 are the
	 * left-top corner, 2 right-top, 3 right-bottom, 4 left-bottom, 5 to 8 the midpoints of the
	 * top, right, bottom and left edges, and 9 the rotation handle. Corners and point 9 are turned
	 * about the box centre first, and midpoints are taken afterwards, so they lie on the rotated
	 * edges. With pt1 (0, 0), pt2 (100, 50), angle 0 and rotationBoxHeight 40, point 9 is (50,
	 * -40) and point 6 is (100, 25).
	 */
	public void computeHandlePoints(Point[] ret, Point pt1, Point pt2, int angle)
	{
		int TOP_SHIFT = rotationBoxHeight;
		Point LeftTop = new Point(pt1.x, pt1.y);
		Point RightTop = new Point(pt2.x, pt1.y);
		Point RightBottom = new Point(pt2.x, pt2.y);
		Point LeftBottom = new Point(pt1.x, pt2.y);
		Point RightTop2 = new Point((LeftTop.x + RightTop.x) / 2, LeftTop.y - TOP_SHIFT);

		Point center;

		if (angle != 0)
		{
			center = new Point((LeftTop.x + RightTop.x) / 2, (RightTop.y + RightBottom.y) / 2);

			LeftTop = rotatePoint(LeftTop, center, angle);
			RightTop = rotatePoint(RightTop, center, angle);
			RightBottom = rotatePoint(RightBottom, center, angle);
			LeftBottom = rotatePoint(LeftBottom, center, angle);
			RightTop2 = rotatePoint(RightTop2, center, angle);
		}

		Point TopCenter = new Point((LeftTop.x + RightTop.x) / 2, (LeftTop.y + RightTop.y) / 2);
		Point RightCenter = new Point((RightTop.x + RightBottom.x) / 2, (RightTop.y + RightBottom.y) / 2);
		Point BottomCenter = new Point((RightBottom.x + LeftBottom.x) / 2, (RightBottom.y + LeftBottom.y) / 2);
		Point LeftCenter = new Point((LeftBottom.x + LeftTop.x) / 2, (LeftBottom.y + LeftTop.y) / 2);

		if (ret == null)
		{
			ret = new Point[10];
			for (int i = 0; i < 10; i++)
				ret[i] = new Point();
		}

		ret[0].set(LeftTop.x, LeftTop.y);
		ret[1].set(LeftTop.x, LeftTop.y);
		ret[2].set(RightTop.x, RightTop.y);
		ret[3].set(RightBottom.x, RightBottom.y);
		ret[4].set(LeftBottom.x, LeftBottom.y);
		ret[5].set(TopCenter.x, TopCenter.y);
		ret[6].set(RightCenter.x, RightCenter.y);
		ret[7].set(BottomCenter.x, BottomCenter.y);
		ret[8].set(LeftCenter.x, LeftCenter.y);
		ret[9].set(RightTop2.x, RightTop2.y);
	}

	/**
	 * Decides whether a tap falls on the current object. A grabbed handle at editing state 0
	 * answers true at once, except for control type 20.
	 */
	public boolean hitTest(int xPos, int yPos)
	{
		ObjectInfo info = singleObject;

		if (info.objectId != 0 && info.angle == 0)
			return info.objectSubType != 20;

		switch (info.objectSubType)
		{
			case 0:
				// In edit mode 3, memo command 8 asks the engine for a memo at the point; a found
				// memo (id not -1) makes the tap miss. Otherwise the tap counts only in edit mode
				// 3.
				if (editMode == 3)
				{
					EV.MEMO_CMD_DATA data = EvInterface.getInterface().getMemoCmdData();
					data.nXPos = xPos;
					data.nYPos = yPos;

					if (EvInterface.getInterface().IMemoCommand(8, data) && data.nMemoId != -1)
						return false;
				}
				return editMode == 3 && singleObject.objectSubType == 0;

			case 1:
				break;

			case 2:
			{
				int objectType = info.objectType;

				// For these types, a tap inside objectProperties.getBoundsWithMargin(20) must also
				// lie within 10 px of the touch-down point. Taps outside it fall to the checks
				// after the switch.
				if (objectType == 5 || objectType == 10 || objectType == 13 || objectType == 7 || objectType == 8 || objectType == 18)
				{
					Rect frameRect = objectProperties.getBoundsWithMargin(20);
					if (frameRect.contains(xPos, yPos))
					{
						frameRect.set(touchPoint.x - 10, touchPoint.y - 10, touchPoint.x + 10, touchPoint.y + 10);
						return frameRect.contains(xPos, yPos);
					}
					break;
				}

				if (objectType == 17)
				{
					// Type 17 counts any tap outside an 80 px square around the frame's centre; a
					// tap inside that square misses.
					Point anchor = objectProperties.getCenter();
					return !new Rect(anchor.x - 40, anchor.y - 40, anchor.x + 40, anchor.y + 40).contains(xPos, yPos);
				}

				// In edit mode 2, a type 20 tap must lie inside the exact bounds.
				if (objectType == 20 && editMode == 2 && !objectProperties.getBounds().contains(xPos, yPos))
					return false;

				Rect rcHit = objectProperties.getBoundsWithMargin(20);
				if (!rcHit.contains(xPos, yPos))
					break;

				// only a tap close to the touch-down point counts
				rcHit.set(touchPoint.x - 10, touchPoint.y - 10, touchPoint.x + 10, touchPoint.y + 10);
				if (!rcHit.contains(xPos, yPos))
					return false;

				if (editMode == 2)
					return true;

				// The hint is shown only when the engine reports a shape type other than 0 and
				// 112.
				int shapeType = EvInterface.getInterface().IGetBWPGrapAttrInfo_Editor().nShapeType;
				if (shapeType != 0 && shapeType != 112)
					showAddTextHint();

				return true;
			}

			case 4:
			case 6:
				// Line and non-rotating frame controls test singleObject.getBoundsWithMargin(20).
				return info.getBoundsWithMargin(20).contains(xPos, yPos);

			case 5:
			case 7:
			{
				// Multi-selections test the rect from getBoundingRect, which may be null.
				Rect rcHit = getBoundingRect();
				return rcHit != null && rcHit.contains(xPos, yPos);
			}

			case 20:
				return true;

			default:
				return editMode == 3 && singleObject.objectSubType == 0;
		}

		// Reached from control 1, and from a control 2 tap outside the margin. Type 2 counts taps
		// inside objectStyle.getInflatedBounds(20) and shows the hint outside edit mode 2; types
		// 11 and 12 count every tap.
		int objectType = singleObject.objectType;
		if (objectType == 2)
		{
			if (objectStyle.getInflatedBounds(20).contains(xPos, yPos))
			{
				if (editMode != 2)
					showAddTextHint();
				return true;
			}
		}
		else if (objectType == 11 || objectType == 12)
		{
			return true;
		}

		return editMode == 3 && singleObject.objectSubType == 0;
	}

	/**
	 * Records the touch position and works out which handle of the current control type lies under
	 * it, storing its id in singleObject.objectId. It asks the host to redraw when that changes.
	 * The result is true only when the caret is visible and its drag handle (id 1) was hit.
	 */
	public boolean onTouchAt(int xPos, int yPos, boolean down)
	{
		Point touchPoint = this.touchPoint;
		if (down)
			touchPoint.set(xPos, yPos);
		else
			touchPoint.set(-1, -1);

		Rect area = new Rect();
		ObjectInfo info = singleObject;
		boolean redraw = false;

		switch (info.objectSubType)
		{
			case 0:
				info.objectId = 0;
				if (!down)
					break;

				if (caretVisible)
				{
					Rect dragRect = objectAttribute.dragRect;
					int padding = 5;

					// The caret handle rect is padded by 5 px on each side.
					area.set(dragRect.left - padding, dragRect.top - padding, dragRect.right + padding, dragRect.bottom + padding);

					if (area.contains(xPos, yPos))
						singleObject.objectId = 1;
				}

				if (singleObject.objectId != 0)
					redraw = true;
				break;

			case 1:
				if (!down)
				{
					// Release clears a grabbed style handle; nothing is redrawn if none was
					// grabbed.
					if (info.objectId < 1)
						break;

					info.objectId = 0;
					redraw = true;
				}
				else
				{
					// Each style point gets a 60 px square. Checks run first point, second point,
					// start anchor, then end anchor, and the first match wins. A tap anywhere in
					// the engine's active cell range also grabs 4. With lastPoint (100, 100), a
					// tap at (125, 90) grabs 1.
					Point firstPoint = objectStyle.lastPoint;
					Rect rcFirst = new Rect(firstPoint.x - 30, firstPoint.y - 30, firstPoint.x + 30, firstPoint.y + 30);
					Point secondPoint = objectStyle.sizePoint;
					Rect rcSecond = new Rect(secondPoint.x - 30, secondPoint.y - 30, secondPoint.x + 30, secondPoint.y + 30);
					Point endAnchor = objectStyle.originPoint;
					Rect rcEnd = new Rect(endAnchor.x - 30, endAnchor.y - 30, endAnchor.x + 30, endAnchor.y + 30);
					Point startAnchor = objectStyle.cursorPoint;
					Rect rcStart = new Rect(startAnchor.x - 30, startAnchor.y - 30, startAnchor.x + 30, startAnchor.y + 30);

					EV.SHEET_CELL_INFO cellSelectInfo = EvInterface.getInterface().IGetCellInfo();
					Rect cellRect = new Rect(cellSelectInfo.tActiveRange.nLeft, cellSelectInfo.tActiveRange.nTop, cellSelectInfo.tActiveRange.nRight, cellSelectInfo.tActiveRange.nBottom);

					if (rcFirst.contains(xPos, yPos))
					{
						singleObject.objectId = 1;
						redraw = true;
					}
					else if (rcSecond.contains(xPos, yPos))
					{
						singleObject.objectId = 2;
						redraw = true;
					}
					else if (rcStart.contains(xPos, yPos))
					{
						singleObject.objectId = 3;
						redraw = true;
					}
					else if (rcEnd.contains(xPos, yPos) || cellRect.contains(xPos, yPos))
					{
						singleObject.objectId = 4;
						redraw = true;
					}
				}
				break;

			case 2:
			case 6:
				if (down)
				{
					info.objectId = 0;

					if (info.objectType == 112)
					{
						// Type 112 vertices are read into objectRange.rectCoords as x,y pairs,
						// so that buffer must hold pointCount*2 shorts. The loop does not stop, so
						// a later overlapping vertex wins.
						short[] ptBuff = objectRange.rectCoords;
						// A five-vertex polygon asks for 10 shorts and can grab ids 1 to 5.
						EvInterface.getInterface().IGetPolygonAnnotInfo(ptBuff, singleObject.markCount * 2);

						for (int i = 0; i < singleObject.markCount; ++i)
						{
							area.set(ptBuff[i * 2] - 30, ptBuff[i * 2 + 1] - 30, ptBuff[i * 2] + 30, ptBuff[i * 2 + 1] + 30);

							if (area.contains(xPos, yPos))
								singleObject.objectId = i + 1;
						}
					}
					else
					{
						// Adjust handles get ids 10 to 19 and are tested first. Frame handles 1 to
						// 9 from markPoints are tried only when no adjust handle matched, starting
						// at 1 because point 0 repeats corner 1.
						for (int i = 0; i < 10; i++)
						{
							Point pt = this.objectProperties.textPoints[i];
							area.set(pt.x - 30, pt.y - 30, pt.x + 30, pt.y + 30);

							if (area.contains(xPos, yPos))
								singleObject.objectId = i + 10;
						}

						if (singleObject.objectId == 0)
						{
							for (int i = 1; i < 10; i++)
							{
								Point pt = this.objectProperties.markPoints[i];
								area.set(pt.x - 30, pt.y - 30, pt.x + 30, pt.y + 30);

								if (area.contains(xPos, yPos))
								{
									singleObject.objectId = i;
									break;
								}
							}
						}

						// the rotation handle only counts when rotation is enabled
						if (!this.objectProperties.visible && singleObject.objectId == 9)
							singleObject.objectId = 0;

						// With no handle hit, a tap inside the frame starts a drag. A tap outside
						// leaves through break and so skips the redraw below.
						if (singleObject.objectId == 0)
						{
							Rect handleRect = new Rect(this.objectProperties.startPoint.x, this.objectProperties.startPoint.y, this.objectProperties.endPoint.x, this.objectProperties.endPoint.y);
							if (!handleRect.contains(xPos, yPos))
								break;

							this.objectProperties.dragging = true;
						}
					}
				}
				else
				{
					resetEditing();
				}
				redraw = true;
				break;

			case 3:
				if (down)
				{
					// The selection handle boxes are widened by the handle bitmap size on every
					// side. The start box is tested first, so where both boxes overlap the start
					// handle wins.
					int offsetX = objectRange.offset.x;
					int offsetY = objectRange.offset.y;

					Rect startRect = objectRange.bounds;
					area.set(startRect.left - offsetX, startRect.top - offsetY, startRect.right + offsetX, startRect.bottom + offsetY);

					if (area.contains(xPos, yPos))
					{
						singleObject.objectId = 1;
						redraw = true;
					}
					else
					{
						Rect endRect = objectRange.lastBounds;
						area.set(endRect.left - offsetX, endRect.top - offsetY, endRect.right + offsetX, endRect.bottom + offsetY);

						if (area.contains(xPos, yPos))
						{
							singleObject.objectId = 2;
							redraw = true;
						}
					}
				}
				else if (info.objectId >= 1)
				{
					info.objectId = 0;
					redraw = true;
				}
				break;

			case 4:
				if (down)
				{
					// Adjust handles get ids 10 and up. The start and end endpoint tests run after
					// them and override them, with the end point tested last.
					for (int i = 0; i < objectGeometry.hitIndex; i++)
					{
						Point pt = objectGeometry.points[i];
						area.set(pt.x - 30, pt.y - 30, pt.x + 30, pt.y + 30);

						if (area.contains(xPos, yPos))
							singleObject.objectId = i + 10;
					}

					Point startPoint = objectGeometry.startPoint;
					area.set(startPoint.x - 30, startPoint.y - 30, startPoint.x + 30, startPoint.y + 30);
					if (area.contains(xPos, yPos))
						singleObject.objectId = 1;

					Point endPoint = objectGeometry.endPoint;
					area.set(endPoint.x - 30, endPoint.y - 30, endPoint.x + 30, endPoint.y + 30);
					if (area.contains(xPos, yPos))
					{
						singleObject.objectId = 2;
						redraw = true;
					}
				}
				else if (info.objectId >= 1)
				{
					info.objectId = 0;
					redraw = true;
				}
				break;

			// Control types without handle logic here, such as 5, 7 and 20, always request a
			// redraw.
			default:
				redraw = true;
				break;
		}

		if (redraw)
		{
			documentHost.onActivityEvent(ActivityEvent.eOnNeedToRedraw, 0, 0, 0, 0);
		}

		return caretVisible && singleObject.objectId == 1;
	}

	/**
	 * Draw routine for control 6. In view mode only the shadow frame is drawn; otherwise the
	 * frame, resize handles and smart guides, with no rotation or adjust handles.
	 */
	protected void drawAll(Canvas canvas, Resources res)
	{
		Point[] ptArray = objectProperties.markPoints;

		if (isViewMode())
		{
			drawShadowFrame(canvas, ptArray, objectProperties.markCount);
			return;
		}

		drawFrame(canvas, ptArray, objectProperties.markCount);
		drawResizeHandles(canvas, ptArray, res);
		drawDashedLines(canvas);
	}

	/**
	 * Draw routine for control 2. Crop mode draws only the crop frame, and view mode only the
	 * shadow frame. Otherwise the order is frame, rotation handle, adjust guide, resize handles,
	 * smart guides, then adjust handles.
	 */
	protected void drawCropOrFrame(Canvas canvas, Resources res)
	{
		Point[] ptArray = objectProperties.markPoints;

		if (getActionMode() == EditorMode.CROP)
		{
			drawFrameHandles(canvas, res, ptArray, objectProperties.markCount);
			return;
		}

		if (isViewMode())
		{
			drawShadowFrame(canvas, ptArray, objectProperties.markCount);
			return;
		}

		drawFrame(canvas, ptArray, objectProperties.markCount);

		if (objectProperties.visible)
			drawRotateHandle(canvas, res, ptArray[5], ptArray[9]);

		drawAdjustLine(canvas, ptArray);
		drawResizeHandles(canvas, ptArray, res);
		drawDashedLines(canvas);

		HandleInfo hInfo = this.objectProperties;
		drawAdjustHandles(canvas, hInfo.endIndex, hInfo.textPoints, res);
	}

	protected boolean canDrawObjects()
	{
		return !isViewMode();
	}

	/**
	 * True for control types 2, 4 and 6, the ones whose geometry fills objectProperties or
	 * objectGeometry; drawAdjustLine and drawDashedLines draw only then.
	 */
	protected boolean isResizeMode()
	{
		int controlType = singleObject.objectSubType;
		return controlType == 2 || controlType == 4 || controlType == 6;
	}

	/**
	 * Tells whether an edit gesture is under way. Type 0 needs a grabbed handle. Type 1 needs a
	 * grabbed handle and a touch-down within 10 dp of one of the four style points. Other types
	 * count when editing state is 1 to 3, when the touch-down lies inside the object box, or when
	 * a handle is grabbed.
	 */
	public boolean isEditingActive()
	{
		ObjectInfo info = singleObject;
		int objectType = info.objectType;

		if (objectType == 0)
			return info.objectId > 0;

		if (objectType == 1)
		{
			int margin = Utils.dipToPixel(context, 10.0f);

			Point firstPoint = objectStyle.lastPoint;
			Rect rcFirst = new Rect(firstPoint.x - margin, firstPoint.y - margin, firstPoint.x + margin, firstPoint.y + margin);
			Point secondPoint = objectStyle.sizePoint;
			Rect rcSecond = new Rect(secondPoint.x - margin, secondPoint.y - margin, secondPoint.x + margin, secondPoint.y + margin);
			Point endAnchor = objectStyle.originPoint;
			Rect rcEnd = new Rect(endAnchor.x - margin, endAnchor.y - margin, endAnchor.x + margin, endAnchor.y + margin);
			Point startAnchor = objectStyle.cursorPoint;
			Rect rcStart = new Rect(startAnchor.x - margin, startAnchor.y - margin, startAnchor.x + margin, startAnchor.y + margin);

			boolean touched = rcFirst.contains(touchPoint.x, touchPoint.y)
					|| rcSecond.contains(touchPoint.x, touchPoint.y)
					|| rcEnd.contains(touchPoint.x, touchPoint.y)
					|| rcStart.contains(touchPoint.x, touchPoint.y);

			return touched && singleObject.objectId > 0;
		}

		int editing = info.angle;
		if (editing == 1 || editing == 2 || editing == 3)
			return true;

		Rect bounds = new Rect(singleObject.startPoint.x, singleObject.startPoint.y, singleObject.endPoint.x, singleObject.endPoint.y);
		return bounds.contains(touchPoint.x, touchPoint.y) || singleObject.objectId > 0;
	}

	/**
	 * Hook drawClipped checks before drawing control 1; here it never skips.
	 */
	protected boolean shouldSkipDraw()
	{
		return false;
	}

	public void setEditMode(int editMode)
	{
		this.editMode = editMode;
	}

	public int getEditMode()
	{
		return editMode;
	}

	public void onMemoRectChanged(int index, Rect rect)
	{
	}

	public void onTextPositionsChanged(int count, int[] xPoints, int[] yPoints)
	{
	}

	/**
	 * Only style type 2 draws its cell highlights and box handles; the result is always false.
	 */
	protected boolean drawWhenFocused(Canvas canvas, Resources res)
	{
		if (singleObject.objectType == 2)
		{
			drawSelectionHighlight(canvas);
			drawBoxHandles(canvas, res);
		}
		return false;
	}

	/**
	 * Draws each of objectStyle.count rects from pointBuffer, four shorts per rect in left, top,
	 * right, bottom order; rect 2 uses entries 8 to 11. Normally each rect is filled with the
	 * selection colour. When FeatureConfig.isAlwaysDisabled is true, the part of the view's
	 * private bitmap under the rect is copied, clipped to the bitmap, and redrawn through a colour
	 * matrix filter. A missing controller or bitmap stops the loop, while an out-of-memory failure
	 * skips only that rect.
	 */
	private void drawSelectionHighlight(Canvas canvas)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (!FeatureConfig.isAlwaysDisabled())
			paint.setColor(this.context.getResources().getColor(R.color.text_selection));
		else
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1, 0, 0, 0, 0xff, 0, -1, 0, 0, 0xff, 0, 0, -1, 0, 0xff, 0, 0, 0, 1, 0})));

		Rect selectionRect = new Rect();

		for (int i = 0; i < objectStyle.count; i++)
		{
			short[] srcRect = objectStyle.pointBuffer;
			short tempLeft = srcRect[(i * 4) + 0];
			short tempTop = srcRect[(i * 4) + 1];
			short tempRight = srcRect[(i * 4) + 2];
			short tempBottom = srcRect[(i * 4) + 3];

			selectionRect.left = tempLeft;
			selectionRect.top = tempTop;
			selectionRect.right = tempRight;
			selectionRect.bottom = tempBottom;

			if (!FeatureConfig.isAlwaysDisabled())
				canvas.drawRect(selectionRect, paint);
			else
			{
				if (actionController == null)
					return;

				// The private bitmap is read and copied while holding actionController.lock.
				synchronized (actionController.lock)
				{
					// Capture the draw bitmap.
					Bitmap drawBitmap = actionController.getPrivateBitmap();

					if (drawBitmap == null)
						return;

					//check bound
					Rect bitmapRect = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
					// intersect shrinks bitmapRect to the overlap and returns false when there is
					// none.
					if (bitmapRect.intersect(selectionRect))
					{

						if (bitmapRect.width() > 0 && bitmapRect.height() > 0)
						{
							try
							{
								Bitmap highlightRegion = Bitmap.createBitmap(drawBitmap, bitmapRect.left, bitmapRect.top, bitmapRect.width(), bitmapRect.height());
								if (highlightRegion != null)
								{
									canvas.drawBitmap(highlightRegion, bitmapRect.left, bitmapRect.top, paint);

									// createBitmap can hand back the source bitmap itself, so only
									// a separate copy is recycled.
									if (highlightRegion != drawBitmap)
										highlightRegion.recycle();
								}
							}
							catch (OutOfMemoryError e)
							{
								CMLog.trace(e.getStackTrace());
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Draws the caret drag handle at the top-left of the dragRect set by updateCaret. The bitmap
	 * is turned by 90 degrees for paragraph flow 2 or 3 and by 270 for flow 4.
	 */
	private void drawCaretHandle(Canvas canvas)
	{
		if (this.isViewMode() || this.objectAttribute == null)
			return;

		EV.PARAATT_INFO sParaData = EvInterface.getInterface().IGetParaAttInfo_Editor();
		Bitmap caretStartHandles;

		switch (sParaData.a_Flow)
		{
			case 2:
			case 3:
				caretStartHandles = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.NORMAL_HANDLE, android.R.style.TextAppearance, 90);
				break;

			case 4:
				caretStartHandles = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.NORMAL_HANDLE, android.R.style.TextAppearance, 270);
				break;

			default:
				caretStartHandles = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.NORMAL_HANDLE, android.R.style.TextAppearance);
				break;
		}

		if (caretStartHandles == null)
			return;

		Rect dragRect = objectAttribute.dragRect;
		canvas.drawBitmap(caretStartHandles, dragRect.left, dragRect.top, null);
	}

	/**
	 * Draws the style box handles: middle markers at lastPoint and sizePoint (skipped in view
	 * mode) and end markers at maxPoint and minPoint. With handle 1 or 2 grabbed, the minPoint
	 * marker reuses the start bitmap; with 3 or 4, the sizePoint marker reuses midHandle. Each
	 * bitmap is centred by shifting half its size (>> 1).
	 */
	private void drawBoxHandles(Canvas canvas, Resources res)
	{
		Bitmap startHandle;
		Bitmap endHandle;
		Bitmap midHandle;
		Bitmap secondMidHandle;

		int handle = singleObject.objectId;

		if (handle == 1 || handle == 2)
		{
			startHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.DEFAULT_NORMAL);
			midHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.TRANSFORM_NORMAL);
			secondMidHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.TRANSFORM_NORMAL);
			endHandle = null;
		}
		else if (handle == 3 || handle == 4)
		{
			endHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.DEFAULT_NORMAL);
			startHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.DEFAULT_NORMAL);
			midHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.TRANSFORM_NORMAL);
			secondMidHandle = null;
		}
		else
		{
			endHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.DEFAULT_NORMAL);
			startHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.DEFAULT_NORMAL);
			midHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.TRANSFORM_NORMAL);
			secondMidHandle = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.TableIndicatorType.TRANSFORM_NORMAL);
		}

		if (!this.isViewMode())
		{
			canvas.drawBitmap(midHandle, objectStyle.lastPoint.x - (midHandle.getWidth() >> 1), objectStyle.lastPoint.y - (midHandle.getHeight() >> 1), null);
			if (secondMidHandle != null)
				canvas.drawBitmap(secondMidHandle, objectStyle.sizePoint.x - (secondMidHandle.getWidth() >> 1), objectStyle.sizePoint.y - (secondMidHandle.getHeight() >> 1), null);
			else
				canvas.drawBitmap(midHandle, objectStyle.sizePoint.x - (midHandle.getWidth() >> 1), objectStyle.sizePoint.y - (midHandle.getHeight() >> 1), null);
		}

		canvas.drawBitmap(startHandle, objectStyle.maxPoint.x - (startHandle.getWidth() >> 1), objectStyle.maxPoint.y - (startHandle.getHeight() >> 1), null);

		if (endHandle != null)
			canvas.drawBitmap(endHandle, objectStyle.minPoint.x - (endHandle.getWidth() >> 1), objectStyle.minPoint.y - (endHandle.getHeight() >> 1), null);
		else
			canvas.drawBitmap(startHandle, objectStyle.minPoint.x - (startHandle.getWidth() >> 1), objectStyle.minPoint.y - (startHandle.getHeight() >> 1), null);
	}

	/**
	 * Draws the engine's memo frame rect as an outline, plus a connector. The connector runs from
	 * the first memo rect's left-top, along that height to the last memo rect's left, then to the
	 * frame's left edge. If the first rect's top is not at least 5 px inside the frame vertically,
	 * the connector meets the frame at its vertical centre: with frame top 100, bottom 300 and
	 * memo top 90, it ends at y 200.
	 */
	private void drawMemoFrame(Canvas canvas)
	{
		if (this.memoRects == null || !singleObject.selectedFlag)
			return;

		Rect memoRect = EvInterface.getInterface().IGetMemoFrameRect(true);
		if (memoRect == null)
			return;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setARGB(255, 128, 0, 255);
		paint.setStyle(Paint.Style.STROKE);

		Point[] rcVertext = new Point[4];
		rcVertext[0] = new Point(memoRect.left, memoRect.top);
		rcVertext[1] = new Point(memoRect.right, memoRect.top);
		rcVertext[2] = new Point(memoRect.right, memoRect.bottom);
		rcVertext[3] = new Point(memoRect.left, memoRect.bottom);

		Point[] linePoint = new Point[3];
		linePoint[0] = new Point(memoRects[0].left, memoRects[0].top);
		linePoint[1] = new Point(memoRects[memoRectCount].left, memoRects[0].top);
		linePoint[2] = new Point(rcVertext[0].x, memoRects[0].top);

		if (memoRects[0].top < (memoRect.top + 5) || memoRects[0].top > (memoRect.bottom - 5))
			linePoint[2].y = memoRect.centerY();

		Path path = new Path();
		path.moveTo(linePoint[0].x, linePoint[0].y);
		path.lineTo(linePoint[1].x, linePoint[1].y);
		path.lineTo(linePoint[2].x, linePoint[2].y);

		canvas.drawPath(path, paint);

		// Five steps walk vertices 0, 1, 2, 3 and back to 0 through i % 4, closing the rectangle.
		// The path still holds the connector, so the second drawPath draws both.
		for (int i = 0; i <= 4; ++i)
		{
			if (i == 0)
				path.moveTo(rcVertext[i].x, rcVertext[i].y);
			else
			{
				path.lineTo(rcVertext[i % 4].x, rcVertext[i % 4].y);
			}
		}

		canvas.drawPath(path, paint);
	}

	/**
	 * Draws line endpoint markers from objectGeometry: the fixed endpoints at editing state 0, the
	 * editing endpoints otherwise. An end whose lock value is above zero gets the magnetic marker.
	 * Adjust handles follow, then connection point markers when firstIndex is at least 1.
	 */
	private void drawConnectionControls(Canvas canvas, Resources res)
	{
		Bitmap selectionStartHandles, selectionEndHandles;

		if (this.objectGeometry == null)
			return;

		selectionStartHandles = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.ObjectIndicatorType.DEFAULT_NORMAL);
		selectionEndHandles = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.MagneticIndicatorType.MAGNETIC_NORMAL);

		if (selectionStartHandles == null || selectionEndHandles == null)
			return;

		int handleWidthHalf = selectionStartHandles.getWidth() / 2;
		int handleHeightHalf = selectionStartHandles.getHeight() / 2;

		Point startpointDraw = new Point(), endpointDraw = new Point();

		if (singleObject.angle == 0)
		{
			startpointDraw.set(this.objectGeometry.startPoint.x, this.objectGeometry.startPoint.y);
			endpointDraw.set(this.objectGeometry.endPoint.x, this.objectGeometry.endPoint.y);
		}
		else
		{
			startpointDraw.set(this.objectGeometry.cursorPoint.x, this.objectGeometry.cursorPoint.y);
			endpointDraw.set(this.objectGeometry.originPoint.x, this.objectGeometry.originPoint.y);
		}

		canvas.drawBitmap(this.objectGeometry.activeIndex > 0 ? selectionEndHandles : selectionStartHandles, startpointDraw.x - handleWidthHalf, startpointDraw.y - handleHeightHalf, null);
		canvas.drawBitmap(this.objectGeometry.lastIndex > 0 ? selectionEndHandles : selectionStartHandles, endpointDraw.x - handleWidthHalf, endpointDraw.y - handleHeightHalf, null);

		drawAdjustHandles(canvas, this.objectGeometry.hitIndex, this.objectGeometry.points, res);

		Bitmap connectPointHandles;
		if (this.objectGeometry.firstIndex < 1)
			return;

		connectPointHandles = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.MagneticIndicatorType.MAGNETIC_GUIDE_NORMAL);

		if (connectPointHandles == null)
			return;

		handleWidthHalf = connectPointHandles.getWidth() / 2;
		handleHeightHalf = connectPointHandles.getHeight() / 2;
		for (int i = 0; i < this.objectGeometry.firstIndex; i++)
		{
			canvas.drawBitmap(connectPointHandles, this.objectGeometry.tempPoints[i].x - handleWidthHalf, this.objectGeometry.tempPoints[i].y - handleHeightHalf, null);
		}
	}

	/**
	 * Draws each object of a multiple selection (control 5); nothing is drawn in view mode. Lines
	 * (type 9) are loaded into objectGeometry, overwriting its current contents, and drawn with
	 * drawConnectionControls. Other objects take handle points from the editing rect when
	 * lastIndex is 1 or 2, and the editing angle when it is 3. They get a rotation handle unless
	 * their type is 4, 8 or 27 or rotation is off.
	 */
	private void drawObjects(Canvas canvas, Resources res)
	{
		if (this.isViewMode())
			return;

		for (int i = 0; i < selectedObjects.count; i++)
		{
			Point lTopPoint, rBottomPoint;
			int objectType = selectedObjects.pointInfos[i].nObjectType;

			if (objectType == 9)
			{
				objectGeometry.startPoint.set(selectedObjects.pointInfos[i].startPoint.x, selectedObjects.pointInfos[i].startPoint.y);
				objectGeometry.endPoint.set(selectedObjects.pointInfos[i].endPoint.x, selectedObjects.pointInfos[i].endPoint.y);
				objectGeometry.cursorPoint.set(selectedObjects.pointInfos[i].ptEditingStart.x, selectedObjects.pointInfos[i].ptEditingStart.y);
				objectGeometry.originPoint.set(selectedObjects.pointInfos[i].ptEditingEnd.x, selectedObjects.pointInfos[i].ptEditingEnd.y);

				drawConnectionControls(canvas, res);
			}
			else
			{
				if (this.selectedObjects.lastIndex == 1 || this.selectedObjects.lastIndex == 2)
				{
					lTopPoint = selectedObjects.pointInfos[i].ptEditingStart;
					rBottomPoint = selectedObjects.pointInfos[i].ptEditingEnd;
				}
				else
				{
					lTopPoint = selectedObjects.pointInfos[i].startPoint;
					rBottomPoint = selectedObjects.pointInfos[i].endPoint;
				}

				int angle = (this.selectedObjects.lastIndex == 3) ? selectedObjects.pointInfos[i].nEditingAngle : selectedObjects.pointInfos[i].nRotateAngle;

				Point[] pt = new Point[10];

				for (int j = 0; j < 10; j++)
					pt[j] = new Point();

				computeHandlePoints(pt, lTopPoint, rBottomPoint, angle);

				drawFrame(canvas, pt, angle);

				if (objectType != 4 && objectType != 8 && objectType != 27 && selectedObjects.pointInfos[i].bRotationEnabled != 0)
					drawRotateHandle(canvas, res, pt[5], pt[9]);

				drawResizeHandles(canvas, pt, res);
			}
		}
	}

	/**
	 * Draws the text range's marking rects, then its selection handles through drawCaret unless
	 * find mode is active. In the isAlwaysDisabled path, each rect is clamped to the canvas and
	 * the matching private bitmap region is redrawn through the filter. For example, (-10, 5,
	 * 2000, 50) on a 1080 px wide canvas becomes (0, 5, 1080, 50).
	 */
	private void drawFindRects(Canvas canvas, Resources res)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (!FeatureConfig.isAlwaysDisabled())
			paint.setColor(res.getColor(R.color.text_selection));
		else
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1, 0, 0, 0, 0xff, 0, -1, 0, 0, 0xff, 0, 0, -1, 0, 0xff, 0, 0, 0, 1, 0})));

		Rect tempRect = new Rect();

		for (int i = 0; i < objectRange.rectCount; i++)
		{
			short tempLeft;
			short tempTop;
			short tempRight;
			short tempBottom;

			tempLeft = objectRange.rectCoords[i * 4 + 0];
			tempTop = objectRange.rectCoords[i * 4 + 1];
			tempRight = objectRange.rectCoords[i * 4 + 2];
			tempBottom = objectRange.rectCoords[i * 4 + 3];

			tempRect.left = tempLeft;
			tempRect.top = tempTop;
			tempRect.right = tempRight;
			tempRect.bottom = tempBottom;

			if (!FeatureConfig.isAlwaysDisabled())
				canvas.drawRect(tempRect, paint);
			else
			{
				if (tempRect.left < 0)
					tempRect.left = 0;
				if (tempRect.top < 0)
					tempRect.top = 0;
				if (tempRect.right > canvas.getWidth())
					tempRect.right = canvas.getWidth();
				if (tempRect.bottom > canvas.getHeight())
					tempRect.bottom = canvas.getHeight();

				if (tempRect.width() > 0 && tempRect.height() > 0)
				{
					if (actionController != null)
					{
						Bitmap marking = actionController.getPrivateBitmap();
						canvas.drawBitmap(marking, tempRect, tempRect, paint);
					}
				}
			}
		}

		if (getActionMode() == EditorMode.FIND)
			return;

		drawCaret(canvas);
	}

	public Rect containsOleObject()
	{
		return null;
	}

	/**
	 * Draw routine for control 7. It works like drawObjects without rotation handles, and returns
	 * in view mode through canDrawObjects.
	 */
	private void drawMultiSelect(Canvas canvas, Resources res)
	{
		if (!canDrawObjects())
			return;

		for (int i = 0; i < selectedObjects.count; i++)
		{
			Point lTopPoint, rBottomPoint;

			if (selectedObjects.pointInfos[i].nObjectType == 9)
			{
				objectGeometry.startPoint.set(selectedObjects.pointInfos[i].startPoint.x, selectedObjects.pointInfos[i].startPoint.y);
				objectGeometry.endPoint.set(selectedObjects.pointInfos[i].endPoint.x, selectedObjects.pointInfos[i].endPoint.y);
				objectGeometry.cursorPoint.set(selectedObjects.pointInfos[i].ptEditingStart.x, selectedObjects.pointInfos[i].ptEditingStart.y);
				objectGeometry.originPoint.set(selectedObjects.pointInfos[i].ptEditingEnd.x, selectedObjects.pointInfos[i].ptEditingEnd.y);

				drawConnectionControls(canvas, res);
			}
			else
			{
				if (this.selectedObjects.lastIndex == 1 || this.selectedObjects.lastIndex == 2)
				{
					lTopPoint = selectedObjects.pointInfos[i].ptEditingStart;
					rBottomPoint = selectedObjects.pointInfos[i].ptEditingEnd;
				}
				else
				{
					lTopPoint = selectedObjects.pointInfos[i].startPoint;
					rBottomPoint = selectedObjects.pointInfos[i].endPoint;
				}

				int angle = (this.selectedObjects.lastIndex == 3) ? selectedObjects.pointInfos[i].nEditingAngle : selectedObjects.pointInfos[i].nRotateAngle;

				Point[] pt = new Point[10];

				for (int j = 0; j < 10; j++)
					pt[j] = new Point();

				computeHandlePoints(pt, lTopPoint, rBottomPoint, angle);

				drawFrame(canvas, pt, angle);

				drawResizeHandles(canvas, pt, res);
			}
		}
	}

	/**
	 * Fills memo rects 0 to memoRectCount - 1 with the selection colour. drawClipped calls it only
	 * when memoRectCount is above zero.
	 */
	private void drawMemoSelection(Canvas canvas, Resources res)
	{
		if (this.memoRects == null || !singleObject.selectedFlag)
			return;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(res.getColor(R.color.text_selection));

		for (int i = 0; i < memoRectCount; i++)
			canvas.drawRect(memoRects[i], paint);
	}

	public boolean isCaretVisible()
	{
		return caretVisible;
	}

	public void resetEditingHandle()
	{
		resetEditing();
	}

	/**
	 * Draws the selection start and end handles at objectRange.bounds and lastBounds; nothing is
	 * drawn when the range is disabled or either box is empty. Offsets are quarters of the start
	 * handle width. A 40 px handle gives bottomMargin 10, so by default the start handle sits 30
	 * px left of bounds.left and the end handle 10 px left of lastBounds.left. Frame type 1 always
	 * uses the default placement; other frames rotate the bitmaps by paragraph flow.
	 */
	protected void drawCaret(Canvas canvas)
	{
		if (!objectRange.enabled || objectRange.bounds.isEmpty() || objectRange.lastBounds.isEmpty())
			return;

		Bitmap selectionStartHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.LEFT_HANDLE, android.R.style.TextAppearance);
		Bitmap selectionEndHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.RIGHT_HANDLE, android.R.style.TextAppearance);

		if (selectionStartHandle == null || selectionEndHandle == null)
			return;

		int bottomMargin = selectionStartHandle.getWidth() / 4;

		if (EvInterface.getInterface().IGetCaretInfo_Editor().nFrameType == 1)
		{
			canvas.drawBitmap(selectionStartHandle, objectRange.bounds.left - (bottomMargin * 3), objectRange.bounds.top, null);
			canvas.drawBitmap(selectionEndHandle, objectRange.lastBounds.left - bottomMargin, objectRange.lastBounds.top, null);
		}
		else
		{
			EV.PARAATT_INFO sParaData = EvInterface.getInterface().IGetParaAttInfo_Editor();

			switch (sParaData.a_Flow)
			{
				case 2:
				case 3:
					selectionStartHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.LEFT_HANDLE, android.R.style.TextAppearance, 90);
					selectionEndHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.RIGHT_HANDLE, android.R.style.TextAppearance, 90);
					canvas.drawBitmap(selectionStartHandle, objectRange.bounds.left - (bottomMargin * 2), objectRange.bounds.top - (bottomMargin * 3), null);
					canvas.drawBitmap(selectionEndHandle, objectRange.lastBounds.left - (bottomMargin * 2), objectRange.lastBounds.top - bottomMargin, null);
					break;

				case 4:
					selectionStartHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.LEFT_HANDLE, android.R.style.TextAppearance, 270);
					selectionEndHandle = ThemeBitmapManager.getInstance().getThemeBitmap(this.context, BitmapCache.SelectionHandleType.RIGHT_HANDLE, android.R.style.TextAppearance, 270);
					canvas.drawBitmap(selectionStartHandle, objectRange.bounds.left, objectRange.bounds.top - bottomMargin, null);
					canvas.drawBitmap(selectionEndHandle, objectRange.lastBounds.left, objectRange.lastBounds.top - (bottomMargin * 3), null);
					break;

				default:
					canvas.drawBitmap(selectionStartHandle, objectRange.bounds.left - (bottomMargin * 3), objectRange.bounds.top, null);
					canvas.drawBitmap(selectionEndHandle, objectRange.lastBounds.left - bottomMargin, objectRange.lastBounds.top, null);
					break;
			}
		}
	}

	protected void drawFrame(Canvas canvas, Point[] ptCoord, int nRotate)
	{
		Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);

		paintLine.setColor(-6250336);
		paintInner.setColor(Color.WHITE);

		int densityScaled = Utils.dipToPixel(context, 1.0f);

		paintLine.setStrokeWidth(densityScaled);
		paintInner.setStrokeWidth(densityScaled);

		canvas.drawLine(ptCoord[1].x, ptCoord[1].y, ptCoord[2].x, ptCoord[2].y, paintLine);
		canvas.drawLine(ptCoord[3].x, ptCoord[3].y, ptCoord[4].x, ptCoord[4].y, paintLine);
		canvas.drawLine(ptCoord[2].x, ptCoord[2].y, ptCoord[3].x, ptCoord[3].y, paintLine);
		canvas.drawLine(ptCoord[4].x, ptCoord[4].y, ptCoord[1].x, ptCoord[1].y, paintLine);

		// inner white line, shifted inwards along the frame's own axes
		Point s = new Point(densityScaled, densityScaled);

		if (nRotate != 0)
		{
			s = rotatePoint(new Point(densityScaled, densityScaled), new Point(), nRotate);
		}

		canvas.drawLine(ptCoord[1].x + s.x, ptCoord[1].y + s.y, ptCoord[2].x - s.x, ptCoord[2].y + s.y, paintInner);
		canvas.drawLine(ptCoord[3].x - s.x, ptCoord[3].y - s.y, ptCoord[4].x + s.x, ptCoord[4].y - s.y, paintInner);
		canvas.drawLine(ptCoord[2].x - s.x, ptCoord[2].y + s.y, ptCoord[3].x - s.x, ptCoord[3].y - s.y, paintInner);
		canvas.drawLine(ptCoord[4].x + s.x, ptCoord[4].y - s.y, ptCoord[1].x + s.x, ptCoord[1].y + s.y, paintInner);
	}

	/**
	 * Corner markers are always drawn. Edge midpoints are skipped for control 7 and for edges
	 * shorter than two markers plus 20 dp; with a 30 px marker and 20 dp = 60 px, an edge needs
	 * 120 px.
	 */
	protected void drawResizeHandles(Canvas canvas, Point[] lpPt, Resources res)
	{
		Bitmap sizeMarker = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.ObjectIndicatorType.DEFAULT_NORMAL);
		int imageSizeHalfW = sizeMarker.getWidth() / 2;
		int imageSizeHalfH = sizeMarker.getHeight() / 2;

		for (int i = 1; i <= 4; ++i)
			canvas.drawBitmap(sizeMarker, lpPt[i].x - imageSizeHalfW, lpPt[i].y - imageSizeHalfH, null);

		if (singleObject.objectSubType == 7)
			return;

		int needBetweenWidth = sizeMarker.getWidth() * 2 + Utils.dipToPixel(context, 20.0f);
		int needBetweenHeight = sizeMarker.getHeight() * 2 + Utils.dipToPixel(context, 20.0f);

		int spaceW = (int) Math.sqrt(Math.pow(Math.abs(lpPt[1].x - lpPt[2].x), 2) + Math.pow(Math.abs(lpPt[1].y - lpPt[2].y), 2));
		int spaceH = (int) Math.sqrt(Math.pow(Math.abs(lpPt[2].x - lpPt[3].x), 2) + Math.pow(Math.abs(lpPt[2].y - lpPt[3].y), 2));

		if (spaceW >= needBetweenWidth)
		{
			canvas.drawBitmap(sizeMarker, lpPt[5].x - imageSizeHalfW, lpPt[5].y - imageSizeHalfH, null);
			canvas.drawBitmap(sizeMarker, lpPt[7].x - imageSizeHalfW, lpPt[7].y - imageSizeHalfH, null);
		}

		if (spaceH >= needBetweenHeight)
		{
			canvas.drawBitmap(sizeMarker, lpPt[6].x - imageSizeHalfW, lpPt[6].y - imageSizeHalfH, null);
			canvas.drawBitmap(sizeMarker, lpPt[8].x - imageSizeHalfW, lpPt[8].y - imageSizeHalfH, null);
		}
	}

	/**
	 * Returns a region code for types 17 and 18, measured around the centre of the
	 * objectProperties box, or 0 when no region matches. Type 17 has one box. Type 18 has six
	 * regions when the engine's doc type is 20, and four quadrants otherwise. Sizes grow on phones
	 * and are scaled by dipToPx(1) / getDensity, and the first matching region wins. For type 17
	 * with isPhone false at scale 1, the box reaches 40 px each way from the centre.
	 */
	public int hitHandle(int xPos, int yPos)
	{
		double density = Utils.dipToPx(this.context, 1.0f) / Utils.getDensity(this.context);
		int xMid = (objectProperties.startPoint.x + objectProperties.endPoint.x) / 2;
		int yMid = (objectProperties.startPoint.y + objectProperties.endPoint.y) / 2;
		boolean isPhone = Utils.isPhone(this.context);
		Rect hitArea = new Rect();

		switch (singleObject.objectType)
		{
			case 17:
				hitArea.set(
						xMid - (int) ((isPhone ? 100 : 40) * density),
						yMid - (int) ((isPhone ? 80 : 40) * density),
						xMid + (int) ((isPhone ? 100 : 40) * density),
						yMid + (int) ((isPhone ? 80 : 40) * density));
				if (hitArea.contains(xPos, yPos))
					return 1;
				break;

			case 18:
				if (EvInterface.getInterface().IGetDocType() == 20)
				{
					int halfWidth = (int) (40 * density);

					hitArea.set(xMid - (int) ((isPhone ? 240 : 120) * density), yMid - (int) ((isPhone ? 120 : 80) * density), xMid - (int) ((isPhone ? 80 : 40) * density), yMid);
					if (hitArea.contains(xPos, yPos))
						return 5;

					hitArea.set(xMid - halfWidth, yMid - (int) ((isPhone ? 120 : 80) * density), xMid + halfWidth, yMid);
					if (hitArea.contains(xPos, yPos))
						return 6;

					hitArea.set(xMid + (int) ((isPhone ? 80 : 40) * density), yMid - (int) (120 * density), xMid + (int) ((isPhone ? 240 : 160) * density), yMid);
					if (hitArea.contains(xPos, yPos))
						return 1;

					hitArea.set(xMid - (int) ((isPhone ? 240 : 120) * density), yMid, xMid - (int) ((isPhone ? 80 : 40) * density), yMid + (int) ((isPhone ? 160 : 80) * density));
					if (hitArea.contains(xPos, yPos))
						return 2;

					hitArea.set(xMid - halfWidth, yMid, xMid + halfWidth, yMid + (int) ((isPhone ? 160 : 80) * density));
					if (hitArea.contains(xPos, yPos))
						return 3;

					hitArea.set(xMid + (int) ((isPhone ? 80 : 40) * density), yMid, xMid + (int) ((isPhone ? 240 : 120) * density), yMid + (int) ((isPhone ? 160 : 80) * density));
					if (hitArea.contains(xPos, yPos))
						return 4;
				}
				else
				{
					hitArea.set(xMid - (int) ((isPhone ? 160 : 80) * density), yMid - (int) ((isPhone ? 120 : 80) * density), xMid, yMid);
					if (hitArea.contains(xPos, yPos))
						return 5;

					hitArea.set(xMid, yMid - (int) ((isPhone ? 120 : 80) * density), xMid + (int) ((isPhone ? 160 : 80) * density), yMid);
					if (hitArea.contains(xPos, yPos))
						return 6;

					hitArea.set(xMid - (int) ((isPhone ? 160 : 80) * density), yMid, xMid, yMid + (int) ((isPhone ? 160 : 80) * density));
					if (hitArea.contains(xPos, yPos))
						return 1;

					hitArea.set(xMid, yMid, xMid + (int) ((isPhone ? 160 : 80) * density), yMid + (int) ((isPhone ? 160 : 80) * density));
					if (hitArea.contains(xPos, yPos))
						return 2;
				}
				break;

			default:
				break;
		}

		return 0;
	}

	/**
	 * View-mode frame: a 3 dp grey round-capped stroke along the outline, then the same 1 dp white
	 * inner line as drawFrame.
	 */
	protected void drawShadowFrame(Canvas canvas, Point[] ptCoord, int nRotate)
	{

		Paint paintShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);

		paintShadow.setColor(0xffb4b4b4);
		paintInner.setColor(Color.WHITE);

		int densityScaled = Utils.dipToPixel(context, 1.0f);

		paintShadow.setStrokeWidth(3 * densityScaled);
		paintInner.setStrokeWidth(1 * densityScaled);

		paintShadow.setStyle(Paint.Style.STROKE);

		paintShadow.setStrokeCap(Paint.Cap.ROUND);

		canvas.drawLine(ptCoord[1].x, ptCoord[1].y, ptCoord[2].x, ptCoord[2].y, paintShadow);
		canvas.drawLine(ptCoord[3].x, ptCoord[3].y, ptCoord[4].x, ptCoord[4].y, paintShadow);
		canvas.drawLine(ptCoord[2].x, ptCoord[2].y, ptCoord[3].x, ptCoord[3].y, paintShadow);
		canvas.drawLine(ptCoord[4].x, ptCoord[4].y, ptCoord[1].x, ptCoord[1].y, paintShadow);

		Point s;
		s = new Point(1 * densityScaled, 1 * densityScaled);

		if (nRotate != 0)
		{
			s = rotatePoint(new Point(1 * densityScaled, 1 * densityScaled), new Point(), nRotate);
		}

		canvas.drawLine(ptCoord[1].x + s.x, ptCoord[1].y + s.y, ptCoord[2].x - s.x, ptCoord[2].y + s.y, paintInner);
		canvas.drawLine(ptCoord[3].x - s.x, ptCoord[3].y - s.y, ptCoord[4].x + s.x, ptCoord[4].y - s.y, paintInner);
		canvas.drawLine(ptCoord[2].x - s.x, ptCoord[2].y + s.y, ptCoord[3].x - s.x, ptCoord[3].y - s.y, paintInner);
		canvas.drawLine(ptCoord[4].x + s.x, ptCoord[4].y - s.y, ptCoord[1].x + s.x, ptCoord[1].y + s.y, paintInner);
	}

	/**
	 * Fills objectRange.pointCoords with object marking rects, four shorts each. drawMarkRects
	 * draws pointCount of them.
	 */
	protected void updateMarkRects(EV.EDITOR_OBJECT_POINTARRAY pGetData)
	{
		int markCount = pGetData.ptObjRange.nObjectMarkingRectCount;
		if (markCount > 0)
		{
			// At most 300 rects. pointCount takes the clamped request.
			if (markCount > 300)
				markCount = 300;
			EvInterface.getInterface().IGetObjectMarkRectInfo(objectRange.pointCoords, markCount);
			objectRange.pointCount = markCount;
		}
		else
			objectRange.pointCount = 0;
	}

	public void isGroupOrSmartArtGroup(boolean enabled)
	{
	}

	/**
	 * Main draw entry. When the object is locked, the canvas is saved and clipped to the clip rect
	 * from onPointArrayChanged. It is restored at the end only in that case, so save and restore
	 * stay paired. The control type picks the routine; types 6 and 7 and the default memo branch
	 * draw even while suspended. The caret handle is drawn whenever the caret is visible and the
	 * view has focus. The result is always false.
	 */
	public boolean drawClipped(Canvas canvas)
	{
		Rect clipBounds;
		if (singleObject.locked)
		{
			clipBounds = canvas.getClipBounds();
			canvas.save();
			canvas.clipRect(singleObject.previousCenter.x, singleObject.previousCenter.y, singleObject.anchorPoint.x, singleObject.anchorPoint.y);
		}
		else
		{
			clipBounds = null;
		}

		Resources res = context.getResources();

		switch (singleObject.objectSubType)
		{
			case 1:
				if (suspended || shouldSkipDraw())
					break;
				drawWhenFocused(canvas, res);
				break;

			case 2:
				if (suspended)
					break;
				drawCropOrFrame(canvas, res);
				break;

			case 3:
				if (suspended)
					break;
				drawFindRects(canvas, res);
				drawMarkRects(canvas, res);
				if (memoRectCount > 0)
				{
					drawMemoFrame(canvas);
					drawMemoSelection(canvas, res);
				}
				break;

			case 4:
				if (suspended)
					break;
				drawConnectionControls(canvas, res);
				break;

			case 5:
				if (suspended)
					break;
				drawObjects(canvas, res);
				break;

			case 6:
				drawAll(canvas, res);
				break;

			case 7:
				drawMultiSelect(canvas, res);
				break;

			default:
				if (memoRectCount > 0)
				{
					drawMemoFrame(canvas);
					drawMemoSelection(canvas, res);
				}
				break;
		}

		if (caretVisible)
		{
			SurfaceView view = actionController;
			if (view != null && view.hasFocus())
				drawCaretHandle(canvas);
		}

		if (clipBounds != null)
			canvas.restore();

		return false;
	}

	/**
	 * Draws the smart guides stored by onPointArrayChanged as dashed lines, only in resize mode
	 * and only when hitIndex is at least 1. It then requests another redraw.
	 */
	public void drawDashedLines(Canvas canvas)
	{
		if (!isResizeMode())
			return;

		HandleInfo handleInfo = objectProperties;
		if (handleInfo != null && handleInfo.hitIndex < 1)
			return;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setPathEffect(new DashPathEffect(new float[]{5.0f, 2.0f}, 1.0f));
		paint.setARGB(255, 208, 138, 120);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3.0f);

		for (int i = 0; i < objectProperties.hitIndex; i++)
		{
			Point guideStart = objectProperties.leftHandles[i];
			Point guideEnd = objectProperties.rightHandles[i];
			canvas.drawLine(guideStart.x, guideStart.y, guideEnd.x, guideEnd.y, paint);
		}

		PageSurfaceView view = actionController;
		if (view != null)
			view.requestRedraw();
	}

	/**
	 * Same layout as drawFindRects, but reads objectRange.pointCoords and pointCount.
	 */
	protected void drawMarkRects(Canvas canvas, Resources res)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (!FeatureConfig.isAlwaysDisabled())
			paint.setColor(res.getColor(R.color.text_selection));
		else
			paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1, 0, 0, 0, 0xff, 0, -1, 0, 0, 0xff, 0, 0, -1, 0, 0xff, 0, 0, 0, 1, 0})));

		Rect tempRect = new Rect();

		for (int i = 0; i < objectRange.pointCount; i++)
		{
			short tempLeft = objectRange.pointCoords[i * 4 + 0];
			short tempTop = objectRange.pointCoords[i * 4 + 1];
			short tempRight = objectRange.pointCoords[i * 4 + 2];
			short tempBottom = objectRange.pointCoords[i * 4 + 3];

			tempRect.left = tempLeft;
			tempRect.top = tempTop;
			tempRect.right = tempRight;
			tempRect.bottom = tempBottom;

			if (!FeatureConfig.isAlwaysDisabled())
				canvas.drawRect(tempRect, paint);
			else
			{
				if (tempRect.left < 0)
					tempRect.left = 0;
				if (tempRect.top < 0)
					tempRect.top = 0;
				if (tempRect.right > canvas.getWidth())
					tempRect.right = canvas.getWidth();
				if (tempRect.bottom > canvas.getHeight())
					tempRect.bottom = canvas.getHeight();

				if (tempRect.width() > 0 && tempRect.height() > 0)
				{
					if (actionController != null)
					{
						Bitmap marking = actionController.getPrivateBitmap();
						canvas.drawBitmap(marking, tempRect, tempRect, paint);
					}
				}
			}
		}
	}


	/**
	 * Places the start and end handle boxes at the range's start and end points, sized by
	 * objectRange.offset: start (50, 80) with a 30 x 40 offset gives bounds (50, 80, 80, 120). It
	 * then fetches the text marking rects into rectCoords.
	 */
	protected void updateTextRects(EV.EDITOR_OBJECT_POINTARRAY pGetData)
	{
		int xPos = pGetData.ptObjRange.startPoint.x;
		int yPos = pGetData.ptObjRange.startPoint.y;
		int xPos2 = pGetData.ptObjRange.endPoint.x;
		int yPos2 = pGetData.ptObjRange.endPoint.y;

		objectRange.bounds.set(xPos, yPos, xPos + objectRange.offset.x, yPos + objectRange.offset.y);
		objectRange.lastBounds.set(xPos2, yPos2, xPos2 + objectRange.offset.x, yPos2 + objectRange.offset.y);

		// At most 300 rects are fetched, four shorts each (1200 entries). rectCount takes the
		// count the engine returns.
		int getRect = pGetData.ptObjRange.nMarkingRectCount;
		if (getRect > 0)
		{
			if (getRect > 300)
				getRect = 300;
			objectRange.rectCount = EvInterface.getInterface().IGetTextMarkRectInfo(objectRange.rectCoords, getRect * 4);
		}
		else
			objectRange.rectCount = 0;

		// enabled is only ever cleared here, never set.
		if (pGetData.ptObjPoint[0].nObjectType == 0)
			objectRange.enabled = false;
	}

	/**
	 * Style types 1, 2, 11 and 12 test the min/max box exactly; every other type answers false.
	 */
	public boolean isInsideHandle(int xPos, int yPos)
	{
		int docType = singleObject.objectType;
		if (docType == 1 || docType == 2 || docType == 11 || docType == 12)
		{
			Rect area = new Rect(objectStyle.minPoint.x, objectStyle.minPoint.y, objectStyle.maxPoint.x, objectStyle.maxPoint.y);
			return area.contains(xPos, yPos);
		}
		else
			return false;
	}

	public boolean containsPoint(int xPos, int yPos)
	{
		return false;
	}

	/**
	 * Wrap type 1 answers false for all objects. Multiple selections use getBoundingRect and lines
	 * use the singleObject box. Type 4 misses in edit modes 1 and 10, and the listed frame types
	 * use the objectProperties box. Any other type falls to default, where area is still an empty
	 * Rect that contains no point, so it answers false.
	 */
	public boolean isInsideBounds(int xPos, int yPos)
	{
		int nWrapType = EvInterface.getInterface().IGetTextWrapType();
		if (1 == nWrapType)
		{
			return false;
		}

		Rect area = new Rect();

		switch (singleObject.objectType)
		{
			case 113:
				area = getBoundingRect();
				return area != null && area.contains(xPos, yPos);

			case 9:
				area.set(singleObject.startPoint.x, singleObject.startPoint.y, singleObject.endPoint.x, singleObject.endPoint.y);
				return area.contains(xPos, yPos);

			case 4:
				if (editMode == 1 || editMode == 10)
					return false;
				break;

			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 96:
				break;

			default:
				return area.contains(xPos, yPos);
		}

		area.set(objectProperties.startPoint.x, objectProperties.startPoint.y, objectProperties.endPoint.x, objectProperties.endPoint.y);
		return area.contains(xPos, yPos);
	}

	/**
	 * Picks one box per control type. Control 1 uses the style box padded by 10 dp, for types 1,
	 * 2, 11 and 12 only. Control 2 uses the frame box, control 3 the text range padded by the
	 * handle size, and control 4 the line box. Control 5 matches any selected object's rect.
	 * Control types 6, 7 and all others answer false.
	 */
	public boolean isInsideObject(int xPos, int yPos)
	{
		Rect area = new Rect();
		ObjectInfo info = singleObject;
		int controlType = info.objectSubType;

		if (controlType == 1)
		{
			int docType = info.objectType;
			if (docType != 1 && docType != 2 && docType != 11 && docType != 12)
				return false;

			int margin = Utils.dipToPixel(this.context, 10.0f);
			area.set(objectStyle.minPoint.x - margin, objectStyle.minPoint.y - margin, objectStyle.maxPoint.x + margin, objectStyle.maxPoint.y + margin);
		}
		else if (controlType == 2)
		{
			area.set(objectProperties.startPoint.x, objectProperties.startPoint.y, objectProperties.endPoint.x, objectProperties.endPoint.y);
		}
		else if (controlType == 3)
		{
			int offsetX = objectRange.offset.x;
			int offsetY = objectRange.offset.y;
			area.set(info.startPoint.x - offsetX, info.startPoint.y - offsetY, info.endPoint.x + offsetX, info.endPoint.y + offsetY);
		}
		else if (controlType == 4)
		{
			area.set(info.startPoint.x, info.startPoint.y, info.endPoint.x, info.endPoint.y);
		}
		else if (controlType == 5)
		{
			for (int i = 0; i < selectedObjects.count; i++)
			{
				EV.POINT_INFO[] points = selectedObjects.pointInfos;
				area.set(points[i].startPoint.x, points[i].startPoint.y, points[i].endPoint.x, points[i].endPoint.y);
				if (area.contains(xPos, yPos))
					return true;
			}
			return false;
		}
		else
		{
			return false;
		}

		return area.contains(xPos, yPos);
	}

	public boolean onTouchMove(int xPos, int yPos)
	{
		return false;
	}
}
