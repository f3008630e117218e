package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.ActionResult;
import command.CommandIds;

/**
 * Variant of BtnMemoNext for slides. A click sends SLIDE_MEMO_MOVE with type "memo-next" and then
 * reports the outcome as a follow-up SLIDE_MEMO_MOVE_RESULT command.
 */
public class BtnSlideMemoNext extends BtnMemoNext {
    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_MEMO_MOVE;
    }

    @Override
    public void onClick(View v) {

        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        Bundle params = new Bundle();
        params.putString( "type", "memo-next");
        // The return value is cast to ActionResult. A null result ends the click without sending
        // any result command.
        ActionResult result = (ActionResult) mListener.onCommand(mCommand, params);
        if( result == null )
            return;

        // The result bundle repeats the move type and carries the ActionResult flag under
        // "result", so a handler can tell which direction succeeded.
        Bundle retBundle = new Bundle();
        retBundle.putString("type", "memo-next");
        retBundle.putBoolean("result", result.isFlagged());
        mListener.onCommand(CommandIds.SLIDE_MEMO_MOVE_RESULT, retBundle);
    }

}
