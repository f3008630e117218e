/*
 * Builds the toolbar for one editor sub-screen, with its look chosen by the ActionBarType passed
 * to the constructor. inflateMenu creates a ToolbarMenuController and looks up three menu items,
 * leaving only the middle one visible. applyResources then sets the title, navigation icon and
 * item text for the type. Clicks go through onItemClicked, which either switches between two modes
 * or passes a numeric event code to the listener, and handleEvent routes runtime changes to
 * updateActionBar. The presenter and menu items exist only after inflateMenu, so every step that
 * uses them must come after it.
 */
package actionbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice.R;

import app.doctype.ThemeUtil;

public class ActionBarMenuPanel extends BaseActionBar {

    /**
     * Chooses the branches in applyResources, onItemClicked and updateActionBar; it is set once in
     * the constructor and never changes.
     */
    private ActionBarType type;
    /**
     * Each resource field uses 0 to mean "not set"; applyResources and onItemClicked test for a
     * value above 0 before applying it.
     */
    private int navIconRes = 0;
    private int titleRes = 0;
    private int iconRes = 0;
    /**
     * Text shown on menu2, the only visible item. For the bookmark and rule-list types it also
     * records which of two modes the panel is in.
     */
    private int doneTitleRes = 0;

    /**
     * These stay null until inflateMenu has run.
     */
    private MenuItem menu1;
    private MenuItem menu2;
    private MenuItem menu3;

    public ActionBarMenuPanel(Context context, ActionBarListener listener, ActionBarType type, ThemeUtil.DocumentType documentType) {
        super(context);

        ThemeUtil.DocumentType commonType = ThemeUtil.DocumentType.eCOMMON;
        this.actionBarListener = listener;
        this.type = type;

        // Tints the bar for the document type; the listener and type are stored before this call.
        applyBackgroundColor(this.context, documentType);
    }

