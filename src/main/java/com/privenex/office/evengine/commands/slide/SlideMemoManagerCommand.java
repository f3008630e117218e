/*
 * Relays memo requests between a Bundle and the engine's memo calls, keyed by the
 * "slide_memo_command" int. fetch runs a command-specific sequence of memo calls on the
 * MEMO_CMD_DATA from getMemoCmdData, then copies its id, parent id, page, author, content and date
 * back into the same Bundle. fire takes ids from the Bundle and issues the memo call. For its
 * navigating cases, fire moves to the found memo's page before issuing command 9. Command 8 opens
 * most sequences that read the current memo, and values not in a switch skip every engine call.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideMemoManagerCommand extends EvCommand {

    /**
     * Extra command values handled only in fire's switch; 101 and 102 do not collide with the
     * other case labels, which run from 3 to 18.
     */
    public interface MEMO_COMMAND_TYPE {
        int MEMO_GO_FIRST = 101;
        int MEMO_GO_LAST = 102;
    }

    /**
     * Engine interface that hands out the memo data object and runs every memo and page call here.
     */
    private EvInterface e;

    public SlideMemoManagerCommand(EvInterface e) {
        this.e = e;
    }

    /**
     * Writes the memo fields into the caller's Bundle, overwriting those keys. A missing or
     * unknown command (getInt gives 0) makes no engine call, but the fields are still copied from
     * whatever the data object already holds.
     */
    @Override
    public ActionResult fetch(Bundle data) {
        EV.MEMO_CMD_DATA cmdData = e.getMemoCmdData();
        int command = data.getInt("slide_memo_command");

        switch (command) {
            // Commands 8, 18 and 6 run in that order on one data object, so each call sees the
            // fields left by the one before.
            case 6:
                e.IMemoCommand(8, cmdData);
                e.IMemoCommand(18, cmdData);
                e.IMemoCommand(6, cmdData);
                break;
            case 8:
                e.IMemoCommand(8, cmdData);
                break;
            case 18:
                e.IMemoCommand(8, cmdData);
                // When command 18 returns true and the memo has a parent, the parent becomes the
                // memo id before command 9. For example, memo 12 with parent 5 ends up reported as
                // id 5 with parent -1.
                if (e.IMemoCommand(18, cmdData)) {
                    if (cmdData.nParentId != -1) {
                        cmdData.nMemoId = cmdData.nParentId;
                        cmdData.nParentId = -1;
                        e.IMemoCommand(9, cmdData);
                    }
                }
                break;
            case 10:
            case 11:
                e.IMemoCommand(8, cmdData);
                // Here command is 10 or 11 and is passed through unchanged between 8 and 18.
                e.IMemoCommand(command, cmdData);
                e.IMemoCommand(18, cmdData);
                e.IMemoCommand(6, cmdData);
                break;
        }

        data.putInt("slide_memo_id", cmdData.nMemoId);
        data.putInt("slide_memo_parent_id", cmdData.nParentId);
        data.putInt("slide_memo_page_num", cmdData.page_num);
        data.putString("slide_memo_author", cmdData.szAuthor);
        data.putString("slide_memo_content", cmdData.strMemo);
        data.putString("slide_memo_date", cmdData.szDate);
        return ActionResult.ofFlaggedData(data);
    }

    /**
     * The result is the unchanged input Bundle, flagged. It is empty only when a case 10 or 11
     * search ends with nMemoId at -1.
     */
    @Override
    public ActionResult fire(Bundle data) {
        int command = data.getInt("slide_memo_command");
        EV.MEMO_CMD_DATA cmdData = e.getMemoCmdData();

        switch (command) {
            case 9:
                cmdData.nMemoId = data.getInt("slide_memo_id");
                e.IMemoCommand(9, cmdData);
                break;
            case 4:
                cmdData.nMemoId = data.getInt("slide_memo_id");
                e.IMemoCommand(4, cmdData);
                break;
            case 3:
                cmdData.nMemoId = data.getInt("slide_memo_id");
                cmdData.strMemo = data.getString("slide_memo_content");
                e.IMemoCommand(3, cmdData);
                break;
            case 11:
                e.IMemoCommand(8, cmdData);
                e.IMemoCommand(11, cmdData);
                if (cmdData.nMemoId == -1) {
                    return ActionResult.empty();
                }

                // The page move comes before command 9, so that call runs after the view is on the
                // found memo's page.
                e.IMovePage(6, cmdData.page_num);
                e.IMemoCommand(9, cmdData);
                break;
            case 10:
                // Case 10 starts from the parent id key, not the memo id key.
                cmdData.nMemoId = data.getInt("slide_memo_parent_id");
                e.IMemoCommand(10, cmdData);
                if (cmdData.nMemoId == -1) {
                    return ActionResult.empty();
                }

                e.IMovePage(6, cmdData.page_num);
                e.IMemoCommand(18, cmdData);
                // select the parent memo instead of the reply
                if (cmdData.nParentId != -1) {
                    cmdData.nMemoId = cmdData.nParentId;
                    cmdData.nParentId = -1;
                }

                e.IMemoCommand(9, cmdData);
                break;
            case MEMO_COMMAND_TYPE.MEMO_GO_FIRST:
                e.IMemoCommand(8, cmdData);
                e.IMemoCommand(11, cmdData);
                // If command 11 finds nothing, pages 1 to nTotalPages are scanned with page_num
                // set before each call. For example, with 5 pages and the first memo on page 3,
                // pages 1 and 2 give -1 and the view moves to page 3. If no page has a memo, the
                // id stays -1 and command 9 still runs.
                if (cmdData.nMemoId == -1) {
                    // search the pages from the first one
                    for (int i = 1; i <= e.IGetConfig().nTotalPages; i++) {
                        cmdData.page_num = i;
                        e.IMemoCommand(11, cmdData);
                        if (cmdData.nMemoId != -1) {
                            e.IMovePage(6, i);
                            break;
                        }
                    }
                } else {
                    e.IMovePage(6, cmdData.page_num);
                }

                e.IMemoCommand(9, cmdData);
                break;
            case MEMO_COMMAND_TYPE.MEMO_GO_LAST:
                // Mirrors MEMO_GO_FIRST with command 10, scanning downward from nTotalPages to 1
                // when the first lookup yields -1.
                cmdData.nMemoId = data.getInt("slide_memo_parent_id");
                e.IMemoCommand(10, cmdData);
                if (cmdData.nMemoId == -1) {
                    // search the pages from the last one
                    EV.CONFIG_INFO config = e.IGetConfig();
                    for (int i = config.nTotalPages; i > 0; i--) {
                        cmdData.page_num = i;
                        e.IMemoCommand(10, cmdData);
                        if (cmdData.nMemoId != -1) {
                            e.IMovePage(6, i);
                            break;
                        }
                    }
                } else {
                    e.IMovePage(6, cmdData.page_num);
                }

                // Command 18 runs after the page is settled, and a reply is swapped for its parent
                // before command 9, as in case 10.
                e.IMemoCommand(18, cmdData);
                // select the parent memo instead of the reply
                if (cmdData.nParentId != -1) {
                    cmdData.nMemoId = cmdData.nParentId;
                    cmdData.nParentId = -1;
                }

                e.IMemoCommand(9, cmdData);
                break;
        }
        return ActionResult.ofFlaggedData(data);
    }
}
