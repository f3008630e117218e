/*
 * Lists the open document's bookmarks sorted by title, and lets the user add one by name, delete
 * one by swiping or pick one. Each onStart runs initFragment: it reads the mode flags, wires the
 * name input, fills mSrcListItem through initBookmark and binds the adapter; onStop drops the list
 * again. After every add or delete the list is cleared and read back from the editor engine. The
 * same pass also proposes the next free default name. A pick is returned through the command
 * listener, with the title in the activity's intent.
 */
package com.privenex.document.word;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import app.doctype.ThemeUtil;
import app.toast.ToastHelper;
import command.ActionHandler;
import com.privenex.common.dialog.CommonDialog;
import com.privenex.document.function.swipe.SwipeItemTouchCallback;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.polarisoffice.common.MultiListItemRecyclerViewAdapter;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PLFragment;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import editor.CharLimitFilter;
import editor.ListItem;
import editor.ListItemAdapter;
import util.InputMethodUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * This one instance serves as the adapter's select and delete listener, the RecyclerView touch
 * listener and the action bar listener.
 */
public class BookmarkFragment extends PLFragment implements WordSelectionListener, View.OnTouchListener, BaseActionBar.ActionBarListener {

    // Intent(Bundle) data
    protected Intent mIntent;
    // call back & string
    private int mRequestCode;
    /**
     * onSelect calls this without a null check, so it must be set before any item can be picked.
     */
    private ActionHandler mOnCommandListener;

    // view
    private final String LOG_CAT = "BookmarkFragment";
    private EvInterface mEvInterface = null;
    private RecyclerView mRecyclerView;
    private ClearEditText mAddBookmarkEdit = null;
    private MultiListItemRecyclerViewAdapter mAdapter = null;
    private ImageButton mAddBtn = null;
    /**
     * The add button runs AddBookmark only while this is false; AddBookmark and onDelete both
     * reset it to false.
     */
    private boolean mbClick = false;
    private CharLimitFilter m_oInputFilter = null;
    /**
     * Starts true and is cleared in initFragment when the engine reports editor mode 0 or
     * FeatureConfig reports read-only. It decides whether the input bar shows, whether swipe is
     * attached and whether items are built editable.
     */
    private boolean mbEditMode = true;
    /**
     * Read from the activity intent extra "bookmarkState", defaulting to true; when false, the
     * name field is not prefilled and the input is not enabled here.
     */
    private boolean mbBookmarkState = true;
    private SwipeItemTouchCallback mCallback;
    private ItemTouchHelper mTouchHelper;

    // Data
    private ArrayList<ListItem> mSrcListItem = null;

    public void setCommandListener( ActionHandler listener ) {
        mOnCommandListener = listener;
    }

    public void setIntent( Intent intent ) {
        mIntent = intent;
    }

    public void setRequestCode( int nCode ) {
        mRequestCode = nCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * The Collator for the default locale is fetched once at class load, so titles sort by locale
     * rules rather than raw char codes.
     */
    private static final Comparator<ListItem> sDisplayNameComparator = new Comparator<ListItem>() {
        private final Collator collator = Collator.getInstance();

        public int compare(ListItem regobj1, ListItem regobj2) {
            return collator.compare(regobj1.getTitle(), regobj2.getTitle());
        }
    };

    /**
     * Appends one item per engine bookmark, so callers must clear mSrcListItem first; it then
     * picks the name to offer and sorts. Example with prefix P and titles P01 and p02: both fail
     * the case-insensitive probe and the result is P03. With no bookmarks the result is P01.
     */
    private void initBookmark() {
        String defaultBookMark = getResources().getString(R.string.ribbon_bookmark);

        int nCount = mEvInterface.IGetBookmarkCount_Editor();
        CMLog.d(LOG_CAT, "IGetBookmarkCount nRet = " + nCount);
        if( nCount > 0 ) {
            for( int i=0 ; i<nCount ; ++i ) {
                final String bookmarkInfo = mEvInterface.IGetBookmarkInfo_Editor(i);
                final ListItem item = new ListItem(ListItemAdapter.ItemType.LIST_TYPE_02, bookmarkInfo, R.drawable.p7_ico_delete_white, mbEditMode);
                mSrcListItem.add(item);
            }

            // Tries P01 through P99; if all 99 are taken, no match is found and the bare prefix
            // stays.
            for( int i=1; i<100; ++i ) {
                String str = defaultBookMark + String.format(Locale.getDefault(), "%02d", i);
                if(initBookmarkName(str)) {
                    defaultBookMark = str;
                    break;
                }
            }

        } else {
            defaultBookMark += String.format(Locale.getDefault(), "%02d", 1);
        }

        if( mbBookmarkState ) {
            mAddBookmarkEdit.setText(defaultBookMark);
            // Selecting the whole suggestion lets the first keystroke replace it.
            mAddBookmarkEdit.setSelection(0, defaultBookMark.length());
        }

        Collections.sort(mSrcListItem, sDisplayNameComparator);
    }

    /**
     * Returns true when no existing title equals str ignoring case, so the name is free; with an
     * empty list every name is free.
     */
    private boolean initBookmarkName(String str) {
        for (int i = 0; i < mSrcListItem.size(); ++i) {
            String strName = mSrcListItem.get(i).getTitle();
            // This match is case-insensitive, like the duplicate check in AddBookmark.
            if(strName.equalsIgnoreCase(str)) {
                return false;
            }
        }
        return true;
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if(!mbClick) {
                AddBookmark();
            }
        }
    };

