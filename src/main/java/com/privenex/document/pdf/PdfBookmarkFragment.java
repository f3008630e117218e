/*
 * Shows a PDF's table of contents as a tree in a RecyclerView. When the activity is created, the
 * engine's count of top-level entries under handle 0 decides the path: zero or less shows the
 * empty text and hides the done button, while a positive count builds the whole tree with setNode
 * and binds a BookmarkAdapter. Swipe handling is attached only when notes can be added, the file
 * can be saved and the app is not read-only. Action bar ids 130 and 129 switch between swipe and
 * drag modes. Rename and delete send bookmark commands to the engine.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.document.baseframe.CommonFragment;
import com.privenex.document.function.swipe.SwipeItemTouchCallback;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PdfBookmarkFragment extends CommonFragment implements BaseActionBar.ActionBarListener, BookmarkListener, View.OnTouchListener {

    private EvInterface mEvInterface = EvInterface.getInterface();

    private RecyclerView mRecyclerView;
    private TextView mNoResult;
    private SwipeItemTouchCallback mCallback;
    private ActionHandler mOnCommandListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mNoResult = view.findViewById(R.id.no_annotation_text);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root count only picks the empty or filled path; setNode asks the engine for it again
        // while building the tree.
        onPDFBookmarkCount(mEvInterface.IGetPDFTOCCount(0));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_tableofcontent_listview_fragment, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onPDFBookmarkCount(int nCount)
    {
        // Negative counts are treated as empty, the same as zero.
        mNoResult.setVisibility(nCount <= 0 ? View.VISIBLE : View.GONE);
        if (nCount <= 0)
        {
            // This goes through onActionBarCommand, which drops it if no command listener has been
            // set yet.
            onActionBarCommand(ActionBarEvent.SET_DONE_BTN_GONE);
            return;
        }

        onActionBarCommand(ActionBarEvent.UPDATE_ACTIONBAR_TOOLTIP);

        // The tree starts at handle 0 with level 0 for the top entries.
        List<BookmarkItem2> items = (List<BookmarkItem2>) setNode(0,0);

        final BookmarkAdapter adapter = new BookmarkAdapter(items, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnTouchListener(this);

        if (mEvInterface.IIsPDFAddnoteAble() && mEvInterface.IIsPDFSaveAble() && !FeatureConfig.isReadOnly()) {
            mCallback = new SwipeItemTouchCallback(R.id.bookmark_main, adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
        // Posted so the clamp uses the adapter's button width after the list has processed its new
        // adapter.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null)
                    mCallback.setClamp(adapter.getButtonLayoutWidth());
            }
        });


    }

    /**
     * Builds one level of the tree: for the parent handle it asks the engine for the child count
     * and each child entry, wraps each in a BookmarkItem2 at the given level with its title and
     * raw entry, and recurses with the child's handle and level+1 when HasKids is set. For
     * example, two root entries where the second has three children give two level-0 nodes, the
     * second holding three level-1 nodes. Recursion depth follows the tree's depth.
     */
    private List<?> setNode(long item, int level) {
        int count = 0;

        List nodeList = new ArrayList();

        count = mEvInterface.IGetPDFTOCCount(item);
        for( int i=0; i<count; i++)
        {
            EV.PDF_BOOKMARK_LIST_ITEM newNodeItem = mEvInterface.IGetPDFTOCList(item, i);

            BookmarkItem2 childNode = new BookmarkItem2(level);
            childNode.setTitle(newNodeItem.szTitle);
            childNode.setItem(newNodeItem);
            if(newNodeItem.HasKids == true)
            {
                childNode.setChildren((List<BookmarkItem2>) setNode(newNodeItem.item, level+1));
            }
            nodeList.add(childNode);
        }
        return nodeList;
    }

    private void onActionBarCommand(ActionBarEvent e) {
        // Commands sent before setCommandListener are dropped with no retry.
        if (mOnCommandListener == null)
            return;

        switch (e) {
            case SET_DONE_BTN_GONE:
                mOnCommandListener.handle(ActionBarEvent.SET_DONE_BTN_GONE);
                break;

            case UPDATE_ACTIONBAR_TOOLTIP:
                // The tooltip is passed as a string resource id, not as text.
                mOnCommandListener.handle(ActionBarEvent.UPDATE_ACTIONBAR_TOOLTIP, R.string.item_change_order);
                break;
        }
    }

    @Override
    public void onActionBarEvent(int nId, Object... args) {
        // Ids other than 130 and 129 are ignored.
        switch (nId) {
            case 130:
                onSwipeMode();
                break;

            case 129:
                onDragMode();
                break;
        }
    }

    public void setCommandListener(ActionHandler listener) {
        mOnCommandListener = listener;
    }

    @Override
    protected void onLocaleChanged(int localeType) {
    }

    /*
     * Create PDF_BOOKMARK_TREE Node
     */
    @Override
    public List<BookmarkItem2> onGetEngineBookmarkList() {
        // Each call rebuilds the whole tree from the engine; nothing is cached.
        return (List<BookmarkItem2>) setNode(0, 0);
    }

    @Override
    public void onSelect() {
        // Only on phones does a selection close the fragment; elsewhere the list stays open.
        if (Utils.isPhone(getActivity()) == true) {
            if (mCallback != null)
                mCallback.resetPreviousItem(mRecyclerView);
            this.finish();
        }
    }

    @Override
    public void onDelete(EV.PDF_BOOKMARK_LIST_ITEM item) {
        if (mCallback != null && mRecyclerView != null) {
            mCallback.resetPreviousItem(mRecyclerView);
        }
        // Sends command 5 with the entry's handle; the list itself is not changed here.
        mEvInterface.IPDFBmkCmd(5, item.item, null, 0);
    }

    @Override
    public void onRename(final int position, final EV.PDF_BOOKMARK_LIST_ITEM item) {
        if (mCallback != null && mRecyclerView != null) {
            mCallback.resetPreviousItem(mRecyclerView);
        }
        final View v_dialog = View.inflate(getActivity(), R.layout.dialog_pdf_bookmark_rename, null);

        final ClearEditText editText = (ClearEditText) v_dialog.findViewById(R.id.edit_text);
        // The field starts with the current title.
        editText.setText(item.szTitle);

        AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Pdf);
        builder.setTitle(getResources().getString(R.string.dm_rename));
        builder.setView(v_dialog);
        builder.setPositiveButton( getResources().getString(R.string.ribbon_control_positive_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The entry object itself is changed before command 3 is sent with it, then only
                // that row's title is updated in the adapter.
                item.szTitle = editText.getText().toString();
                mEvInterface.IPDFBmkCmd( 3, item.item, item, 0 );

                BookmarkAdapter adapter = (BookmarkAdapter)mRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.updateTitle(position, item.szTitle);
                }
            }
        });
        builder.setNegativeButton( getResources().getString(R.string.ribbon_control_negative_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                BookmarkAdapter adapter = (BookmarkAdapter)mRecyclerView.getAdapter();
                if (adapter != null) {
                    // Cancel changes no data; it only redraws every row.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Back and outside taps do not close the dialog, so only the two buttons end it.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Added after show(), since getButton gives null before the dialog is created; it only
        // reacts to later edits, so the button's starting state is the dialog default.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled when any byte of the text is not a space: "  a" enables
                // it, while "" or "   " disables it.
                byte[] bytes = editText.getText().toString().getBytes();
                boolean bEnable = false;

                for (byte b : bytes) {
                    if (b != ' ') {
                        bEnable = true;
                    }
                }

                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (bEnable == true) {
                    btnPositive.setEnabled(true);
                } else {
                    btnPositive.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Turns swipe on in both the touch callback and the adapter; the adapter part still runs when
     * no callback exists.
     */
    public void onSwipeMode() {
        if (mCallback != null)
            mCallback.enableSwipe();
        BookmarkAdapter adapter = (BookmarkAdapter)mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.onSwipeMode();
        }
    }

    public void onDragMode() {
        if (mCallback != null) {
            // Any swiped-open row is closed before swiping is turned off.
            mCallback.resetPreviousItem(mRecyclerView);
            mCallback.disableSwipe();
        }
        BookmarkAdapter adapter = (BookmarkAdapter)mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.onDragMode();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallback != null)
            mCallback.resetClearedItem(mRecyclerView);
        // Returning false lets the RecyclerView still handle the touch after the reset.
        return false;
    }
}
