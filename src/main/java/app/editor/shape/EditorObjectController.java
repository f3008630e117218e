/*
 * Classifies the editor's current selection into an ObjectControllerType and answers questions
 * about it. updateControlType reads singleObject and selectedObjects and maps numeric object type
 * codes through resolveControlType, which also consults the engine's caret info, text wrap type
 * and the host's document type. For a multi-selection it also fills objectTypeBits with one
 * ObjectBitmask bit per kind present and uses those bits to pick a shared type. objectControl and
 * objectTypeBits are written only by the constructor and updateControlType, and canGroup,
 * isEditable and hasFillOrImage read them. The selection fields must hold the current selection
 * before updateControlType runs, and it must run before those queries.
 */
package app.editor.shape;

import android.content.Context;
import android.graphics.Rect;

import app.docview.widget.PageSurfaceView;
import command.ActivityEventListener;
import command.EditorMode;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvShapeInterfaceUtil;

import java.util.BitSet;

/**
 * Holds one selection snapshot at a time. objectControl starts as eObjCtrEmpty and afterwards
 * changes only in updateControlType.
 */
public class EditorObjectController {

	protected DragPoints objectGeometry;
	protected DragState objectAttribute;
	protected SelectionState objectStyle;
	protected ToggleState objectHandle;
	protected ObjectInfo singleObject;

	protected TextMarkState objectRange;
	protected HandleInfo objectProperties;
	EV.EDITOR_OBJECT_POINTARRAY objectPointArray;
	/**
	 * Only the first count entries of pointInfos are read. A count above 1 is what the methods
	 * below treat as a multi-selection.
	 */
	protected PointInfoGroup selectedObjects;

	private ObjectControllerType objectControl;

	/**
	 * Has one bit per ObjectBitmask ordinal, and the BitSet grows if a larger ordinal is set. It
	 * is cleared and refilled only for multi-selections, so after a single selection it still
	 * holds the bits of the previous multi-selection.
	 */
	private BitSet objectTypeBits = new BitSet(ObjectBitmask.eOBJECT_BITMASK_All.ordinal());
	private EvInterface evInterface = EvInterface.getInterface();

	protected Context context;
	protected PageSurfaceView actionController;
	protected ActivityEventListener documentHost;

	/**
	 * Keeps the host, context and view references, and starts with no controller type.
	 */
	public EditorObjectController(Context _context, ActivityEventListener host, PageSurfaceView container) {
		documentHost = host;
		context = _context;
		actionController = container;
		objectControl = ObjectControllerType.eObjCtrEmpty;
	}

	/**
	 * Empty here. The passed array is not stored, so objectPointArray keeps whatever it held
	 * before.
	 */
	public void onPointArrayChanged(EV.EDITOR_OBJECT_POINTARRAY pArray) {
		;
	}

