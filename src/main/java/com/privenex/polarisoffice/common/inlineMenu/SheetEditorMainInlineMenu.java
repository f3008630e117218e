/*
 * Builds the inline popup menu for the sheet editor, extending the sheet viewer menu with cut,
 * paste, cell, merge, format and memo buttons. In view mode it defers wholly to the viewer menu,
 * and protected sheets or documents with pivot tables get only memo, copy and possibly hyperlink
 * buttons. Otherwise buttons come from two passes over the base object's type. Two flags set by
 * earlier execute calls, a cell copy and a format copy, enable paste-value, paste-formula and
 * paste-format until finalizePopupMenuWindow clears them. Every execute first turns off
 * multi-select mode when it is active.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.text.TextUtils;
import android.view.View;

import command.CommandIds;
import command.EditorMode;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;

import app.memo.MemoController;
import sheet2.SheetEngine;

public class SheetEditorMainInlineMenu extends SheetViewerMainInlineMenu
{
    /**
     * Set when COPY runs on an object of type 1; with clipboard data it enables PASTE_VALUE and
     * PASTE_FORMULA for object types 1, 11 and 12.
     */
    private boolean mIsCopied = false;
    /**
     * Set by COPY_FORMAT; it enables PASTE_FORMAT for object types 1, 11 and 12.
     */
    private boolean mIsFormatCopied = false;

    public SheetEditorMainInlineMenu(EvBaseViewerFragment fragment, View rootView)
    {
        super(fragment, rootView);
    }

    private void disableMultiSelectionMode()
    {
        // Turns multi-select off in the engine, then returns the fragment to NORMAL action mode;
        // it does nothing when not in multi-select mode.
        if(isMultiSelectMode())
        {
            mSheetFragment.onCommand(CommandIds.MULTI_SELECT_MODE, EvCommandParams.makeOffParam());
            mSheetFragment.setActionMode(EditorMode.NORMAL);
        }
    }

    @Override
    protected void addMemoMenu()
    {
        // Documents for which isFormatSeventeen is true get no memo buttons at all.
        if(mSheetFragment.getDocInfo().isFormatSeventeen())
        {
            return;
        }
        // View mode and protected sheets use the viewer's memo buttons instead of the editing
        // ones.
        if(isViewMode() || mSheetFragment.IsProtectSheet())
        {
            super.addMemoMenu();
        }
        else
        {
            MemoController memoController = MemoController.getInstance();
            // The first controller check gates EDIT_NOTE and the second SHOW_THREAD_COMMENT; the
            // two insert buttons appear only when both checks are false, so edit and insert
            // buttons never appear together.
            boolean hasNext = memoController.hasPrevious(); // Memo
            if(hasNext)
            {
                addInlineButton(MENU.EDIT_NOTE);
            }
            boolean hasPrevious = memoController.hasNext(); // ThreadComment
            if(hasPrevious)
            {
                addInlineButton(MENU.SHOW_THREAD_COMMENT);
            }
            if(hasNext == false && hasPrevious == false)
            {
                addInlineButton(MENU.INSERT_NOTE);
                addInlineButton(MENU.INSERT_THREAD_COMMENT);
            }
        }
    }

    @Override
    protected void execute(MENU id)
    {
        // Runs before the base action for every id.
        disableMultiSelectionMode();

        super.execute(id);

        // Flags are set after the base execute; COPY counts only on object type 1, so copying
        // other objects does not enable the paste-value buttons.
        switch (id)
        {
        case COPY:
            if(mBaseObject.getObjectType() == 1)
                mIsCopied = true;
            break;

        case COPY_FORMAT:
            mIsFormatCopied = true;
            break;

        default:
            break;
        }
    }

    @Override
    public void finalizePopupMenuWindow()
    {
        // Once the popup window is finalized, paste-value, paste-formula and paste-format stop
        // being offered until another copy.
        mIsCopied = false ;
        mIsFormatCopied = false;
        super.finalizePopupMenuWindow();
    }

    @Override
    protected void setMainInlineMenuItem()
    {
        int objectType;

        if( isViewMode() )
        {
            super.setMainInlineMenuItem();
            return;
        }

        // On a protected sheet RUN_HYPERLINK is added only when the viewer fragment enables it.
        if(mSheetFragment.IsProtectSheet() && mViewerFragment.getInlineMenuEnable(MENU.RUN_HYPERLINK))
            addInlineButton(MENU.RUN_HYPERLINK);

        // Protected sheets and documents with pivot tables stop here with memo and copy buttons,
        // skipping every type-based editing button.
        if(mSheetFragment.IsProtectSheet() || mSheetFragment.IsPivotTableInDoc())
        {
            addMemoMenu();
            addInlineButton(MENU.COPY);
            return;
        }

        objectType = mBaseObject.getObjectType();

        switch( objectType )
        {
        // These types get no buttons from either switch.
        case 194:
        case 768:
        case 769:
        case 770:
            break;

        case 14:
            addInlineButton(MENU.DELETE);
            break;

        case 1:
        case 11:
        case 12:
            addInlineButton(MENU.CUT);
            addInlineButton(MENU.COPY);
            if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                addInlineButton(MENU.PASTE);
            addInlineButton(MENU.DELETE);
            break;

        case 3:
            {
                addInlineButton(MENU.SELECT_ALL);
                addInlineButton(MENU.CUT);
                addInlineButton(MENU.COPY);
                if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                    addInlineButton(MENU.PASTE);
                addInlineButton(MENU.DELETE);
                addSelectedTextMenu();
            }
            break;

        case 113:
            {
                addInlineButton(MENU.SELECT_ALL);
                if(mBaseObject.containsNoSpecialType())
                {
                    addInlineButton(MENU.CUT);
                    addInlineButton(MENU.COPY);
                }
                if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                    addInlineButton(MENU.PASTE);
                addInlineButton(MENU.DELETE);
            }
            break;

        case 20:
            {
                // With a caret (bCaret is 1), SELECT_ALL_TEXT needs non-empty comment text that is
                // not already wholly marked, and PASTE needs clipboard data; without a caret only
                // DELETE is offered.
                if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1)
                {
                    if(!TextUtils.isEmpty(EvInterface.getInterface().IGetCommentText()))
                        if(!EvInterface.getInterface().IIsWholeTextMarked())
                            addInlineButton(MENU.SELECT_ALL_TEXT);

                    if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                        addInlineButton(MENU.PASTE);
                }
                else
                {
                    addInlineButton(MENU.DELETE);
                }
            }
            break;

        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 15:
        case 18:
        case 19:
        case 96:
        case 196:
        case 512:
            {
                addInlineButton(MENU.SELECT_ALL);
                addInlineButton(MENU.CUT);
                addInlineButton(MENU.COPY);
                if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                    addInlineButton(MENU.PASTE);
                addInlineButton(MENU.DELETE);
            }   break;

        default:
            {
                addInlineButton(MENU.CUT);
                addInlineButton(MENU.COPY);
                // PASTE is offered here only in search mode on a single cell, and DELETE only when
                // cellSelectType is nonzero.
                if(isSearchMode() && mSheetFragment.IsSingleCell())
                {
                    if(mSheetFragment != null && mSheetFragment.hasClipboardData())
                        addInlineButton(MENU.PASTE);
                }
                if(mBaseObject.getObject().cellSelectType != 0)
                    addInlineButton(MENU.DELETE);
            }   break;
        }

        // The second pass adds type-specific extras after the common edit buttons; types not
        // listed add nothing more.
        switch( objectType )
        {
        case 5:     addHyperLinkMenu();
                    addInlineButton(MENU.IMAGE_SHARE);  break;
        case 6:
        case 7:
        case 8:
        case 9:
        case 18:
        case 96:
        case 196:   addHyperLinkMenu();                 break;
        case 11:
        case 12:
            if(mIsCopied && mSheetFragment != null && mSheetFragment.hasClipboardData())
            {
                addInlineButton(MENU.PASTE_VALUE);
                addInlineButton(MENU.PASTE_FORMULA);
            }
            addInlineButton(MENU.COPY_FORMAT);
            if(mIsFormatCopied)
                addInlineButton(MENU.PASTE_FORMAT);
            // Merged cells can be split when IsCanMergeCell holds; unmerged ones get MERGE only
            // when merging and table insertion are both allowed.
            if(mSheetFragment.IsMergeCells())
            {
                if(mSheetFragment.IsCanMergeCell())
                    addInlineButton(MENU.SPLIT);
            }
            else if(mSheetFragment.IsCanMergeCell() && mSheetFragment.CanInsertTable())
            {
                addInlineButton(MENU.MERGE);
            }
            addInlineButton(MENU.SHOW_SELECTED_AREA);
            break;
        case 1:
            if(mIsCopied && mSheetFragment != null && mSheetFragment.hasClipboardData())
            {
                addInlineButton(MENU.PASTE_VALUE);
                addInlineButton(MENU.PASTE_FORMULA);
            }
            addInlineButton(MENU.COPY_FORMAT);
            if(mIsFormatCopied)
                addInlineButton(MENU.PASTE_FORMAT);
            // While a filter is active, type 1 gets no insert, table, merge, memo, hyperlink or
            // selected-area buttons, keeping only the paste and format ones above.
            if(false == SheetEngine.getInstance().hasFilterState())
            {
                if(mSheetFragment.IsTableCell())
                {
                    addInlineButton(MENU.INSERT);
                    addInlineButton(MENU.TABLE_SELECT);
                    addInlineButton(MENU.TABLE_RESIZE);
                }
                else
                {
                    addInlineButton(MENU.INSERT_CELL);
                    addInlineButton(MENU.DELETE_CELL);
                    if(mSheetFragment.IsMergeCells())
                    {
                        if(mSheetFragment.IsCanMergeCell())
                            addInlineButton(MENU.SPLIT);
                    }
                    else if(mSheetFragment.IsCanMergeCell() && mSheetFragment.CanInsertTable())
                    {
                        addInlineButton(MENU.MERGE);
                    }
                }
                addInlineButton(MENU.SHOW_SELECTED_AREA);
                addMemoMenu();
                addHyperLinkMenu();
                // Selected-text buttons need a single cell or a single merged cell.
                if(mSheetFragment.IsSingleCell() || mSheetFragment.IsSingleMergeCell())
                    addSelectedTextMenu();
            }
            break;
        case 0:
            // Type 0 gets selected-text buttons only in search mode on a single cell.
            if(isSearchMode() && mSheetFragment.IsSingleCell())
                addSelectedTextMenu();
            break;
        }
    }
}
