/*
 * Adds a replace field and replace and replace-all menu items to the find bar, switching between
 * find and replace modes through the popup's mode button. toggleMode flips replaceMode, picks
 * toolbar mode 4, 5 or 6 from dualPane and whether the device is a phone, shows the secondary
 * toolbar only for single-pane replace on a phone, and gives focus back to whichever field held
 * it. Replace requests go through the same AppSettings singleton, whose replace callbacks close
 * the progress dialog, report the count last received by onSearchRange and re-enable the menus.
 * Menu ids 37, 38 and 39 are handled here; any other id falls through to FindBar.
 */
package actionbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import search.AppSettings;

import app.docext.DocViewFunction;
import app.toast.ToastHelper;

import command.DocInfo;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.util.Utils;

import editor.ListItem;

import util.InputMethodUtils;

import java.util.ArrayList;

public class ReplaceBar extends FindBar {
    TextWatcher replaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            updateReplaceMenus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Last endCheck received by onSearchRange; the replace-all result toast shows it.
     */
    private int replaceCount = 0;
    ClearEditText replaceEdit;
    Toolbar toolbar;
    /**
     * Two handles per replace action: one from the toolbar's own menu, one from the toolbar
     * controller; both sets are always enabled and disabled together.
     */
    MenuItem replaceOneItem;
    MenuItem replaceAllItem;
    MenuItem firstMenuItem;
    MenuItem secondMenuItem;
    MenuItem replaceItem;
    MenuItem replaceAllSecondItem;

    ReplaceBar(Context context, Toolbar toolbar, ConstraintLayout rootLayout, ToolbarMenuController toolbarController, ArrayList<ListItem> menuItems, DocInfo docInfo, DocViewFunction fragmentHost, BaseActionBar.ActionBarListener actionBarHandler) {
        super(context, rootLayout, toolbarController, menuItems, docInfo, fragmentHost, actionBarHandler);
        this.toolbar = toolbar;
        this.findOnly = false;
        // The replace menu items have to be added before the lookups below can find ids 37 and 38.
        this.toolbarController.addReplaceMenuItems(this.context);

        this.replaceEdit = rootLayout.findViewById(R.id.replace_edit);
        this.replaceEdit.addTextChangedListener(replaceWatcher);
        firstMenuItem = this.toolbar.getMenu().findItem(34);
        secondMenuItem = this.toolbar.getMenu().findItem(36);
        replaceItem = this.toolbar.getMenu().findItem(37);
        replaceAllItem = this.toolbar.getMenu().findItem(38);
        replaceOneItem = this.toolbarController.findMenuItem(37);
        replaceAllSecondItem = this.toolbarController.findMenuItem(38);

        this.searchController = AppSettings.getInstance();
        this.searchController.setReplaceCallback(new AppSettings.ReplaceCallback() {
            @Override
            public void onReplaceAllDone() {
                closeDialog();

                // A count of 100 or more shows the limit message instead of the count; for example
                // 42 is formatted into the result string and shown as a bottom toast.
                if (replaceCount >= 100) {
                    ToastHelper.instance.showToast(context, R.string.dm_replaceall_limit);
                } else {
                    ToastHelper.instance.showBottomToast(context, String.format(context.getApplicationContext().getString(R.string.dm_result_allreplace), replaceCount));
                }
                setMenuEnabled(true);
            }

            @Override
            public void onReplaced() {
                closeDialog();
                // For document type 2 a single replace is followed at once by a find for the next
                // match, and the search callbacks of that find re-enable the menus.
                if (getSearchState().getDocType() == 2) {
                    runReplace(0);
                } else {
                    setMenuEnabled(true);
                }
            }

            @Override
            public void onReplaceLimitExceeded() {
                ToastHelper.instance.showToast(context, R.string.dm_replaceall_exceed_limit);
                closeDialog();
                setMenuEnabled(true);
            }

        });
    }

    /**
     * 0 finds the next match, 1 replaces one match, 2 opens the progress dialog and then replaces
     * all; any other value does nothing.
     */
    private void runReplace(int position) {

        String find = findEdit.getEditableText().toString();
        String replace = replaceEdit.getEditableText().toString();

        switch (position) {
            case 0:
                AppSettings.getInstance().find(find, false);
                break;
            case 1:
                AppSettings.getInstance().replace(find, replace, false);
                break;
            case 2:
                openDialog();
                AppSettings.getInstance().replace(find, replace, true);
                break;
        }
    }

    private void setReplaceMode(boolean newMode) {
        replaceMode = newMode;
    }

    /**
     * The four replace items are enabled exactly when the find field has text, while toolbar
     * focusability follows whether the replace field has text, on the main or secondary toolbar
     * depending on dualPane.
     */
    private void updateReplaceMenus() {
        String findText = findEdit.getText().toString();
        String replaceText = replaceEdit.getText().toString();
        boolean isFindEmpty = !TextUtils.isEmpty(findText);
        boolean isReplaceEmpty = !TextUtils.isEmpty(replaceText);

        replaceOneItem.setEnabled(isFindEmpty);
        replaceItem.setEnabled(isFindEmpty);
        replaceAllSecondItem.setEnabled(isFindEmpty);
        replaceAllItem.setEnabled(isFindEmpty);

        if (dualPane) {
            toolbarController.setToolbarFocusable(isReplaceEmpty);
        } else {
            toolbarController.setSecondaryFocusable(isReplaceEmpty);
        }
    }

