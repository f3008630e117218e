/*
 * Moves the memo selection to the first, last, previous or next memo, as named by the Bundle's
 * "type" string. fire issues command 0 and, when bShow is false, sets it and issues command 1. It
 * then reads the current memo with command 8 and steps with command 10 (previous) or 11 (next).
 * First and last repeat that step in helper loops until no further memo is found. When a memo is
 * found, fire moves to its page if needed, issues command 12 and returns its id under "memo-id".
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * <pre>
 * move memo next, prev, first, last
 * </pre>
 */

public class SlideMemoMoveCommand extends EvCommand {

    /**
     * Marker compared against nMemoId after each lookup; -1 means no memo.
     */
    private final int MEMO_NO_ID = -1;
    private EvInterface e;

    public SlideMemoMoveCommand(EvInterface e) {
        this.e = e;
    }

    /**
     * Reports NOT_FOUND for every request id and controller type.
     */
    @Override
    public ActionResult canUse(int requestId, ObjectControllerType controllerType) {
        return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
    }

    /**
     * Returns empty for a missing or unknown type, or when no memo is found after a handled step.
     * It returns an unflagged Bundle echoing the type only when a memo was selected and the prev
     * or next step found none.
     */
    @Override
    public ActionResult fire(Bundle data) {
        String type = data.getString("type", "");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        EV.MEMO_CMD_DATA memo = e.getMemoCmdData();

        e.IMemoCommand(0, memo);
        if (!memo.bShow) {
            memo.bShow = true;
            // open memo view
            e.IMemoCommand(1, memo);
        }
        // Command 8 runs before the switch, whose branches test nMemoId to tell whether a memo is
        // currently selected.
        e.IMemoCommand(8, memo);

        boolean fireUseCmd = true;
        int memoPage = 0;

        switch (type) {
            case "memo-first":
                moveFirstMemo();
                fireUseCmd = false;
                break;
            case "memo-last":
                moveLastMemo();
                fireUseCmd = false;
                break;
            case "memo-prev":
                // With a memo selected, command 10 steps back. memoPage is set only if the found
                // memo is off nCurPage. If nothing is found, fireUseCmd stays true so the type is
                // handed back.
                if (memo.nMemoId != MEMO_NO_ID) { // select
                    // prev memo
                    e.IMemoCommand(10, memo);
                    if (memo.nMemoId != MEMO_NO_ID) {
                        EV.CONFIG_INFO config = e.IGetConfig();
                        if (memo.page_num != config.nCurPage) {
                            memoPage = memo.page_num;
                        }
                        fireUseCmd = false;
                    }
                } else {
                    // With no selection, command 14 is tried first, and command 10 runs only if
                    // that yields -1. Its page_num is then used for the move even when it equals
                    // the current page.
                    e.IMemoCommand(14, memo);
                    if (memo.nMemoId == MEMO_NO_ID) {
                        e.IMemoCommand(10, memo);
                        memoPage = memo.page_num;
                    }
                    fireUseCmd = false;
                }
                break;
            case "memo-next":
                if (memo.nMemoId != MEMO_NO_ID) {
                    // next memo
                    e.IMemoCommand(11, memo);
                    if (memo.nMemoId != MEMO_NO_ID) {
                        EV.CONFIG_INFO info = e.IGetConfig();
                        if (memo.page_num != info.nCurPage) {
                            memoPage = memo.page_num;
                        }
                        fireUseCmd = false;
                    }
                } else {
                    // Same pattern as the no-selection prev branch, using commands 13 and 11.
                    e.IMemoCommand(13, memo);
                    if (memo.nMemoId == MEMO_NO_ID) {
                        e.IMemoCommand(11, memo);
                        memoPage = memo.page_num;
                    }
                    fireUseCmd = false;
                }
                break;
            default:
                return ActionResult.empty();
        }

        if (memo.nMemoId == MEMO_NO_ID) {
            if (fireUseCmd) {
                Bundle useData = new Bundle();
                useData.putString("type", type);
                return ActionResult.ofData(useData);
            } else
                return ActionResult.empty();
        }

        // memoPage stays 0 unless a step chose a page to move to; otherwise command 12 runs on the
        // current page.
        if (memoPage != 0) {
            e.IMovePage(6, memoPage);
        }
        e.IMemoCommand(12, memo);

        Bundle result = new Bundle();
        result.putInt("memo-id", memo.nMemoId);

        return ActionResult.ofFlaggedData(result);
    }

    /**
     * Steps backward with command 10, selecting each found memo by id with command 9 and recording
     * its page, until -1 comes back. If the last found page differs from nCurPage, it moves there
     * and reselects that memo. For example, memos on pages 4 then 2 leave lastPage 2, and with
     * nCurPage 4 the view moves to page 2. With no memo found, lastPage stays -1 and nothing
     * moves.
     */
    private void moveFirstMemo() {
        EV.MEMO_CMD_DATA memo = e.getMemoCmdData();
        // get first memo
        int mmid = memo.nMemoId;
        int lastPage = -1;
        do {
            e.IMemoCommand(10, memo);
            int memoId = memo.nMemoId;
            if (memoId == MEMO_NO_ID) {
                EV.CONFIG_INFO config = e.IGetConfig();

                if (config.nCurPage != lastPage && lastPage > 0) {
                    // go lastpage
                    e.IMovePage(6, lastPage);
                    // select memo id
                    memo.clear();
                    memo.nMemoId = mmid;
                    e.IMemoCommand(9, memo);
                }
                break;
            }
            mmid = memoId;
            lastPage = memo.page_num;
            // The id is set after clear, so it is the field command 9 receives.
            memo.clear();
            memo.nMemoId = mmid;
            // select memo id
            e.IMemoCommand(9, memo);
        } while (true);
    }

    /**
     * Mirror of moveFirstMemo stepping forward with command 11, ending on the last memo reached.
     */
    private void moveLastMemo() {
        EV.MEMO_CMD_DATA memo = e.getMemoCmdData();

        // get last memo
        int mmid = memo.nMemoId;
        int lastPage = -1;
        do {
            e.IMemoCommand(11, memo);
            int memoId = memo.nMemoId;
            if (memoId == MEMO_NO_ID) {
                EV.CONFIG_INFO config = e.IGetConfig();

                if (config.nCurPage != lastPage && lastPage > 0) {
                    // go lastpage
                    e.IMovePage(6, lastPage);
                    // select memo id
                    memo.clear();
                    memo.nMemoId = mmid;
                    e.IMemoCommand(9, memo);
                }
                break;
            }
            mmid = memoId;
            lastPage = memo.page_num;
            memo.clear();
            memo.nMemoId = mmid;
            // select memo id
            e.IMemoCommand(9, memo);
        } while (true);
    }
}