    TextWatcher bookmarkTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only when the text has at least one byte other than a space,
            // in the platform default charset. For empty text the loop never runs, the flag stays
            // false and the button is disabled.
            String bookmarkTxt = mAddBookmarkEdit.getText().toString();
            CMLog.d(LOG_CAT, "bookmarkTxt.length() = " + bookmarkTxt.length());
            byte[] buf = bookmarkTxt.getBytes();
            boolean bAllSpace = false;
            for(byte b : buf) {
                if(b != ' ') {
                    bAllSpace = true;
                    break;
                }
            }

            mAddBtn.setEnabled(bAllSpace);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A name equal to an existing title, ignoring case, gets a modal alert and is not added.
     * Otherwise it goes to the engine with code 0, and the list is rebuilt from the engine. That
     * rebuild shows the new entry in sorted order and recomputes the next default name.
     */
    public void AddBookmark() {
        String retBookMark = mAddBookmarkEdit.getText().toString();
        CMLog.d(LOG_CAT, "AddBookmark return =" + retBookMark);
        int nLength = mSrcListItem.size();
        for (int i = 0; i < nLength; ++i) {
            String strName = mSrcListItem.get(i).getTitle();
            if (strName.equalsIgnoreCase(retBookMark)) {
                CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(getActivity(), Utils.getAlertDialogTheme(mStyleType));
                builder.setTitle("");
                builder.setMessage(R.string.dm_book_mark_exists);
                builder.setPositiveButton(R.string.cm_btn_ok, null);
                // The alert can only be closed with its OK button, not by tapping outside.
                builder.show().setCanceledOnTouchOutside(false);
                mbClick = false;
                return;
            }
        }

        mEvInterface.IBookmarkEditor(0, retBookMark);
        // initBookmark appends, so without this clear every bookmark would appear twice.
        mSrcListItem.clear();
        initBookmark();
        // The adapter holds this same list object, so a data-set notification is enough to redraw.
        mAdapter.notifyDataSetChanged();
        ToastHelper.instance.showFragmentToast(this, R.string.dm_result_bookmarkaddd);
        // The engine count may have gone from 0 to 1, so the empty view is checked again.
        initLayout();
    }

