/*
 * Shows and places a floating dialog for viewing and editing one memo over the document view, with
 * delete, previous and next buttons. create() fills the views and applies per-document-type rules
 * and input limits, then calls show(), which turns the layout-relative position from
 * getDialogPosition() into screen coordinates. Button clicks and dialog dismissal are passed on
 * through onPanelHideListener. Text edits set mContentModified, which hide() and
 * clearContentModified() reset. The delete flag stays set after a delete click until
 * setDeleteMode() changes it, so the listener can read it after dismissal.
 */
package com.privenex.common.memo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import com.privenex.common.EditInputByteFilter;
import com.privenex.common.EditInputFilter;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.PhImmUtil;
import com.privenex.util.Utils;

public class UiMemoDialog implements View.OnClickListener {

    public interface onPanelHideListener {
        void onDismiss();

        void onMovePrev();

        void onMoveNext();
    }

    /**
     * Called for every dismissal, whether from hide(), a delete click or a touch outside, and for
     * prev and next clicks; it is used without a null check.
     */
    public onPanelHideListener mPanelHideListener;

    private EvBaseViewerFragment mFragment = null;
    private EditText mMemoInputField;
    private TextView mMemoTimeField;
    private ImageButton mBtnMemoPrev;
    private ImageButton mBtnMemoNext;
    private ImageButton mDeleteBtn;
    private TextView mTitleField;
    private Dialog mPopupWindow;
    /**
     * Becomes true through the text watcher in create() and goes back to false in hide() and
     * clearContentModified().
     */
    private boolean mContentModified = false;
    private boolean mbMemoDelete = false;

    /**
     * Anchor rectangle edges stored by create() and read later by getDialogPosition().
     */
    private int m_nLeft;
    private int m_nTop;
    private int m_nRight;
    private int mMemoType = 0;

    public UiMemoDialog(EvBaseViewerFragment fragment, onPanelHideListener panelHideListener) {
        mFragment = fragment;
        mPanelHideListener = panelHideListener;

    }

    public void clearContentModified() {
        mContentModified = false;
    }

