/*
 * Shows a slide's memo thread in a dialog, with the parent memo in the base editor and its comment
 * memos stacked below it. Every read and write goes through mEvCommandManager as a SLIDE_MEMO
 * command, selected by the "slide_memo_command" value. initView builds the view from the engine's
 * current memo, then walks forward while the next memo's parent id equals mParentId, adding one
 * comment view per step. Edits are sent back on every text change, and inserts and deletes are
 * sent as commands; the prev/next buttons move to another parent memo and rebuild through the same
 * path. mCommandResult is shared by all fetches and overwritten by each one, so its data is read
 * right after the call that produced it.
 */
package com.privenex.document.slide;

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

import com.privenex.common.dialog.CommonDialog.AlertDialogBuilder;
import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.polarisoffice.common.memo.MemoFragment;
import com.privenex.util.Utils;

import java.util.Objects;

import command.CommandIds;

public class SlideMemoFragment extends MemoFragment {
    /**
     * Handles the parent memo delete confirmation. The positive button sends command 4 for
     * mParentId and then closes the whole memo UI, finishing the activity on phones and dismissing
     * mBaseDialog otherwise; any other button only closes the confirmation.
     */
    private DialogInterface.OnClickListener onParentMemoDeleteClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                Bundle args = new Bundle();
                args.putInt("slide_memo_command", 4);
                args.putInt("slide_memo_id", mParentId);
                mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                if (Utils.isPhone(getActivity())) {
                    getActivity().finish();
                } else {
                    mBaseDialog.dismiss();
                }
            } else {
                dialogInterface.dismiss();
            }
        }
    };
    /**
     * Adds a comment: INSERT_MEMO is sent with the configured author, then setNextMemoId positions
     * the engine on the memo it reports next, and makeCommentMemoView(true) appends a view for
     * that memo and focuses it.
     */
    private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle args = new Bundle();
            args.putString("memo-author", FeatureConfig.getMemoAuthor(getContext()));
            mEvCommandManager.fire(CommandIds.INSERT_MEMO, args);
            setNextMemoId();
            makeCommentMemoView(true);
        }
    };

    /**
     * Sends the whole parent memo text with command 3 and mParentId after each change. It is
     * attached only after makeParentMemoView fills the editor, so loading the stored text is not
     * sent back as an edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            Bundle args = new Bundle();
            args.putInt("slide_memo_command", 3);
            args.putString("slide_memo_content", mExEditText.getText().toString());
            args.putInt("slide_memo_id",mParentId);
            mEvCommandManager.fire(CommandIds.SLIDE_MEMO,args);
        }
    };

    /**
     * Sends command 18 before the parent memo is read; the fetched result is not kept.
     */
    private void checkParentMemo() {
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 18);
        mEvCommandManager.fetch(CommandIds.SLIDE_MEMO, args);
    }

    /**
     * Fetches command 11 and returns its slide_memo_id, replacing mCommandResult as a side effect.
     */
    private int getNextMemoId() {
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 11);
        mCommandResult = mEvCommandManager.fetch(CommandIds.SLIDE_MEMO, args);
        return mCommandResult.getData().getInt("slide_memo_id");
    }

    /**
     * Makes the same command 11 fetch as getNextMemoId but returns slide_memo_parent_id; initView
     * compares this with mParentId to decide whether another comment belongs to the current
     * parent.
     */
    private int getNextParentMemoID() {
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 11);
        mCommandResult = mEvCommandManager.fetch(CommandIds.SLIDE_MEMO, args);
        return mCommandResult.getData().getInt("slide_memo_parent_id");
    }

    private void initView() {
        // The parent view must be built before the loop below, because makeParentMemoView is what
        // sets mParentId for that comparison.
        checkParentMemo();
        makeParentMemoView();
        // Added only after the editor text has been set, so the initial setText sends no update
        // command.
        mExEditText.addTextChangedListener(mTextWatcher);
        mExEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setConfirmButtonEnable(true);
                }
            }
        });
        // Each pass advances the engine by one memo and adds its comment view. For example, with
        // parent 5 followed by memos whose parents are 5, 5 and 7, two comment views are added and
        // the loop stops at the third.
        while (((mParentId) == getNextParentMemoID())) {
            setNextMemoId();
            makeCommentMemoView(false);
        }
        showKeyPad();
    }

    /**
     * 코멘트 메모를 만든다.
     */
    private void makeCommentMemoView(boolean bAddedComment) {
        // Reads whichever memo the engine currently points at (command 6), so both callers run
        // setNextMemoId first to position the engine.
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 6);
        mCommandResult = mEvCommandManager.fetch(CommandIds.SLIDE_MEMO, args);

        Bundle data = mCommandResult.getData();
        final int memoId = data.getInt("slide_memo_id");
        String memoAuthor = data.getString("slide_memo_author");
        final String memoContent = data.getString("slide_memo_content");
        final String memoDate = getMemoDateFormat(data.getString("slide_memo_date"));

        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View memoView = vi.inflate(R.layout.memo_comment_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each comment fills the width, with an 8dp top gap converted to pixels for the device
        // density.
        params.topMargin = Utils.dipToPixel(getActivity(), 8.0F);
        memoView.setLayoutParams(params);

        // The comment layout reuses prev/next buttons, but comments are not navigated one by one,
        // so those buttons are hidden.
        memoView.findViewById(R.id.memo_prev_btn).setVisibility(View.GONE);
        memoView.findViewById(R.id.memo_next_btn).setVisibility(View.GONE);
        memoView.setBackgroundColor(getResources().getColor(R.color.slide_memo_comment_bg));
        mCommentLinearLayout.addView(memoView);

        TextView authorText = (TextView) memoView.findViewById(R.id.memo_author);
        TextView dateText = (TextView) memoView.findViewById(R.id.memo_date);
        final ExEditText contentText = (ExEditText)memoView.findViewById(R.id.memo_content_text);
        final ImageButton button = (ImageButton) memoView.findViewById(R.id.memo_delete_button);
        authorText.setText(memoAuthor);
        dateText.setText(memoDate);
        contentText.setText(memoContent);

        // Registered after setText, so loading the stored text sends nothing. After that, each
        // change sends the full text for this comment's captured memoId with command 3.
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                Bundle args = new Bundle();
                args.putString("slide_memo_content", Objects.requireNonNull(contentText.getText()).toString());
                args.putInt("slide_memo_id", memoId);
                args.putInt("slide_memo_command", 3);
                mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
            }
        });

        // For comments, the confirm button follows focus and turns off on focus loss, whereas the
        // parent editor's listener only ever turns it on.
        contentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setConfirmButtonEnable(true);
                }
                else {
                    setConfirmButtonEnable(false);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Slide)
                        .setTitle(R.string.ribbon_memo_delete).setMessage(R.string.memo_delete)
                        .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deletes only this comment: command 4 with the captured memoId,
                                // then its view is removed, while the parent and the other
                                // comments stay.
                                Bundle args = new Bundle();
                                args.putInt("slide_memo_command", 4);
                                args.putInt("slide_memo_id", memoId);
                                mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                                mCommentLinearLayout.removeView(memoView);
                            }
                        }).setNegativeButton(R.string.cm_btn_cancel, null).show();
            }
        });

        // In view mode the text cannot be edited and delete is blocked; an alpha of 76 out of 255
        // dims the delete icon to about 30% opacity.
        if (mIsViewMode) {
            contentText.setEnabled(false);
            button.setClickable(false);
            button.setImageAlpha(76);
        }
        // Only a freshly inserted comment takes focus, so rebuilding existing comments leaves
        // focus on the parent editor.
        if (bAddedComment) {
            memoView.requestFocus();
        }
    }

    /**
     * 부모 메모를 만든다.
     */
    private void makeParentMemoView() {
        // Fetches the current memo with command 6 and treats it as the parent. Its id becomes
        // mParentId, which the comment loop, the parent text watcher and parent delete all use.
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 6);
        mCommandResult = mEvCommandManager.fetch(CommandIds.SLIDE_MEMO, args);

        Bundle data = mCommandResult.getData();
        int memoId = data.getInt("slide_memo_id");
        final String memoAuthor = data.getString("slide_memo_author");
        final String memoContent = data.getString("slide_memo_content");
        final String memoDate = getMemoDateFormat(data.getString("slide_memo_date"));

        mExEditText.setText(memoContent);
        mTextViewAuthor.setText(memoAuthor);
        mTextViewDate.setText(memoDate);
        mParentId = memoId;

        if (mIsViewMode) {
            mExEditText.setEnabled(false);
            // Besides disabling editing and delete, view mode keeps the soft keyboard hidden and
            // removes the add comment button.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mDeleteButton.setClickable(false);
            mDeleteButton.setImageAlpha(76);
            mCommentBtn.setVisibility(View.GONE);
        } else {

            // Moves the cursor to the end of the existing text. TextUtils.isEmpty also covers
            // null, so an empty or missing memo skips setSelection.
            if (!TextUtils.isEmpty(memoContent)) {
                mExEditText.setSelection(memoContent.length());
            }
            mExEditText.requestFocus();
        }
    }

    /**
     * Positions the engine on the next memo: it gets that memo's id with command 11, then sends
     * command 9 with the id so the following command 6 reads that memo.
     */
    private void setNextMemoId() {
        Bundle args = new Bundle();
        args.putInt("slide_memo_command", 9);
        args.putInt("slide_memo_id", getNextMemoId());
        mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears comment views and detaches the parent watcher before rebuilding. Without this, a
        // restart would duplicate comment views, and the attached watcher would send the new
        // parent's text under the old mParentId, because setText runs before mParentId is updated.
        mCommentLinearLayout.removeAllViews();
        mExEditText.removeTextChangedListener(mTextWatcher);
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCommentBtn.setOnClickListener(onButtonClickListener);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Slide)
                        .setTitle(R.string.ribbon_memo_delete).setMessage(R.string.memo_delete)
                        .setPositiveButton(R.string.cm_btn_ok, onParentMemoDeleteClickListener)
                        .setNegativeButton(R.string.cm_btn_cancel, null).show();
            }
        });

        // Posted so it runs on a later pass of the UI thread, after view creation completes; the
        // confirm button is enabled only outside view mode.
        mExEditText.post(new Runnable() {
            @Override
            public void run() {
                setConfirmButtonEnable(! mIsViewMode);
            }
        });

        mPrevImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final because the confirmation reuses it: the OK branch keeps
                // slide_memo_parent_id and only switches the command from 10 to 102.
                final Bundle args = new Bundle();
                args.putInt("slide_memo_command", 10);
                args.putInt("slide_memo_parent_id", mParentId);
                mCommandResult = mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                // If command 10 returns an unflagged result, the user is asked before moving on; a
                // flagged result rebuilds at once. Both rebuild paths repeat the onStart reset,
                // then show whichever parent the engine now points at.
                if (!mCommandResult.isFlagged()) {
                    new AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Slide)
                            .setMessage(R.string.memo_prev)
                            .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    args.putInt("slide_memo_command", 102);
                                    mCommandResult = mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                                    mCommentLinearLayout.removeAllViews();
                                    mExEditText.removeTextChangedListener(mTextWatcher);
                                    initView();
                                }
                            })
                            .setNegativeButton(R.string.cm_btn_cancel, null)
                            .show();
                } else {
                    mCommentLinearLayout.removeAllViews();
                    mExEditText.removeTextChangedListener(mTextWatcher);
                    initView();
                }
            }
        });

        mNextImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the previous button, using command 11 and then 101 after confirmation;
                // no parent id is sent here.
                final Bundle args = new Bundle();
                args.putInt("slide_memo_command", 11);
                mCommandResult = mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                if (!mCommandResult.isFlagged()) {
                    new AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Slide)
                            .setMessage(R.string.memo_next)
                            .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    args.putInt("slide_memo_command", 101);
                                    mCommandResult = mEvCommandManager.fire(CommandIds.SLIDE_MEMO, args);
                                    mCommentLinearLayout.removeAllViews();
                                    mExEditText.removeTextChangedListener(mTextWatcher);
                                    initView();
                                }
                            })
                            .setNegativeButton(R.string.cm_btn_cancel, null)
                            .show();
                } else {
                    mCommentLinearLayout.removeAllViews();
                    mExEditText.removeTextChangedListener(mTextWatcher);
                    initView();
                }
            }
        });

    }
}
