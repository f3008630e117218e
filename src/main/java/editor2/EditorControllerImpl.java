/*
 * Implements each editor operation by turning it into calls on evInterface, choosing engine codes
 * from the argument or from the document type.
 */
package editor2;

import com.privenex.office.evengine.EV;

class EditorControllerImpl extends EditorController {

	EditState state = new EditState();
	
	@Override
	public void movePage(PageMoveType moveType, int pageNo) {
		// Each move type maps to a fixed engine code sent with pageNo; a null moveType throws
		// NullPointerException at the switch, and no current constant reaches the default case.
		int moveCode;
		switch (moveType) {
		case FIRST:
			moveCode = 0;
			break;
		case PREV:
			moveCode = 1;
			break;
		case NEXT:
			moveCode = 3;
			break;
		case LAST:
			moveCode = 5;
			break;
		case SETPAGE:
			moveCode = 6;
			break;
		default:
			moveCode = 0;
			break;
		}
		evInterface.IMovePage(moveCode, pageNo);
	}
	
	@Override
	public void selectAll(boolean isTouchMode) {
        // The frame set is cleared before selecting all unless the document type code is 2 or the
        // call comes from touch.
        if (getDocTypeCode() != 2 && isTouchMode == false)
        	evInterface.IClearFrameSet();
        evInterface.ISelectAll();
	}
	
	@Override
	public void clearSheet(int clearCode)
	{
		// Caller codes 0, 1 and 2 go to the engine as 2, 0 and 1; any other code does nothing.
		switch(clearCode)
		{
		case 0:
			evInterface.ISheetClear(2);
			break;
		case 1:
			evInterface.ISheetClear(0);
			break;
		case 2:
			evInterface.ISheetClear(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void deleteContent()
	{
		int mDocType = getCachedDocType();
		switch(mDocType)
		{
		case 1:
			evInterface.ISheetClear(0);
			break;
		case 2:
		case 8:
			evInterface.ICharInsert(2, 46, 1,0);
			break;
		case 3:
			evInterface.ICharInsert(2, 8, 0, 0);
			break;
		case 11:
			evInterface.ISheetInsertRows(0, 1, 0);
			break;
		case 12:
			evInterface.ISheetInsertColumns(0, 1, 0);
			break;
		case 20:
			evInterface.ISheetDeleteCommentText();
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 25:
		case 26:
		case 27:
		case 96:
		case 113:
		case 196:
		case 512:
		case 768:
		case 769:
		case 770:
			// For these types, lasso view mode deletes the selected object, otherwise the same
			// character insert as type 3 is sent; types not listed do nothing.
			if(evInterface.IsLassoViewMode_Editor())
				evInterface.ISetObjDelete();
			else
				evInterface.ICharInsert(2, 8, 0, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearFormat()
	{
		evInterface.IClearAllFormat();
	}
	
	@Override
	public void copyFormat()
	{
		if(getDocTypeCode() == 2)
			evInterface.IEditDocument(20, 0, null, 0);
		else
			evInterface.ISetFormCopyPaste(0, 3);
	}
	
	@Override
	public EditState getEditState() {
		EV.BWP_OP_INFO opInfo = evInterface.IGetBWPOpInfo_Editor();
		// The same state object is refilled and returned on each call, so an earlier result gets
		// overwritten; null comes back, leaving state unchanged, when the engine gives no op info.
		if (opInfo != null) {
			state.caretMode = opInfo.nCaretMode;
			state.statusOp = opInfo.nStatusOP;
			state.objectType = opInfo.nObjectType;
			state.statusOpEx = opInfo.nStatusOPEx;
			return state;
		}
		return null;
	}
	
	@Override
	public long getEditStatus() {
		return evInterface.IGetEditStauts_Editor();
	}
	
	@Override
	public boolean isModified() {
		return evInterface.IDocumentModified_Editor();
	}
	
	@Override
	public String getMarkString() {
		return evInterface.IGetMarkString();
	}
}
