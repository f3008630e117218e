/*
 * Shows and edits the spreadsheet threaded comment for the active cell through engine commands.
 * initView asks the engine for the thread at the top-left cell of the active range, fills the
 * inherited edit text with entry 0, and adds one row per reply from index 1 up. Each text change
 * or delete fires a command at once, keyed by the entry's index. The prev and next buttons move to
 * another comment and rebuild the view, and the add-reply button appends a focused row. Editing is
 * disabled in view mode and for entries whose author differs from the configured memo author.
 */
package com.privenex.document.sheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import command.CommandIds;
import com.privenex.common.dialog.CommonDialog;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.polarisoffice.common.memo.MemoFragment;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.Objects;

public class SheetThreadCommentFragment extends MemoFragment {

    /**
     * Adds a reply to the active cell's comment and appends a row for it. The count is read before
     * ADD fires, so it equals the new reply's index: with a comment and two replies the count is
     * 3, and the new row is fetched as index 3.
     */
    private View.OnClickListener onSheetButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pozSheetId   = EvInterface.getInterface().IGetCurrentSheetIndex();
            EV.SHEET_CELL_INFO cellInfo = EvInterface.getInterface().IGetCellInfo();

            EvInterface.getInterface().IGetThreadedCommentCellInfoByRC(pozSheetId, cellInfo.tActiveRange.nRow1, cellInfo.tActiveRange.nCol1);
            int nCommentSize = EvInterface.getInterface().getThreadedCommentCell().nCommentSize;

            Bundle sheetCommentParams = new Bundle();
            mEvCommandManager.fire(CommandIds.ADD_THREADED_COMMENT_REPLY, sheetCommentParams);

