package com.bradarex.mvvm.main;

import app.callbacks.Callback2;
import app.validation.ObservableValue;
import app.validation.Settable;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.openaction.OpenAction;
import com.bradarex.mvvm.rating.RatingPrompt;
import java.util.List;

/**
 * View model contract for folder navigation. Most state is exposed as Settable or observable
 * holders rather than plain values.
 */
public interface FolderNavigatorView extends ViewModel {

    /**
     * Identifies what type of navigator is in use
     */
    public enum NavigatorType {
        /**
         * A view that shows the available items in folder navigation mode
         */
        FOLDER_NAVIGATOR
    }

    AccountCollection getAccounts();

    /**
     * Clears the selection state
     */
    void clearSelection();

    /**
     * Answers through the callback instead of returning a value, so the result may arrive after
     * the call returns.
     */
    public void validateAccount(Account2 account, Callback2<Boolean> callback);

    public Settable<Account2> getCurrentFolder();

    /**
     * The account shown; the same value as getCurrentFolder.
     */
    Settable<Account2> getCurrentAccount();

    /**
     * Set while a long task runs; the same value as getCanUpload.
     */
    Settable<Boolean> getBusyState();

    public Settable<Boolean> getCanUpload();

    public Settable<Boolean> getConnectionState();

    boolean isDirty();

    /**
     * Busy changes go to the callback, while isBusy gives only the current value.
     */
    void observeRefresh(Callback2<Boolean> callback);

    /**
     * Takes item ids rather than items.
     */
    public void deleteItems(String[] ids);

    public ObservableValue<Boolean> observeSelectionMode();

    public void refresh();

    /**
     * Writes the checked state for one account, which getItemChecked reads back.
     */
    public void setItemChecked(Account2 account, boolean checked);

    public void showFolder(Account2 folder);

    public void showItem(Item item);
    /**
     * List form of showItem.
     */
    public void showItems(List<Item> items);

    /***
     * Gets the navigation items display
     * @return Settable holder for navigation items
     */
    public Settable<OpenAction>  getNavigationItems();

    RatingPrompt getViewMode();

    /**
     * Sets the busy state
     *
     * @param busy
     *         is busy
     */
    public void setBusy(boolean busy);

    public void setDirty(boolean dirty);

	void openSearch();

	public Settable<NavigatorType> getNavigationState();
	
	void showHelp();

	public boolean isBusy();

    public Settable<Boolean> getLoadingState();

    public void removeItem(Item item);

    public void scrollToTop();

    public Settable<BusyErrorMessage> getStatus();

    public void selectTab(int item);

	public void shareItem(Item item);

	public void shareFolder(Account2 item);

	void goBack();

    void showEmptyState();

    /** The item whose details are open; cleared when the list goes back a level. */
    Settable<Item> getActiveItem();

    /** True from the start of a move until the queue takes or drops it. */
    Settable<Boolean> getMoveInProgress();

    /** The last UI action recorded per item or account id ("ui_share", "ui_upload", ...). */
    java.util.Map<String, String> getSettingsStore();

    /** Per-account view settings (shared preferences named by the account id). */
    com.bradarex.mvvm.services.PreferenceStore getViewSettings();

    /** Turns the background work for the current account on or off. */
    void setActive(boolean active);

    /** Signs the current account out and reports when done. */
    void logout(app.callbacks.BaseCallback<Boolean> callback);

    /** The open action (link, widget, notification) waiting for its account to load. */
    default Settable<OpenAction> getPendingOpenActionHolder() {
        return getNavigationItems();
    }
}
