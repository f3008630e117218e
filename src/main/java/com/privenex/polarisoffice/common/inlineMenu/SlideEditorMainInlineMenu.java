/*
 * Extends the slide viewer's inline menu with the buttons for editing. In view mode it defers
 * entirely to the parent class. In edit mode it reads the editor's BWP operation info and caret
 * info from EvInterface. A first switch on caret mode adds the clipboard buttons, and a second
 * switch on the object type adds formatting, memo, animation and duplicate buttons; the object
 * type may have been reset to 0 in between. execute turns multi-selection off before any action,
 * and updateSelectRect centers the popup when there is no caret.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import command.CommandIds;
import command.EditorMode;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;

import slideshow.SlideManager;
import slideshow.SlideShowController;

public class SlideEditorMainInlineMenu extends SlideViewerMainInlineMenu {

    private EvBaseEditorFragment mEditFragment;

    public SlideEditorMainInlineMenu(EvBaseViewerFragment viewFragment, View view) {
        super(viewFragment, view);
        mEditFragment = (EvBaseEditorFragment) viewFragment;
    }

    @Override
    protected void execute(MENU inlineMenu) {
        // Multi-selection is turned off before every action, including the ones handled by the
        // parent class.
        disableMultiSelectionMode();

        switch (inlineMenu) {
            // Here DUPLICATE only clears the slide manager's selection and closes the popup; every
            // other menu item is handled by the parent.
            case DUPLICATE:
                SlideManager.getInstance().clearSelection();
                dismiss();
                break;
            default:
                super.execute(inlineMenu);
                break;
        }
    }

    @Override
    protected void setMainInlineMenuItem() {
        if(isViewMode()) {
            super.setMainInlineMenuItem();
            return;
        }

        // Both info structs are fetched once, and their status bits decide each button. Bit
        // 0x800000 of nStatusOP gates CUT, 0x400000 gates COPY and 0x200 gates PASTE. Bit 0x400
        // together with bit 1 of nStatusOPEx being clear gates the select-all items.
        final EV.BWP_OP_INFO bwpOpInfo		= EvInterface.getInterface().IGetBWPOpInfo_Editor();
        final EV.CARET_INFO caretInfo 		= EvInterface.getInterface().IGetCaretInfo_Editor();
        final int nCaretMode 				= bwpOpInfo.nCaretMode;
        final int nStatusOP         		= bwpOpInfo.nStatusOP;
        final int nStatusOPEx       		= bwpOpInfo.nStatusOPEx;
        // Not final because the caret branch below resets it to 0, which sends the second switch
        // down its plain-text path.
        int nViewType					= mBaseObject.getObjectType();

        switch (nCaretMode) {
            case 1:
                addCaretNormalMenu(nStatusOP, nStatusOPEx);
                break;
            case 2:
                addCaretMarkingMenu(nStatusOP, nStatusOPEx);
                break;
            case 4:
                // Caret mode 4 adds CUT and COPY by their bits and DELETE always, then falls into
                // the mode 6 handling.
                if((nStatusOP & 0x800000) != 0) {
                    addInlineButton(MENU.CUT);
                }
                if((nStatusOP & 0x400000) != 0) {
                    addInlineButton(MENU.COPY);
                }
                addInlineButton(MENU.DELETE);
                // fall through
            case 6:
                // Type 2 adds nothing here; the second switch builds its whole list.
                if(nViewType == 2) {
                    break;
                }

                // With a caret, SELECT_ALL_TEXT is added only for frame types 2, 4 or 5 when the
                // select-all bits allow it. PASTE here checks only the clipboard, not bit 0x200.
                if (caretInfo.bCaret == 1) {
                    int nFrameType = caretInfo.nFrameType;
                    if((nFrameType == 2 || nFrameType == 4 || nFrameType == 5)
                            && (nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                        addInlineButton(MENU.SELECT_ALL_TEXT);
                    }
                    if(mEditFragment.hasClipboardData()) {
                        addInlineButton(MENU.PASTE);
                    }
                    // with a caret inside the object the rest is built as for plain text
                    nViewType = 0;
                }
                else {
                    // Without a caret, each object type gets its own clipboard set before the
                    // second switch adds the type-specific extras.
                    switch (nViewType) {
                        // Types 128 and 144 return at once, which also skips the second switch, so
                        // they get no buttons from this method.
                        case 128:
                        case 144:
                            return;
                        case 0:
                            if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                addInlineButton(MENU.SELECT_ALL);
                            }
                            if((nStatusOP & 0x800000) != 0) {
                                addInlineButton(MENU.CUT);
                            }
                            if((nStatusOP & 0x400000) != 0) {
                                addInlineButton(MENU.COPY);
                            }
                            if((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
                                addInlineButton(MENU.PASTE);
                            }
                            addInlineButton(MENU.INSERT_MEMO);
                            break;
                        case 14:
                            addInlineButton(MENU.DELETE);
                            break;
                        case 113:
                            if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                addInlineButton(MENU.SELECT_ALL);
                            }
                            // For type 113, CUT and COPY depend on the object holding no special
                            // type rather than on the status bits.
                            if(mBaseObject.containsNoSpecialType()) {
                                addInlineButton(MENU.CUT);
                                addInlineButton(MENU.COPY);
                            }
                            if((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
                                addInlineButton(MENU.PASTE);
                            }
                            addInlineButton(MENU.DELETE);
                            break;
                        case 196:
                            if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                addInlineButton(MENU.SELECT_ALL);
                            }
                            if((nStatusOP & 0x800000) != 0) {
                                addInlineButton(MENU.CUT);
                            }
                            if((nStatusOP & 0x400000) != 0) {
                                addInlineButton(MENU.COPY);
                            }
                            if((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
                                addInlineButton(MENU.PASTE);
                            }
                            addInlineButton(MENU.DELETE);
                            break;
                        case 19:
                            if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                addInlineButton(MENU.SELECT_ALL);
                            }
                            // Type 19 gets CUT and COPY unconditionally, followed by the animation
                            // buttons.
                            addInlineButton(MENU.CUT);
                            addInlineButton(MENU.COPY);
                            if((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
                                addInlineButton(MENU.PASTE);
                            }
                            addInlineButton(MENU.DELETE);
                            addInlineButton(MENU.ADD_ANIMATION);
                            addAnimationEditMenu();
                            break;
                        // These types get no clipboard buttons; the second switch still runs, and
                        // for type 20 it adds the memo buttons.
                        case 20:
                        case 194:
                        case 768:
                        case 769:
                        case 770:
                            break;
                        default:
                            int nFrameType = caretInfo.nFrameType;
                            // Frame types 2 and 4 get SELECT_ALL_TEXT, all others get SELECT_ALL;
                            // both use the same status-bit condition.
                            if(nFrameType != 2 && nFrameType != 4) {
                                if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                    addInlineButton(MENU.SELECT_ALL);
                                }
                            }
                            else if((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                                addInlineButton(MENU.SELECT_ALL_TEXT);
                            }
                            if((nStatusOP & 0x800000) != 0) {
                                addInlineButton(MENU.CUT);
                            }
                            if((nStatusOP & 0x400000) != 0) {
                                addInlineButton(MENU.COPY);
                            }
                            if((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
                                addInlineButton(MENU.PASTE);
                            }
                            addInlineButton(MENU.DELETE);
                            break;
                    }
                }
                break;
            // Any other caret mode, such as 0, adds nothing in this first switch.
            default:
                break;
        }

        // Keyed on nViewType, which is 0 whenever a caret was found in modes 4 or 6.
        switch (nViewType) {
            case 0:
                addTextFormatMenu(nStatusOP);
                // Caret mode 1 adds INSERT_MEMO here as well. addTextFormatMenu may already have
                // added it when bit 0x40000 is set.
                if(nCaretMode == 1) {
                    addInlineButton(MENU.INSERT_MEMO);
                    addHyperLinkMenu();
                }
                else {
                    addHyperLinkMenu();
                }
                break;
            case 1:
                // Cell status bit 0x20 must be set before any of these buttons appear; DUPLICATE
                // also needs the slide manager to be browsing.
                if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x20) != 0) {
                    if (SlideManager.getInstance().isBrowsing()) {
                        addInlineButton(MENU.DUPLICATE);
                    }
                    addInlineButton(MENU.INSERT);
                    addInlineButton(MENU.SPLIT);
                    addInlineButton(MENU.FORMAT_DELETE);
                    addInlineButton(MENU.INSERT_MEMO);
                }
                break;
            case 2:
                if ((nStatusOP & 0x400) != 0 && (nStatusOPEx & 1) != 1) {
                    addInlineButton(MENU.SELECT_ALL);
                }
                if((nStatusOP & 0x800000) != 0) {
                    addInlineButton(MENU.CUT);
                }
                if((nStatusOP & 0x400000) != 0) {
                    addInlineButton(MENU.COPY);
                }
                // Unlike the no-caret cases, PASTE here depends only on clipboard data, not on bit
                // 0x200.
                if (mEditFragment != null && mEditFragment.hasClipboardData()) {
                    addInlineButton(MENU.PASTE);
                }
                addInlineButton(MENU.DELETE);
                addInlineButton(MENU.INSERT);
                // Exactly one of MERGE and SPLIT is added, chosen by cell status bit 0x100.
                if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x100) != 0) {
                    addInlineButton(MENU.MERGE);
                }
                else {
                    addInlineButton(MENU.SPLIT);
                }
                addInlineButton(MENU.INSERT_MEMO);
                break;
            case 3:
                // Search mode drops the formatting, memo and hyperlink buttons but keeps the
                // selected-text and spell-check buttons.
                if(!isSearchMode()) {
                    addTextFormatMenu(nStatusOP);
                    addInlineButton(MENU.INSERT_MEMO);
                    addHyperLinkMenu();
                }
                addSelectedTextMenu();
                addSpellCheckMenu();
                break;
            case 4:
            case 27:
                // DUPLICATE needs both browsing and no caret, so a caret inside the object hides
                // it.
                if (SlideManager.getInstance().isBrowsing() && caretInfo.bCaret == 0) {
                    addInlineButton(MENU.DUPLICATE);
                }
                addInlineButton(MENU.INSERT_MEMO);
                break;
            case 5:
            case 25:
                if (SlideManager.getInstance().isBrowsing()) {
                    addInlineButton(MENU.DUPLICATE);
                }
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addHyperLinkMenu();
                addInlineButton(MENU.INSERT_MEMO);
                addInlineButton(MENU.IMAGE_SHARE);
                break;
            case 6:
            case 7:
            case 9:
            case 18:
            case 96:
            case 196:
                // DUPLICATE in this group is offered only when all of these hold: the live object
                // type is 6, multi-selection is off, the text wrap type is not 0x01, and the slide
                // manager is browsing.
                if( 6 == mBaseObject.getObjectType() && !isMultiSelectMode() &&
                        EvInterface.getInterface().IGetTextWrapType() != 0x01  && SlideManager.getInstance().isBrowsing()) {
                    addInlineButton(MENU.DUPLICATE);
                }
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addInlineButton(MENU.INSERT_MEMO);
                addHyperLinkMenu();
                break;
            case 8:
                if (SlideManager.getInstance().isBrowsing()) {
                    addInlineButton(MENU.DUPLICATE);
                }
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addInlineButton(MENU.INSERT_MEMO);
                addHyperLinkMenu();
                break;
            case 10:
                if (SlideManager.getInstance().isBrowsing()) {
                    addInlineButton(MENU.DUPLICATE);
                }
                // In multi-select mode, type 10 stops after INSERT_MEMO and skips the animation
                // buttons.
                if(isMultiSelectMode()) {
                    addInlineButton(MENU.INSERT_MEMO);
                    break;
                }
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addInlineButton(MENU.INSERT_MEMO);
                break;
            case 13:
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addInlineButton(MENU.INSERT_MEMO);
                break;
            case 15:
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                break;
            case 16:
                if (SlideManager.getInstance().isBrowsing()) {
                    addInlineButton(MENU.DUPLICATE);
                }
                addInlineButton(MENU.ADD_ANIMATION);
                addAnimationEditMenu();
                addInlineButton(MENU.INSERT_MEMO);
                break;
            case 20:
                addInlineButton(MENU.INSERT_MEMO);
                addInlineButton(MENU.EDIT_MEMO);
                break;
            default:
                break;
        }
	}

    /**
     * Each button depends on its nStatusOP bit; PASTE also needs a non-null editor fragment
     * holding clipboard data.
     */
    private void addCaretNormalMenu(int nStatusOP, int nStatusOPEx){
        if((nStatusOP & 0x800000) != 0) {
            addInlineButton(MENU.CUT);
        }
        if((nStatusOP & 0x400000) != 0) {
            addInlineButton(MENU.COPY);
        }

        if ((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
            addInlineButton(MENU.PASTE);
        }
    }

    /**
     * Uses the same bit rules as the normal-caret menu, so both caret modes offer the same
     * clipboard buttons.
     */
    private void addCaretMarkingMenu(int nStatusOP, int nStatusOPEx){
        if((nStatusOP & 0x800000) != 0) {
            addInlineButton(MENU.CUT);
        }
        if((nStatusOP & 0x400000) != 0) {
            addInlineButton(MENU.COPY);
        }

        if ((nStatusOP & 0x200) != 0 && mEditFragment != null && mEditFragment.hasClipboardData()) {
            addInlineButton(MENU.PASTE);
        }
    }

    /**
     * Returns at once in view mode. FORMAT_COPY and FORMAT_DELETE share bit 0x8000, so they always
     * appear together.
     */
    private void addTextFormatMenu(int nStatusOP){
        if(isViewMode())
            return;

        if ((EvInterface.getInterface().IGetBWPCellStatusInfo() & 0x20) != 0) {
            addInlineButton(MENU.CELL_MARK);
        }

        if ((nStatusOP & 0x8000) == 0x8000) {
            addInlineButton(MENU.FORMAT_COPY);
        }
        if ((nStatusOP & 0x10000) == 0x10000) {
            addInlineButton(MENU.FORMAT_PASTE);
        }
        if ((nStatusOP & 0x8000) == 0x8000) {
            addInlineButton(MENU.FORMAT_DELETE);
        }
        if ((nStatusOP & 0x40000) == 0x40000) {
            addInlineButton(MENU.INSERT_MEMO);
        }
    }

    private void addSpellCheckMenu(){
        if( mEditFragment == null )
            return;

        // SPELL_CHECK is added only when the editor fragment reports it enabled.
        if( mEditFragment.getInlineMenuEnable( MENU.SPELL_CHECK ) )
            addInlineButton( MENU.SPELL_CHECK );
    }
    private void addAnimationEditMenu() {
        SlideShowController mSlideController = SlideShowController.getInstance();

        // EDIT_ANIMATION appears only when the FRAME-type animation count, queried with argument
        // 0, is positive.
        int count = mSlideController.animationCount(SlideShowController.AnimationCountType.FRAME, 0);
        if(count > 0) {
            addInlineButton(MENU.EDIT_ANIMATION);
        }
    }

    private void disableMultiSelectionMode() {
        // Only in multi-select mode does this send the MULTI_SELECTION off command and switch the
        // action mode back to NORMAL.
        if(isMultiSelectMode()) {
            mEditFragment.onCommand(CommandIds.MULTI_SELECTION, EvCommandParams.makeOffParam());
            mEditFragment.setActionMode(EditorMode.NORMAL);
        }
    }

    @Override
    protected boolean updateSelectRect() {
        if(isViewMode()) {
            return super.updateSelectRect();
        }

        // The parent's rectangle is computed first; with caret mode 0 it is then replaced below.
        boolean isRefresh = super.updateSelectRect();
        final EV.BWP_OP_INFO bwpOpInfo		= EvInterface.getInterface().IGetBWPOpInfo_Editor();
        final int nCaretMode 				= bwpOpInfo.nCaretMode;

        // without a caret the menu is centered in the parent view
        if(nCaretMode == 0 && mParentView != null) {

            // For example, a 1080x1920 parent gives a zero-size rectangle at (540, 960). isRefresh
            // is then forced true whatever setRect returns.
            int x    = mParentView.getWidth()  / 2;
            int y    = mParentView.getHeight() / 2;

            setRect(x, y, x, y);
            isRefresh = true;
        }
        return isRefresh;
    }
}