            makeThreadCommentReplyView(true, nCommentSize);
        }
    };

    /**
     * Confirming deletes the whole thread and closes the screen, finishing the activity on a phone
     * and dismissing mBaseDialog otherwise. Any other button only dismisses the prompt.
     */
    private DialogInterface.OnClickListener onSheetThreadCommentDeleteBtnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Bundle sheetCommentParams = new Bundle();
                mEvCommandManager.fire(CommandIds.DELETE_THREADED_COMMENT, sheetCommentParams);

                if (Utils.isPhone(getActivity())) {
                    getActivity().finish();
                } else {
                    mBaseDialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Rows and the watcher are cleared before the rebuild, so rows are not duplicated and the
        // watcher is not attached twice. While the watcher is detached, loading text in
        // makeThreadCommentView fires no edit command.
        mCommentLinearLayout.removeAllViews();
        mExEditText.removeTextChangedListener(mTextWatcher);
        initView();
    }

    /**
     * Returns true when the author differs from the configured memo author, and callers then
     * disable editing. A null author throws.
     */
    private boolean checkAuthor(String author) {
        return !author.equals(FeatureConfig.getMemoAuthor(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextViewCellPosition.setVisibility(View.VISIBLE);

        mCommentBtn.setOnClickListener(onSheetButtonClickListener);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog.AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Sheet)
                        .setTitle(R.string.ribbon_memo_delete)
                        .setMessage(R.string.memo_delete)
                        .setPositiveButton(R.string.cm_btn_ok, onSheetThreadCommentDeleteBtnListener)
                        .setNegativeButton(R.string.cm_btn_cancel, null)
                        .show();
            }
        });
        // Posted, so it runs after onViewCreated returns, when the edit text's queue is processed.
        // It enables confirm only outside view mode.
        mExEditText.post(new Runnable() {
            @Override
            public void run() {
                setConfirmButtonEnable(!mIsViewMode);
            }
        });

        mPrevImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle sheetCommentFindMode = new Bundle();
                sheetCommentFindMode.putInt("sheet_comment_find_mode", 1);
                // Both directions pass mode 1. The view is rebuilt only if the command result is
                // flagged; otherwise the current comment stays shown.
                mCommandResult = mEvCommandManager.fire(CommandIds.FIND_PREV_THREADED_COMMENT, sheetCommentFindMode);
                if (mCommandResult.isFlagged()) {
                    mCommentLinearLayout.removeAllViews();
                    mExEditText.removeTextChangedListener(mTextWatcher);
                    initView();
                }
            }
        });

        mNextImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle sheetCommentFindMode = new Bundle();
                sheetCommentFindMode.putInt("sheet_comment_find_mode", 1);
                mCommandResult = mEvCommandManager.fire(CommandIds.FIND_NEXT_THREADED_COMMENT, sheetCommentFindMode);
                if (mCommandResult.isFlagged()) {
                    mCommentLinearLayout.removeAllViews();
                    mExEditText.removeTextChangedListener(mTextWatcher);
                    initView();
                }
            }
        });
    }

    private void initView() {
        makeThreadCommentView();

        mExEditText.addTextChangedListener(mTextWatcher);
        // Gaining focus on the main comment enables confirm, but losing focus leaves it as it is,
        // unlike reply rows.
        mExEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setConfirmButtonEnable(true);
                }
            }
        });

        int pozSheetId   = EvInterface.getInterface().IGetCurrentSheetIndex();
        EV.SHEET_CELL_INFO cellInfo = EvInterface.getInterface().IGetCellInfo();

        // The thread is looked up at the top-left cell of the active range, so a multi-cell
        // selection uses only its first cell. The result is read back through
        // getThreadedCommentCell.
        EvInterface.getInterface().IGetThreadedCommentCellInfoByRC(pozSheetId, cellInfo.tActiveRange.nRow1, cellInfo.tActiveRange.nCol1);
        EV.THREADED_COMMENT_CELL threadedCommentCell = EvInterface.getInterface().getThreadedCommentCell();

        int nCommentSize = threadedCommentCell.nCommentSize;
        String szCellPos = threadedCommentCell.szCellPos;
        mTextViewCellPosition.setText(szCellPos);

        // Index 0 is the main comment shown above, so replies start at 1. A count of 3 builds rows
        // for 1 and 2, and a count of 0 or 1 builds none.
        for (int i = 1; i < nCommentSize; i++) {
            makeThreadCommentReplyView(false, i);
        }

        showKeyPad();
    }

    /**
     * Loads entry 0 of the thread into the inherited author, date and edit text views, then
     * applies the view-mode and author locks.
     */
    private void makeThreadCommentView() {
        Bundle replyParams = new Bundle();
        replyParams.putInt("sheet_comment_reply_index", 0);
        mCommandResult = mEvCommandManager.fetch(CommandIds.GET_THREADED_COMMENT, replyParams);

        Bundle bundle = mCommandResult.getData();
        String sheetCommentAuthor = bundle.getString("sheet_comment_author");
        String sheetCommentContent = bundle.getString("sheet_comment_content");
        String sheetCommentDate = getMemoDateFormat(bundle.getString("sheet_comment_date"));

        mTextViewAuthor.setText(sheetCommentAuthor);
        mExEditText.setText(sheetCommentContent);
        mTextViewDate.setText(sheetCommentDate);

        // View mode disables the text, keeps the keyboard hidden, makes delete unclickable and
        // dims it to alpha 76 of 255, about 30 percent. It also hides the add-reply button.
        if (mIsViewMode) {
            mExEditText.setEnabled(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mDeleteButton.setClickable(false);
            mDeleteButton.setImageAlpha(76);
            mCommentBtn.setVisibility(View.GONE);

        } else {
            // In edit mode the cursor goes to the end of the text; empty or null content skips
            // setSelection.
            if (!TextUtils.isEmpty(sheetCommentContent)) {
                mExEditText.setSelection(sheetCommentContent.length());
            }
            mExEditText.requestFocus();
        }

        // This runs after both branches, so an entry by another author stays read-only even
        // outside view mode.
        if (checkAuthor(sheetCommentAuthor)) {
            mExEditText.setEnabled(false);
        }
    }

    /**
     * Sends the full text of entry 0 on every change, so each keystroke fires one edit command.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable editable) {
            Bundle sheetCommentReply = new Bundle();
            sheetCommentReply.putInt("sheet_comment_reply_index", 0);
            sheetCommentReply.putString("sheet_comment_content", Objects.requireNonNull(mExEditText.getText()).toString());
            mEvCommandManager.fire(CommandIds.EDIT_THREADED_COMMENT, sheetCommentReply);
        }
    };

    /**
     * focused is true only for a reply just added, whose row then takes focus. The row's listeners
     * take its index from the row's current position for its edits and deletion.
     */
    private void makeThreadCommentReplyView(boolean focused, final int replyIndex) {
        Bundle replyParams = new Bundle();
        replyParams.putInt("sheet_comment_reply_index", replyIndex);
        mCommandResult = mEvCommandManager.fetch(CommandIds.GET_THREADED_COMMENT, replyParams);

        Bundle bundle = mCommandResult.getData();
        String sheetCommentAuthor = bundle.getString("sheet_comment_author");
        String sheetCommentContent = bundle.getString("sheet_comment_content");
        String sheetCommentDate = getMemoDateFormat(bundle.getString("sheet_comment_date"));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each reply row reuses the memo layout with its prev and next buttons hidden, an 8 dp top
        // margin and the comment background. It is added to the container before its listeners are
        // wired.
        final View view = inflater.inflate(R.layout.memo_comment_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dipToPixel(getActivity(), 8.0f);
        view.setLayoutParams(params);

        view.findViewById(R.id.memo_prev_btn).setVisibility(View.GONE);
        view.findViewById(R.id.memo_next_btn).setVisibility(View.GONE);

        view.setBackgroundColor(getResources().getColor(R.color.slide_memo_comment_bg));
        mCommentLinearLayout.addView(view);

        final TextView author = (TextView) view.findViewById(R.id.memo_author);
        final TextView date   = (TextView) view.findViewById(R.id.memo_date);
        final ExEditText   contentText = (ExEditText) view.findViewById(R.id.memo_content_text);
        final ImageButton deleteButton = (ImageButton) view.findViewById(R.id.memo_delete_button);

        author.setText(sheetCommentAuthor);
        date.setText(sheetCommentDate);
        contentText.setText(sheetCommentContent);

        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                Bundle sheetCommentReply = new Bundle();
                // Example: after the row at child 0 is removed, the row that was at child 2 sits
                // at child 1 and sends index 2. The replyIndex parameter is used only for the
                // initial fetch.
                sheetCommentReply.putInt("sheet_comment_reply_index", mCommentLinearLayout.indexOfChild(view) + 1);
                sheetCommentReply.putString("sheet_comment_content", Objects.requireNonNull(contentText.getText()).toString());
                mEvCommandManager.fire(CommandIds.EDIT_THREADED_COMMENT, sheetCommentReply);
            }
        });

        contentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setConfirmButtonEnable(true);
                } else {
                    setConfirmButtonEnable(false);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                new CommonDialog.AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Sheet)
                        .setTitle(R.string.ribbon_memo_delete)
                        .setMessage(R.string.memo_delete)
                        .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle sheetCommentReply = new Bundle();
                                sheetCommentReply.putInt("sheet_comment_reply_index", mCommentLinearLayout.indexOfChild(view) + 1);
                                // The command fires before the row is removed, while indexOfChild
                                // still finds it; after removal it would return -1 and send index
                                // 0.
                                mEvCommandManager.fire(CommandIds.DELETE_THREADED_COMMENT_REPLY, sheetCommentReply);
                                mCommentLinearLayout.removeView(view);
                            }
                        })
                        .setNegativeButton(R.string.cm_btn_cancel, null)
                        .show();
            }
        });

        // View mode locks the row's text and dims its delete button to alpha 76, the same as for
        // the main comment.
        if (mIsViewMode) {
            contentText.setEnabled(false);
            deleteButton.setClickable(false);
            deleteButton.setImageAlpha(76);
        }
        if (focused) {
            view.requestFocus();
        }
        // Applied last, so a reply by another author is read-only in either mode.
        if (checkAuthor(sheetCommentAuthor)) {
            contentText.setEnabled(false);
        }
    }
}