	/**
	 * Nulls the context, the view and most selection references. documentHost, objectAttribute,
	 * objectHandle, objectPointArray, selectedObjects, objectControl and objectTypeBits keep their
	 * values, so getters reading those still answer from earlier state.
	 */
	public void reset() {
		context = null;
		actionController = null;
		singleObject = null;
		objectRange = null;
		objectProperties = null;
		objectGeometry = null;
		objectStyle = null;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : About Control Type
	// //////////////////////////////////////////////////////////////////////////////////////////

	public ObjectControllerType getControlType() {
		return objectControl;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : About Object
	// //////////////////////////////////////////////////////////////////////////////////////////

	public ObjectInfo getObject() {
		return singleObject;
	}

	/**
	 * True only when an object exists and objectFlag is exactly 1. Any other non-zero value gives
	 * false.
	 */
	public boolean hasObjectFlag() {
		return singleObject != null && singleObject.objectFlag == 1;
	}

	public int getObjectKind() {
		return singleObject == null ? 0 : singleObject.objectSubType;
	}

	/**
	 * Returns 0 when nothing is selected. Because 512 is folded into 6, comparisons with 6 in
	 * isEditTextAllowed-style checks on the single object also match 512.
	 */
	public int getObjectType() {
		if (singleObject == null)
			return 0;

		int type = singleObject.objectType;

		// type 512 is treated as type 6
		if (type == 512)
			type = 6;

		return type;
	}

	public HandleInfo getProperties() {
		return objectProperties;
	}

	public DragState getAttribute() {
		return objectAttribute;
	}

	public ToggleState getHandle() {
		return objectHandle;
	}

	public TextMarkState getRange() {
		return objectRange;
	}

	/**
	 * Returns null when there is no text range, and otherwise the union rectangle kept by the
	 * TextMarkState.
	 */
	public Rect getRangeRect() {
		if (objectRange == null)
			return null;

		return objectRange.getUnionRect();
	}

	/**
	 * Works only for sub type 5 with a group present. It starts from the first entry's start and
	 * end points and then widens the box: left and top take the minimum start point, right and
	 * bottom take the maximum end point. For example, (10,20)-(50,60) and (5,30)-(40,90) give
	 * (5,20)-(50,90). With count 0 the loop never runs, and an empty Rect is returned.
	 */
	public Rect getBoundingRect() {
		if (singleObject.objectSubType != 5 || selectedObjects == null)
			return null;

		Rect boundRect = new Rect();
		for (int i = 0; i < selectedObjects.count; i++) {
			EV.POINT_INFO[] points = selectedObjects.pointInfos;

			// Seeding from the first entry instead of the empty Rect keeps the origin out of the
			// box.
			if (i == 0) {
				boundRect.set(points[i].startPoint.x, points[i].startPoint.y, points[i].endPoint.x, points[i].endPoint.y);
			} else {
				if (points[i].startPoint.x < boundRect.left)
					boundRect.left = points[i].startPoint.x;

				if (points[i].startPoint.y < boundRect.top)
					boundRect.top = points[i].startPoint.y;

				if (points[i].endPoint.x > boundRect.right)
					boundRect.right = points[i].endPoint.x;

				if (points[i].endPoint.y > boundRect.bottom)
					boundRect.bottom = points[i].endPoint.y;
			}
		}

		return boundRect;
	}

	/**
	 * The result depends on the sub type. Sub types 2 and 4 return counters held by
	 * objectProperties and objectGeometry. Sub type 5 returns the shared angle of all entries. No
	 * object or any other sub type gives 0.
	 */
	public int getRotationAngle() {
		if (singleObject == null)
			return 0;

		switch (singleObject.objectSubType) {
		case 2: return objectProperties.markCount;
		case 4: return objectGeometry.pointCount;
		case 5:
			// -1 when the selected objects have different angles
			for (int i = 1; i<selectedObjects.count; ++i) {
				if (selectedObjects.pointInfos[0].nRotateAngle != selectedObjects.pointInfos[i].nRotateAngle)
					return -1;
			}
			return selectedObjects.pointInfos[0].nRotateAngle;
		}

		return 0;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : About multi - object info
	// //////////////////////////////////////////////////////////////////////////////////////////

	public PointInfoGroup getObjectList() {
		return selectedObjects;
	}

	/**
	 * Reads nMultiObj from the engine point array, not selectedObjects.count, and gives 0 before
	 * any array is known.
	 */
	public int getMultiObjectCount() {
		return (objectPointArray == null? 0 : objectPointArray.nMultiObj);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : About object property
	// //////////////////////////////////////////////////////////////////////////////////////////

	public boolean isHyperlinkEnabled() {
		// This flag and the ones below are true only when the point array exists and the engine
		// value is exactly 1.
		return objectPointArray == null? false : (objectPointArray.ptObjRange.bHyperlinkEnabled == 1);
	}

	public boolean hasChildObjects() {
		return objectPointArray == null? false : (objectPointArray.ptObjRange.bChild == 1);
	}

	/**
	 * With more than one selected entry, any entry of type 14 makes it true. Otherwise it checks
	 * the single object's type through getObjectType, so a group with a count of 1 is judged by
	 * singleObject alone.
	 */
	private boolean containsOleObject() {
		PointInfoGroup objGroup = selectedObjects;

		if (objGroup != null && objGroup.count > 1) {
			for (int i=0; i<objGroup.count; i++) {
				if (objGroup.pointInfos[i].nObjectType == 14) {
					return true;
				}
			}
		} else if (singleObject != null) {
			if (getObjectType() == 14) {
				return true;
			}
		}
		return false;
	}

	public boolean hasFillImage() {
		return objectPointArray == null? false : (objectPointArray.ptObjRange.bHasFillImage == 1);
	}

	public boolean hasImage() {
		return objectPointArray == null? false : (objectPointArray.ptObjRange.bHasImage == 1);
	}
	// 쉐이프가 있으면 true
	public boolean hasShape() {
		return objectPointArray == null? false : (objectPointArray.ptObjRange.bHasShape == 1);
	}

	/**
	 * For a multi-selection, every entry must be one of the four listed codes. For types 6, 7 and
	 * 9, the loop returns false at the 9. For a single selection it relies on the engine's
	 * bAllowedEditText flag, and a missing point array gives false.
	 */
	public boolean isEditTextAllowed() {
		PointInfoGroup objGroup = selectedObjects;
		if (objGroup != null && objGroup.count > 1) {
			// every selected object must allow text editing
			for (int i=0; i<objGroup.count; i++) {
				int type = objGroup.pointInfos[i].nObjectType;
				if (type != 6 &&
					type != 7 &&
					type != 18 &&
					type != 15) {
					return false;
				}
			}
		} else  {
			if (objectPointArray == null || objectPointArray.ptObjRange.bAllowedEditText != 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the raw objectType rather than getObjectType, and is true only for 128 or 144.
	 */
	public boolean isSpecialFrame() {
		if (singleObject == null) {
			return false;
		}
		return (singleObject.objectType == 128 || singleObject.objectType == 144);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : About mode
	// //////////////////////////////////////////////////////////////////////////////////////////

	protected EditorMode getActionMode() {
		// Falls back to NORMAL when no view is attached, as after reset.
		if (actionController == null) {
			return EditorMode.NORMAL;
		}
		return actionController.getActionMode();
	}

	/**
	 * Any host that is not a DocumentFragment, including a null host, counts as view mode.
	 */
	protected boolean isViewMode() {
		if (documentHost instanceof DocumentFragment) {
			return ((DocumentFragment)documentHost).isViewMode();
		} else {
			return true;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// get : etc
	// //////////////////////////////////////////////////////////////////////////////////////////

	public boolean isGroupType() {
		if (singleObject.objectType == 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The plain group types always match. The two SmartArt group types match only when bSmartArt
	 * is true.
	 */
	private boolean isGroupOrSmartArtGroup(boolean bSmartArt)
	{
		if (	objectControl == ObjectControllerType.eObjCtrGroup 				||
				objectControl == ObjectControllerType.eObjCtrGroupInlineText 	||
				(bSmartArt && objectControl == ObjectControllerType.eObjCtrSmtArtGroup) ||
				(bSmartArt && objectControl == ObjectControllerType.eObjCtrSmtArtGroupInlineText)
				)
			return true;

		return false;
	}

	/**
	 * The branch order matters. A single selected plain group is groupable. Several objects are
	 * groupable when the Group bit is set in objectTypeBits, which only updateControlType fills. A
	 * single SmartArt group is groupable only in a document that is neither read-only nor
	 * protected. For example, with multiCount 1 and eObjCtrSmtArtGroup, the first check fails, the
	 * second is skipped, and the third consults the document info.
	 */
	public boolean canGroup() {
		int multiCount = getMultiObjectCount();

		if(multiCount == 0)
		{
			return false;
		}
		else if (multiCount == 1 && isGroupOrSmartArtGroup(false))
		{ // 그룹 1개만 선택
			return true;
		}
		else if (multiCount > 1 && objectTypeBits.get(ObjectBitmask.eOBJECT_BITMASK_Group.ordinal()))
		{// 그룹을 포함
			return true;
		}
		else if (multiCount == 1 && isGroupOrSmartArtGroup(true))
		{	// 스마트아트 그룹만 선택
			boolean readOnly = documentHost.getDocInfo().isReadOnly();
			boolean protectedDoc = documentHost.getDocInfo().isProtected();

			if( !readOnly && !protectedDoc )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * A group that is not being dragged cannot rotate. Otherwise every selected entry must have a
	 * non-zero bRotationEnabled. It requires a non-null singleObject and selectedObjects.
	 */
	public boolean isRotatable() {
		if (isGroupType() && !objectProperties.dragging) {
			return false;
		}
		for(int i=0; i<selectedObjects.count; i++) {
			if (selectedObjects.pointInfos[i].bRotationEnabled == 0)
				return false;
		}
		return true;
	}

	/**
	 * Images counted by countImages decide first. Failing that, group and SmartArt selections use
	 * the point array's fill-image and image flags. Other editable selections ask the engine for
	 * shape info and return true at once when its fill selector is 3.
	 */
	public boolean hasFillOrImage() {
		boolean has = countImages()>0 ? true : false;
		if (!has) {
			if (isGroupOrSmartArtGroup(true)) {
				has = hasFillImage() || hasImage();
			}
			else if (isEditable())
			{
				EV.SHAPE_FILL fill = (EV.SHAPE_FILL) EvShapeInterfaceUtil.getShapeInfo(2).get(2);

				// A null fill entry leaves the result false.
				if (fill != null && fill.nFillSelector == 3)
					return true;
			}
		}
		return has;
	}

	/**
	 * Checks the engine's object count first, so no objects means false whatever the controller
	 * type is. After that the result is chosen by the controller type that updateControlType last
	 * stored.
	 */
	public boolean isEditable() {
		int count = evInterface.IGetObjectCount();

		// Returns FALSE if there is no object
		if(count < 1)
			return	false;

		ObjectControllerType control = getControlType();

		switch( control )
		{
		case eObjCtrTextBox:
		case eObjCtrTextBoxInlineText:
		case eObjCtrTextBoxTextCaret:
		case eObjCtrTextBoxTextSelect:
		case eObjCtrShape:
		case eObjCtrShapeInlineText:
		case eObjCtrTemplate:
		case eObjCtrTemplateInlineText:
		case eObjCtrTemplateTextCaret:
		case eObjCtrTemplateTextSelect:
		case eObjCtrLine:
		case eObjCtrLineInlineText:
		case eObjCtrFLine:
		case eObjCtrFLineInlineText:
		case eObjCtrInfraPen:
		case eObjCtrInfraPenInlineText:
		case eObjCtrParagraphStrip:
		case eObjCtrParagraphStripInline:
			// Text, shape, template, line, pen and paragraph-strip types are editable unless an
			// entry of type 14 is among them.
			if(containsOleObject()) {
				return false;
			} else {
				return true;
			}

		case eObjCtrChart:
		case eObjCtrChartInlineText:
		case eObjCtrChartTextCaret:
		case eObjCtrChartTextSelect:
			// The count is already at least 1 here, so a chart is editable only when the engine
			// reports two or more objects. A count of 1 gives false, and 2 gives true.
			if (evInterface.IGetObjectCount() ==1)
			{
				return false;
			}

			return true;

		case eObjCtrGroup:
		case eObjCtrGroupInlineText:
		// SmartArt
		case eObjCtrSmtArtGroup:
		case eObjCtrSmtArtGroupInlineText:
		case eObjCtrSmtArtChildLine:
		case eObjCtrSmtArtChildShape:
		case eObjCtrSmtArtChildTextCaret:
		case eObjCtrSmtArtChildTextSelect:
			return true;

		case eObjCtrTableMultiSelect:
			// A table multi-selection is not editable in document type 3.
			if(documentHost.getDocInfo().getDocType() == 3)
				return false;
			return true;

		case eObjCtrMultiObject:
			// Becomes true as soon as any entry has one of the listed codes. A count of 1 or less,
			// or no match, gives false.
			if(selectedObjects != null && selectedObjects.count > 1) {
				for(int i=0; i<selectedObjects.count; i++) {
					int objectType = selectedObjects.pointInfos[i].nObjectType;
					if(objectType == 6 ||
							objectType == 9 ||
							objectType == 7 ||
							objectType == 8 ||
							objectType == 13 ||
							objectType == 4 ||
							objectType == 19 ||
							objectType == 224 ||
							objectType == 10) {
						return true;
					}
				}
			}
			return false;

		case eObjCtrImage:
		case eObjCtrImageInlineText:
			// This case is the reverse of the shape case: an image selection counts as editable
			// only when an entry of type 14 is present.
			if(containsOleObject())
				return true;
			else
				return false;

		case eObjCtrVideo:
		case eObjCtrTable:
			return true;

		default:
			return false;
		}
	}

	public boolean isSmartArt() {
		if (singleObject == null)	return false;

		// These are the same three codes that resolveBitmask maps to the SmartArt, SmartArtChild
		// and SmartArtChildLine bits.
		switch (singleObject.objectType) {
		case 197:
		case 198:
		case 199:
			return true;
		default:
			return false;
		}
	}

	/**
	 * A missing group gives false, and an empty group gives true. Any entry with code 14, 768, 769
	 * or 770 gives false.
	 */
	public boolean containsNoSpecialType() {
		if(selectedObjects == null)
			return false;

		for(int i=0; i<selectedObjects.count; i++) {
			int objectType = selectedObjects.pointInfos[i].nObjectType;

			if(objectType == 14)
				return false;
			if(objectType == 768)
				return false;
			if(objectType == 769)
				return false;
			if(objectType == 770)
				return false;
		}

		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Update
	// //////////////////////////////////////////////////////////////////////////////////////////

	void updateControlType() {
		objectControl = resolveControlType(getObjectType());
		if (selectedObjects.count > 1) {
			objectTypeBits.clear();
			for (int i=0; i<selectedObjects.count; i++) {
				int type = selectedObjects.pointInfos[i].nObjectType;
				objectTypeBits.set(resolveBitmask(type).ordinal());
			}

			// Table codes 4 and 27 on the single object force the table multi-select type before
			// any bit is consulted.
			int type = getObjectType();
			if (type == 4 || type == 27) {
				objectControl = ObjectControllerType.eObjCtrTableMultiSelect;
				return;
			}
			// These early returns keep a SmartArt child type already resolved from the single
			// object.
			if (objectControl == ObjectControllerType.eObjCtrSmtArtChildShape)
				return;

			if (objectControl == ObjectControllerType.eObjCtrSmtArtChildTextCaret)
				return;

			if (objectControl == ObjectControllerType.eObjCtrSmtArtChildLine)
				return;

			// Fewer than two bits means every entry is of one kind, so the first entry decides.
			// Codes that resolveBitmask does not know share the None bit with code 0.
			if (objectTypeBits.cardinality() < 2) {
				objectControl = resolveControlType(selectedObjects.pointInfos[0].nObjectType);
			} else {
				boolean childBit = objectTypeBits.get(ObjectBitmask.eOBJECT_BITMASK_SmartArtChild.ordinal());
				boolean lineBit = objectTypeBits.get(ObjectBitmask.eOBJECT_BITMASK_SmartArtChildLine.ordinal());
				// 혼재 하고 있다면 무조건  child로
				if (lineBit) {
					objectControl = ObjectControllerType.eObjCtrSmtArtChildLine;
					return;
				}

				if (childBit) {
					EV.CARET_INFO caretInfo = evInterface.IGetCaretInfo_Editor();
					// At this point objectControl still holds the first resolveControlType result,
					// so a text-select type found there is kept, and anything else becomes the
					// caret type.
					if (caretInfo.nFrameType == 15) {
						if (objectControl != ObjectControllerType.eObjCtrSmtArtChildTextSelect)
							objectControl = ObjectControllerType.eObjCtrSmtArtChildTextCaret;

						return;
					}
					else objectControl = ObjectControllerType.eObjCtrSmtArtChildShape;
					return;
				}
				objectControl = ObjectControllerType.eObjCtrMultiObject;
			}
		}
	}

	/**
	 * Several codes share one bit, for example 4 and 27, or 8, 26 and 29. Unlisted codes fall
	 * through to None.
	 */
	private ObjectBitmask resolveBitmask(int nObjectType) {

		switch (nObjectType) {

		case 0:			return ObjectBitmask.eOBJECT_BITMASK_None;
		case 1:			return ObjectBitmask.eOBJECT_BITMASK_Cell;
		case 2:			return ObjectBitmask.eOBJECT_BITMASK_CellMark;
		case 3:			return ObjectBitmask.eOBJECT_BITMASK_LineMarking;
		case 4:
		case 27:		return ObjectBitmask.eOBJECT_BITMASK_Table;
		case 5:
		case 25:		return ObjectBitmask.eOBJECT_BITMASK_Image;
		case 6:
		case 512:		return ObjectBitmask.eOBJECT_BITMASK_Rectangle;
		case 7:
		case 195:		return ObjectBitmask.eOBJECT_BITMASK_TextRectangle;
		case 8:
		case 26:
		case 29:		return ObjectBitmask.eOBJECT_BITMASK_Chart;
		case 9:
		case 196:		return ObjectBitmask.eOBJECT_BITMASK_Line;
		case 10:		return ObjectBitmask.eOBJECT_BITMASK_Group;
		case 11:		return ObjectBitmask.eOBJECT_BITMASK_HeaderRow;
		case 12:		return ObjectBitmask.eOBJECT_BITMASK_HeaderColumn;
		case 13:		return ObjectBitmask.eOBJECT_BITMASK_ChartImage;
		case 14:		return ObjectBitmask.eOBJECT_BITMASK_OLEImage;
		case 15:		return ObjectBitmask.eOBJECT_BITMASK_FreeForm;
		case 16:		return ObjectBitmask.eOBJECT_BITMASK_VideoImage;
		case 17:		return ObjectBitmask.eOBJECT_BITMASK_BlankImage;
		case 18:
		case 22:
		case 23:
		case 24:
		case 98:		return ObjectBitmask.eOBJECT_BITMASK_BlankObject;
		case 19:		return ObjectBitmask.eOBJECT_BITMASK_InfraPenDraw;
		case 21:		return ObjectBitmask.eOBJECT_BITMASK_AudioImage;
		case 28:		return ObjectBitmask.eOBJECT_BITMASK_HorizontalLine;
		case 30:
		case 194:
		case 209:		return ObjectBitmask.eOBJECT_BITMASK_Equation;
		case 96:		return ObjectBitmask.eOBJECT_BITMASK_FreeFormLine;
		case 97:		return ObjectBitmask.eOBJECT_BITMASK_PagePlaceHolder;
		case 112:		return ObjectBitmask.eOBJECT_BITMASK_PolyData;
		case 160:		return ObjectBitmask.eOBJECT_BITMASK_DropCap;
		case 176:		return ObjectBitmask.eOBJECT_BITMASK_CellResize;
		case 192:		return ObjectBitmask.eOBJECT_BITMASK_CellResizeStart;
		case 197:		return ObjectBitmask.eOBJECT_BITMASK_SmartArt;
		case 198:		return ObjectBitmask.eOBJECT_BITMASK_SmartArtChild;
		case 199:		return ObjectBitmask.eOBJECT_BITMASK_SmartArtChildLine;
		case 224:		return ObjectBitmask.eOBJECT_BITMASK_ParagraphStrip;
		case 4096:		return ObjectBitmask.eOBJECT_BITMASK_SelectedClick;
		}

		return ObjectBitmask.eOBJECT_BITMASK_None;
	}

	/**
	 * Reads the document type and the text wrap type on every call. When the wrap type is 1,
	 * caption is true and the InlineText variants are chosen. The code lists that explicitly
	 * return ctrlType, and the default case, all yield eObjCtrEmpty.
	 */
	private ObjectControllerType resolveControlType(int nObjectType) {
		ObjectControllerType ctrlType = ObjectControllerType.eObjCtrEmpty;
		ObjectControllerType caretInfo;
		EV.CARET_INFO caretType;
		int format = documentHost.getDocInfo().getDocType();
		boolean caption = ((evInterface.IGetTextWrapType() == 1)? true : false);
		switch(nObjectType) {
		// Code 0 yields the cell control only in document type 2 with the whole sheet selected.
		// Otherwise the caret frame decides.
		case 0:
			if(format == 2 && evInterface.IIsWholeSheetSelected())
				return	getCellControl();
			return	getTextCaretControl();

		case 1:
		case 2:
		case 11:
		case 12:
			return	getCellControl();
		case 3:
		case 211:
			// text selection inside a frame
			caretType = evInterface.IGetCaretInfo_Editor();
			// Frame 5 depends on the format and the caret. Format 2 gives plain text select, a
			// bCaret of 0 gives the table cell, and anything else gives table text select. Unknown
			// frames give empty.
			switch (caretType.nFrameType) {
			case 11:
				return ObjectControllerType.eObjCtrDropCapTextSelect;
			case 4:
			case 23:
				return ObjectControllerType.eObjCtrTextBoxTextSelect;
			case 25:
				return ObjectControllerType.eObjCtrMemoTextSelect;
			case 26:
				return ObjectControllerType.eObjCtrChartTextSelect;
			case 2:
				return ObjectControllerType.eObjCtrTemplateTextSelect;
			case 5:
				if (format == 2)
					return ObjectControllerType.eObjCtrTextSelect;
				if (caretType.bCaret == 0)
					return ObjectControllerType.eObjCtrTableCell;
				return ObjectControllerType.eObjCtrTableTextSelect;
			case 13:
				if (format == 6)
					return ObjectControllerType.eObjCtrHWPEquationTextSelect;
				return ObjectControllerType.eObjCtrEquationTextSelect;
			case 1:
			case 3:
			case 6:
			case 7:
			case 14:
				return ObjectControllerType.eObjCtrTextSelect;
			case 15:
				return ObjectControllerType.eObjCtrSmtArtChildTextSelect;
			default:
				return ctrlType;
			}
		case 4:
		case 27:
			caretType = evInterface.IGetCaretInfo_Editor();
			// Inside frame 5, a bCaret of 4 gives the table, 0 gives the cell, and any other value
			// gives the table caret. Outside frame 5 the result is always the table.
			if(caretType.nFrameType == 5){
				if(caretType.bCaret == 4)
					caretInfo = ObjectControllerType.eObjCtrTable;
				else if(caretType.bCaret == 0)
					caretInfo = ObjectControllerType.eObjCtrTableCell;
				else
					caretInfo = ObjectControllerType.eObjCtrTableTextCaret;
			} else
				caretInfo = ObjectControllerType.eObjCtrTable;
			return caretInfo;
		case 5:
		case 25:
			return	( caption? ObjectControllerType.eObjCtrImageInlineText : ObjectControllerType.eObjCtrImage );
		case 6:
		case 15:
		case 512:
			// Frame 2 means the caret sits in the template text, so the caret type is chosen
			// regardless of wrapping.
			caretType = evInterface.IGetCaretInfo_Editor();
			if(caretType.nFrameType == 2)
				caretInfo = ObjectControllerType.eObjCtrTemplateTextCaret;
			else
				caretInfo = ( caption? ObjectControllerType.eObjCtrTemplateInlineText : ObjectControllerType.eObjCtrTemplate );
			return caretInfo;
		case 7:
		case 17:
			caretType = evInterface.IGetCaretInfo_Editor();
			int flag = caretType.nFrameType;
			if (flag == 4) {
				ctrlType = ObjectControllerType.eObjCtrTextBoxTextCaret;
			} else {
				ctrlType = ( caption? ObjectControllerType.eObjCtrTextBoxInlineText : ObjectControllerType.eObjCtrTextBox );
			}
			return ctrlType;
		case 8:
			// A caret inside the chart wins. Otherwise format 6 picks the HWP chart variants and
			// every other format picks the plain chart variants.
			ctrlType = getTextCaretControl();
			if (ctrlType == ObjectControllerType.eObjCtrChartTextCaret) {
				return ctrlType;
			} else {
				if(format != 6) {
					return	( caption? ObjectControllerType.eObjCtrChartInlineText : ObjectControllerType.eObjCtrChart );
				} else {
					return	( caption? ObjectControllerType.eObjCtrHWPChartInlineText : ObjectControllerType.eObjCtrHWPChart );
				}
			}
		case 9:
			return (caption? ObjectControllerType.eObjCtrLineInlineText : ObjectControllerType.eObjCtrLine);
		case 96:
			return (caption? ObjectControllerType.eObjCtrFLineInlineText : ObjectControllerType.eObjCtrFLine);
		case 10:
			return caption? ObjectControllerType.eObjCtrGroupInlineText : ObjectControllerType.eObjCtrGroup;
		case 13:
		case 22:
		case 23:
		case 24:
		case 26:
		case 29:
		case 32:
		case 48:
		case 64:
		case 80:
		case 98:
		case 112:
		case 128:
		case 144:
		case 256:
		case 4096:
			return ctrlType;
		case 14:
			return	ObjectControllerType.eObjCtrImage;
		case 16:
			return	ObjectControllerType.eObjCtrVideo;
		case 18:
			caretType = evInterface.IGetCaretInfo_Editor();
			// Needs both a non-zero caret and frame 4 to report the text box caret.
			if (caretType.bCaret != 0 && caretType.nFrameType == 4)
				return ObjectControllerType.eObjCtrTextBoxTextCaret;
			return ObjectControllerType.eObjCtrTextBox;
		case 19:
			return	caption ? ObjectControllerType.eObjCtrInfraPenInlineText : ObjectControllerType.eObjCtrInfraPen;
		case 20:
			// Only format 2 consults the caret for the memo caret type. All other formats give the
			// plain memo type.
			if(format == 2) {
				ctrlType = getTextCaretControl();
				if (ctrlType == ObjectControllerType.eObjCtrMemoTextCaret)
					return ctrlType;
			}
			return ObjectControllerType.eObjCtrMemo;
		case 21:
			return	ObjectControllerType.eObjCtrAudio;
		case 28:
			return ObjectControllerType.eObjCtrTableHorizontalLine;
		case 160:
			ctrlType = ObjectControllerType.eObjCtrDropCap;
			EV.CARET_INFO caret = evInterface.IGetCaretInfo_Editor();
			// Any non-zero caret hands the decision to getTextCaretControl.
			if (caret.bCaret != 0) {
				ctrlType = getTextCaretControl();
			}
			return ctrlType;
		case 176:
		case 192:
			return ObjectControllerType.eObjCtrTable;
		case 209:
			if (format == 6)
				return ObjectControllerType.eObjCtrHWPEquationTextSelect;
			return ObjectControllerType.eObjCtrEquationTextSelect;
		case 194:
			// Formats 1 and 10 give inline, format 3 gives the block type, and format 6 depends on
			// wrapping. Any other format gives empty.
			if (format == 1 || format == 10)
				return ObjectControllerType.eObjCtrEquationInline;
			else if (format == 3)
				return ObjectControllerType.eObjCtrEquation;
			else if (format == 6){
				return (caption? ObjectControllerType.eObjCtrHWPEquationInline : ObjectControllerType.eObjCtrHWPEquation );
			}
			else
				return ctrlType;
		case 196:
			return caption? ObjectControllerType.eObjCtrFLineInlineText : ObjectControllerType.eObjCtrFLine;
		case 197:
			return	caption? ObjectControllerType.eObjCtrSmtArtGroupInlineText : ObjectControllerType.eObjCtrSmtArtGroup;
		case 198:
			caretType = evInterface.IGetCaretInfo_Editor();
			if(caretType.nFrameType == 15)
				{ctrlType = ObjectControllerType.eObjCtrSmtArtChildTextCaret;}
			else
				{ctrlType = ObjectControllerType.eObjCtrSmtArtChildShape;}
			return ctrlType;
		case 199:
			return	ObjectControllerType.eObjCtrSmtArtChildLine;
		default:
			return ctrlType;
		}
	}

	/**
	 * Maps the engine's caret frame type, and unlisted frames give eObjCtrEmpty. In frame 5,
	 * format 2 chooses by the number of tables in the selection, while other formats choose by
	 * bCaret.
	 */
	ObjectControllerType getTextCaretControl() {
		ObjectControllerType ctrlType = ObjectControllerType.eObjCtrEmpty;
		int format = documentHost.getDocInfo().getDocType();
		EV.CARET_INFO caretInfo = evInterface.IGetCaretInfo_Editor();
		int flag = caretInfo.nFrameType;
		int nTableCnt;

		switch (flag) {
			case 5:
				if (format == 2)
				{
					nTableCnt = evInterface.IGetTableCntInSelection();
					if (nTableCnt > 0) {
						ctrlType = ObjectControllerType.eObjCtrTableTextCaret;
					}else{
						ctrlType = ObjectControllerType.eObjCtrTextCaret;
					}

				}
				else
				{
					if (caretInfo.bCaret == 0)
					{
						ctrlType = ObjectControllerType.eObjCtrTableCell;
					}
					else
					{
						ctrlType = ObjectControllerType.eObjCtrTableTextCaret;
					}
				}
				break;
			case 25:
				ctrlType = ObjectControllerType.eObjCtrMemoTextCaret;
				break;
			case 26:
				ctrlType = ObjectControllerType.eObjCtrChartTextCaret;
				break;
			case 4:
				ctrlType = ObjectControllerType.eObjCtrTextBoxTextCaret;
				break;
			case 13:
				if (format == 6) {
					ctrlType = ObjectControllerType.eObjCtrHWPEquationTextCaret;
				} else {
					ctrlType = ObjectControllerType.eObjCtrEquationTextCaret;
				}
				break;
			case 1:
			case 3:
			case 6:
			case 7:
			case 14:
			case 16:
				ctrlType = ObjectControllerType.eObjCtrTextCaret;
				break;
			case 2:
				ctrlType = ObjectControllerType.eObjCtrTemplateTextCaret;
				break;
			case 11:
				ctrlType = ObjectControllerType.eObjCtrDropCapTextCaret;
				break;
		}
		return ctrlType;
	}

	/**
	 * Document types other than 2 always get the table cell. In type 2 the default is the sheet
	 * cell, and it is refined only when the selection holds a table. For example, with a table at
	 * rows 1-10 and columns 1-4, a selection of exactly that range gives the table, an active cell
	 * at row 3, column 2 gives the table cell, and an active range reaching column 5 stays the
	 * sheet cell.
	 */
	ObjectControllerType getCellControl() {
		ObjectControllerType objCtrl = ObjectControllerType.eObjCtrTableCell;

		if(documentHost.getDocInfo().getDocType() == 2) {
			objCtrl = ObjectControllerType.eObjCtrSheetCell;
			int tblCount = evInterface.IGetTableCntInSelection();
			if(tblCount > 0) {
				EV.SHEET_CELL_INFO cellInfo = evInterface.IGetCellInfo();
				// The table info object is passed to IGetTableInfo before its range is read, so
				// the comparisons below use the engine's current table.
				EV.TABLE_INFO tableInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getTableInfo();
				evInterface.IGetTableInfo(tableInfo);
				// All four bounds must match exactly. A selection one row short falls through to
				// the containment test.
				if(cellInfo.tSelectedRange.nRow1 == tableInfo.tableRange.nRow1 && cellInfo.tSelectedRange.nRow2 == tableInfo.tableRange.nRow2 &&
						cellInfo.tSelectedRange.nCol1 == tableInfo.tableRange.nCol1 && cellInfo.tSelectedRange.nCol2 == tableInfo.tableRange.nCol2)
					return ObjectControllerType.eObjCtrTable;
				if(cellInfo.tActiveRange.nRow1 >= tableInfo.tableRange.nRow1 && cellInfo.tActiveRange.nRow2 <= tableInfo.tableRange.nRow2 &&
						cellInfo.tActiveRange.nCol1 >= tableInfo.tableRange.nCol1 && cellInfo.tActiveRange.nCol2 <= tableInfo.tableRange.nCol2)
					return ObjectControllerType.eObjCtrTableCell;
			}
		}

		return objCtrl;
	}

	/**
	 * For a multi-selection it counts entries of type 5 or 25, so types 5, 25 and 6 give 2.
	 * Otherwise it gives 0 or 1 from the single object's type.
	 */
	public int countImages() {
		int count = 0;

		PointInfoGroup objGroup = selectedObjects;

		if (objGroup != null && objGroup.count > 1) {
			for (int i=0; i<objGroup.count; i++) {
				if (objGroup.pointInfos[i].nObjectType == 5 || objGroup.pointInfos[i].nObjectType == 25) {
					count++;
				}
			}
		} else  {
			int type = getObjectType();
			if (type == 5 || type == 25) {
				count = 1;
			}
		}
		return count;
	}

}