    /**
     * The Dialog is built once and reused, but a new layout is inflated on every call, so the view
     * fields always point at the newest content. Always returns true, because the result comes
     * from show().
     */
    public boolean create(String strTime, String strMemo, int left, int top, int right, int bottom, int memoType) {
        LinearLayout layout = (LinearLayout)View.inflate(mFragment.getActivity(), R.layout.frame_dialog_memo, null );
        mMemoType = memoType;
        if (mPopupWindow == null) {
            mPopupWindow = new Dialog(mFragment.getActivity());

            mPopupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPopupWindow.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // These window settings are applied on every call, not only when the dialog is first
        // built.
        mPopupWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setCanceledOnTouchOutside(true);
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on any dismissal, so the listener can check getDeleteMode() to tell a
                // delete apart from a plain close.
                mPanelHideListener.onDismiss();
            }
        });
        mPopupWindow.setContentView(layout);

        mDeleteBtn = (ImageButton)layout.findViewById(R.id.memo_delete_btn);
        mBtnMemoPrev = (ImageButton)layout.findViewById(R.id.memo_prev_btn);
        mBtnMemoNext = (ImageButton)layout.findViewById(R.id.memo_next_btn);

        mDeleteBtn.setOnClickListener(UiMemoDialog.this);
        mBtnMemoPrev.setOnClickListener(UiMemoDialog.this);
        mBtnMemoNext.setOnClickListener(UiMemoDialog.this);

        ScrollView scrollView = (ScrollView)layout.findViewById(R.id.dialog_memo_frame);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch, so scrolling keeps
                // working while each ACTION_DOWN also asks for the keyboard.
                int action = event.getAction();

                if( action ==  MotionEvent.ACTION_DOWN ) {
                    showIme();
                }
                return false;
            }
        });

        mTitleField = (TextView)layout.findViewById(R.id.memo_title);
        mMemoTimeField = (TextView)layout.findViewById(R.id.dialog_memo_time);

        mMemoTimeField.setText(strTime);

        if( mFragment.getDocInfo().getDocType() == 2 )
            mMemoTimeField.setVisibility(View.GONE);

        // document type 5: PDF note
        if( mFragment.getDocInfo().getDocType() == 5 ) {
            mTitleField.setText(R.string.dm_pdf_note_title);
            mMemoTimeField.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.INVISIBLE);
            mBtnMemoPrev.setVisibility(View.INVISIBLE);
            mBtnMemoNext.setVisibility(View.INVISIBLE);
        }

        mMemoInputField = (EditText)layout.findViewById(R.id.dialog_memo_text);
        mMemoInputField.setFilters(new InputFilter[] { Utils.getEmojiFilter() });

        Locale locale = mFragment.getResources().getConfiguration().locale;
        boolean bRtoLocale = Utils.isRtolLocaleType( locale );


        // When Utils.isRtolLocaleType reports true for the current locale, memo text is aligned to
        // the end edge from the top.
        if( bRtoLocale ) {
            mMemoInputField.setGravity(Gravity.END|Gravity.TOP);
        }

        // A null memo skips setting the text, placing the cursor, requesting focus and the
        // keyboard calls; only the listener, filter and position steps below run.
        if( strMemo != null ) {
            mMemoInputField.setText(strMemo);
            mMemoInputField.setFocusable(true);
            int nLength = Math.max( strMemo.length(), 0 );
            // Puts the cursor after the last character, for example at 5 for a five-character
            // memo.
            mMemoInputField.setSelection(nLength);

            mMemoInputField.requestFocus();
            if( mFragment.getDocInfo().getDocType() == 5 ) {
                // For doc type 5 with existing text, the byte-based filter with a 1024 limit is
                // installed, and the keyboard opens only when the memo is empty.
                EditInputByteFilter filter = new EditInputByteFilter(mFragment.getActivity());
                filter.setMaxLength(1024);
                mMemoInputField.setFilters(filter.getFilters());
                if( strMemo.length() == 0 )
                    PhImmUtil.showIme(mMemoInputField);
            }
            else {
                // In view mode the keyboard is closed; otherwise it opens for editing.
                if(!mFragment.isViewMode())
                    PhImmUtil.showIme(mMemoInputField);
                else
                    PhImmUtil.hideIme(mFragment.getActivity());
            }
        }

        // The watcher is added after the initial setText, so loading the stored memo does not
        // count as a change.
        mMemoInputField.addTextChangedListener( new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContentModified = true;
            }
        });
        // Skipped only when the byte filter was installed above, so that filter is not replaced.
        if( mFragment.getDocInfo().getDocType() != 5 || strMemo == null ) {
            EditInputFilter filter = new EditInputFilter(mFragment.getActivity());
            filter.setMaxLength(1024);
            mMemoInputField.setFilters(filter.getFilters());
        }
        m_nLeft = left;
        m_nTop = top;
        m_nRight = right;

        return show();
    }

    public boolean getDeleteMode() {
        return mbMemoDelete;
    }

    protected void onMenuButtonShow() {

    }

    /**
     * Returns a position relative to docViewLayout; show() adds the layout's screen offset. With
     * doc type 5 the dialog starts at the rect's right edge and is pulled back inside the layout.
     * Example: width 300, m_nRight 800, parent width 1000 gives 700, and the edge nudge below then
     * gives 690.
     */
    public Point getDialogPosition() {
        Point pt = new Point();
        RelativeLayout parent = (RelativeLayout) mFragment.getActivity().findViewById(R.id.docViewLayout);
        int nWidth = (int)mFragment.getActivity().getResources().getDimension(R.dimen.dialog_memo_width);
        int nHeight = (int)mFragment.getActivity().getResources().getDimension(R.dimen.dialog_memo_height);

        if( mFragment.getDocInfo().getDocType() == 5 ) {
            pt.x = m_nRight;
            if( pt.x + nWidth > parent.getWidth() )
                pt.x = parent.getWidth() - nWidth;
        } else {
            pt.x = m_nLeft;
        }

        // The vertical position is pulled up so the dialog's bottom stays inside the layout, for
        // example top 900, height 400 and parent height 1000 give 600.
        pt.y = m_nTop;
        if( pt.y + nHeight > parent.getHeight() )
            pt.y = parent.getHeight() - nHeight;

        // These minimum margins run after the pull-back, so a dialog larger than the layout ends
        // up 10 pixels in from the left or top edge.
        if( pt.x < 10 )
            pt.x = 10;

        if( pt.y < 10 )
            pt.y = 10;

        if( (pt.x + nWidth) == parent.getWidth() )
            pt.x -= 10;

        return pt;
    }

    public String getText() {
        if( mMemoInputField != null )
            return mMemoInputField.getText().toString();

        return null;
    }


    public void hide() {
        // Dismissing fires the dismiss listener set in create(), so mPanelHideListener.onDismiss()
        // runs.
        if( mPopupWindow != null )
            mPopupWindow.dismiss();
        mContentModified = false;
    }

    public boolean isContentModified() {
        return mContentModified;
    }

    public boolean isPopupWindow() {
        return (mPopupWindow != null && mPopupWindow.isShowing());
    }

    /**
     * For delete, the flag is set before hide() so the dismiss callback already sees delete mode.
     * The engine deleteMemo call is made here only for doc type 2.
     */
    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.memo_delete_btn ) { // DELETE
            mbMemoDelete = true;
            if (mFragment.getDocInfo().getDocType() == 2)
                MemoAPI.getInstance().deleteMemo();
            hide();
        } else if( v.getId() == R.id.memo_prev_btn ) { // PREV
            mPanelHideListener.onMovePrev();
        } else if( v.getId() == R.id.memo_next_btn ) { // NEXT
            mPanelHideListener.onMoveNext();
        }
    }

    /**
     * Example: with a single memo the active, first and last ids are equal, so both prev and next
     * are disabled.
     */
    public void setButtonEnabled() {
        int activeMemoId = MemoAPI.getInstance().getActiveMemoId();
        int firstMemoId = MemoAPI.getInstance().getFirstMemoId();
        int lastMemoId = MemoAPI.getInstance().getLastMemoId();

        if( mBtnMemoPrev != null )
            mBtnMemoPrev.setEnabled(firstMemoId != activeMemoId);

        if( mBtnMemoNext != null )
            mBtnMemoNext.setEnabled(lastMemoId != activeMemoId);
    }

    public void setDeleteMode(boolean bUse) {
        mbMemoDelete = bUse;
    }

    public void setTextEnabled(boolean bEnable) {
        if( mMemoInputField != null ) {
            mMemoInputField.setFocusable(bEnable);
            mMemoInputField.setEnabled(bEnable);
        }

        // Doc type 5 is skipped here, because create() already set its title and hid its buttons.
        // Otherwise memo type 80 always gets the insert title, and the delete button is visible
        // only while editing is enabled.
        if( mFragment.getDocInfo().getDocType() != 5 ) {
            if( mTitleField != null ) {
                if( mMemoType == 80 )
                    mTitleField.setText(R.string.dm_comment_insert);
                else
                    mTitleField.setText(bEnable ? R.string.dm_comment_edit : R.string.dm_memo_on);
            }

            if( mDeleteBtn != null )
                mDeleteBtn.setVisibility(bEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses the same rules as setButtonEnabled(), but with ids passed in by the caller instead of
     * read from MemoAPI.
     */
    public void setWordButtonEnabled(int activeMemoId, int firstMemoId, int lastMemoId) {
        if( mBtnMemoPrev != null )
            mBtnMemoPrev.setEnabled(firstMemoId != activeMemoId);

        if( mBtnMemoNext != null )
            mBtnMemoNext.setEnabled(lastMemoId != activeMemoId);
    }

    // Places the dialog over the document view and shows it.
    public boolean show() {
        // Needs create() to have run first, because mPopupWindow and mMemoInputField are set
        // there.
        Point ptPos = null;
        ptPos = getDialogPosition();

        final RelativeLayout parent = (RelativeLayout) mFragment.getActivity().findViewById(R.id.docViewLayout);
        int[] orgLocInWindow = new int[2];
        parent.getLocationOnScreen(orgLocInWindow);


        android.view.WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();

        params.width = (int)mFragment.getActivity().getResources().getDimension(R.dimen.dialog_memo_width);
        params.height = (int)mFragment.getActivity().getResources().getDimension(R.dimen.dialog_memo_height);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // With TOP|LEFT gravity, x and y count from the screen's top-left corner, so the layout's
        // screen offset is added. For example, a point of (690, 600) in a layout at (0, 120)
        // becomes (690, 720).
        params.x = ptPos.x+orgLocInWindow[0];
        params.y = ptPos.y+orgLocInWindow[1];

        mPopupWindow.getWindow().setAttributes(params);
        mPopupWindow.show();

        mMemoInputField.requestFocus();

        return true;
    }

    public void showIme() {
        if( mMemoInputField != null )
            PhImmUtil.showIme(mMemoInputField);
    }
}