    /**
     * Needs the views bound in onViewCreated. Because it runs on every onStart, it builds the
     * flags, input filter, list, adapter and swipe helper from scratch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initFragment() {
        mbBookmarkState = getActivity().getIntent().getBooleanExtra("bookmarkState", true);
        mSrcListItem = new ArrayList<ListItem>();
        mEvInterface = EvInterface.getInterface();

        m_oInputFilter = new CharLimitFilter(getActivity());
        // Bookmark names are capped at 40 through CharLimitFilter.
        m_oInputFilter.setMaxLength(40);
        mAddBookmarkEdit.setFilters(m_oInputFilter.getFilters());

        mAddBtn.setOnClickListener(mClickListener);

        if(mEvInterface.IGetEditorMode_Editor() == 0 || FeatureConfig.isReadOnly()) {
            mbEditMode = false;
        }

        // Adding is enabled only for caret types 1 and 2. In edit mode any other type disables the
        // input and shows a toast.
        final int nSelectType = mEvInterface.IGetCaretInfo_Editor().bCaret;
        if(mbBookmarkState && (nSelectType == 1 || nSelectType == 2)) {
            mAddBtn.setEnabled(true);
            mAddBookmarkEdit.setEnabled(true);
            mAddBookmarkEdit.addTextChangedListener(bookmarkTextWatcher);
            mAddBookmarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        mAddBookmarkEdit.setSelection(mAddBookmarkEdit.length());
                    }
                    // Returning false leaves the action unconsumed, so default DONE handling still
                    // runs after the cursor moves to the end.
                    return false;
                }
            });
        } else if(mbEditMode){
            mAddBtn.setEnabled(false);
            mAddBtn.setFocusable(false);
            mAddBookmarkEdit.setEnabled(false);
            mAddBookmarkEdit.setFocusable(false);
            ToastHelper.instance.showFragmentToast(this, R.string.toastpopup_caret_marking);
        }

        // initLayout reads the count straight from the engine, so it does not need the list filled
        // first.
        initLayout();
        initBookmark();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MultiListItemRecyclerViewAdapter(mSrcListItem, this);

        // Detaches a helper left over from an earlier start, so restarts do not stack swipe
        // handlers on the same RecyclerView.
        if(mTouchHelper != null) {
            mTouchHelper.attachToRecyclerView(null);
            mTouchHelper = null;
        }

        if(mbEditMode) {
            mCallback = new SwipeItemTouchCallback(R.id.bookmark_main, null);
            mTouchHelper = new ItemTouchHelper(mCallback);
            mTouchHelper.attachToRecyclerView(mRecyclerView);
        }

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(this);

        if(mbEditMode &&  mbBookmarkState) {
            // Keeps the keyboard shown and resizes the window around it while a name can be typed.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            InputMethodUtils.showKeyboard(mAddBookmarkEdit);
        }

        // Posting defers setting the clamp to a later UI-thread turn after this setup. The clamp
        // is the swipe button width in pixels.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if(mCallback != null) {
                    mCallback.setClamp(getResources().getDimensionPixelSize(R.dimen.bookmark_swipe_button_width));
                }
            }
        });
    }

    /**
     * The input bar shows only in edit mode, and the list is swapped for the empty view when the
     * engine reports zero bookmarks.
     */
    public void initLayout() {
        final View llInputBar = getView().findViewById(R.id.RInputBar);
        llInputBar.setVisibility(mbEditMode ? View.VISIBLE : View.GONE);

        if( mEvInterface.IGetBookmarkCount_Editor() == 0 ) {
            getView().findViewById(R.id.bookmark_ll_empty).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.BookClipRecyclerView).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.bookmark_ll_empty).setVisibility(View.GONE);
            getView().findViewById(R.id.BookClipRecyclerView).setVisibility(View.VISIBLE);
        }
    }
    /////////////////////////////////////////////////////////////////////////////
    // BaseFragment overriding methods
    /////////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.book_clip_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.BookClipRecyclerView);
        mAddBookmarkEdit = (ClearEditText) view.findViewById(R.id.bookclip_edit);
        mAddBtn = (ImageButton) view.findViewById(R.id.bookclip_add_button);
    }

    @Override
    public void onStart() {
        super.onStart();
        initFragment();
    }

    @Override
    public void onStop() {
        // Because the list is dropped here, initFragment must recreate it on each onStart.
        if (mSrcListItem != null) {
            mSrcListItem.clear();
            mSrcListItem = null;
        }
        m_oInputFilter = null;
        super.onStop();
    }

    @Override
    public void onDelete(int position) {

        if(mCallback != null) {
            mCallback.resetPreviousItem(mRecyclerView);
        }

        try {
            ListItem item = mSrcListItem.get(position);
            if (item != null) {
                mEvInterface.IBookmarkEditor(2, mSrcListItem.get(position).getTitle());
                mSrcListItem.clear();
                initBookmark();
                initLayout();
                mAdapter.notifyDataSetChanged();
            }
        } catch (IndexOutOfBoundsException e) {
            mAdapter.notifyDataSetChanged();
        }

        mbClick = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(mCallback != null) {
            mCallback.resetClearedItem(mRecyclerView);
        }
        // Returning false lets the RecyclerView keep handling the touch; this only resets the
        // swipe state.
        return false;
    }

    @Override
    public void onActionBarEvent(int event, Object... obj) {
        // Event 769 closes the screen.
        if (event == 769) {
            getActivity().finish();
        }
    }

    @Override
    public void onSelect(int position) {
        if(mCallback != null) {
            mCallback.resetPreviousItem(mRecyclerView);
        }

        // Hides the keyboard before the result is handed on.
        InputMethodUtils.hideKeyboard(getActivity(), mAddBookmarkEdit.getWindowToken());

        ListItem item = mSrcListItem.get(position);
        CMLog.d(LOG_CAT,"List Click position  = " + position + "String = " + item.getTitle());
        // The activity's own intent carries the result: BOOKMARKMODE is set to 1 and BOOKMAKRNAME
        // holds the title, and the intent goes to the listener as BUTTON_OK.
        Intent bookIntent = getActivity().getIntent();
        bookIntent.putExtra("BOOKMARKMODE", 1);
        bookIntent.putExtra("BOOKMAKRNAME", item.getTitle());
        mOnCommandListener.handle(ActionBarEvent.BUTTON_OK, bookIntent);
    }

    /**
     * Sets the inherited mStyleType, which picks the theme of the alert in AddBookmark.
     */
    public void setStyleType(ThemeUtil.DocumentType documentType) {
        mStyleType = documentType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getView() == null) {
            return;
        }

        // Tablets get the popover background color.
        if (Utils.isTablet(getContext())) {
            getView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null));
        }
    }


}