    /**
     * Fills the resource fields for the current type and applies those that are set. Several cases
     * call menu2.setVisible, so this must run only after inflateMenu has looked the items up.
     * Types with no case here keep all fields at 0 and keep the default title and icon.
     */
    private void applyResources() {

        switch (type) {
            case FILE_INFO:
                titleRes = R.string.ribbon_information;
                break;

            case PAGE_LAYOUT:
                titleRes = R.string.ribbon_word_page_layout_option;
                break;

            case SHEET_SORT:
                titleRes = R.string.dm_sort;
                break;

            case PAGE_COLUMN:
                titleRes = R.string.dm_word_pagebackground_outline_applies_to_options;
                break;

            case PAGE_LAYOUT_MARGIN_CUSTOM:
                titleRes = R.string.ribbon_custom;
                break;

            case PAGE_USER_WATERMARK:
                titleRes = R.string.dm_word_page_background_user_watermark;
                break;

            case PAGE_BACKGROUND:
                titleRes = R.string.dm_word_page_background;
                break;

            case SLIDE_ANIMATION_EFFECT:
                titleRes = R.string.dm_effect;
                break;

            case ROTATE_OBJ:
                titleRes = R.string.dm_rotate;
                break;

            case RESIZE_IMAGE:
                titleRes = R.string.ribbon_size;
                break;

            case SPLIT_CELL:
                titleRes = R.string.dm_split;
                break;

            case INSERT_TABLE:
                titleRes = R.string.dm_table_insert;
                break;

            case SLIDE_BOOKMARK_SELECT_LIST:
                titleRes = R.string.dm_slide_position;
                break;

            case PDF_ANNOT_LIST:
                navIconRes = R.drawable.p7_ico_back;
                titleRes = R.string.dm_PDFAnnotList_title;
                menu2.setVisible(false);
                break;

            case INSERT_HYPERLINK:
                navIconRes = R.drawable.p7_ico_done;
                break;

            case INSERT_ONLINE_VIDEO:
                titleRes = R.string.dm_onlinevideo;
                break;


            case BOOKMARK:
                navIconRes = R.drawable.p7_ico_back;
                titleRes = R.string.ribbon_bookmark;
                break;

            case SHEET_AUTO_FILTER:
                titleRes = R.string.dm_filter;
                break;

            case CF_SCOPE_CHANGE:
                navIconRes = 0;
                titleRes = R.string.sheet_scope_change;
                doneTitleRes = R.string.dm_completion;
                break;

            case SHEET_CF_RULE_LIST:
                navIconRes = R.drawable.p7_ico_back;
                titleRes = R.string.dm_conditional_format_rule_manage;
                doneTitleRes = R.string.item_change_order;
                break;

            case SLIDE_LAYOUT:
                titleRes = R.string.ribbon_category_tab_layout;
                menu2.setVisible(false);
                break;

            // There is no break here on purpose: SHEET_INSERT_FUNCTION adds a back icon and then
            // shares the title and hidden item with SHEET_INSERT_FUNCTION_LIST.
            case SHEET_INSERT_FUNCTION:
                navIconRes = R.drawable.p7_ico_back;
            case SHEET_INSERT_FUNCTION_LIST:
                titleRes = R.string.dm_function;
                menu2.setVisible(false);
                break;

            case SLIDE_TRANSITION:
                titleRes = R.string.ribbon_category_tab_transitions;
                menu2.setVisible(false);
                break;

            case PAGE_BACKGROUND_OUTLINE_OPTION:
                navIconRes = R.drawable.p7_ico_back;
                titleRes = R.string.ribbon_word_border_option;
                break;

            case CHART_LIST:
                titleRes = R.string.dm_sheet_insert_chart;
                menu2.setVisible(false);
                break;

            case CHART_DATA:
                titleRes = R.string.dm_data_sheet;
                break;

            case CHART_TITLE:
                titleRes = R.string.dm_chart_layout_title;
                break;

            case CHART_AXIS_TITLE:
                titleRes = R.string.dm_chart_layout_axis_title;
                break;

            case CHART_OTHER_AXIS_OPTION:
                titleRes = R.string.string_chart_element_axis_other_axis_option;
                break;
            case SAVE:
                titleRes = R.string.dm_save;
                doneTitleRes = R.string.dm_save;
                break;
            case SAVE_AS:
                doneTitleRes = R.string.dm_save;
                titleRes = R.string.dm_save_as;
                break;
            case EXPORT:
                doneTitleRes = R.string.dm_save;
                titleRes = R.string.dm_actionbar_export;
                break;

            case SLIDE_MEMO:
                titleRes = R.string.memo_title;
                navIconRes = R.drawable.p7_ico_back;
                break;
            case PASSWORD:
                titleRes = R.string.cm_hint_password;
                break;
        }

        // Only fields set above reach the toolbar. For example, CF_SCOPE_CHANGE sets navIconRes to
        // 0, so the current navigation icon stays.
        if (navIconRes > 0) {
            this.toolbar.setNavigationIcon(navIconRes);
        }

        if (titleRes > 0) {
            this.presenter.setTitleResource(titleRes);
        }

        if (iconRes > 0) {
            menu2.setIcon(iconRes);
        }

        if (doneTitleRes > 0) {
            menu2.setTitle(doneTitleRes);
        }
    }

    /**
     * Runs the base inflation first so the toolbar menu exists, then builds the presenter that the
     * later lookups and applyResources depend on.
     */
    @Override
    public void inflateMenu(Menu menu, MenuInflater menuInflater) {
        super.inflateMenu(menu, menuInflater);
        this.presenter = new ToolbarMenuController(this.context, this.toolbar);

        menu1 = this.presenter.findMenuItem(1537);
        menu2 = this.presenter.findMenuItem(1538);
        menu3 = this.presenter.findMenuItem(1539);
        // Hiding items 1 and 3 leaves menu2 as the only action item for every type.
        menu1.setVisible(false);
        menu3.setVisible(false);

        applyResources();
    }

