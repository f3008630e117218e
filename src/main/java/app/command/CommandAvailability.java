/*
 * Decides whether a ribbon command is enabled, disabled or not found for the current selection and
 * document. Subclasses fill the command map and the disabled-name set through initCommands and
 * initDisabledSet, which initialize calls in that order. getCommandState first runs
 * isCommandAllowed, a chain of per-command rules that read the selection, the document info and
 * the engine interface. Only if that chain passes does it look up a state table: the row is the
 * entry's menu index and the column is the controller type's ordinal. The private type helpers
 * group controller types into families that several rules share.
 */
package app.command;

import app.docview.EditorContext;
import app.editor.shape.ObjectControllerType;
import app.editor.shape.PointInfoGroup;
import command.CommandIds;
import command.DocInfo;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the state both lookup paths read: the keyed command entries used by getCommandState, and
 * the name set used by checkDisabled.
 */
public abstract class CommandAvailability {
    /**
     * Keys are either a bare menu id or a kind-prefixed key built by makeKey, and getStateFor
     * tries the prefixed form first; while this is null, getCommandState reports NOT_FOUND for
     * every id.
     */
    HashMap<String, RibbonCommand> entries;
    /**
     * May stay null, in which case checkDisabled reports every name as ENABLED.
     */
    HashSet<String> disabledNames;
    protected EditorContext selection;
    protected DocInfo docInfo;

    /**
     * Runs first in initialize; getStateFor reads the entries map this leaves behind.
     */
    abstract void initCommands();

    /**
     * Runs second in initialize; checkDisabled tolerates a null set if nothing is assigned here.
     */
    abstract void initDisabledSet();

    CommandAvailability(EditorContext selection, DocInfo docInfo) {
        this.selection = selection;
        this.docInfo = docInfo;
    }

    public void initialize() {
        initCommands();
        initDisabledSet();
    }

    /**
     * Independent of getCommandState: only the disabled set is consulted, so an id with no entry
     * or table row still comes back ENABLED unless it is in the set.
     */
    public ItemStatus checkDisabled(String menuId) {
        if (disabledNames != null && disabledNames.contains(menuId)) {
            return ItemStatus.DISABLED;
        }
        return ItemStatus.ENABLED;
    }

    /**
     * A null map yields NOT_FOUND before any rule runs, and a rule rejection yields DISABLED
     * before any table lookup, so a rejected command reports DISABLED even when it has no entry.
     */
    public ItemStatus getCommandState(String menuId) {
        if (entries == null) {
            return ItemStatus.NOT_FOUND;
        }
        if (!isCommandAllowed(menuId)) {
            return ItemStatus.DISABLED;
        }

        // The selection's multi-object count becomes the nPage threshold that getStateFor compares
        // against table values other than 0 and 1.
        return getStateFor(menuId, selection.getControlType(), selection.getMultiObjectCount());
    }

    private boolean isMemoType(ObjectControllerType objectControllerType) {
        return objectControllerType == ObjectControllerType.eObjCtrMemoTextCaret ||
                objectControllerType == ObjectControllerType.eObjCtrMemoTextSelect;
    }

