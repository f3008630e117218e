/*
 * Records text edits as UndoCommand objects and undoes or redoes them in numbered groups. undo and
 * redo move every command that shares the top command's number between currentStack and redoStack,
 * executing each one, while numStack keeps one number per group. addCommand either merges a
 * contiguous edit into the top command or starts a new one; a new command clears the redo history
 * and evicts the oldest groups under memory or count limits. setOneAction(true) and
 * setOneAction(false) must bracket edits meant to undo as one group.
 */
package com.privenex.document.text.manager;

import com.privenex.document.text.control.EditCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandManager implements TEConstant.Size {

	private EditCtrl m_EditCtrl = null;
	private boolean m_bOneWord = false;
	private boolean m_bOneAction = false;
	/**
	 * Runs from 1 to SIZE_STACKCOUNT, then resets to 0 so the next group is numbered 1 again.
	 */
	private int m_nCmdNum = 0;
	/**
	 * Lets setOneAction(false) drop a group number that no command ended up using.
	 */
	private boolean m_bOneActionAddCmd = false;

	private List<UndoCommand> currentStack;	//undo object stack
	private List<UndoCommand> redoStack;		//redo object stack
	private List<Integer> numStack;			//undo num

	public CommandManager(EditCtrl editCtrl) {
		m_EditCtrl = editCtrl;

		currentStack = Collections.synchronizedList(new ArrayList<UndoCommand>());
		redoStack = Collections.synchronizedList(new ArrayList<UndoCommand>());
		numStack = Collections.synchronizedList(new ArrayList<Integer>());
	}

	public void addCommand(int nBlock, String strText, int nStart, int nLength, boolean bInsert) {

		// checkOneWord reads the top command, so the empty test must come first; when checkOneWord
		// returns true it has already merged the edit and nothing else happens.
		if (currentStackLength() == 0 || m_bOneWord || !checkOneWord(nBlock, strText, nStart, nLength, bInsert)) {

			if (m_bOneAction) {
				m_bOneActionAddCmd = true;
			} else {
				addNumStack();
			}

			m_bOneWord = false;

			// Drops the numStack entry of each undone group, which sits just before the newest
			// number, e.g. [1,2,3,4] with group 3 undone becomes [1,2,4].
			int nPrevNum = -1;
			for (UndoCommand redoCommand : redoStack) {
				if (redoCommand.getNum() != nPrevNum) {
					numStack.remove(numStack.size() - 2);
					nPrevNum = redoCommand.getNum();
				}
			}
			redoStack.clear();

			// The fall in free memory while building the command estimates its size, and the
			// oldest groups are evicted while that estimate exceeds the memory still free.
			long nUsedMemory = Runtime.getRuntime().freeMemory();

			UndoCommand command = new UndoCommand(m_EditCtrl, nBlock, strText, nStart, nLength, bInsert, m_nCmdNum);

			// Used memory
			nUsedMemory -= Runtime.getRuntime().freeMemory();
			while (nUsedMemory > Runtime.getRuntime().freeMemory() && currentStackLength() != 0) {
				removeFirstStack();
			}

			currentStack.add(command);

			// Maximum stack size is SIZE_STACKCOUNT
			if (numStack.size() > SIZE_STACKCOUNT && currentStackLength() > SIZE_STACKCOUNT) {
				// With SIZE_STACKCOUNT at 10, recording an eleventh group evicts the oldest one.
				removeFirstStack();
			}
		}
	}

	private void addNumStack() {
		m_nCmdNum++;
		numStack.add(Integer.valueOf(m_nCmdNum));

		if (m_nCmdNum >= SIZE_STACKCOUNT) {
			m_nCmdNum = 0;
		}
	}

	/**
	 * Removes every leading command that shares the first one's number; the stack must be
	 * non-empty or get(0) throws.
	 */
	private void removeFirstStack() {
		int nNum = currentStack.get(0).getNum();
		while (currentStackLength() > 0 && nNum == currentStack.get(0).getNum()) {
			currentStack.remove(0);
		}
		numStack.remove(0);
	}

	public void clearCommand() {
		redoStack.clear();
		currentStack.clear();
		numStack.clear();

		m_nCmdNum = 0;
	}

	public int currentStackLength() {
		Object[] s1 = currentStack.toArray();
		return s1.length;
	}

	public boolean hasMoreRedo() {
		Object[] redostack = redoStack.toArray();
		if (redostack.length > 0) {
			return true;
		}

		return false;
	}

	public boolean hasMoreUndo() {
		Object[] stack = currentStack.toArray();
		if (stack.length > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Pops from the tail of redoStack while the numbers match, so a group that undo pushed
	 * newest-first comes back oldest-first; returns the last execute result, or -1 when there is
	 * nothing to redo.
	 */
	public int redo() {
		Object[] stack = redoStack.toArray();
		if (stack.length <= 0)
			return -1;

		int nResult = -1;
		int current = stack.length - 1;
		int nNum = redoStack.get(current).getNum();

		while (current >= 0 && nNum == redoStack.get(current).getNum()) {
			UndoCommand undoCommand = redoStack.get(current);
			redoStack.remove(current);

			nResult = undoCommand.execute();
			// Each move between the stacks toggles the insert flag, so a command alternates
			// between insert and delete as it crosses.
			undoCommand.setInsert(!undoCommand.isInsert());
			currentStack.add(undoCommand);

			stack = redoStack.toArray();
			current = stack.length - 1;
		}
		return nResult;
	}

	/**
	 * Replaces the last nLength recorded characters with strText, e.g. "abc" with nLength 1 and
	 * strText "xy" gives "abxy" with length 4; an nLength larger than the recorded length leaves
	 * just strText.
	 */
	public void replaceCommand(int nBlock, String strText, int nStart, int nLength, boolean bInsert) {

		if (currentStackLength() == 0)
			return;

		UndoCommand undoCommand = currentStack.get(currentStackLength() - 1);
		if (nBlock != undoCommand.getBlock())
			return;

		if (nStart < undoCommand.getStart())
			return;

		if (bInsert != undoCommand.isInsert())
			return;

		String strUndoText = undoCommand.getText();
		String strChangeText = "";
		if (undoCommand.getLength() >= nLength) {
			strChangeText = strUndoText.substring(0, undoCommand.getLength() - nLength);
		}

		strChangeText += strText;

		undoCommand.setText(strChangeText);
		undoCommand.setLength(strChangeText.length());
	}

	public void setOneAction(boolean _m_bOneAction) {
		this.m_bOneAction = _m_bOneAction;
		if (m_bOneAction) {
			addNumStack();
			m_bOneActionAddCmd = false;
		} else {
			// No command joined the group, so its number is removed and the counter is stepped
			// back for reuse.
			if (!m_bOneActionAddCmd) {
				numStack.remove(numStack.size() - 1);
				m_nCmdNum--;
			}
		}
	}

	public void setOneWord() {
		m_bOneWord = true;
	}

	/**
	 * Pops from the top of currentStack while the numbers match and executes each command; returns
	 * the last result, or -1 when the stack is empty.
	 */
	public int undo() {

		if (currentStackLength() <= 0)
			return -1;

		int nResult = -1;
		int current = currentStackLength() - 1;
		int nNum = currentStack.get(current).getNum();

		while (current >= 0 && nNum == currentStack.get(current).getNum()) {
			UndoCommand undoCommand = currentStack.get(current);
			currentStack.remove(current);

			nResult = undoCommand.execute();
			undoCommand.setInsert(!undoCommand.isInsert());
			redoStack.add(undoCommand);

			current = currentStackLength() - 1;
		}

		return nResult;
	}

	/**
	 * Extends the top command with a contiguous edit of the same kind in the same block; it
	 * returns true only after changing that command, and it needs a non-empty currentStack.
	 */
	private boolean checkOneWord(int nBlock, String strText, int nStart, int nLength, boolean bInsert) {
		UndoCommand undoCommand = currentStack.get(currentStackLength() - 1);
		String undoCommandText = undoCommand.getText();

		if (undoCommand.isInsert() != bInsert)
			return false;

		if (undoCommand.getBlock() != nBlock)
			return false;

		if (bInsert) {

			// An empty recorded text has no boundary character.
			String lastText = "";
			if (undoCommandText.length() > 0) {
				lastText = undoCommandText.substring(0, 1);
			}

			// If the recorded text's first character (its last character in the branch below) is a
			// space, newline or tab, the edit merges only when strText equals one of those
			// exactly.
			if ((lastText.compareTo(" ") == 0 || lastText.compareTo("\n") == 0 || lastText.compareTo("\t") == 0)
					&& (strText.compareTo(" ") != 0 && strText.compareTo("\n") != 0 && strText.compareTo("\t") != 0))
				return false;

			// For example, start 10 with length 1 and text "b", plus "a" inserted at 9 with length
			// 1, gives start 9, text "ab" and length 2.
			if (nStart + nLength != undoCommand.getStart())
				return false;

			undoCommand.setStart(nStart);

			undoCommand.setText(strText + undoCommandText);
		} else {

			String firstText = "";
			if (undoCommandText.length() > 0) {
				firstText = undoCommandText.substring(undoCommandText.length() - 1);
			}

			if ((firstText.compareTo(" ") == 0 || firstText.compareTo("\n") == 0 || firstText.compareTo("\t") == 0)
					&& (strText.compareTo(" ") != 0 && strText.compareTo("\n") != 0 && strText.compareTo("\t") != 0))
				return false;

			// For example, start 5 with length 3 and text "abc", plus "d" at 8, gives text "abcd"
			// and length 4.
			if (undoCommand.getStart() + undoCommand.getLength() != nStart)
				return false;
			undoCommand.setText(undoCommandText + strText);
		}
		undoCommand.setLength(undoCommand.getLength() + nLength);
		return true;
	}
}
