/*
 * Picks a page-move dialog from the integer under "doc-type" and shows it titled with the
 * page-move string. One group of type codes gets the word dialog, another the slide dialog,
 * another the sheet dialog, and type 5 gets the PDF dialog. Each dialog is built around the owning
 * fragment.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.common.dialog.PdfMoveDialog;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.SheetMoveDialog;
import com.privenex.common.dialog.SlideMoveDialog;
import com.privenex.common.dialog.WordMoveDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;

public class UiPageMoveCommand extends UiCommand {

    private DocumentFragment fragment;
    public UiPageMoveCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {
    	
    	PhBaseDialog moveDlg = null;
    	
    	// A missing "doc-type" reads as 0 from Bundle.getInt, which matches no case and leaves
    	// moveDlg null.
    	switch(args.getInt("doc-type"))
    	{
	    	case 1 :
	    	case 6 :
	    	case 7 :
	    	case 10 :
	    	case 17 :
	    	case 18 :
	    		moveDlg  = new WordMoveDialog(fragment);
	    		break;
	    		
	    	case 3 :
	    	case 21 :
	    	case 22 :
	    		moveDlg = new SlideMoveDialog(fragment);
	    		break;
	    		
	    	case 2 :
	    	case 16 :
	    	case 19 :
	    	case 20 :
	    		moveDlg = new SheetMoveDialog(fragment);
	    		break;
    		
    		case 5:
    			moveDlg = new PdfMoveDialog(fragment);
    			break;
    	}

    	// For an unmatched type nothing is shown, yet the result is still flagged empty, the same
    	// as when a dialog opens.
    	if(moveDlg != null)
    		moveDlg.show(fragment.getFragmentManager(), fragment.getString(R.string.dm_page_move));
        return ActionResult.flaggedEmpty();
    }
}
