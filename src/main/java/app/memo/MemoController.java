/*
 * Hands out one lazily created MemoController, backed by MemoControllerImpl, whose abstract memo
 * queries are answered through the engine's memo commands.
 */
package app.memo;

import app.recent.DocTypeHelper;

public abstract class MemoController extends DocTypeHelper {

	private static volatile MemoController instance = null;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	MemoController() {
	}

	/**
	 * Double-checked locking on the volatile field creates the instance at most once.
	 */
	public static MemoController getInstance() {
		if (instance == null) {
			synchronized (MemoController.class) {
				if (instance == null) {
					instance = new MemoControllerImpl();
				}
			}
		}
		return instance;
	}

	public abstract int getMemoId();

	public abstract boolean hasPrevious();

	public abstract boolean hasNext();

	public abstract void clearActiveMemo();

	public abstract boolean hasVisibleMemo();

	/**
	 * Order matters: MemoControllerImpl passes ordinal() as the engine command code.
	 */
	protected enum MemoCommand {
		IS_SHOW,
		SET_SHOW,
		ADD,
		SET_STRING,
		DELETE,
		GET_STRING_COUNT,
		GET_STRING,
		GET_ID,
		GET_ACTIVE_ID,
		SET_ACTIVE_ID,
		GET_PREV,
		GET_NEXT,
		GOTO_MEMO,
		GET_FIRST_ID,
		GET_LAST_ID,
		DELETE_ALL,
		POS_GET_ID,
		REPLY_ADD,
		GET_PARENT_ID;
	}

}
