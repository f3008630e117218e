/*
 * Drives the find bar of a document view by reading the query from the find field, handing it to
 * the shared AppSettings singleton and keeping the toolbar's find and navigate menu items in step
 * with the field and with search outcomes. The constructor registers itself as the host's search
 * listener, wires the find field, installs search callbacks on the singleton and builds the
 * options popup. showSearchBar must run before anything calls setMenuEnabled, because the two menu
 * items it toggles are only looked up there. Rows in the options popup set search flags on the
 * singleton according to each row's level. A progress dialog is requested through the action bar
 * listener when a search is still running after delayMillis, and the found, stopped and failed
 * callbacks close it.
 */
package actionbar;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import search.AppSettings;

import app.toast.ToastHelper;
import app.docext.DocViewFunction;

import command.DocInfo;
import command.NamedDocInfo;

import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.util.Utils;

import editor.ListItem;
import editor.ListItemAdapter;

import util.InputMethodUtils;

import java.util.ArrayList;

/**
 * 검색창 클래스.
 * 검색,치환을 위한 문서뷰어와 검색모듈과의 중계역할
 */

public class FindBar implements DocumentFragment.SearchListener {
    protected Context context;
    /**
     * Document info given to the constructor; the search paths cast it to NamedDocInfo, so any
     * other runtime type makes those casts throw ClassCastException.
     */
    private DocInfo searchState;
    protected BaseActionBar.ActionBarListener actionBarHandler;
    /**
     * Gets this bar as its search listener in the constructor; releaseHost detaches it again.
     */
    private DocViewFunction fragmentHost;
    protected ToolbarMenuController toolbarController;
    /**
     * Built once by createPopup and set to null by releaseHost, after which dismissOptionPopup
     * returns false.
     */
    protected PopupWindow optionPopup;
    /**
     * Popup heights computed in createPopup; updatePopupHeight picks collapsedHeight when the mode
     * button is hidden and expandedHeight otherwise.
     */
    private int collapsedHeight;
    private int expandedHeight;
    protected View popupContent;
    protected TextView titleView;
    protected TextView optionButton;
    protected View dividerView;
    /**
     * Backs the option list's adapter, so positions passed to toggleItem index this list directly
     * and the radio groups rely on their rows being adjacent here.
     */
    protected ArrayList<ListItem> menuItems;
    protected ClearEditText findEdit;
    protected ConstraintLayout rootLayout;
    protected ListView optionList;
    /**
     * Set by showSearchBar; it chooses which menu ids are looked up and whether the popup shows
     * the mode button.
     */
    protected boolean findOnly;
    protected boolean dualPane;
    protected boolean replaceMode = false;
    protected AppSettings searchController = null;

    /**
     * True while the options menu item (id 39) has opened the popup; a second press of that item
     * while it is true clears it instead of reopening.
     */
    protected boolean dismissPending = false;

