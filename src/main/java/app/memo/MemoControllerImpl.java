package app.memo;

import com.privenex.office.evengine.EV;

/** Default implementation of {@link MemoController}. */
class MemoControllerImpl extends MemoController {

	@Override
	public int getMemoId() {
		EV.MEMO_CMD_DATA mcd = this.evInterface.getMemoCmdData();
		this.evInterface.IMemoCommand(MemoCommand.GET_ID.ordinal(), mcd);
		return mcd.nMemoId;
	}

	@Override
	/**
	 * Returns whether a previous memo is available.
	 * @return {@code true} when previous memo exists
	 */
	public boolean hasPrevious() {
		// Only document type code 2 reports previous or next memos; all others return false.
		if (this.getDocTypeCode() == 2) {
			return this.evInterface.IBrGetFlag(259) > 0;
		}
		return false;
	}

	@Override
	/**
	 * Returns whether a next memo is available.
	 * @return {@code true} when next memo exists
	 */
	public boolean hasNext() {
		if (this.getDocTypeCode() == 2) {
			return this.evInterface.IBrGetFlag(260) > 0;
		}
		return false;
	}

	@Override
	/** Clears the currently active memo selection. */
	public void clearActiveMemo() {
		EV.MEMO_CMD_DATA mcd = this.evInterface.getMemoCmdData();
		// A memo id of -1 clears the active memo.
		mcd.nMemoId = -1;
		this.evInterface.IMemoCommand(MemoCommand.SET_ACTIVE_ID.ordinal(), mcd);
		mcd.clear();
	}

	@Override
	/**
	 * Returns whether a visible memo is present.
	 * @return {@code true} when memo is visible
	 */
	public boolean hasVisibleMemo() {
		// Visible only when the show flag is set and the current id is not -1.
		EV.MEMO_CMD_DATA mcd = this.evInterface.getMemoCmdData();
		this.evInterface.IMemoCommand(MemoCommand.IS_SHOW.ordinal(), mcd);
		boolean flag = mcd.bShow;
		if (flag) {
			this.evInterface.IMemoCommand(MemoCommand.GET_ID.ordinal(), mcd);
			int memoId = mcd.nMemoId;
			if (memoId == -1)
				flag = false;
		}
		return flag;
	}
}