    /**
     * Dual pane and non-phone single pane both use mode 6 in replace mode and 4 otherwise, with
     * the toolbar hidden; only a phone in single pane uses mode 5 and shows the toolbar for
     * replace.
     */
    private void applyMode() {
        int mode = 4;

        if (dualPane) {
            if (replaceMode) {
                mode = 6;
            }

            hideToolbar();
        } else {
            if (Utils.isPhone(context)) {
                if (replaceMode) {
                    mode = 5;
                    showToolbar();
                } else {
                    hideToolbar();
                }
            } else {
                if (replaceMode) {
                    mode = 6;
                }

                hideToolbar();
            }
        }

        // Focus is read before the mode change and restored after it, so the replace field keeps
        // focus only if it had it; otherwise the find field is focused.
        boolean shouldFocusReplace = replaceEdit.isFocused();
        toolbarController.changeMode(context, mode);

        if (shouldFocusReplace) {
            replaceEdit.requestFocus();
            InputMethodUtils.showSoftInput(replaceEdit);
        } else {
            focusFindEdit();
        }
    }

    private void hideToolbar() {
        if (isToolbarVisible())
            toolbar.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard for whichever field has focus, then always sends event 19.
     */
    private void closeKeyboard() {
        if (findEdit != null && findEdit.isFocused()) {
            InputMethodUtils.hideSoftInput(context, findEdit.getWindowToken());
        } else if (replaceEdit != null && replaceEdit.isFocused()) {
            InputMethodUtils.hideSoftInput(context, replaceEdit.getWindowToken());
        }

        actionBarHandler.onActionBarEvent(19);
    }

    private boolean isToolbarVisible() {
        if (toolbar.getVisibility() == View.VISIBLE)
            return true;

        return false;
    }

    private void showToolbar() {
        if (isToolbarVisible())
            return;

        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables this subclass's two extra items before the base class re-enables its pair and
     * stops the search.
     */
    @Override
    protected void onSearchReset() {
        firstMenuItem.setEnabled(true);
        secondMenuItem.setEnabled(true);

        super.onSearchReset();
    }

    @Override
    public void onSearchRange(int stringID, int currPos, int endPos, int endCheck) {
        // Stored before forwarding so the replace-all callback can report this count.
        replaceCount = endCheck;
        super.onSearchRange(stringID, currPos, endPos, endCheck);
        searchController.updateReplaceRange(stringID, endCheck);
    }

    @Override
    public void onMenuItemSelected(MenuItem item, boolean isVisible) {

        switch (item.getItemId()) {
            case 37:
                runReplace(1);
                closeKeyboard();
                break;
            case 38:
                runReplace(2);
                closeKeyboard();
                break;
            case 39:
                closeKeyboard();

                if(dismissPending) {
                    dismissPending=false;
                }
                else{
                    dismissPending=true;
                    // The popup anchors to the secondary toolbar when it is visible, otherwise to
                    // the bar itself.
                    showAt(isToolbarVisible() ? toolbar : rootLayout);
                }
                break;
            default:
                super.onMenuItemSelected(item, isVisible);
        }
    }

    @Override
    public void handleAction(ActionBarEvent action, Object... params) {
        switch (action) {
            case CLICK_RIGHT_MENU:
                // Only when the popup is hidden and the toolbar visible does it show at the
                // toolbar and skip the base handler, which leaves the keyboard open; every other
                // case falls through to FindBar's handling.
                if(!optionPopup.isShowing()){
                    if(isToolbarVisible()){
                        showAt(toolbar);
                        break;
                    }
                }

            default:
                super.handleAction(action, params);
                break;
        }
    }

    @Override
    protected void showSearchBar(boolean findOnly,  boolean dualPane) {
        // After the base setup, all six find and replace items start disabled until text is
        // entered.
        super.showSearchBar(findOnly, dualPane );

        applyTextColor(replaceEdit);

        firstMenuItem.setEnabled(false);
        secondMenuItem.setEnabled(false);
        replaceItem.setEnabled(false);
        replaceAllItem.setEnabled(false);
        replaceOneItem.setEnabled(false);
        replaceAllSecondItem.setEnabled(false);
    }

    @Override
    protected void toggleMode() {
        // Mode is applied before the menus are refreshed, and the mode button then shows the label
        // for switching back.
        setReplaceMode(!replaceMode);
        applyMode();
        updateReplaceMenus();
        optionButton.setText(replaceMode ? R.string.dm_find_mode : R.string.dm_replace_mode);
    }

    @Override
    public void setSearchActive(boolean dualPane) {
        super.setSearchActive(dualPane);
        // Mode is reapplied only while a search mode is active, so layout changes while the bar is
        // closed do not show it.
        if (isSearchActive())
            applyMode();
    }

    @Override
    protected void setMenuEnabled(boolean newValue) {
        // In replace mode the replace items are recomputed from the field contents instead of
        // taking newValue.
        if (replaceMode) {
            updateReplaceMenus();
        }

        firstMenuItem.setEnabled(newValue);
        secondMenuItem.setEnabled(newValue);

        super.setMenuEnabled(newValue);
    }

    @Override
    public void closeSearch() {
        // Replace mode is reset and the toolbar hidden before the base close; clearing the replace
        // field fires replaceWatcher, which disables the replace items.
        setReplaceMode(false);
        hideToolbar();

        if (replaceEdit != null)
            replaceEdit.setText("");

        super.closeSearch();
    }

    @Override
    protected void releaseHost() {
        super.releaseHost();
        hideToolbar();
        // Also hides the secondary toolbar and removes the reflow menu from the toolbar
        // controller.
        toolbarController.removeReflowMenu(context);
    }
}