    /**
     * Both members are also in isChartType; rule r uses this narrower set to reject only these two
     * chart states.
     */
    private boolean isHwpChartType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrHWPChart:
            case eObjCtrHWPChartInlineText:
                return true;
        }

        return false;
    }

    private boolean isEquationType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrEquation:
            case eObjCtrEquationInline:
            case eObjCtrEquationTextCaret:
            case eObjCtrEquationTextSelect:
                return true;
        }

        return false;
    }

    private boolean isChartType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrChart:
            case eObjCtrChartInlineText:
            case eObjCtrChartTextCaret:
            case eObjCtrChartTextSelect:
            case eObjCtrHWPChart:
            case eObjCtrHWPChartInlineText:
                return true;
        }

        return false;
    }

    /**
     * Plain group types always count; smart-art groups count only when the flag is true, and every
     * call in this class passes true.
     */
    private boolean isGroupable(ObjectControllerType objType, boolean bSmartArtGroup) {
        switch (objType) {
            case eObjCtrGroup:
            case eObjCtrGroupInlineText:
                return true;
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
                return bSmartArtGroup;
        }

        return false;
    }

    /**
     * Covers the table states including eObjCtrHWPTableSelect, but not the horizontal-line type,
     * which rule p0 tests separately.
     */
    private boolean isTableType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrTable:
            case eObjCtrTableCell:
            case eObjCtrTableTextCaret:
            case eObjCtrTableTextSelect:
            case eObjCtrHWPTableSelect:
                return true;
        }

        return false;
    }

    /**
     * Mixes sheet cell, row and column states with table and plain text states; only rule r uses
     * it, for document type 2.
     */
    private boolean isCellOrTextType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrSheetCell:
            case eObjCtrSheetColumn:
            case eObjCtrSheetRow:
            case eObjCtrTableCell:
            case eObjCtrTable:
            case eObjCtrTableTextCaret:
            case eObjCtrTableTextSelect:
            case eObjCtrTextCaret:
            case eObjCtrTextSelect:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same members as the SHAPE list in getObjectKind minus the six smart-art types and the two
     * FLine text caret and select types.
     */
    private boolean isShapeType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrTemplate:
            case eObjCtrGroup:
            case eObjCtrGroupInlineText:
            case eObjCtrTextBox:
            case eObjCtrTextBoxInlineText:
            case eObjCtrTextBoxTextCaret:
            case eObjCtrTextBoxTextSelect:
            case eObjCtrShape:
            case eObjCtrShapeInlineText:
            case eObjCtrTemplateInlineText:
            case eObjCtrTemplateTextCaret:
            case eObjCtrTemplateTextSelect:
            case eObjCtrLine:
            case eObjCtrLineInlineText:
            case eObjCtrFLine:
            case eObjCtrFLineInlineText:
            case eObjCtrInfraPen:
            case eObjCtrInfraPenInlineText:
                return true;
        }

        return false;
    }

    /**
     * Includes the two smart-art group types, so in rule y0 combining this with isGroupable(...,
     * true) leaves only the four child types.
     */
    private boolean isSmartArtChildType(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrSmtArtChildLine:
            case eObjCtrSmtArtChildShape:
            case eObjCtrSmtArtChildTextCaret:
            case eObjCtrSmtArtChildTextSelect:
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
                return true;
            default:
                return false;
        }
    }

    /**
     * For example, makeKey("SHAPE", id) gives "SHAPE_" followed by id; getStateFor passes the
     * ObjectKind enum name, so map keys must spell the kind exactly as the enum does.
     */
    protected String makeKey(String doctype, String menuId) {
        return doctype + '_' + menuId;
    }

    /**
     * Resolves an entry by kind-prefixed key and then by bare id, reads one cell from the table of
     * the entry's app type, and turns that cell into a status using nPage.
     */
    protected ItemStatus getStateFor(String menuId, ObjectControllerType objectControllerType, int nPage) {
        ObjectKind objectType = getObjectKind(objectControllerType);
        RibbonCommand entry = null;
        // NONE has no prefixed entries, so for those selections only the bare id is tried.
        if (objectType != ObjectKind.NONE) {
            entry = entries.get(makeKey(objectType.name(), menuId));
        }

        // Falling back to the bare id means a kind-specific entry overrides the generic one only
        // while a selection of that kind is active.
        if (entry == null) {
            entry = entries.get(menuId);
        }
        if (entry == null) {
            return ItemStatus.NOT_FOUND;
        }

        // -1: not listed, 0: disabled, 1: enabled, other values: enabled once nPage reaches them
        int nResult = -1;
        // Columns are indexed by ordinal, so each table's column order must follow the declaration
        // order of ObjectControllerType; reordering the enum shifts every lookup. An app type
        // outside these four cases leaves nResult at -1 and ends in NOT_FOUND.
        switch (entry.getAppType()) {
            case WORD: {
                nResult = WordTable.states[entry.getMenuIndex()][objectControllerType.ordinal()];
                break;
            }
            case SLIDE: {
                nResult = SlideTable.states[entry.getMenuIndex()][objectControllerType.ordinal()];
                break;
            }
            case SHEET: {
                nResult = SheetTable.states[entry.getMenuIndex()][objectControllerType.ordinal()];
                break;
            }
            case OBJECT: {
                nResult = ObjectTable.states[entry.getMenuIndex()][objectControllerType.ordinal()];
                break;
            }
        }

        if (nResult != -1) {
            // Worked example: a cell holding 3 with nPage 2 gives DISABLED because 3 > 2, and with
            // nPage 3 it gives ENABLED; a cell of 1 is ENABLED whatever nPage is, and 0 is always
            // DISABLED.
            if (nResult == 0 || (nResult != 1 && nResult > nPage)) {
                return ItemStatus.DISABLED;
            }

            return ItemStatus.ENABLED;
        }

        return ItemStatus.NOT_FOUND;
    }

    /**
     * Audio and video share the VIDEO kind; shapes, lines, text boxes, templates, smart-art parts
     * and the FLine text states share SHAPE; every other type is NONE, so only these two prefixes
     * are ever tried.
     */
    protected ObjectKind getObjectKind(ObjectControllerType objectControllerType) {
        switch (objectControllerType) {
            case eObjCtrAudio:
            case eObjCtrVideo: {
                return ObjectKind.VIDEO;
            }
            case eObjCtrTemplate:
            case eObjCtrGroup:
            case eObjCtrGroupInlineText:
            case eObjCtrTextBox:
            case eObjCtrTextBoxInlineText:
            case eObjCtrTextBoxTextCaret:
            case eObjCtrTextBoxTextSelect:
            case eObjCtrShape:
            case eObjCtrShapeInlineText:
            case eObjCtrTemplateInlineText:
            case eObjCtrTemplateTextCaret:
            case eObjCtrTemplateTextSelect:
            case eObjCtrLine:
            case eObjCtrLineInlineText:
            case eObjCtrFLine:
            case eObjCtrFLineInlineText:
            case eObjCtrInfraPen:
            case eObjCtrInfraPenInlineText:
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
            case eObjCtrSmtArtChildShape:
            case eObjCtrSmtArtChildLine:
            case eObjCtrSmtArtChildTextCaret:
            case eObjCtrSmtArtChildTextSelect:
            case eObjCtrFLineTextCaret:
            case eObjCtrFLineTextSelect:
                return ObjectKind.SHAPE;
        }

        return ObjectKind.NONE;
    }

    /**
     * Starts from true and checks at most one branch, because the branches form an else-if chain
     * keyed on the id; ids with no branch are allowed. Some branches return false at once, which
     * skips their later checks, while others only set ret.
     */
    protected boolean isCommandAllowed(String menuId) {
        boolean ret = true;

        // These four ids are refused while a group, an image or an FLine is the active controller
        // type; other types keep the default.
        if (menuId.equals(CommandIds.n) ||
                menuId.equals(CommandIds.o) ||
                menuId.equals(CommandIds.p) ||
                menuId.equals(CommandIds.q)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            if (objectControllerType == ObjectControllerType.eObjCtrGroup ||
                    objectControllerType == ObjectControllerType.eObjCtrImage ||
                    objectControllerType == ObjectControllerType.eObjCtrFLine) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.f4)) {
            // Refused whenever the selection reports child objects.
            if (selection.hasChildObjects()) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.N)) {
            // The caret state read from the engine picks the checks: state 0 in document type 3
            // needs hyperlinks enabled on the selection, state 2 inspects the caret marking info,
            // and other states skip straight to the count and sheet checks below.
            int docType = docInfo.getDocType();

            switch (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret) {
                case 0:
                    if (docType == 3 && !selection.isHyperlinkEnabled()) {
                        return false;
                    }

                    break;
                case 2:
                    // The marking info object is first obtained and then filled by
                    // IGetCaretMarkingInfo, so eHyperLinkExist is read only after the fill.
                    EV.CARET_MARKING_INFO pCaretMarkingInfo = EvInterface.getInterface().EV().getCaretMarkingInfo();
                    EvInterface.getInterface().IGetCaretMarkingInfo(pCaretMarkingInfo);
                    if (pCaretMarkingInfo.eHyperLinkExist == 2) {
                        return false;
                    }

                    break;
            }

            // More than one selected object refuses this command before any sheet query runs.
            int nCurPage = selection.getMultiObjectCount();
            if (nCurPage > 1) {
                return false;
            }

            if (docType == 2) {
                // Same fill pattern for the current sheet: obtain the info object, get the current
                // index, then fill it for that index before reading bProtectSheet.
                EV.SHEET_INFO selSheetInfo = EvInterface.getInterface().EV().getSheetInfo();
                int nIdx = EvInterface.getInterface().IGetCurrentSheetIndex();
                EvInterface.getInterface().IGetSheetInfo(selSheetInfo, nIdx);

                if (selSheetInfo.bProtectSheet == 1) {
                    return false;
                }

                // Even on an unprotected sheet, more than one sheet selection refuses the command.
                if (EvInterface.getInterface().IGetSheetMultiSelectionCount() > 1) {
                    return false;
                }
            }
        } else if (menuId.equals(CommandIds.O)) {
            // Only document type 10 is restricted here, and only while the controller is in a memo
            // caret or memo selection state.
            if (docInfo.getDocType() == 10) {
                ObjectControllerType objectControllerType = selection.getControlType();
                switch (objectControllerType) {
                    case eObjCtrMemoTextCaret:
                    case eObjCtrMemoTextSelect: {
                        ret = false;
                        break;
                    }
                }
            }
        } else if (menuId.equals(CommandIds.t0)) {
            // Outside caret states 1, 7 and 0, at least one selected object is needed; the early
            // return skips the type check below.
            int caretState = (EvInterface.getInterface().IGetCaretInfo_Editor()).bCaret;
            if (caretState != 1 && caretState != 7 && caretState != 0) {
                if (selection.getMultiObjectCount() < 1) {
                    return false;
                }
            }


            // For document types 1, 6 and 10, each listed controller type refuses the command;
            // other document types keep the default.
            int docType = docInfo.getDocType();
            if (docType == 1 || docType == 6 || docType == 10) {
                ObjectControllerType objectControllerType = selection.getControlType();
                switch (objectControllerType) {
                    case eObjCtrTableHorizontalLine:
                    case eObjCtrHWPTableSelect:
                    case eObjCtrTemplate:
                    case eObjCtrImageInlineText:
                    case eObjCtrImage:
                    case eObjCtrParagraphStrip:
                    case eObjCtrParagraphStripInline:
                    case eObjCtrChart:
                    case eObjCtrChartInlineText:
                    case eObjCtrChartTextCaret:
                    case eObjCtrChartTextSelect:
                    case eObjCtrHWPChart:
                    case eObjCtrHWPChartInlineText:
                    case eObjCtrTableCell:
                    case eObjCtrGroup:
                    case eObjCtrGroupInlineText:
                    case eObjCtrSmtArtGroup:
                    case eObjCtrSmtArtGroupInlineText:
                    case eObjCtrHWPEquation:
                    case eObjCtrHWPEquationInline:
                        ret = false;
                        break;
                }
            }
        } else if (menuId.equals(CommandIds.r)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            int nDocType = docInfo.getDocType();

            // The remote clause fails only for a remote document whose controller is not a memo
            // type. For example, a remote document with eObjCtrShape gives isMemoType false, so
            // the clause is negated true and ret becomes false. Document type 2 uses the
            // cell-or-text family, and other document types keep true.
            if (nDocType == 1 || nDocType == 6 || nDocType == 10)
                ret = objectControllerType != ObjectControllerType.eObjCtrEmpty &&
                        !(docInfo.isRemote() && !isMemoType(objectControllerType)) &&
                        !isEquationType(objectControllerType) && !isHwpChartType(objectControllerType) &&
                        ObjectControllerType.eObjCtrTableHorizontalLine != objectControllerType &&
                        ObjectControllerType.eObjCtrLine != objectControllerType &&
                        ObjectControllerType.eObjCtrInfraPen != objectControllerType;
            else if (nDocType == 2) {
                ret = isCellOrTextType(objectControllerType);
            }
        } else if (menuId.equals(CommandIds.a2)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // Only the table horizontal-line type is refused; every other controller type allows
            // this id.
            if (ObjectControllerType.eObjCtrTableHorizontalLine == objectControllerType) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.j0)) {
            // Same child-object rule as f4 and k0.
            if (selection.hasChildObjects()) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.k0)) {
            // Same child-object rule as f4 and j0.
            if (selection.hasChildObjects()) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.c1)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // Group and smart-art group types start as refused. In documents where isTypeOne,
            // isTypeFour or isTypeThree holds, shape types defer to isEditTextAllowed instead, and
            // since eObjCtrGroup and eObjCtrGroupInlineText are shape types, this overrides the
            // group refusal for them.
            ret = !isGroupable(objectControllerType, true);

            if (docInfo.isTypeOne() || docInfo.isTypeFour() || docInfo.isTypeThree()) {
                if (isShapeType(objectControllerType)) {
                    ret = selection.isEditTextAllowed();
                }
            }
        } else if (menuId.equals(CommandIds.a1)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // For a group, the command is refused only when the selection has an image but neither
            // a fill image nor a shape. For example, hasImage true with the other two false gives
            // false.
            if (isGroupable(objectControllerType, true)) {
                ret = !selection.hasImage() || selection.hasFillImage() || selection.hasShape();
            } else {
                ret = true;
            }
        } else if (menuId.equals(CommandIds.b1)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // Same rule as a1.
            if (isGroupable(objectControllerType, true)) {
                ret = !selection.hasImage() || selection.hasFillImage() || selection.hasShape();
            } else {
                ret = true;
            }
        } else if (menuId.equals(CommandIds.p0)) {
            ObjectControllerType objectControllerType = selection.getControlType();

            // The frame type comes from the engine's caret info rather than the selection; a value
            // of 2 refuses the command together with the type checks below.
            final int nFrameType = EvInterface.getInterface().IGetCaretInfo_Editor().nFrameType;

            ret = !(objectControllerType == ObjectControllerType.eObjCtrTableHorizontalLine ||
                    isTableType(objectControllerType) || isMemoType(objectControllerType)
                    || nFrameType == 2 || objectControllerType == ObjectControllerType.eObjCtrDropCap ||
                    objectControllerType == ObjectControllerType.eObjCtrDropCapTextCaret);
        } else if (menuId.equals(CommandIds.u0)) {
            // Allowed exactly when the selection reports a fill or image.
            ret = selection.hasFillOrImage();
        } else if (menuId.equals(CommandIds.w0)) {
            // Refused unless one of four conditions holds. When the selection has a fill or image,
            // or is a chart, the engine's ref-note status must be neither 1 nor 2; when only the
            // editable or smart-art-child condition holds, the note status is not checked.
            ret = false;
            ObjectControllerType objectControllerType = selection.getControlType();
            if (selection.isEditable() ||
                    isSmartArtChildType(objectControllerType) ||
                    selection.hasFillOrImage() ||
                    isChartType(objectControllerType)) {
                if (selection.hasFillOrImage() || isChartType(objectControllerType)) {
                    int refNoteStatus = EvInterface.getInterface().IGetRefNoteStatus();
                    if (refNoteStatus != 2 && refNoteStatus != 1) {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
            }
        } else if (menuId.equals(CommandIds.x0) ||
                menuId.equals(CommandIds.L4) ||
                menuId.equals(CommandIds.K4)) {
            // Uses the same qualifying conditions as w0; once qualified, child objects refuse the
            // command, and documents where isTypeTwo holds also need at least two objects in the
            // engine's count.
            ret = false;
            ObjectControllerType objectControllerType = selection.getControlType();
            if (selection.hasFillOrImage() ||
                    selection.isEditable() ||
                    isSmartArtChildType(objectControllerType) ||
                    isChartType(objectControllerType)) {
                ret = true;
                if (selection.hasChildObjects()) {
                    ret = false;
                } else {
                    if (docInfo.isTypeTwo()) {
                        int nObjectCount = EvInterface.getInterface().IGetObjectCount();
                        if (nObjectCount < 2) {
                            ret = false;
                        }
                    }
                }
            }
        } else if (menuId.equals(CommandIds.y0)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // Child objects refuse the command. In document type 3, smart-art child types other
            // than the smart-art groups are refused; in document type 2, fewer than two selected
            // objects are refused.
            ret = !selection.hasChildObjects();

            int nDocType = docInfo.getDocType();
            if (nDocType == 3) {
                if (isSmartArtChildType(objectControllerType) && !isGroupable(objectControllerType, true)) {
                    ret = false;
                }
            } else if (nDocType == 2) {
                int nPage = selection.getMultiObjectCount();
                if (nPage < 2) {
                    ret = false;
                }
            }
        } else if (menuId.equals(CommandIds.z0)) {
            // Needs at least three selected objects.
            int nPage = selection.getMultiObjectCount();
            if (nPage < 3) {
                ret = false;
            }
        } else if (menuId.equals(CommandIds.d3) ||
                menuId.equals(CommandIds.f3)) {
            // Needs exactly one selected object, and that object must not be a smart-art part or a
            // memo.
            ObjectControllerType objectControllerType = selection.getControlType();
            int nPage = selection.getMultiObjectCount();
            if (nPage > 1) {
                ret = false;
            } else if (nPage == 0) {
                ret = false;
            } else {
                if (isSmartArtChildType(objectControllerType) || objectControllerType == ObjectControllerType.eObjCtrMemo) {
                    ret = false;
                }
            }
        } else if (menuId.equals(CommandIds.e3)) {
            ObjectControllerType objectControllerType = selection.getControlType();
            // Unlike d3 and f3, a count of zero is allowed here, so only counts above one and
            // smart-art or memo controllers are refused.
            int nPage = selection.getMultiObjectCount();
            if (nPage > 1) {
                ret = false;
            } else {
                if (isSmartArtChildType(objectControllerType) || objectControllerType == ObjectControllerType.eObjCtrMemo) {
                    ret = false;
                }
            }
        } else if (menuId.equals(CommandIds.A0)) {
            // reset runs before count and pointInfos are assigned, so the assigned values are not
            // cleared; isAllGroupEnabled then decides from them.
            PointInfoGroup pointInfoGroup = new PointInfoGroup();
            pointInfoGroup.reset();
            pointInfoGroup.count = selection.getMultiObjectCount();
            pointInfoGroup.pointInfos = EvInterface.getInterface().IGetMultiSelectPointInfoEx();
            ret = pointInfoGroup.isAllGroupEnabled();
        } else if (menuId.equals(CommandIds.B0)) {
            // Delegates entirely to the selection's canGroup.
            ret = selection.canGroup();
        }

        // Reached by every branch that did not return early, including ids with no rule, which
        // stay true.
        return ret;
    }
}