    /**
     * Passed along with the progress dialog in openDialog; cancelling the dialog stops the running
     * search and re-enables both menu items.
     */
    protected PhBaseDialog.CancelListener cancelListener = new PhBaseDialog.CancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            onSearchReset();
            setMenuEnabled(true);
        }
    };
    /**
     * Wait after a search starts before asking for the progress dialog; a search that is no longer
     * running by then never shows it.
     */
    long delayMillis = 800;


    private MenuItem findMenuItem;
    private MenuItem navMenuItem;

    /**
     * Enables both menu items exactly when the find field has text; it reads findEdit rather than
     * the callback argument.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String searchString = findEdit.getText().toString();
            setMenuEnabled(searchString.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private class DismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            // The reset is posted instead of done at once, so a tap on the options item that
            // itself dismissed the popup still sees true and is handled as a close, not as a
            // reopen.
            if(dismissPending){
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissPending=false;
                    }
                });
            }
        }
    }

    private DismissListener dismissListener = new DismissListener();

    /**
     * Any touch on the popup content dismisses it, and the touch counts as consumed whenever the
     * popup object exists.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return dismissOptionPopup();
        }
    };


    /**
     * Order matters: optionClickListener has to be assigned before initOptionWindow, which
     * attaches it to the mode button, and initFindReplace runs before the find field is looked up
     * in rootLayout.
     */
    FindBar(Context context, ConstraintLayout rootLayout, ToolbarMenuController toolbarController, ArrayList<ListItem> menuItems, DocInfo docInfo, DocViewFunction fragmentHost, BaseActionBar.ActionBarListener actionBarHandler) {
        this.context = context;
        this.actionBarHandler = actionBarHandler;
        searchState = docInfo;
        this.fragmentHost = fragmentHost;
        this.toolbarController = toolbarController;
        this.rootLayout = rootLayout;
        this.fragmentHost.setSearchListener(this);
        this.menuItems = menuItems;
        this.toolbarController.initFindReplace(this.context);

        findEdit = this.rootLayout.findViewById(R.id.find_edit);
        findEdit.addTextChangedListener(this.textWatcher);
        findEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();

                    // For exportable documents or document type 5 the search waits getMenuDelay
                    // (500 ms) after the keyboard is hidden; other documents search at once,
                    // always with direction false.
                    if (((NamedDocInfo) searchState).isExportable() || docInfo.getDocType() == 5) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runSearch(false);
                            }
                        }, getMenuDelay());
                    } else {
                        runSearch(false);
                    }
                }

                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs.
                return false;
            }

        });

        // All FindBar instances share this singleton, and the callbacks below are installed on it.
        searchController = AppSettings.getInstance();
        searchController.setSearchCallback(new AppSettings.SearchCallback() {
            @Override
            public void onSearchEnd() {
                ToastHelper.instance.showToast(context, R.string.dm_result_search_end);
                setMenuEnabled(true);
            }

            @Override
            public void onFound() {
                closeDialog();
                setMenuEnabled(true);
            }

            @Override
            public void onSearchDone() {
                setMenuEnabled(true);
            }

            @Override
            public void onSearchStopped() {
                closeDialog();
                setMenuEnabled(true);
            }

            @Override
            public void onSearchStarted() {
                // A fresh Handler on the current thread's looper; the dialog is requested only if
                // isRunning is still true after delayMillis, so searches that end within 800 ms
                // show no dialog.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppSettings.getInstance().isRunning())
                            openDialog();
                    }
                }, delayMillis);
            }

            @Override
            public void onSearchFailed() {
                ToastHelper.instance.showToast(context, R.string.dm_result_search_fail);
                closeDialog();
                setMenuEnabled(true);
            }

        });

        optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.list_search_option_button) {
                    optionPopup.dismiss();
                    toggleMode();
                }
            }
        };
        initOptionWindow();
    }


    /**
     * Flips the row's check state and pushes the matching setting to the singleton by the row's
     * level; disabled rows are ignored. Levels 2053–2054 and 2055–2057 act as radio groups: their
     * cases force the tapped row back to SELECTED and clear its neighbours, so tapping an already
     * selected radio row keeps it selected.
     */
    private void toggleItem(int position) {
        if (!menuItems.get(position).isEnabled())
            return;

        boolean selected = false;
        if (menuItems.get(position).getState() == ListItemAdapter.CheckState.SELECTED) {
            menuItems.get(position).setState(ListItemAdapter.CheckState.FALSE);
        } else {
            menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
            selected = true;
        }

        // Example: tapping the row with level 2056 at position p calls setScope(1), selects p and
        // clears p-1 and p+1; this needs the 2055 row directly above it and the 2057 row directly
        // below.
        switch (menuItems.get(position).getLevel()) {
            case 2049:
                AppSettings.getInstance().setMatchCase(selected);
                break;
            case 2050:
            // Both 2050 and 2051 drive the same whole-word flag.
            case 2051:
                AppSettings.getInstance().setWholeWord(selected);
                break;
            case 2052:
                AppSettings.getInstance().setSlideSearch(selected);
                break;
            case 2053:
                AppSettings.getInstance().setDirection(1);
                menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
                menuItems.get(position + 1).setState(ListItemAdapter.CheckState.FALSE);
                break;
            case 2054:
                AppSettings.getInstance().setDirection(0);
                menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
                menuItems.get(position - 1).setState(ListItemAdapter.CheckState.FALSE);
                break;
            case 2055:
                AppSettings.getInstance().setScope(0);
                menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
                menuItems.get(position + 1).setState(ListItemAdapter.CheckState.FALSE);
                menuItems.get(position + 2).setState(ListItemAdapter.CheckState.FALSE);
                break;
            case 2056:
                AppSettings.getInstance().setScope(1);
                menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
                menuItems.get(position - 1).setState(ListItemAdapter.CheckState.FALSE);
                menuItems.get(position + 1).setState(ListItemAdapter.CheckState.FALSE);
                break;
            case 2057:
                AppSettings.getInstance().setScope(2);
                menuItems.get(position).setState(ListItemAdapter.CheckState.SELECTED);
                menuItems.get(position - 1).setState(ListItemAdapter.CheckState.FALSE);
                menuItems.get(position - 2).setState(ListItemAdapter.CheckState.FALSE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the list height to the sum of its item heights plus dividers, so the whole list fits
     * without scrolling. For example, 3 items of 48 px with dividers cleared give 3*48 + 0 = 144
     * px. Items are measured no wider than the popup width (find_menu_width). Without an adapter the height
     * is left unchanged.
     */
    private void fitListToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.find_menu_width);              // 팝업 전체 너비로 측정
        int totalHeight = 0;

        // ListView 전체 아이템 측정
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        for(int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with a null convertView, so measuring never reuses the list's own
            // views.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();      // 아이템 사이즈 누적
        }

        // ListView 전체 높이 재설정
        totalHeight += (listView.getDividerHeight() * (adapter.getCount() -1));
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private void showOptionPopup(View view) {
        // Horizontal offset taken from a dimension resource and applied when the popup drops down
        // below the anchor.
        int xOffset = context.getResources().getDimensionPixelSize(R.dimen.find_menu_max_right_move_size);
        optionPopup.showAsDropDown(view, xOffset, 0); //오른쪽으로 밀착할 경우, maxright 붙임
        optionPopup.update();
    }

    private void hideKeyboard() {
        if (findEdit != null && findEdit.isFocused()) {
            InputMethodUtils.hideSoftInput(context, findEdit.getWindowToken());
        }
    }

    /**
     * Both items are null until showSearchBar has looked them up, so this must not run before
     * then.
     */
    protected void setMenuEnabled(boolean result) {
        findMenuItem.setEnabled(result);
        navMenuItem.setEnabled(result);
    }

    /**
     * The list is filled and measured first, the popup is sized from that measurement, and
     * listeners are attached last because they need optionPopup to exist.
     */
    private void initOptionWindow() {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflate != null) {
            popupContent = inflate.inflate(R.layout.search_case_window, null);
        }
        titleView = popupContent.findViewById(R.id.list_search_title);
        dividerView = popupContent.findViewById(R.id.list_search_divider);
        optionButton = popupContent.findViewById(R.id.list_search_option_button);
        optionButton.setOnClickListener(optionClickListener);
        ConstraintLayout optionLayout = popupContent.findViewById(R.id.ListSearchOptionLayout);
        optionList = popupContent.findViewById(R.id.list_search_option);

        // Element 0 is the width, element 1 the measured height; createPopup sizes the popup from
        // the height.
        int[] listSize = setupOptionList();
        createPopup(listSize[0], listSize[1]);
        setupPopupListeners();
    }

    View.OnClickListener optionClickListener;

    private int[] setupOptionList() {
        // Event 33 asks the listener to attach an adapter for menuItems to the list; it must come
        // before fitListToContent, which leaves the height unchanged when there is no adapter.
        actionBarHandler.onActionBarEvent(33, optionList, menuItems);
        optionList.setDivider(null);

        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                Utils.setCheckBoxAccessibility(view);
                toggleItem(position);
                // The refresh is posted so it runs after the click dispatch, and the whole list is
                // rebound because toggleItem may also change neighbouring rows.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ListItemAdapter adapter = (ListItemAdapter) optionList.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        optionList.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        fitListToContent(optionList);
        return new int[]{optionList.getLayoutParams().width, optionList.getLayoutParams().height};
    }

    private void updatePopupHeight() {
        // Document type 5 is treated like find-only mode: no divider, no mode button and the
        // collapsed height.
        if (findOnly || searchState.getDocType() == 5) {
            dividerView.setVisibility(View.GONE);
            optionButton.setVisibility(View.GONE);
            optionPopup.setHeight(collapsedHeight);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            optionButton.setVisibility(View.VISIBLE);
            optionPopup.setHeight(expandedHeight);
        }
    }

    private void setupPopupListeners() {
        popupContent.setOnTouchListener(touchListener);
        optionPopup.setFocusable(true);
        optionPopup.setTouchable(true);
        optionPopup.setOutsideTouchable(true);
        optionPopup.setOnDismissListener(dismissListener);
    }

    /**
     * Stops the singleton's search after re-enabling the menu items; reached from the dialog's
     * cancel listener.
     */
    protected void onSearchReset() {
        findMenuItem.setEnabled(true);
        navMenuItem.setEnabled(true);
        AppSettings.getInstance().stop();
    }

    /**
     * Heights add fixed layout heights to the list height. Example: a 144 px list, a 48 px title,
     * a 40 px button and 16 px extra give collapsed 144+48 = 192 and expanded 144+40+48+16 = 248.
     * The title and button must have fixed pixel heights, since a wrap_content height reads back
     * as a negative constant.
     */
    protected void createPopup(int width, int height) {
        int mLongestHeight = titleView.getLayoutParams().height;
        int mTextHeight = optionButton.getLayoutParams().height;
        int addHeight = context.getResources().getDimensionPixelSize(R.dimen.find_menu_add_height);
        int xOffset = context.getResources().getDimensionPixelSize(R.dimen.find_menu_width);
        collapsedHeight = height + mLongestHeight;
        expandedHeight = height + mTextHeight + mLongestHeight + addHeight; //상단줄 높이 + 검색타입 줄 높이 + 하단부여백 높이 + 리스트 높이

        optionPopup = new PopupWindow(popupContent, xOffset, collapsedHeight);
        // Applied right away with the current findOnly; showAt reapplies it before every show
        // because findOnly can change later.
        updatePopupHeight();
        optionPopup.setElevation(20);
    }

    @Override
    public void onSearchRange(int stringID, int currPos, int endPos, int endCheck) {
        // Only the string id is forwarded; the positions and endCheck are unused here.
        searchController.updateRange(stringID);
    }

    public void onMenuItemSelected(MenuItem item, boolean isVisible) {

        // Ids 33 and 34 search with direction true, 35 and 36 with false; each path hides the
        // keyboard first and uses the same delay rule as the editor action.
        switch (item.getItemId()) {
            case 33:
            case 34:
                hideKeyboard();
                Handler handler;

                if (((NamedDocInfo) searchState).isExportable() || searchState.getDocType() == 5) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runSearch(true);
                        }
                    }, getMenuDelay());
                } else {
                    runSearch(true);
                }

                break;
            case 35:
            case 36:
                hideKeyboard();

                if (((NamedDocInfo) searchState).isExportable() || searchState.getDocType() == 5) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runSearch(false);
                        }
                    }, getMenuDelay());
                } else {
                    runSearch(false);
                }

                break;
            case 39:
                // A press while the popup counts as open only clears the flag; the outside touch
                // has already dismissed the popup.
                if(dismissPending) {
                    dismissPending=false;
                }
                else{
                    dismissPending=true;
                    showAt(rootLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes height and button visibility before each show, then drops the popup below the
     * given anchor.
     */
    public void showAt(View rootView) {
        updatePopupHeight();
        showOptionPopup(rootView);
    }

    protected void applyTextColor(ClearEditText editText) {
        // Document type 5 always gets setTextColor(false); other documents follow findOnly.
        if (searchState.getDocType() == 5)
            editText.setTextColor(false);
        else
            editText.setTextColor(findOnly);
    }

    public void handleAction(ActionBarEvent action, Object... params) {
        switch (action) {
            // The keyboard is hidden whether or not the popup was already showing.
            case CLICK_RIGHT_MENU:
                if(!optionPopup.isShowing())
                    showAt(rootLayout);
                InputMethodUtils.hideSoftInput(context, findEdit.getWindowToken());
                break;
        }
    }

    /**
     * Dismisses the popup first; an empty query does nothing, and when the singleton is not ready
     * the query is dropped without a search or a message.
     */
    protected void runSearch(boolean direction) {
        dismissOptionPopup();
        String searchString = findEdit.getText().toString();

        if (TextUtils.isEmpty(searchString)) {
            return;
        }

        if (AppSettings.getInstance().isReady()) {
            AppSettings.getInstance().find(searchString,direction);
        }
    }

    /**
     * Sets toolbar mode 4, shows the bar and focuses the find field, then looks up the item pair
     * for the current findOnly (33/35 or 34/36). Both start disabled until text is typed, and the
     * mode button label is reset to the replace-mode string.
     */
    protected void showSearchBar(boolean findOnly,  boolean dualPane) {
        this.findOnly = findOnly;
        this.dualPane = dualPane;

        toolbarController.changeMode(context, 4);

        applyTextColor(findEdit);

        rootLayout.setVisibility(View.VISIBLE);

        focusFindEdit();
        if (this.findOnly) {
            findMenuItem = toolbarController.findMenuItem(33);
            navMenuItem = toolbarController.findMenuItem(35);
        } else {
            findMenuItem = toolbarController.findMenuItem(34);
            navMenuItem = toolbarController.findMenuItem(36);
        }

        findMenuItem.setEnabled(false);
        navMenuItem.setEnabled(false);
        optionButton.setText(R.string.dm_replace_mode);
    }

    protected void toggleMode() {
        throw null;
    }

    /**
     * Only stores dualPane here; subclasses may react to the change.
     */
    public void setSearchActive(boolean dualPane) {
        this.dualPane = dualPane;
    }

    public void openSearchBar(boolean findOnly,  boolean dualPane) {
        showSearchBar(findOnly, dualPane );
        toolbarController.changeMode(context, 4);
    }

    /**
     * Clearing the text fires the text watcher, which disables both menu items; the singleton is
     * then cleared and released and the toolbar goes back to mode 1.
     */
    public void closeSearch() {
        dismissOptionPopup();
        rootLayout.setVisibility(View.GONE);
        if (findEdit != null) {
            findEdit.setText("");

            findEdit.clearFocus();

            if (findEdit.isInputMethodTarget()) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findEdit.getWindowToken(), 0);
            }
        }
        AppSettings.getInstance().clear();
        AppSettings.getInstance().release();
        toolbarController.changeMode(context, 1);
    }

    /**
     * Modes 4, 5 and 6 are the ones showSearchBar and the replace subclass set while the bar is
     * open.
     */
    public boolean isSearchActive() {
        int mode = toolbarController.getMode();
        return mode == 4
                || mode == 5
                || mode == 6;
    }

    /**
     * Returns true whenever the popup object exists, even if it was not showing, which the touch
     * listener uses as its consumed result.
     */
    protected boolean dismissOptionPopup() {
        if (optionPopup != null) {
            optionPopup.dismiss();
            return true;
        }
        return false;
    }

    public DocInfo getSearchState() {
        return searchState;
    }

    /**
     * Delay in milliseconds before a search runs on exportable or type-5 documents; subclasses may
     * override it.
     */
    protected long getMenuDelay(){
        return 500;
    }

    /**
     * Drops the popup reference and detaches from the host, so onSearchRange stops arriving.
     */
    protected void releaseHost() {
        optionPopup = null;
        fragmentHost.setSearchListener(null);
    }

    protected void focusFindEdit() {
        findEdit.requestFocus();
        InputMethodUtils.showSoftInput(findEdit);
    }

    /**
     * Event 34 asks the listener to show the progress dialog with cancelListener; closeDialog
     * sends event 35 to close it.
     */
    protected void openDialog(){
        actionBarHandler.onActionBarEvent(34, cancelListener);
    }

    protected void closeDialog(){
        actionBarHandler.onActionBarEvent(35);
    }
}
