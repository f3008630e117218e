/*
 * Drives a document screen's app bar, navigation drawer and title from the document and engine
 * state. initActionBar must run first: it stores the views, the drawer and the document, and
 * inflateMenu then reads navigationView, drawerLayout, replaceToolbar and titleLayout to build the
 * ToolbarMenuController presenter. Many handlers use presenter without a null check, so
 * handleEvent and the click methods need inflateMenu to have run. ActionBarEvent values and menu
 * clicks are routed to the presenter, to a ReplaceBar created on demand for find/replace, or to a
 * TtsMenuController. Edit or read-only mode is chosen in refreshActionBar from FeatureConfig
 * flags, engine protection bits and file permissions, and is then applied by setEditMode.
 */
package actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.docext.DocViewFunction;
import app.toast.ToastHelper;
import command.DocInfo;
import command.NamedDocInfo;
import command.TemplateDocInfo;
import editor.ListItem;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Manages all actionbar-related logic and view state.
 * Handles menu creation, navigation, title display, drawer interaction,
 * undo/redo states, TTS/MoreMenu flow, and readonly/edit mode transitions.
 */
public class ActionBarManager extends BaseActionBar {

    /**
     * Handler that holds the manager only weakly.
     */
    private static class ActionBarHandler extends Handler {
        /**
         * Holds the manager weakly, so a pending message does not keep it alive; messages that
         * arrive after it is collected are dropped by the null check below.
         */
        public final WeakReference<ActionBarManager> activity;

        private ActionBarHandler(ActionBarManager mgr) {
            activity = new WeakReference<>(mgr);
        }

        @Override
        public void handleMessage(Message msg) {
            ActionBarManager mgr = activity.get();
            if (mgr != null) {
                // What 1 leaves edit mode and what 2 refreshes undo/redo; any other value is
                // ignored.
                switch (msg.what) {
                    case 1:
                        mgr.setEditMode(false);
                        break;

                    case 2:
                        mgr.updateUndoRedo();
                        break;
                }
            }
        }
    }

    /*---------------------------------------------------------
        Constructor
    ---------------------------------------------------------*/
    public ActionBarManager(Context context) {
        super(context);
    }

    /*---------------------------------------------------------
        Internal State
    ---------------------------------------------------------*/
    private DocInfo document;
    private DocViewFunction documentInfo;
    private TtsMenuController ttsController;

    private TtsMenuController.TtsHost ttsListener;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this manager. Undo/redo refreshes posted here run on a later pass of that loop,
     * not inside handleEvent.
     */
    protected Handler handler = new ActionBarHandler(this);

    /**
     * Set by startTts and cleared by stopTts; while true, refreshActionBar does not force edit
     * mode from FeatureConfig.isOpenEditMode.
     */
    private boolean ttsActive = false;

    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;

    // title area
    protected ConstraintLayout titleLayout;
    protected TextView titleView;
    protected ImageButton titleIcon;

    protected Toolbar replaceToolbar;
    /**
     * Built lazily as a ReplaceBar in showFindReplace and released in onConfigChanged, so it is
     * null until find or replace is first used.
     */
    protected FindBar findReplacePanel;

    /**
     * One-shot flag: set through START_EDIT_MODE, read by refreshActionBar, and reset to false at
     * the end of every refresh.
     */
    private boolean startEditMode = false;
    /**
     * One-shot flag consumed by shouldHandleBack, which then reports false once.
     */
    private boolean skipBackPress = false;

    /*---------------------------------------------------------
        Action Bar Initialization
    ---------------------------------------------------------*/

    public void initActionBar(AppBarLayout appBar,
                              NavigationView nav,
                              DrawerLayout drawer,
                              ActionBar actionBar,
                              DocInfo doc,
                              DocViewFunction n_docInfo,
                              ActionBarListener listener) {

        this.attach(appBar, listener);
        this.setDocument(doc);
        this.setDocumentInfo(n_docInfo);

        // title is copied from the file name here and later rewritten by setTitleText and by the
        // read-only prefix in refreshActionBar.
        this.docType = doc.getDocType();
        this.docFormat = doc.getFormat();
        this.title = doc.getFileName();

        titleLayout = appBar.findViewById(R.id.main_title_layout);
        titleView = titleLayout.findViewById(R.id.main_title);
        replaceToolbar = appBar.findViewById(R.id.replace_toolbar);

        int iconRes;
        // On phones, unless docType is 9, titleIcon stays unassigned, so setupNavigateButton
        // needs the other branch to have run.
        if (!Utils.isTablet(context) && docType != 9) {
            iconRes = R.drawable.p7_ico_menu;
        } else {
            titleIcon = titleLayout.findViewById(R.id.main_title_Icon);
            iconRes = R.drawable.p7_ico_back;
        }

        // Uses the menu icon when the first branch ran and the back icon otherwise.
        actionBar.setHomeAsUpIndicator(iconRes);
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = drawer;
        navigationView = nav;

        // Needs titleView, which is looked up above.
        setupTitle();
    }

