/*
 * Builds and updates the items of an Android Toolbar's menu for an open document and switches
 * which item groups show as the screen changes mode. The five-argument constructor reads the
 * document type, adds overlay (group 1), view (group 2) and edit (group 3) items, then hidden
 * groups 9, 10 and 51, and applies starting states. Every item passes through
 * isItemEnabledForState, which consults FeatureConfig and DocInfo to decide whether it is added at
 * all. changeMode hides the old mode's groups, shows the new ones, then refreshes the navigation
 * icon and the toolbar height, both of which read the stored mode. The inactive flag picks between
 * view and edit groups, icons and title colours, and isItemAvailable later enables or disables the
 * left-menu items.
 */
package actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import command.DocInfo;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import editor.ListItem;
import editor.ListItemAdapter;
import search.AppSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ToolbarMenuController {

    /**
     * Main toolbar whose menu this class fills; the menu is captured once in the constructors, so
     * rebuildMenu clears and refills that same Menu object.
     */
    private Toolbar toolbar;
    /**
     * Toolbar whose menu holds group 101 from addReplaceMenuItems; only the five-argument
     * constructor sets it.
     */
    private Toolbar secondaryToolbar;
    /**
     * Secondary title bar holding mainTitle; null after the two-argument constructor, which
     * setSecondaryVisibility tolerates.
     */
    private ConstraintLayout titleBar;
    private Menu menu;
    /**
     * Current screen mode: 1 for the document's own menus, 101 after initTitleBar, and values such
     * as 4 to 8, 61, 62 and 106 passed to changeMode.
     */
    private int mode;
    private DocInfo document;
    /**
     * Value from DocInfo.getDocType; stays 0 after the two-argument constructor, which sends
     * isItemEnabledForState down its first branch.
     */
    private int documentType;
    private boolean tablet;
    /**
     * True after setActiveState(false); shows view group 2 and gray icons instead of edit group 3,
     * and swaps several mode groups.
     */
    private boolean inactive;
    /**
     * Orientation at construction, replaced by updateOrientation; with tablet it decides where the
     * title appears and the toolbar height.
     */
    private boolean landscape;
    private TextView mainTitle;
    /**
     * Both looked up by initFindReplace; modes 4 to 6 dereference them, so initFindReplace must
     * run before changeMode enters those modes.
     */
    private EditText findEdit, replaceEdit;
    /**
     * Last title passed to setTitle or updateOrientation; updateToolbarHeight and resetTitle put
     * it back on the toolbar.
     */
    private String title;
    /**
     * Resolved once from resources: titleColor is used while inactive, titleEditColor while
     * active.
     */
    private int titleColor, titleEditColor;

    /**
     * Lighter variant that only sets up the common title-bar group 51; mainTitle, titleBar,
     * secondaryToolbar and document stay null, so methods that use them need the other
     * constructor.
     */
    ToolbarMenuController(Context context, Toolbar toolbar) {
        this.toolbar = toolbar;
        this.menu = toolbar.getMenu();
        this.landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.titleColor = ResourcesCompat.getColor(context.getResources(), R.color.actionbar_title_view_color, null);
        this.titleEditColor = ResourcesCompat.getColor(context.getResources(), R.color.actionbar_title_edit_color, null);
        this.tablet = Utils.isTablet(context);
        initTitleBar(context);
    }

    /**
     * Orientation and tablet must be set before setTitle, which reads both, and documentType
     * before initMenus, whose filters and switches read it.
     */
    ToolbarMenuController(Context context, Toolbar toolbar, Toolbar secondaryToolbar, ConstraintLayout titleBar, DocInfo document) {
        this.toolbar = toolbar;
        this.menu = toolbar.getMenu();
        this.secondaryToolbar = secondaryToolbar;
        this.titleBar = titleBar;
        this.mainTitle = titleBar.findViewById(R.id.main_title);
        this.document = document;
        this.documentType = document.getDocType();
        this.title = document.getFileName();
        this.landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.titleColor = ResourcesCompat.getColor(context.getResources(), R.color.actionbar_title_view_color, null);
        this.titleEditColor = ResourcesCompat.getColor(context.getResources(), R.color.actionbar_title_edit_color, null);
        this.tablet = Utils.isTablet(context);
        setTitle(title);
        initMenus(context);
    }

    public void setToolbarFocusable(boolean enable) {
        toolbar.setFocusable(enable);
    }

    /**
     * Mode 101 is set before the height update so updateToolbarHeight takes its default branch on
     * a phone in portrait and hides the secondary bar.
     */
    private void initTitleBar(Context context) {
        setMode(101);
        toolbar.setTitleTextColor(titleEditColor);
        // With documentType at 0 every item here goes through the first branch of
        // isItemEnabledForState, which does not touch the null document for these ids unless the
        // type is 2.
        addMenuItems(context, getMenu(), R.array.titlebar_common_image, R.array.titlebar_common_title, R.array.titlebar_common_id, 51, false);
        updateToolbarHeight(context);
    }

    /**
     * Order matters: the mode is 1 before the menus are built so the height update sizes the bar
     * for mode 1, and applyDefaultVisibility runs last so it can reach items every earlier step
     * added.
     */
    private void initMenus(Context context) {
        setMode(1);
        buildMenus(context, documentType);
        initTtsMenus(context);
        applyDefaultVisibility();
        updateToolbarHeight(context);
    }

    /**
     * Sets start states on items the build may have added; every helper skips an id that is not in
     * the menu, so absent items are ignored.
     */
    private void applyDefaultVisibility() {

        // Item 264 stays in the menu but is hidden when the overflow capture feature is off or on
        // BlackBerry builds.
        if (!FeatureConfig.isOverflowMenuScreenCapture() || FeatureConfig.isBlackBerry()) {
            setItemVisible(264, false);
        }

        if (EvInterface.getInterface().IsPenDrawFrameShow()) {
            setItemChecked(259, true);
        }
        // Items 1 and 2 start disabled and 151 and 149 start unchecked; setItemChecked also makes
        // them checkable.
        setItemEnabled(1, false);
        setItemEnabled(2, false);
        setItemChecked(151, false);
        setItemChecked(149, false);
        // In viewer mode items 9 and 16 are removed outright rather than disabled.
        if (FeatureConfig.isViewerMode()) {
            removeUndoRedo();
        }
    }

    // Decides whether a menu item is added at all, depending on the document state
    private boolean isItemEnabledForState(int menuEnum) {
        // Type 0 and viewer mode share one rule set; otherwise the first matching format wins:
        // type-seven, then legacy, then format-seventeen or special, then the general rules.
        // Example: type 0 with item 1281 returns false even when saving is allowed, since the
        // check also needs a non-zero type.
        if (documentType == 0 || FeatureConfig.isViewerMode()) {
            switch (menuEnum) {
                case 1281:
                    if (FeatureConfig.useSave() && documentType != 0) {
                        return true;
                    }
                    return false;

                case 257:
                case 1283:
                    return false;

                case 1282:
                    return FeatureConfig.useSaveAs();
                case 1284:
                    // In the AirWatch Office build a remote type-2 document never gets item 1284,
                    // whatever useSendDocument returns.
                    boolean sendable = FeatureConfig.useSendDocument();
                    if (FeatureConfig.Company.AIRWATCH_OFFICE == FeatureConfig.company && documentType == 2 && getDocument().isRemote()) {
                        return false;
                    }
                    return sendable;
                case 1285:
                    if (FeatureConfig.canPrint()) {
                        return true;
                    }
                    return false;

                case 1286:
                    if (FeatureConfig.useDocumentInformation()) {
                        return true;
                    }
                    return false;
                default:
                    return true;
            }
        } else {
            // Each helper below returns true for any id it does not list, so custom ids such as
            // 4097 or 4113 are always admitted.
            if (getDocument().isTypeSeven()) {
                return isItemEnabledForSubMode(menuEnum);
            } else {
                if (getDocument().isLegacyFormat()) {
                    return isItemEnabledForLock(menuEnum);
                } else {
                    if (getDocument().isFormatSeventeen() || getDocument().isSpecialFormat()) {
                        return isItemEnabledReadOnly(menuEnum);
                    } else {
                        return isItemAllowed(menuEnum);
                    }
                }
            }
        }
    }

    /**
     * General rules for a writable document of any format not caught above.
     */
    private boolean isItemAllowed(int menuEnum) {
        boolean allowed = true;
        switch (menuEnum) {
            // Three gates for item 257: with annotation off a type-5 document loses it, with
            // drawing off other types lose it, and with view-mode drawing off it is dropped for
            // every type.
            case 257:
                if (!FeatureConfig.usePdfAnnotation() && documentType == 5)
                    allowed = false;
                if (!FeatureConfig.useDrawing() && documentType != 5)
                    allowed = false;
                if (!FeatureConfig.useViewModeDrawing())
                    return false;
                return allowed;
            // Item 258 returns early only for the non-type-5 drawing check; the annotation check
            // just clears the flag returned at the end.
            case 258:
                if (!FeatureConfig.usePdfAnnotation() && documentType == 5)
                    allowed = false;
                if (!FeatureConfig.useDrawing() && documentType != 5)
                    return false;
                return allowed;
            case 259:
                return FeatureConfig.useShowInk();
            case 261:
                return FeatureConfig.useCalculator();
            case 263:
                return FeatureConfig.useExtraToolbarItem();
            case 1281:
                if (FeatureConfig.useSave() && !FeatureConfig.isReadOnly()) {
                    return true;
                }
                return false;
            case 1282:
                return FeatureConfig.useSaveAs();
            // Export setting is read first, but type 8 never gets item 1283.
            case 1283:
                allowed = FeatureConfig.isExportEnabled();
                if (documentType == 8) {
                    return false;
                }
                return allowed;
            case 1284:
                allowed = FeatureConfig.useSendDocument();
                if (FeatureConfig.Company.AIRWATCH_OFFICE == FeatureConfig.company && documentType == 2 && getDocument().isRemote()) {
                    return false;
                }
                return allowed;
            case 1285:
                return FeatureConfig.canPrint();
            case 1286:
                return FeatureConfig.useDocumentInformation();
            default:
                return true;
        }
    }

    /**
     * Used for format-seventeen and special documents; items 1281, 1283 and 1285 are never added
     * for them.
     */
    private boolean isItemEnabledReadOnly(int menuEnum) {
        switch (menuEnum) {
            case 1281:
            case 1283:
            case 1285:
                return false;
            // Special format is tested first, so a document that is both special and
            // format-seventeen uses the AirWatch company check. Example: a special document with
            // save-as on but isAirwatchCompany false gives false.
            case 1282:
                boolean isAvailable = false;
                if (getDocument().isSpecialFormat()) {
                    isAvailable = FeatureConfig.isAirwatchCompany();
                } else if (getDocument().isFormatSeventeen()) {
                    isAvailable = FeatureConfig.isAirwatchOffice();
                }
                if (FeatureConfig.useSaveAs() && isAvailable) {
                    return true;
                } else {
                    return false;
                }
            case 1284:
                return FeatureConfig.useSendDocument();
            case 1286:
                return FeatureConfig.useDocumentInformation();
            default:
                return true;
        }
    }


    /**
     * Legacy documents never get item 1281; the other listed items follow their feature switches.
     */
    private boolean isItemEnabledForLock(int menuEnum) {
        switch (menuEnum) {
            case 1281:
                return false;

            case 1282:
                return FeatureConfig.useSaveAs();

            case 1283:
                return FeatureConfig.isExportEnabled();

            case 1284:
                return FeatureConfig.useSendDocument();

            case 1285:
                return FeatureConfig.canPrint();

            case 1286:
                return FeatureConfig.useDocumentInformation();

            default:
                return true;
        }
    }

    /**
     * Item 1282 needs both save-as and a back activity; 1281 and 1283 are never added.
     */
    private boolean isItemEnabledForSubMode(int menuEnum) {
        switch (menuEnum) {
            case 1282:
                if (FeatureConfig.useSaveAs() && FeatureConfig.hasBackActivity())
                    return true;
                return false;
            case 1281:
            case 1283:
                return false;
            case 1284:
                return FeatureConfig.useSendDocument();
            case 1285:
                return FeatureConfig.canPrint();
            case 1286:
                return FeatureConfig.useDocumentInformation();
            default:
                return true;
        }
    }

    // Checks whether the modified document can be saved
    private boolean canShowEditItem() {
        // Only types 1, 2, 3, 5, 8 and 10 can return true; any other type returns false.
        switch (documentType) {
            // Type 2 needs no close or save in progress, protection allowed, a dirty document and
            // a modified editor state. Example: dirty, modified, local, not BlackBerry and not
            // legacy gives true; a remote document gives false.
            case 2:
                DocInfo properties = getDocument();
                if (!properties.isClosing() && !properties.isSaving()) {
                    if (properties.isProtected() && !FeatureConfig.canSaveProtectedDocument())
                        return false;
                    if (!getDocument().isDirty())
                        return false;
                    if (!EvInterface.getInterface().IDocumentModified_Editor())
                        return false;
                    // Only a local document that is either off BlackBerry or not yet saved reaches
                    // the legacy check; every other path falls through to false.
                    if (!getDocument().isRemote() && (!FeatureConfig.isBlackBerry() || !getDocument().isSaved()))
                        return !getDocument().isLegacyFormat();
                }
                return false;
            case 5:
                // Type 5 ignores the dirty flag and depends only on the engine reporting a PDF
                // update and note support.
                return EvInterface.getInterface().IPDFUpdated() && EvInterface.getInterface().IIsPDFAddnoteAble();
            case 1:
            case 3:
            case 8:
            case 10:
                // Types 1, 3, 8 and 10 apply the same gates as type 2 without the closing, saving,
                // protection and remote checks.
                if (FeatureConfig.isBlackBerry() && getDocument().isSaved())
                    return false;
                if (getDocument().isLegacyFormat())
                    return false;
                if (!EvInterface.getInterface().IDocumentModified_Editor())
                    return false;
                if (!getDocument().isDirty())
                    return false;
                return true;
            default:
                return false;
        }
    }

    public boolean hasItem(int menuEnum) {
        return hasItem(getMenu(), menuEnum);
    }

    /**
     * An item counts as present when findItem locates it in the given menu, including items inside
     * hidden groups.
     */
    public boolean hasItem(Menu menu, int menuEnum) {
        return menu.findItem(menuEnum) != null;
    }

    /**
     * Needs the five-argument constructor; the items go into group 101 of the secondary toolbar,
     * which removeReflowMenu later drops.
     */
    void addReplaceMenuItems(Context context) {
        Menu menu = secondaryToolbar.getMenu();
        addMenuItems(context, menu, R.array.added_replace_action_item_image, R.array.added_replace_action_item_title, R.array.added_replace_action_item_id, 101, false);
    }


    /**
     * Clearing removes every item, including find and replace groups 6 to 8, which initMenus does
     * not add back; the mode also returns to 1.
     */
    public void rebuildMenu(Context context) {
        getMenu().clear();
        initMenus(context);
    }

    /**
     * Hide the old mode's groups before showing the new one's, since modes can share a group, such
     * as 7 for modes 4 and 6.
     */
    public void changeMode(Context context, int mode) {
        if (getMode() == mode) {
            return;
        }
        setGroupVisibleForMode(getMode(), false);
        setGroupVisibleForMode(mode, true);
        // The mode must be stored before the next two calls, which both read getMode.
        setMode(mode);
        refreshNavigationIcon();
        updateToolbarHeight(context);
    }

    private void refreshNavigationIcon() {
        updateNavigationIcon(getMode());
    }

    /**
     * Overlay items go in first, then view and edit items, then SDK custom items with ids from
     * 4113, and last the colour and group pass that picks view or edit by the inactive flag.
     */
    private void buildMenus(Context context, int documentType) {
        addOverlayMenus(context, documentType);
        addModeMenus(context, documentType);
        if (FeatureConfig.hasCustomMenu())
            addRightCustomMenus(context);
        updateTitleColor();
    }

    /**
     * Groups 9, 10 and 51 are added and then hidden, ready for changeMode to reveal them in modes
     * 7, 61, 62 or 106.
     */
    private void initTtsMenus(Context context) {
        addMenuItems(context, getMenu(), R.array.ttsbar_image, R.array.ttsbar_title, R.array.ttsbar_id, 9, false);
        // Group 10 reuses the titles with the gray icon array and a separate id array, giving an
        // alternative to group 9 for when inactive is set.
        addMenuItemsFromArrays(context, getMenu(), R.array.ttsbar_gray_image, R.array.ttsbar_title, R.array.ttsbar_view_id, 10, false, true);
        addMenuItems(context, getMenu(), R.array.titlebar_common_image, R.array.titlebar_common_title, R.array.titlebar_common_id, 51, false);

        getMenu().setGroupVisible(9, false);
        getMenu().setGroupVisible(10, false);
        getMenu().setGroupVisible(51, false);
    }

    /**
     * Each mode maps to fixed groups and edit fields; unknown modes change nothing. The inactive
     * flag is read at call time, so it chooses which of two alternative groups is shown or hidden.
     */
    private void setGroupVisibleForMode(int mode, boolean visible) {
        switch (mode) {
            case 1:
                getMenu().setGroupVisible(1, visible);
                // Leaving mode 1 hides both view and edit groups; entering shows only the one
                // matching the inactive flag.
                if (!visible) {
                    getMenu().setGroupVisible(2, visible);
                    getMenu().setGroupVisible(3, visible);
                } else {
                    if (inactive) {
                        getMenu().setGroupVisible(2, visible);
                    } else {
                        getMenu().setGroupVisible(3, visible);
                    }
                }
                break;
            case 2:
                getMenu().setGroupVisible(4, visible);
                break;
            case 3:
                getMenu().setGroupVisible(5, visible);
                break;
            // Find mode shows the find field and group 6 or 7 by the inactive flag; replaceEdit is
            // left as it was.
            case 4:
                if (visible) {
                    findEdit.setVisibility(View.VISIBLE);
                } else {
                    findEdit.setVisibility(View.GONE);
                }
                if (inactive) {
                    getMenu().setGroupVisible(6, visible);
                } else {
                    getMenu().setGroupVisible(7, visible);
                }
                break;
            // Mode 5 toggles both edit fields but no menu group.
            case 5:
                if (visible) {
                    findEdit.setVisibility(View.VISIBLE);
                    replaceEdit.setVisibility(View.VISIBLE);
                } else {
                    findEdit.setVisibility(View.GONE);
                    replaceEdit.setVisibility(View.GONE);
                }
                break;
            // Mode 6 shows both fields together with groups 7 and 8.
            case 6:
                if (visible) {
                    findEdit.setVisibility(View.VISIBLE);
                    replaceEdit.setVisibility(View.VISIBLE);
                } else {
                    findEdit.setVisibility(View.GONE);
                    replaceEdit.setVisibility(View.GONE);
                }
                getMenu().setGroupVisible(7, visible);
                getMenu().setGroupVisible(8, visible);
                break;
            case 7:
                if (inactive) {
                    getMenu().setGroupVisible(10, visible);
                } else {
                    getMenu().setGroupVisible(9, visible);
                }
                break;
            // Mode 8 maps to group 11, which nothing in this class adds.
            case 8:
                getMenu().setGroupVisible(11, visible);
                break;

            // Modes 61, 62 and 106 share the common title-bar group 51.
            case 61:
            case 62:
            case 106:
                getMenu().setGroupVisible(51, visible);
                break;
        }
    }

    /**
     * The shared view and edit arrays come first; the per-type cases then add to or remove from
     * them, and a removal only affects items already added.
     */
    private void addModeMenus(Context context, int documentType) {

        // View items use the view tint colours, edit items the edit tint colours.
        addMenuItemsFromArrays(context, getMenu(), R.array.main_view_action_item_image, R.array.main_view_action_item_title, R.array.main_view_action_item_id, 2, false, true);
        addMenuItems(context, getMenu(), R.array.main_edit_action_item_image, R.array.main_edit_action_item_title, R.array.main_edit_action_item_id, 3, false);

        switch (documentType) {
            // Type 0 drops items 1, 2, 7, 9 and 257 and hides overlay group 1.
            case 0:
                removeMenuItem(1);
                removeMenuItem(2);
                removeMenuItem(7);
                removeMenuItem(9);
                removeMenuItem(257);
                getMenu().setGroupVisible(1, false);
                break;

            case 1:
                addMenuItemsFromArrays(context, getMenu(), R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true);

                addMenuItems(context, getMenu(), R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false);

                break;

            case 3:
                addMenuItemsFromArrays(context, getMenu(), R.array.slide_view_action_item_image, R.array.slide_view_action_item_title, R.array.slide_view_action_item_id, 2, false, true);

                addMenuItems(context, getMenu(), R.array.slide_edit_action_item_image, R.array.slide_edit_action_item_title, R.array.slide_edit_action_item_id, 3, false);

                break;

            case 5:
                // Runs before the type-5 edit arrays, so it only checks item 261 if an earlier
                // array already added it.
                setItemChecked(261, true);
                addMenuItems(context, getMenu(), R.array.pdf_edit_action_item_image, R.array.pdf_edit_action_item_title, R.array.pdf_edit_action_item_id, 3, false);
                addMenuItems(context, getMenu(), R.array.slide_edit_action_item_image, R.array.slide_edit_action_item_title, R.array.slide_edit_action_item_id, 3, false);

                removeMenuItem(259);
                removeMenuItem(16);
                removeMenuItem(9);
                break;

            case 6:
                // Type 6 adds word items unless the document mode is NONE and keeps items 16 and 9
                // only in EDITOR mode.
                if (FeatureConfig.getDocumentMode() != FeatureConfig.DocumentMode.NONE) {
                    addMenuItemsFromArrays(context, getMenu(), R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true);

                    addMenuItems(context, getMenu(), R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false);
                }
                if (FeatureConfig.getDocumentMode() != FeatureConfig.DocumentMode.EDITOR) {
                    removeMenuItem(16);
                    removeMenuItem(9);
                }
                break;

            case 7:
            case 17:
            case 18:
                addMenuItemsFromArrays(context, getMenu(), R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true);
                break;

            case 8:
                addMenuItemsFromArrays(context, getMenu(), R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true);
                removeMenuItem(259);
                removeMenuItem(16);
                removeMenuItem(9);
                break;

            // Type 9 adds its own overflow items in group 20 and removes nine items from the
            // shared arrays.
            case 9:
                addMenuItems(context, getMenu(), R.array.img_both_action_over_item_image, R.array.img_both_action_over_item_title, R.array.img_both_action_over_item_id, 20, true);

                removeMenuItem(257);
                removeMenuItem(258);
                removeMenuItem(259);
                removeMenuItem(1);
                removeMenuItem(2);
                removeMenuItem(7);
                removeMenuItem(8);
                removeMenuItem(16);
                removeMenuItem(9);
                break;

            case 10:
                addMenuItemsFromArrays(context, getMenu(), R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true);

                addMenuItems(context, getMenu(), R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false);

                // Type 10 always has the word items but drops items 16 and 9 unless opened in
                // EDITOR mode.
                if (FeatureConfig.getOpenMode() != FeatureConfig.OpenMode.EDITOR) {
                    removeMenuItem(16);
                    removeMenuItem(9);
                }
                break;
        }
    }

    public void removeUndoRedo() {
        removeMenuItem(9);
        removeMenuItem(16);
    }

    /**
     * Skips ids that are not present, so callers can remove items a type never added.
     */
    private void removeMenuItem(int menuEnum) {
        if (hasItem(menuEnum))
            getMenu().removeItem(menuEnum);
    }

    /**
     * Types 6, 10, 16 to 22 return early and skip the shared main_both items; types 5, 7, 8 and
     * the default fall through to add them to group 1.
     */
    private void addOverlayMenus(Context context, int documentType) {
        switch (documentType) {
            case 5:
                addMenuItems(context, getMenu(), R.array.pdf_view_action_over_item_image, R.array.pdf_view_action_over_item_title, R.array.pdf_view_action_over_item_id, 1, true);
                break;
            case 6:
            case 10:
                addMenuItems(context, getMenu(), R.array.odt_action_over_item_image, R.array.odt_action_over_item_title, R.array.odt_action_over_item_id, 1, true);
                return;
            case 7:
                addMenuItems(context, getMenu(), R.array.rtf_view_action_over_item_image, R.array.rtf_view_action_over_item_title, R.array.rtf_view_action_over_item_id, 1, true);
                break;
            case 8:
                break;
            case 16:
            case 19:
            case 20:
                addMenuItems(context, getMenu(), R.array.sheet_template_macro_csv_view_action_over_item_image,
                        R.array.sheet_template_macro_csv_view_action_over_item_title,
                        R.array.sheet_template_macro_csv_view_action_over_item_id,
                        1, true);
                return;
            case 17:
            case 18:
                addMenuItems(context, getMenu(), R.array.word_template_macro_view_action_over_item_image,
                        R.array.word_template_macro_view_action_over_item_title,
                        R.array.word_template_macro_view_action_over_item_id,
                        1, true);
                return;
            case 21:
            case 22:
                addMenuItems(context, getMenu(), R.array.slide_template_macro_view_action_over_item_image,
                        R.array.slide_template_macro_view_action_over_item_title,
                        R.array.slide_template_macro_view_action_over_item_id,
                        1, true);
                return;
            default:
                // The default overlay items go to edit group 3, not overlay group 1, so they
                // follow the view and edit switch.
                addMenuItems(context, getMenu(), R.array.main_edit_action_over_item_image, R.array.main_edit_action_over_item_title, R.array.main_edit_action_over_item_id, 3, true);
                break;
        }
        addMenuItems(context, getMenu(), R.array.main_both_action_over_item_image, R.array.main_both_action_over_item_title, R.array.main_both_action_over_item_id, 1, true);
    }

    /**
     * Menu items only show a check mark when checkable, so the item is made checkable before the
     * state is set.
     */
    private void setItemChecked(int menuEnum, boolean checked) {
        if (hasItem(menuEnum)) {
            findMenuItem(menuEnum).setCheckable(true);
            findMenuItem(menuEnum).setChecked(checked);
        }
    }

    /**
     * An item missing from the menu counts as enabled, so with both 9 and 16 absent the result is
     * true.
     */
    public boolean isUndoRedoEnabled() {
        boolean undoEnable = true, redoEnable = true;

        if (hasItem(9)) {
            undoEnable = findMenuItem(9).isEnabled();
        }
        if (hasItem(16)) {
            redoEnable = findMenuItem(16).isEnabled();
        }

        return (undoEnable && redoEnable);
    }

    /**
     * Null check kept because toolbar is the only view this method touches.
     */
    public void setLayoutVisibility(int visible) {
        if (toolbar == null)
            return;
        toolbar.setVisibility(visible);

    }


    /**
     * Only right-side add modes are used; other entries are skipped without using an id, so ids
     * stay consecutive from 4113 in list order.
     */
    private void addRightCustomMenus(Context context) {
        ArrayList<IUserCustomMenu.CustomMenuInfo> list = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.getMenuList();
        if (null != list) {
            int startRightMenuID = 4113;
            int groupId = 0;
            boolean bClearImage = false;

            for (IUserCustomMenu.CustomMenuInfo item : list) {

                switch (item.getAddMode()) {
                    case RIGHT_VIEW_EDIT:
                        groupId = 1;
                        bClearImage = false;
                        break;
                    case RIGHT_VIEW:
                        groupId = 2;
                        bClearImage = true;
                        break;
                    case RIGHT_EDIT:
                        groupId = 3;
                        bClearImage = false;
                        break;
                    default:
                        continue;
                }

                // Passing clearImg true sends each custom item to the overflow menu without a
                // tint.
                addMenuItem(context, getMenu(), item.getResId(), item.getMenuName(), startRightMenuID, groupId, true, bClearImage);

                startRightMenuID++;
            }
        }
    }

    /**
     * Only LEFT_VIEW_EDIT entries are added, to group 1 of the given menu, with ids counting up
     * from 4097; they are tinted and shown as actions.
     */
    private void addLeftCustomMenus(Context context, Menu menu) {
        ArrayList<IUserCustomMenu.CustomMenuInfo> list = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.getMenuList();
        if (null != list) {
            int startLeftMenuID = 4097;

            for (IUserCustomMenu.CustomMenuInfo item : list) {

                switch (item.getAddMode()) {
                    case LEFT_VIEW_EDIT:
                        addMenuItem(context, menu, item.getResId(), item.getMenuName(), startLeftMenuID, 1, false, false);
                        startLeftMenuID++;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shortcut that always uses the edit tint colours.
     */
    private void addMenuItems(Context context, Menu menu, int image, int title, int id, int grpId, boolean clearImg) {
        addMenuItemsFromArrays(context, menu, image, title, id, grpId, clearImg, false);
    }

    /**
     * Returns null when the state filter rejects the id; otherwise the id is also passed as the
     * order argument, so items sort by id within the menu.
     */
    private MenuItem addMenuItem(Context context, Menu menu, int draw, String title, int id, int grpId, boolean clearImg, boolean drawableClear) {
        if (!isItemEnabledForState(id)) {
            return null;
        }

        // The title and icon may be replaced per id before the item is created.
        title = getMenuTitle(context, id, title);
        int srcID = selectIconRes(id, draw);

        MenuItem mi = menu.add(grpId, id, id, title);
        if (mi != null) {
            // Resource ids come from getResourceId with a default of -1, so only a positive id
            // loads an icon.
            if (srcID > 0) {
                // mutate gives this item its own drawable state, so the tint set below does not
                // spread to other uses of the same resource.
                Drawable d = context.getResources().getDrawable(srcID).mutate();
                // Two-state tint: the first colour when enabled, the second when disabled;
                // drawableClear picks the view pair, otherwise the edit pair.
                ColorStateList list = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled},
                                new int[]{-android.R.attr.state_enabled}
                        },
                        drawableClear ? new int[]{
                                context.getResources().getColor(R.color.actionbar_item_view),
                                context.getResources().getColor(R.color.actionbar_item_view_disable)} :
                                new int[]{
                                        context.getResources().getColor(R.color.actionbar_item_edit),
                                        context.getResources().getColor(R.color.actionbar_item_edit_disable)}
                );
                if (!clearImg)
                    DrawableCompat.setTintList(d, list);
                mi.setIcon(d);
            }
            // Overflow items (clearImg) are never shown as actions and keep their untinted icon;
            // all others are always shown as actions.
            mi.setVisible(true);
            if (clearImg)
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            else
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return mi;
    }

    /**
     * The string array must have at least as many entries as the id array, since both are indexed
     * by the id count; each item gets icon 0 and its selection state from AppSettings.
     */
    private void addPopoverItems(Context context, ArrayList<ListItem> menu, int drawable, int strArray, int id) {
        String[] strName = context.getResources().getStringArray(strArray);
        int[] ids = context.getResources().getIntArray(id);

        ListItem li;
        for (int i = 0; i < ids.length; i++) {
            li = createPopoverItem(0, strName[i], ids[i]);
            updatePopoverState(li);
            menu.add(li);
        }
    }

    /**
     * On tablets items 3 and 4 get fixed icons in place of those from the arrays; on phones the
     * array icon is kept.
     */
    private int selectIconRes(int menuEnum, int iconRes) {
        switch (menuEnum) {
            case 3:
                if (tablet) {
                    return R.drawable.p7_ico_read_gray;
                }
                break;
            case 4:
                if (tablet) {
                    return R.drawable.p7_ico_read;
                }
                break;
            default:
                break;
        }
        return iconRes;
    }

    private ListItem createPopoverItem(int icon, String title, int id) {
        return new ListItem(ListItemAdapter.ItemType.POPOVER_TYPE_04, icon, title, id, true);
    }

    /**
     * Only item 1281 has title overrides: BlackBerry with save support first, then the DOORAY
     * company.
     */
    private String getMenuTitle(Context context, int menuEnum, String title) {
        switch (menuEnum) {
            case 1281:
                if (FeatureConfig.isBlackBerry() && FeatureConfig.isSaveSupported()) {
                    title = context.getResources().getString(R.string.dm_save_back);
                } else if (FeatureConfig.company == FeatureConfig.Company.DOORAY){
                    title = context.getResources().getString(R.string.ids_rbn_home_upload);
                }
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * A res of -1 means no icon array, so every item gets drawID -1 and no icon; titles are read
     * by the same index as ids.
     */
    private void addMenuItemsFromArrays(Context context, Menu menu, int res, int titleID, int menuID, int grpId, boolean clearImg, boolean drawableClear) {
        TypedArray drawable = null;
        if (res != -1)
            drawable = context.getResources().obtainTypedArray(res);

        String[] title = context.getResources().getStringArray(titleID);
        int[] ids = context.getResources().getIntArray(menuID);

        for (int i = 0; i < ids.length; ++i) {
            int drawID = -1;
            // A slot with no resource yields -1, which addMenuItem treats as no icon.
            if (drawable != null)
                drawID = drawable.getResourceId(i, -1);
            addMenuItem(context, menu, drawID, title[i], ids[i], grpId, clearImg, drawableClear);
        }

        // The TypedArray must be recycled after use; it is only obtained when res was given.
        if (drawable != null)
            drawable.recycle();
    }

    /**
     * Maps each search option item to its AppSettings value. Direction 1 selects 2053 and 0
     * selects 2054; scope 0, 1 and 2 select 2055, 2056 and 2057, and any other value leaves every
     * item of that set unselected.
     */
    private void updatePopoverState(ListItem li) {
        int direction = AppSettings.getInstance().getDirection();
        int scope = AppSettings.getInstance().getScope();

        switch (li.getLevel()) {
            case 2049:
                setPopoverSelected(li, AppSettings.getInstance().isMatchCase());
                break;
            case 2050:
                setPopoverSelected(li, AppSettings.getInstance().isWholeWord());
                break;
            case 2052:
                setPopoverSelected(li, AppSettings.getInstance().isSlideSearch());
                break;
            case 2053:
                setPopoverSelected(li, direction == 1);
                break;
            case 2054:
                setPopoverSelected(li, direction == 0);
                break;
            case 2055:
                setPopoverSelected(li, scope == 0);
                break;
            case 2056:
                setPopoverSelected(li, scope == 1);
                break;
            case 2057:
                setPopoverSelected(li, scope == 2);
                break;
        }
    }

    /**
     * States are only SELECTED or FALSE; no other check state is set here.
     */
    private void setPopoverSelected(ListItem li, boolean bSelected) {
        if (bSelected) {
            li.setState(ListItemAdapter.CheckState.SELECTED);
        } else {
            li.setState(ListItemAdapter.CheckState.FALSE);
        }
    }

    /**
     * Modes not listed, including 2, 3 and 8, keep whatever icon was set before.
     */
    private void updateNavigationIcon(int mode) {
        switch (mode) {
            case 1:
                updateBackIcon();
                break;
            case 61:
            case 106:
                toolbar.setNavigationIcon(R.drawable.p7_ico_done);
                break;
            // Modes 4 to 7 use the gray done icon while inactive.
            case 4:
            case 5:
            case 6:
            case 7:
                if (inactive) {
                    toolbar.setNavigationIcon(R.drawable.p7_ico_done_gray);
                } else {
                    toolbar.setNavigationIcon(R.drawable.p7_ico_done);
                }
                break;
            case 62:
                toolbar.setNavigationIcon(R.drawable.p7_ico_close);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the new orientation and title, then reapplies icon and height; the title appears on
     * the toolbar only if updateToolbarHeight finds mode 1 on a tablet or in landscape.
     */
    public void updateOrientation(Context context, boolean landscape, String title) {
        this.landscape = landscape;
        this.title = title;
        refreshNavigationIcon();
        updateToolbarHeight(context);
    }

    /**
     * Requires mainTitle, which only the five-argument constructor sets. Inactive shows view group
     * 2 with titleColor; active shows edit group 3 with titleEditColor.
     */
    private void updateTitleColor() {

        if (inactive) {
            getMenu().setGroupVisible(2, true);
            getMenu().setGroupVisible(3, false);
            toolbar.setTitleTextColor(titleColor);
            mainTitle.setTextColor(titleColor);
        } else {
            getMenu().setGroupVisible(2, false);
            getMenu().setGroupVisible(3, true);
            toolbar.setTitleTextColor(titleEditColor);
            mainTitle.setTextColor(titleEditColor);
        }
        updateBackIcon();
    }

    /**
     * Tablets and type-9 documents use back icons; phones otherwise use menu icons. Example: an
     * inactive tablet with type 17 gets the gray menu icon, with type 1 the gray back icon.
     */
    private void updateBackIcon() {
        if (tablet || documentType == 9) {
            if (!inactive) {
                toolbar.setNavigationIcon(R.drawable.p7_ico_back);
            } else {
                switch (documentType) {
                    case 7:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        toolbar.setNavigationIcon(R.drawable.p7_ico_menu_gray);
                        break;
                    default:
                        toolbar.setNavigationIcon(R.drawable.p7_ico_back_gray);
                        break;
                }
            }
        } else {
            if (!inactive) {
                toolbar.setNavigationIcon(R.drawable.p7_ico_menu);
            } else {
                toolbar.setNavigationIcon(R.drawable.p7_ico_menu_gray);
            }
        }
    }

    /**
     * Inactive is the negation of the argument; listeners are told the new inactive value after
     * the menu and colours are updated.
     */
    public void setActiveState(boolean isActive) {
        if (isActive) {
            this.inactive = false;
        } else {
            this.inactive = true;
        }
        updateTitleColor();
        if (FeatureConfig.hasNotificationCallback())
            FeatureConfig.notifyViewModeChange(inactive);
    }

    public MenuItem findItemIn(Menu menu, int itemId) {
        return menu.findItem(itemId);
    }


    /**
     * Returns null when the id is absent; callers that dereference the result rely on the item
     * being present.
     */
    public MenuItem findMenuItem(int itemId) {
        return findItemIn(getMenu(), itemId);
    }

    /**
     * The title style is applied on every call. Phone portrait sizes by mode, while tablets and
     * landscape use one height for every mode. Example: a phone in portrait in mode 4 hides the
     * secondary bar and takes findbar_portrait_height.
     */
    private void updateToolbarHeight(Context context) {
        int height = 0;
        toolbar.setTitleTextAppearance(context, R.style.MainToolbarTitleTextAppearance);
        if (!tablet && !landscape) {
            int mode = getMode();
            switch (mode) {
                // In mode 1 on a phone in portrait the toolbar title is cleared and the secondary
                // bar, which holds mainTitle, is shown instead.
                case 1:
                    setSecondaryVisibility(View.VISIBLE);
                    toolbar.setTitle("");
                    height = context.getResources().getDimensionPixelSize(R.dimen.actionbar_portrait_height);
                    break;
                case 4:
                case 5:
                case 6:
                    setSecondaryVisibility(View.GONE);
                    height = context.getResources().getDimensionPixelSize(R.dimen.findbar_portrait_height);
                    break;
                default:
                    setSecondaryVisibility(View.GONE);
                    height = context.getResources().getDimensionPixelSize(R.dimen.toolbar_portrait_height);
                    break;
            }
        } else {
            // Outside mode 1 the title and secondary bar are left as they are on tablets and in
            // landscape.
            if (getMode() == 1) {
                setSecondaryVisibility(View.GONE);
                toolbar.setTitle(title);
            }
            height = context.getResources().getDimensionPixelSize(tablet ? R.dimen.common_bar_tablet_height : R.dimen.common_bar_landscape_height);
        }
        // The height is written into the toolbar's current layout params object.
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        params.height = height;
    }

    /**
     * An icon array of -1 gives text-only items in group 201; SDK left items are appended when a
     * custom menu exists.
     */
    public void addLeftMenu(Context context, Menu menu) {
        addMenuItems(context, menu, -1, R.array.actionbar_left_menu_title, R.array.actionbar_left_menu_id, 201, false);
        if (FeatureConfig.hasCustomMenu())
            addLeftCustomMenus(context, menu);
    }

    /**
     * Only ids in the left-menu array are updated, so SDK custom items are not touched; ids
     * missing from the menu are skipped.
     */
    public void updateLeftMenuEnabled(Context context, Menu menu) {
        int[] ids = context.getResources().getIntArray(R.array.actionbar_left_menu_id);

        MenuItem menuItem = null;
        for (int id : ids) {
            menuItem = menu.findItem(id);
            if (menuItem != null)
                menuItem.setEnabled(isItemAvailable(context, id));
        }
    }

    /**
     * Types not listed, such as 0, 6 and 9, get an empty list; each block adds popover items in
     * array order.
     */
    public ArrayList<ListItem> getRightMenuItems(Context context) {
        ArrayList<ListItem> menuItems = new ArrayList<>();

        switch (documentType) {
            case 1:
            case 3:
            case 7:
            case 8:
            case 10:
            case 17:
            case 18:
            case 21:
            case 22:
                addPopoverItems(context, menuItems, R.array.common_right_menu_item_image, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id);
                addPopoverItems(context, menuItems, R.array.wsp_right_menu_item_image, R.array.wsp_right_menu_item_string, R.array.wsp_right_menu_item_id);
                addPopoverItems(context, menuItems, R.array.ws_right_menu_item_image, R.array.ws_right_menu_item_string, R.array.ws_right_menu_item_id);
                break;
            case 2:
            case 16:
            case 19:
            case 20:
                addPopoverItems(context, menuItems, R.array.sheet_right_radio_menu_item_image, R.array.sheet_right_radio_menu_item_string, R.array.sheet_right_radio_menu_item_id);
                addPopoverItems(context, menuItems, R.array.common_right_menu_item_image, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id);
                addPopoverItems(context, menuItems, R.array.sheet_right_menu_item_image, R.array.sheet_right_menu_item_string, R.array.sheet_right_menu_item_id);
                break;
            case 5:
                addPopoverItems(context, menuItems, R.array.common_right_menu_item_image, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id);
                addPopoverItems(context, menuItems, R.array.wsp_right_menu_item_image, R.array.wsp_right_menu_item_string, R.array.wsp_right_menu_item_id);
                break;
        }

        return menuItems;
    }

    /**
     * Types 7 and 0 and viewer mode use a short rule set; all other cases use the full one, and
     * any id not listed is available.
     */
    private boolean isItemAvailable(Context context, int menuEnum) {
        if (documentType != 7 && documentType != 0 && !FeatureConfig.isViewerMode()) {
            switch (menuEnum) {
                case 3:
                case 4:
                    // Items 3 and 4 are unavailable while the engine reports web mode 1.
                    if (EvInterface.getInterface().IsWebMode() == 1) {
                        return false;
                    }
                    break;
                case 1281:
                    return canShowEditItem();
                case 1282:
                    // AirWatch builds always allow item 1282 for a special-format document, before
                    // any other check.
                    if (FeatureConfig.isAirwatchCompany() && getDocument().isSpecialFormat()) {
                        return true;
                    }
                    // For a remote document outside read-only password mode the answer is bit 0x20
                    // of the protection status, with no dirty check.
                    if (getDocument().isRemote() && !PasswordFragment.bIsReadOnlyMode) {
                        return (EvInterface.getInterface().IGetBWPProtectStatusInfo() & 0x20) == 0x20;
                    }
                    // Otherwise a document that is not dirty returns false through one of these
                    // two checks, so item 1282 needs a dirty document whatever bit 4 holds.
                    if ((EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4) != 4 && !getDocument().isDirty()) {
                        return false;
                    }
                    if (!getDocument().isDirty()) {
                        return false;
                    }
                    break;
                // Item 1283 follows the same bit 4 and dirty checks, so it too is disabled for a
                // clean document.
                case 1283:
                    if ((EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4) != 4 && !getDocument().isDirty()) {
                        return false;
                    }
                    if (!getDocument().isDirty()) {
                        return false;
                    }
                    break;
                case 1284:
                    // On BlackBerry item 1284 also needs at least one send target before the dirty
                    // checks apply.
                    if (FeatureConfig.isBlackBerry() && FeatureConfig.getSendTargetCount(context) < 1) {
                        return false;
                    }
                    if ((EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4) != 4 && !getDocument().isDirty()) {
                        return false;
                    }
                    if (!getDocument().isDirty()) {
                        return false;
                    }
                    break;
                // Item 1285 depends only on the document's print restriction.
                case 1285:
                    if (getDocument().isPrintRestricted()) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (menuEnum) {
                case 3:
                case 4:
                    if (EvInterface.getInterface().IsWebMode() == 1) {
                        return false;
                    }
                    break;
                case 1284:
                    if ((EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4) != 4 && !getDocument().isDirty()) {
                        return false;
                    }
                    if (!getDocument().isDirty()) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }

        return true;

    }
    /**
     * Tablets switch between the secondary bar and the toolbar, giving the title bar the reflow
     * height in both states; phones swap the icon of item 4 when active or item 3 when inactive.
     */
    public void updateMobileViewIcon(Context context, boolean isOn) {

        if (tablet) {
            if (isOn) {
                int height = context.getResources().getDimensionPixelSize(R.dimen.titlebar_reflow_height);
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                params.height = height;
                setSecondaryVisibility(View.VISIBLE);
                setLayoutVisibility(View.GONE);
            } else {
                int height = context.getResources().getDimensionPixelSize(R.dimen.titlebar_reflow_height);
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                params.height = height;
                setSecondaryVisibility(View.GONE);
                setLayoutVisibility(View.VISIBLE);
            }
        } else {
            MenuItem mobileView = null;
            // The chosen item must exist, since findMenuItem returns null for a missing id. Types
            // not listed keep their icons.
            switch (documentType) {
                case 1:
                case 7:
                case 10:
                case 17:
                case 18:
                    if (isOn) {
                        if (!inactive) {
                            mobileView = findMenuItem(4);
                            mobileView.setIcon(R.drawable.p7_ico_mobileview_on);
                        } else {
                            mobileView = findMenuItem(3);
                            mobileView.setIcon(R.drawable.p7_ico_mobileview_on_word);
                        }
                    } else {
                        if (!inactive) {
                            mobileView = findMenuItem(4);
                            mobileView.setIcon(R.drawable.p7_ico_mobileview);
                        } else {
                            mobileView = findMenuItem(3);
                            mobileView.setIcon(R.drawable.p7_ico_mobileview_gray);
                        }
                    }
                    break;
                // Type 5 always uses item 4, whatever the inactive flag holds.
                case 5:
                    if (isOn) {
                        mobileView = findMenuItem(4);
                        mobileView.setIcon(R.drawable.p7_ico_mobileview_on_pdf);
                    } else {
                        mobileView = findMenuItem(4);
                        mobileView.setIcon(R.drawable.p7_ico_mobileview);
                    }
                    break;
            }
        }
    }
    /**
     * Tablet only: reflow shows the secondary bar and hides the toolbar; otherwise the reverse,
     * with the same title bar height both ways.
     */
    void setReflowLayout(Context context, boolean isReflow) {
        if (!tablet)
            return;
        if (isReflow) {
            int height = context.getResources().getDimensionPixelSize(R.dimen.titlebar_reflow_height);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = height;
            setSecondaryVisibility(View.VISIBLE);
            setLayoutVisibility(View.GONE);
        } else {
            int height = context.getResources().getDimensionPixelSize(R.dimen.titlebar_reflow_height);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = height;
            setSecondaryVisibility(View.GONE);
            setLayoutVisibility(View.VISIBLE);
        }
    }


    /**
     * Restores the stored title on the toolbar and hides the secondary bar, whatever the mode or
     * orientation.
     */
    public void resetTitle() {
        setSecondaryVisibility(View.GONE);
        toolbar.setTitle(title);
    }

    void setItem1Enabled(boolean enabled) {
        setItemEnabled(1, enabled);
    }

    void setItem2Enabled(boolean enabled) {
        setItemEnabled(2, enabled);
    }

    /**
     * Targets item 9, which the viewer-mode and several type paths may have removed; then nothing
     * changes.
     */
    void setTtsItemEnabled(boolean enabled) {
        setItemEnabled(9, enabled);
    }

    // Undo is item 1 and redo item 2 (the edit group's first items, off at start).
    void setUndoEnabled(boolean enabled) {
        setItem1Enabled(enabled);
    }

    void setRedoEnabled(boolean enabled) {
        setItem2Enabled(enabled);
    }

    public Menu getMenu() {
        return menu;
    }

    private DocInfo getDocument() {
        return document;
    }

    /**
     * Only stores the value; changeMode and the init methods handle the matching group visibility.
     */
    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The bar shows the document's own menus (mode 1): no find, replace or read-aloud bar is open,
     * so the view/edit mode may change.
     */
    public boolean isReady() {
        return getMode() == 1;
    }

    /**
     * Read by refreshNavigationIcon and updateToolbarHeight, so it must be current before either
     * runs.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Both helpers skip ids not in the menu, so they can be called whatever the document type
     * removed.
     */
    private void setItemEnabled(int itemId, boolean enabled) {
        if (hasItem(itemId)) {
            findMenuItem(itemId).setEnabled(enabled);
        }
    }

    private void setItemVisible(int itemId, boolean visible) {
        if (hasItem(itemId)) {
            findMenuItem(itemId).setVisible(visible);
        }
    }


    /**
     * Does nothing without a title bar, and only calls setVisibility when the value changes.
     */
    void setSecondaryVisibility(int visibility) {
        if (titleBar != null && titleBar.getVisibility() != visibility)
            titleBar.setVisibility(visibility);
    }

    /**
     * Must run before changeMode enters modes 4 to 6. Groups 6 to 8 are added hidden, and
     * rebuildMenu clears them again.
     */
    public void initFindReplace(Context context) {
        findEdit = toolbar.findViewById(R.id.find_edit);
        replaceEdit = toolbar.findViewById(R.id.replace_edit);

        // Group 6 uses the view tint colours, groups 7 and 8 the edit tint colours.
        addMenuItemsFromArrays(context, getMenu(), R.array.find_replace_land_view_action_item_image, R.array.find_replace_land_view_action_item_title, R.array.find_replace_land_view_action_item_id, 6, false, true);
        addMenuItems(context, getMenu(), R.array.find_replace_land_action_item_image, R.array.find_replace_land_action_item_title, R.array.find_replace_land_action_item_id, 7, false);
        addMenuItems(context, getMenu(), R.array.replace_land_only_action_item_image, R.array.replace_land_only_action_item_title, R.array.replace_land_only_action_item_id, 8, false);

        getMenu().setGroupVisible(6, false);
        getMenu().setGroupVisible(7, false);
        getMenu().setGroupVisible(8, false);
    }

    public void setMainTitle(String title) {
        mainTitle.setText(title);
    }

    /**
     * mainTitle always gets the text; the toolbar shows it only on tablets or in landscape,
     * matching updateToolbarHeight, which shows the secondary bar on a phone in portrait.
     */
    public void setTitle(String title) {
        if (tablet) {
            mainTitle.setText(title);
            toolbar.setTitle(title);
        } else {
            mainTitle.setText(title);
            if (landscape) {
                toolbar.setTitle(title);
            }
        }
        this.title = title;
    }


    /**
     * Skipped when there is no toolbar.
     */
    public void setTitleResource(int resId) {
        if (toolbar != null) {
            // Let the toolbar's title view scroll as a marquee
            try {
                // Reads the Toolbar field declared as "b" by reflection; any failure there is
                // swallowed, so the title below is still set.
                Field toolbarTitle = Toolbar.class.getDeclaredField("b");
                toolbarTitle.setAccessible(true);
                TextView mTitleTextView = (TextView) toolbarTitle.get(toolbar);
                mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mTitleTextView.setMarqueeRepeatLimit(-1); // marquee_forever
                // A TextView runs its marquee only while selected.
                mTitleTextView.setSelected(true);
            } catch (Exception e) {
            }
            toolbar.setTitle(resId);
        }
    }

    public void setSecondaryFocusable(boolean focusable) {
        secondaryToolbar.setFocusable(focusable);
    }

    /**
     * Removes group 101, the group addReplaceMenuItems fills in the secondary toolbar's menu.
     */
    public void removeReflowMenu(Context context) {
        Menu menu = secondaryToolbar.getMenu();
        menu.removeGroup(101);
    }

    public void setKeyListener(View.OnKeyListener listener) {
        toolbar.setOnKeyListener(listener);
    }
}
