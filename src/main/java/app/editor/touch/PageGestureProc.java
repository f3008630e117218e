/*
 * Specialises GestureProc for page views. A tap-up always reports handled. It shows the inline
 * menu when the controller's object type is 3, except in pen, TTS and panning modes, where the tap
 * is simply swallowed. drawOverlay sorts the document type into a writer group, then uses the
 * action mode to decide whether the controller draws its clipped overlay and whether the inherited
 * drawOverlay still runs.
 */
package app.editor.touch;

import android.graphics.Canvas;
import android.view.MotionEvent;

import command.EditorMode;
import command.FindMode;
import app.docview.widget.PageSurfaceView;

public class PageGestureProc extends GestureProc {

	public PageGestureProc(PageSurfaceView editorView)
	{
		super(editorView);
	}

	@Override
	public boolean onTapUp(MotionEvent e)
	{
		// These modes consume the tap and show nothing.
		if (editorView.getActionMode() == EditorMode.PEN_DRAW || editorView.getActionMode() == EditorMode.PEN_HIGHLIGHT
				|| editorView.getActionMode() == EditorMode.PEN_RULER
				|| editorView.getActionMode() == EditorMode.PEN_LASSO
				|| editorView.getActionMode() == EditorMode.PEN_ERASE || editorView.getActionMode() == EditorMode.TTS
				|| editorView.getActionMode() == EditorMode.EDIT_PANNING)
			{
				return true;
			}

		else if (editorView.getActionMode() == EditorMode.FIND || editorView.getActionMode() == EditorMode.PAGE_MOVE)
		{
			// FIND and PAGE_MOVE end the same way as the fall-through path below: the menu is
			// shown only for object type 3, and true is returned.
			if (docController.getObjectType() == 3)
			{
				getInlineMenu().show();
			}
			return true;
		}

		if (docController.getObjectType() == 3)
			getInlineMenu().show();
		return true;
	}

	@Override
	public void drawOverlay(Canvas c, final PageSurfaceView pv)
	{
		// The document type is read before the docController null check, so it relies only on the
		// view.
		int docType = editorView.getDocInfo().getDocType();
		
		boolean isWriter = false;
		switch(docType)
		{
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 10:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			// Types outside this list leave isWriter false. No break is needed because the switch
			// ends here.
			isWriter = true;
		}
		
		
		// With no controller nothing is drawn, and the inherited drawOverlay is skipped as well.
		if (docController == null) return;
		switch (editorView.getActionMode())
		{
		case NORMAL:
		case SHEET_RESIZE_TABLE:
		case SHEET_CF_SCOPE_CHANGE:
		case SHEET_CHART_DATA_RANGE:
		case PAGE_MOVE:
			// Normal-like modes draw the clipped overlay only for writer-group documents, but they
			// still go on to the inherited drawOverlay.
			if(isWriter)
				docController.drawClipped(c);
			break;
		case MULTI_SELECT:
		case CROP:
		case INSERT_DRAG_TEXTBOX:
		case TTS:
			// These modes always draw and then return, skipping the inherited drawOverlay.
			docController.drawClipped(c);
			return;
		case FIND :
		case PEN_LASSO :
			// FIND skips drawing while no search has started. A writer document in lasso mode with
			// select type 6 also skips drawing.
			if(editorView.getActionMode() == EditorMode.FIND && editorView.getActionSubMode() == FindMode.FIND_NOT_START)
				break;
			if((docController.getObjectType() == 11 || docController.getObjectType() == 12 || isWriter)
					&& editorView.getActionMode() == EditorMode.PEN_LASSO && docController.getObjectType() == 6)
				break;
			docController.drawClipped(c);
			break;
		case PEN_PANNING :
			// Panning draws nothing itself but still reaches the inherited drawOverlay.
			break;
		default:
			// Any mode not listed returns without drawing anything.
			return;
		}
		super.drawOverlay(c, pv);
	}

}