    @Override
    public void attach(AppBarLayout appbar, ActionBarListener listener) {
        super.attach(appbar, listener);
    }

    /*---------------------------------------------------------
        Event Handling
    ---------------------------------------------------------*/

    @Override
    public void handleEvent(ActionBarEvent eventName, Object... args) {
        switch (eventName) {

            case CHANGE_ACTIONBAR:
                // args[0] must be an Integer; createTtsView reacts only to 1 or 2 and leaves
                // ttsController unchanged for any other value.
                createTtsView((Integer) args[0]);
                break;

            case UPDATE_ACTIONBAR_PASSWORD:
                startTts();
                break;

            case UPDATE_ACTIONBAR_UNDOREDO:
                // Posted rather than called directly, so the undo/redo buttons refresh on the
                // handler's next pass.
                handler.sendEmptyMessage(2);
                break;

            case SHOW_ACTIONBAR_TITLE:
                setFindVisible((boolean) args[0]);
                break;

            case UPDATE_ACTIONBAR_NAME:
                String name;

                if (FeatureConfig.isReadOnly()) {
                    // Prefixes the localized read-only label and a space. With label L and
                    // argument report.docx the title becomes "L report.docx"; a null argument is
                    // concatenated as "null".
                    name = context.getResources().getString(R.string.string_common_title_readonly) + " " + args[0];
                } else {
                    name = (String) args[0];
                }
                setTitleText(name);
                break;

            case START_EDIT_MODE:
                setStartEditMode((boolean) args[0]);
                break;

            case CHANGE_SCREEN_FIRST:
                // isFirstScreen true lets a protected document switch to read-only mode and add
                // the title prefix.
                refreshActionBar(true);
                break;

            case UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT:
                stopTts();
                break;

            case CLICK_RIGHT_MENU:
                // While a search is active the right-menu click belongs to the find panel;
                // otherwise the overflow menu opens, but only if it is not already showing.
                if (findReplacePanel != null && findReplacePanel.isSearchActive()) {
                    findReplacePanel.handleAction(eventName, args);
                } else {
                    if (toolbar != null && !toolbar.isOverflowMenuShowing()) {
                        toolbar.showOverflowMenu();
                    }
                }
                break;

            case ACTION_PRE_RUN_EDIT_TOOLBAR:
                onPrepareTts();
                break;

            case SPEAK_TEXT_SPEECH_STRING:
            case END_TEXT_SPEECH:
            case EXIT_TTS:
                if (ttsController != null) {
                    ttsController.onEvent(eventName, args);
                }
                break;

            case FIND:
            case REPLACE:
                showFindReplace();
                break;

            case CHANGE_READ_MODE:
                updateMenuTitle();
                break;

            case UPDATE_ACTIONBAR_EDITMODE_ENABLE:
                // args[0] must be a non-null Boolean, because unboxing null throws.
                presenter.setTtsItemEnabled((Boolean)args[0]);
                break;

            case REMOVE_ACTIONBAR_CHANGEMODE:
                presenter.removeUndoRedo();
                break;

            default:
                break;
        }
    }

    /*---------------------------------------------------------
        Setters / Accessors
    ---------------------------------------------------------*/

    public void setDocumentInfo(DocViewFunction docInfo) {
        documentInfo = docInfo;
    }

    public void setTtsListener(Object listener) {
        // An object that does not implement TtsHost is ignored, and the previous listener is kept.
        if (listener instanceof TtsMenuController.TtsHost) {
            ttsListener = (TtsMenuController.TtsHost) listener;
        }
    }

    protected void setTitleText(String newTitle) {
        title = newTitle;
        presenter.setTitle(newTitle);
    }

