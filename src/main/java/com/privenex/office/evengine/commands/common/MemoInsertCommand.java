/*
 * Adds a new memo, or a reply to the selected memo, with the author given in the bundle, and
 * decides when the insert action is available. canUse checks its conditions in a fixed order, so a
 * header or footer edit type of 1 or 2 disables the action before any document type is considered.
 * fire reuses one memo command data object across several memo commands. It reads the selected
 * memo id after command 8 to choose between a top-level memo and a reply.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 문서에 새로운 Memo 를 추가합니다.
 */
public class MemoInsertCommand extends EvCommand {
    private final int MEMO_NO_ID = -1;
    private EvInterface evInterface;

    public MemoInsertCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int documentType, ObjectControllerType objectControllerType) {
        ItemStatus status;
        EV.HEADER_FOOTER_EDIT headerFooterEdit = evInterface.IGetHeaderFooterEdit();

        // A null header/footer result skips this check. After the document type checks, the
        // controller type matters only when IGetDocType() is 27; other engine doc types defer to
        // the base class.
        if (headerFooterEdit != null &&
                (headerFooterEdit.eHeaderFooterType == 1 ||
                        headerFooterEdit.eHeaderFooterType == 2)) {
            status = ItemStatus.DISABLED;
        } else if (documentType == 6) {
            status = ItemStatus.ENABLED;
        } else if (documentType == 19) {
            status = ItemStatus.DISABLED;
        } else if (evInterface.IGetDocType() != 27) {
            return super.canUse(documentType, objectControllerType);
        } else {
            switch (objectControllerType) {
                // 빈 공간에 선택되었다면
                case eObjCtrEmpty: {
                    // caret 상태에서 사용이 가능합니다.
                    if (evInterface.IGetCaretInfo_Editor().bCaret == 0) {
                        status = ItemStatus.DISABLED;
                    } else {
                        return super.canUse(documentType, objectControllerType);
                    }
                }
                break;

                case eObjCtrMemoTextCaret:
                case eObjCtrMemoTextSelect:
                    status = ItemStatus.DISABLED;
                    break;

                default:
                    return super.canUse(documentType, objectControllerType);
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Memo 작성자를 추가합니다.
        String author = data.getString("memo-author");

        // Without an author nothing is created.
        if (TextUtils.isEmpty(author)) {
            return ActionResult.empty();
        }

        EV.MEMO_CMD_DATA commandData = evInterface.getMemoCmdData();
        commandData.bShow = true;
        evInterface.IMemoCommand(1, commandData);
        // Command 8 fills nMemoId from the current selection, which picks the branch below; the
        // author is set only after these two commands.
        evInterface.IMemoCommand(8, commandData);

        // 작성자를 기록
        commandData.szAuthor = author;

        if (commandData.nMemoId == MEMO_NO_ID) {
            // For object type 211, command 7 fills an id that becomes the parent. The id is then
            // reset to -1 before command 17, so the reply is not sent with an existing memo's id.
            if (data.getInt("object-type", 0) == 211) {
                evInterface.IMemoCommand(7, commandData);
                commandData.nParentId = commandData.nMemoId;
                commandData.nMemoId = -1;

                evInterface.IMemoCommand(17, commandData);
            } else {
                evInterface.IMemoCommand(2, commandData);
            }
        } else if (evInterface.IGetDocType() != 27) {
            // 선택된 메모에 대한 답글로 추가
            commandData.nParentId = commandData.nMemoId;
            commandData.nMemoId = -1;
            evInterface.IMemoCommand(17, commandData);
        } else {
            // With doc type 27 a selected memo is ignored: both ids are cleared and a top-level
            // memo is added with command 2, the same as with no selection.
            commandData.nMemoId = -1;
            commandData.nParentId = -1;
            evInterface.IMemoCommand(2, commandData);
        }

        return ActionResult.flaggedEmpty();
    }
}