    /**
     * Handles a click on the action item. The types with two modes update their fields and fall
     * through to refresh menu2 and the title; every other case sends a single event code and
     * returns before that refresh.
     */
    public void onItemClicked(MenuItem item) {

        switch (type) {
            case BOOKMARK:
                // applyResources never sets doneTitleRes for BOOKMARK, so it stays 0 and the click
                // sends 769. The toggle below runs only after updateActionBar has set the text
                // through UPDATE_ACTIONBAR_TOOLTIP to item_change_order or dm_completion.
                if (doneTitleRes > 0) {

                    if (doneTitleRes == R.string.item_change_order) {
                        doneTitleRes = R.string.dm_completion;
                        titleRes = R.string.bookmark_change_order;
                        this.actionBarListener.onActionBarEvent(129);
                    } else if (doneTitleRes == R.string.dm_completion) {
                        doneTitleRes = R.string.item_change_order;
                        titleRes = R.string.ribbon_bookmark;
                        this.actionBarListener.onActionBarEvent(130);
                    }

                } else {
                    this.actionBarListener.onActionBarEvent(769);
                    return;
                }
                break;
            case CF_SCOPE_CHANGE:
                this.actionBarListener.onActionBarEvent(83);
                return;
            case SHEET_CF_RULE_LIST:
                // Switches between browsing and reordering. A click on item_change_order turns the
                // item into cancel and sends 82; a click on cancel restores item_change_order and
                // sends 81. Any other value changes nothing but is still written back at the end.
                if (doneTitleRes == R.string.item_change_order) {
                    doneTitleRes = R.string.cm_btn_cancel;
                    titleRes = R.string.sheet_cf_rule_item_change_order;
                    this.actionBarListener.onActionBarEvent(82);
                } else if (doneTitleRes == R.string.cm_btn_cancel) {
                    doneTitleRes = R.string.item_change_order;
                    titleRes = R.string.dm_conditional_format_rule_manage;
                    this.presenter.setTitleResource(titleRes);
                    this.actionBarListener.onActionBarEvent(81);
                }
                break;

            default:
                this.actionBarListener.onActionBarEvent(0);
                return;
        }

        // Only the BOOKMARK and SHEET_CF_RULE_LIST branches reach here, so the new mode shows in
        // both the item text and the title.
        menu2.setTitle(doneTitleRes);
        this.presenter.setTitleResource(titleRes);
    }