    @Override
    public void setTitleRes(int resId) {
    }

    @Override
    public boolean isMenuItemEnabled(int id) {
        // Checks the drawer's menu, unlike isMenuItemVisible, which asks the presenter.
        return presenter.hasItem(navigationView.getMenu(), id);
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Ids 1281 to 1287 do nothing here. Any other id is passed, with the item's title as a
        // String, to the SDK custom menu handler, but only when item 4097 exists in the drawer
        // menu.
        switch (item.getItemId()) {
            case 1281:
            case 1282:
            case 1283:
            case 1284:
            case 1285:
            case 1286:
            case 1287:
                break;
            default:
                if (isMenuItemEnabled(4097)) {
                    InterfaceManager.getInstance()
                            .getSdkInterface()
                            .mIUserCustomMenu
                            .onClickMenu(context, (String) presenter.findItemIn(
                                    navigationView.getMenu(),
                                    item.getItemId()).getTitle());
                }

        }
        // Every path ends here. openDrawer closes the drawer once the document is loaded, and the
        // click always counts as consumed.
        openDrawer();
        return true;
    }

    /*---------------------------------------------------------
        Menu / Toolbar Behaviors
    ---------------------------------------------------------*/

    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);

        // Builds a new presenter on each inflateMenu, replacing any earlier one, along with the
        // views it was given.
        presenter = new ToolbarMenuController(context, toolbar, replaceToolbar, titleLayout, getDocument());
        presenter.addLeftMenu(context, navigationView.getMenu());

        // The host names the document in the screen's title (set on resume, before the menu is
        // built): the path opened is its copy, under another name. A title that is still the
        // app's name was not set, and the path's name stays.
        Activity screen = (Activity) drawerLayout.getContext();
        // TextUtils.equals compares the contents of both CharSequences and accepts null.
        if (!TextUtils.equals(screen.getTitle(), screen.getApplicationInfo().loadLabel(screen.getPackageManager()))) {
            setTitleText(screen.getTitle().toString());
        }
    }

    private void setupTitle() {

        // Title text color
        titleView.setTextColor(
                ResourcesCompat
                        .getColor(context.getResources(), R.color.white, null)
        );

        // The title area is shown on phones only
        if (Utils.isPhone(context)) {
            // Only ever sets VISIBLE; on other devices the layout's own visibility stays.
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void refreshMenu() {
        presenter.updateLeftMenuEnabled(context, navigationView.getMenu());
    }

    protected void sendTtsChange() {
        if (presenter != null) {
            // Casts the document to NamedDocInfo and passes its exportable flag to refresh the
            // icon.
            presenter.updateMobileViewIcon(context, ((NamedDocInfo)getDocument()).isExportable());
        }
    }

    /*---------------------------------------------------------
        Menu Item Selection
    ---------------------------------------------------------*/

    public void closeDrawerAndRefresh() {
        presenter.updateLeftMenuEnabled(context, navigationView.getMenu());
        // In spite of the method's name, this opens the drawer after refreshing which drawer items
        // are enabled.
        drawerLayout.openDrawer(Gravity.START);
    }

    protected void updateMenuTitle() {
        if (presenter != null) {
            // Passes the document's locked state to rebuild the reflow layout.
            presenter.setReflowLayout(context, getDocument().isLocked());
        }
    }

    public void onOptionsItemClicked(MenuItem item) {
        switch (item.getItemId()) {

            // Ids 3 and 4 close the drawer, and on non-tablets also refresh the icon through
            // sendTtsChange.
            case 3:
            case 4:
                closeDrawer();
                if (!Utils.isTablet(context)) {
                    sendTtsChange();
                }
                break;

            case 16:
                setEditMode(false);
                break;

            case 265: // feature locked
                ToastHelper.instance.showCenterToastText(context, "Not supported in this demo version.");
                break;

            case android.R.id.home:
                onNavigateUp();
                break;

            case 7:
            case 8:
                showFindReplace();
                break;

            case 9:
                setEditMode(true);
                break;

            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                // Search-menu ids reach the panel only while a search is active, together with the
                // current edit mode.
                if (findReplacePanel != null && findReplacePanel.isSearchActive()) {
                    findReplacePanel.onMenuItemSelected(item, getDocumentInfo().isEditMode());
                }
                break;

            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
                // TTS ids are dropped when no controller has been created by createTtsView.
                if (ttsController != null) {
                    ttsController.onMenuItemSelected(item);
                }
                break;

            default:
                // Unknown ids go to the SDK custom menu handler only if item 4113 is present in
                // the presenter.
                if (isMenuItemVisible(4113)) {
                    InterfaceManager.getInstance()
                            .getSdkInterface()
                            .mIUserCustomMenu
                            .onClickMenu(context, (String) presenter.findMenuItem(item.getItemId()).getTitle());
                }
        }
    }

    /*---------------------------------------------------------
        Edit / Readonly Mode
    ---------------------------------------------------------*/

    protected boolean canChangeMode(boolean editMode) {
        // A remote document is refused only when entering edit mode. Leaving edit mode is then
        // decided by the template check, like any other document.
        if (getDocument().isRemote() && editMode) {
            return false;
        }
        // Assumes the document is a TemplateDocInfo. A remote document can never enter edit
        // mode.
        return !((TemplateDocInfo) getDocument()).isTemplate();
    }

    @Override
    public void setHeight(int orientation) {
        if (presenter == null) {
            return;
        }
        // landscape is kept for showFindReplace, which passes it to the panel.
        landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        presenter.updateOrientation(context, landscape, title);

        if (findReplacePanel != null) {
            // The panel's search state follows orientation, so rotating to landscape makes it
            // active and rotating to portrait makes it inactive.
            findReplacePanel.setSearchActive(landscape);
        }
    }

    protected void setEditMode(boolean editMode) {
        // The listener hears of every mode change through event 3, with the new mode as the
        // argument.
        actionBarListener.onActionBarEvent(3, editMode);

        if (presenter == null) {
            return;
        }

        // Selecting the app bar cascades to its descendants, so the title arrow built in
        // setupNavigateButton takes the gray04 tint outside edit mode and the white tint in edit
        // mode. Event 3 is sent before the presenter check, so it fires even before inflateMenu.
        appBarLayout.setSelected(!editMode);
        presenter.setActiveState(editMode);
    }

    /*---------------------------------------------------------
        Utility Methods
    ---------------------------------------------------------*/

    @Override
    public boolean isShown() {
        // Null-safe, so this is false before attach has set appBarLayout.
        return appBarLayout != null && appBarLayout.getVisibility() == View.VISIBLE;
    }

    /** initActionBar has run (the toolbar presenter exists). */
    public boolean isInitialized() {
        // In this class presenter is assigned only in inflateMenu, so this turns true once the
        // menu has been inflated.
        return presenter != null;
    }

    public boolean isItemChecked(int id) {
        // A missing item reads as unchecked, but presenter must already exist.
        MenuItem item = presenter.findMenuItem(id);
        return item != null && item.isChecked();
    }

    public boolean isMenuItemVisible(int id) {
        return presenter.hasItem(id);
    }

    @Override
    public void onConfigChanged() {
        // The panel and the TTS controller are released and cleared before the base handles the
        // change, so later calls build new ones for the new configuration.
        if (findReplacePanel != null) {
            findReplacePanel.releaseHost();
            findReplacePanel = null;
        }
        if (ttsController != null) {
            ttsController.onReadFinished();
            ttsController = null;
        }
        super.onConfigChanged();
    }

    /*---------------------------------------------------------
        Internal Logic (Private/Protected)
    ---------------------------------------------------------*/

    public void setStartEditMode(boolean startEditMode) {
        this.startEditMode = startEditMode;
    }

    private void refreshActionBar(boolean isFirstScreen) {
        // Starts from the one-shot startEditMode. A global read-only build, or a protected
        // document on the first screen, forces read-only mode; otherwise the open-edit flag forces
        // edit mode unless TTS is active. For example, with no read-only rules, isOpenEditMode
        // true and ttsActive false, the mode is true even if startEditMode was false.
        boolean mode = isStartEditMode();

        if (FeatureConfig.isReadOnly() || (isReadOnlyDocument() && isFirstScreen)) {
            presenter.removeUndoRedo();

            if (isFirstScreen) {
                // Adds the label in front of whatever title currently holds, then stores and shows
                // the result.
                setTitleText(title = context.getResources().getString(R.string.string_common_title_readonly) + " " + title);
            }

            mode = false;
        } else if (FeatureConfig.isOpenEditMode() && !ttsActive) {
            mode = true;
        }

        setEditMode(mode);

        setStartEditMode(false);

        // With the edit-lock flag on, the TTS item stays disabled until the document is modified.
        if (FeatureConfig.isEditLockedUntilModified() && !getDocument().isDirty()) {
            presenter.setTtsItemEnabled(false);
        }
    }

    @Deprecated
    protected boolean isUndoEnabled() {
        // Bit 0 of the engine's nStatusOP marks undo as available; for nStatusOP 3 both undo and
        // redo are on, for 2 only redo.
        return (EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 1) == 1;
    }

    @Deprecated
    protected boolean isRedoEnabled() {
        return (EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 2) == 2;
    }

    private void setFindVisible(boolean visible) {
        // GONE, rather than INVISIBLE, also frees the space the secondary area takes up.
        presenter.setSecondaryVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateUndoRedo() {
        // Refreshes only once the document is loaded (onTotalLoadComplete marks it); redo is set
        // before undo.
        if (presenter != null && getDocument().isLoaded()) {
            // Both calls read the engine status again, one per call.
            presenter.setRedoEnabled(isRedoEnabled());
            presenter.setUndoEnabled(isUndoEnabled());
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public int getMode() {
        // Needs presenter, so it throws before inflateMenu has run.
        return presenter.getMode();
    }

    /** The header (0x4000000) or footer (0x8000000) edit menu the engine is in, else 0. */
    public int getCurrentMenuId() {
        int statusOP = EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP;
        // The header bit is tested first: for 0x0C000000, where both bits are set, the result is
        // 0x4000000, and for 0x08000000 it is 0x8000000.
        return (statusOP & 0x4000000) != 0 ? 0x4000000 : (statusOP & 0x8000000) != 0 ? 0x8000000 : 0;
    }

    public DocViewFunction getDocumentInfo() {
        return documentInfo;
    }

    public DocInfo getDocument() {
        return document;
    }

    public void setDocument(DocInfo doc) {
        document = doc;
    }

    public boolean onBackPressed() {
        // An active search takes the back press: it is closed and false is returned. Otherwise an
        // open drawer is closed through openDrawer, and true is returned.
        if (findReplacePanel != null && findReplacePanel.isSearchActive()) {
            findReplacePanel.closeSearch();
            return false;
        }

        if (isDrawerOpen()) {
            openDrawer();
        }

        return true;
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public boolean shouldHandleBack() {
        // The skip flag wins over everything and is cleared, so only the next call is affected.
        if (skipBackPress) {
            skipBackPress = false;
            return false;
        }

        // Read before the search check, so drawerLayout must be set even when the search decides
        // the result.
        boolean openDrawer = isDrawerOpen();

        if (findReplacePanel != null && findReplacePanel.isSearchActive()) {
            return true;
        }

        return openDrawer;
    }

    private void openDrawer() {
        // Acts only once the document is loaded.
        if (getDocument().isLoaded()) {
            // Closes the drawer despite the method's name, and does nothing while the document is
            // still loading.
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public boolean isEditMode() {
        // Reports edit mode from the presenter's undo/redo state, not from documentInfo.
        return presenter.isUndoRedoEnabled();
    }

    private void startTts() {
        ttsActive = true;

        // The undo/redo buttons are removed while TTS runs; stopTts rebuilds the menu.
        presenter.removeUndoRedo();
    }

    private void stopTts() {
        ttsActive = false;
        // Rebuilds the menu, then refreshes with isFirstScreen false, so no title prefix is added
        // and a protected document keeps the mode chosen by the other rules unless the build is
        // read-only.
        presenter.rebuildMenu(context);
        refreshActionBar(false);
    }

    protected void onPrepareTts() {
    }

    public boolean isStartEditMode() {
        return startEditMode;
    }

    public boolean isReadOnlyDocument() {
        // Status 0 with an existing, non-writable file means read-only. Next, an editable
        // extension lets PasswordFragment.bIsReadOnlyMode decide and ignores the status bits.
        // Otherwise bit 0x04 or 0x20 marks the document read-only: 0x24 gives true, 0x01 gives
        // false.
        int nStatus = EvInterface.getInterface().IGetBWPProtectStatusInfo();

        if (nStatus == 0) {
            File file = new CopyableFile(getDocument().getPath());
            if (file.exists()) {
                if (!file.canWrite()) {
                    // read-only (no write permission)
                    return true;
                }
            }
        }

        // With no dot in the path, lastIndexOf returns -1 and the whole path is treated as the
        // extension.
        String ext = getDocument().getPath().substring(getDocument().getPath().lastIndexOf(".") + 1);

        if (FeatureConfig.isEditableExtension(ext)) {
            return PasswordFragment.bIsReadOnlyMode;
        }

        return (nStatus & 0x04) == 0x04 || (nStatus & 0x20) == 0x20;
    }

    protected void showFindReplace() {
        closeDrawer();

        if (findReplacePanel == null) {
            // The right-menu items are collected once, when the panel is created.
            ArrayList<ListItem> menu = presenter.getRightMenuItems(context);

            ViewStub stub = toolbar.findViewById(R.id.find_replace_input_view);
            // A ViewStub removes itself from the layout when inflated, so a later lookup returns
            // null; the check lets the panel be rebuilt after onConfigChanged without inflating
            // twice.
            if (stub != null) {
                stub.inflate();
            }

            ConstraintLayout panelView = toolbar.findViewById(R.id.find_replace_input_layout);

            ReplaceBar replaceBar = new ReplaceBar(context, replaceToolbar, panelView, presenter, menu, getDocument(), getDocumentInfo(), actionBarListener);
            findReplacePanel = replaceBar;
            // A newly built panel gets showSearchBar here and openSearchBar below; later calls
            // reuse the panel and get only openSearchBar.
            replaceBar.showSearchBar(getDocumentInfo().isEditMode(), landscape);
        }

        if (findReplacePanel != null) {
            findReplacePanel.openSearchBar(documentInfo.isEditMode(), landscape);
        }
    }

    public void setSkipBackPress() {
        // Makes the next shouldHandleBack return false.
        skipBackPress = true;
    }

    public void onNavigateUp() {
        // Mode 1 refreshes and opens the drawer; mode 7 refreshes the TTS menu and drops the
        // controller; any other mode is ignored.
        switch (getMode()) {
            case 1:
                closeDrawerAndRefresh();
                break;

            case 7:
                if (ttsController != null) {
                    ttsController.refreshMenu();
                    ttsController = null;
                }
                break;

            default:
                break;
        }
    }

    public void createTtsView(int type) {
        switch (type) {
            case 1: {
                // Type 1 builds a TTS controller and type 2 a MORE_TTS one, each capturing the
                // edit mode at that moment. ttsListener is null unless setTtsListener received a
                // TtsHost.
                ttsController = new TtsMenuController(context, presenter, ActionBarType.TTS, ttsListener, getDocumentInfo().isEditMode());
                break;
            }

            case 2: {
                ttsController = new TtsMenuController(context, presenter, ActionBarType.MORE_TTS, ttsListener, getDocumentInfo().isEditMode());
                break;
            }
        }
    }

    protected void hideMenu() {
        if (presenter != null) {
            // Safe before inflateMenu, since a missing presenter is skipped.
            presenter.resetTitle();
        }
    }

    protected void setupNavigateButton() {
        // titleIcon is assigned only in the back-icon branch of initActionBar, so this must not
        // run in the other case. setMarginStart takes pixels, so 40 is not scaled for density.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();

        params.setMarginStart(40);
        titleView.setLayoutParams(params);

        titleIcon.setVisibility(View.VISIBLE);
        Drawable arrow = ResourcesCompat
                .getDrawable(context.getResources(), R.drawable.p7_ico_line_arrow_down, null);

        // A ColorStateList uses the first row that matches: a selected view gets gray04, any other
        // gets white.
        int[][] states = {
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };

        // set state colors
        int[] colors = {
                context.getResources().getColor(R.color.gray04),
                context.getResources().getColor(R.color.white)
        };

        DrawableCompat.setTintList(arrow, new ColorStateList(states, colors));
        titleIcon.setBackground(arrow);
        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device type is checked on every click: tablets send event 2, and other
                // devices send event 1 and then refresh the icon.
                if (Utils.isTablet(v.getContext())) {
                    actionBarListener.onActionBarEvent(2);
                } else {
                    actionBarListener.onActionBarEvent(1);
                    sendTtsChange();
                }
            }
        });
    }
}