    /**
     * Attaches with a null listener, which is safe because attach below substitutes the stored
     * one. It shows the close drawable as the home-as-up indicator and hides the action bar's own
     * title, since the toolbar's title is used instead.
     */
    public void setupActionBar(AppBarLayout appBarLayout, ActionBar actionBar) {
        this.attach(appBarLayout, null);
        actionBar.setHomeAsUpIndicator(R.drawable.p7_ico_close);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void attach(AppBarLayout information, ActionBarListener listener) {
        super.attach(information, this.actionBarListener);
    }

    @Override
    public void handleEvent(ActionBarEvent event, Object... arg) {
        switch (event) {

            case SET_BTN_ENABLE:
                setItemsEnabled(true);
                break;

            case SET_BTN_DISABLE:
                setItemsEnabled(false);
                break;

            case UPDATE_ACTIONBAR_TITLE:
            case UPDATE_ACTIONBAR_BTN:
            case UPDATE_ACTIONBAR_TOOLTIP:
            case UPDATE_ACTIONBAR_DONE_BTN:
            case SET_DONE_BTN_GONE:
                updateActionBar(event, arg);
                break;

            case SET_BTN_FOCUSABLE:
                setFocusableState(true);
                break;

            case SET_BTN_UNFOCUSABLE:
                setFocusableState(false);
                break;

            case SET_BTN_SELECTED:
                setSelectedState(true);
                break;

            case SET_BTN_UNSELECTED:
                setSelectedState(false);
                break;
        }

    }

    @Override
    public void setTitleRes(int titleId) {
        if (this.presenter != null && titleRes > 0) {
            this.presenter.setTitleResource(titleRes);
        }
    }

    /**
     * Applies a runtime change for the current panel type. For most types arg[0] must be present
     * and be an Integer resource id or a String title, depending on the branch. Types with no case
     * here ignore the call.
     */
    public void updateActionBar(ActionBarEvent updateType, Object... arg) {

        switch (type) {
            case BOOKMARK:
                switch (updateType) {
                    case UPDATE_ACTIONBAR_TITLE:
                        titleRes = (Integer) arg[0];
                        this.toolbar.setTitle(titleRes);
                        break;
                    case UPDATE_ACTIONBAR_TOOLTIP:
                        doneTitleRes = (Integer) arg[0];
                        if (this.menu2 != null) {
                            this.menu2.setTitle(doneTitleRes);
                        }

                        break;

                    case SET_DONE_BTN_GONE:
                        if (this.menu2 != null) {
                            this.menu2.setVisible(false);
                        }
                        break;
                }
                break;

            case INSERT_TABLE:
                // This local shadows the type field and holds a mode code: 0 hides the item and
                // shows dm_change_style, and 2 shows it again with dm_table_insert. Any other
                // value leaves titleRes as it was and only sets the title again.
                int type = (Integer) arg[0];
                if (type == 0) {
                    this.menu2.setVisible(false);
                    titleRes = R.string.dm_change_style;
                } else if (type == 2) {
                    this.menu2.setVisible(true);
                    titleRes = R.string.dm_table_insert;
                }

                this.toolbar.setTitle(titleRes);
                break;

            case PDF_ANNOT_LIST:
                switch (updateType) {
                    case UPDATE_ACTIONBAR_TITLE:
                        // This type and the two below take a literal String title but Integer ids
                        // for the item text and icon. Unlike the BOOKMARK branch, they do not
                        // check menu2 for null.
                        this.toolbar.setTitle((String) arg[0]);
                        break;

                    case UPDATE_ACTIONBAR_TOOLTIP:
                        this.menu2.setTitle((Integer) arg[0]);
                        break;

                    case UPDATE_ACTIONBAR_BTN:
                        this.menu2.setIcon((Integer) arg[0]);
                        break;
                }
                break;


            case CF_MANAGE_RULE:
            case SLIDE_ANIMATION_LIST:
                switch (updateType) {
                    case UPDATE_ACTIONBAR_TITLE:
                        this.toolbar.setTitle((String) arg[0]);
                        break;

                    case UPDATE_ACTIONBAR_TOOLTIP:
                        this.menu2.setTitle((Integer) arg[0]);
                        break;

                    case UPDATE_ACTIONBAR_BTN:
                        this.menu2.setIcon((Integer) arg[0]);
                        break;
                }
                break;

            case CF_TEXT_DATE_DUPLICATE:
            case PAGE_LAYOUT:
            case COMMON_BOOKMARK_SELECT_LIST:
            case SHEET_SORT:
            case INSERT_HYPERLINK:
            case SHEET_CF_ONE_INPUT:
                // For these types every update event is treated as a title change, so arg[0] must
                // be a string resource id.
                titleRes = (Integer) arg[0];
                this.toolbar.setTitle(titleRes);
                break;

            case SHEET_CF_RULE_LIST:
                if (this.menu2 != null) {
                    // The item is visible only for a positive count. For example, arg[0] = 0 hides
                    // it and 3 shows it.
                    this.menu2.setVisible(((Integer) arg[0] > 0));
                }
                break;

            case SHEET_INSERT_FUNCTION:
                switch (updateType) {
                    case UPDATE_ACTIONBAR_TITLE:
                        this.toolbar.setTitle((String) arg[0]);
                        break;
                }
                break;
        }
    }

    @Override
    public void setHeight(int orientation) {
        // Before inflateMenu there is no presenter to resize, so the call is ignored.
        if (this.presenter == null) {
            return;
        }

        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.presenter.updateOrientation(this.context, isLandscape, title);
    }

    @Override
    public boolean isShown() {
        // Counts as shown only when attached and visible. A null appBarLayout, which occurs before
        // attach, reports false.
        return (this.appBarLayout != null) && this.appBarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only menu1 and menu2 are affected. Each is checked for null so these events are harmless
     * before inflateMenu.
     */
    private void setItemsEnabled(boolean enable) {
        if (this.menu1 != null) {
            this.menu1.setEnabled(enable);
        }

        if (this.menu2 != null) {
            this.menu2.setEnabled(enable);
        }
    }

    private void setFocusableState(boolean focus) {
    }

    private void setSelectedState(boolean select) {
    }
}
