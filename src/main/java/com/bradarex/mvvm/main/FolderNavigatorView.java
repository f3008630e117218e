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
import java.util.Map;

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
     * Asks for the current account's pin or passcode, then opens its passcode settings.
     */
    void clearSelection();

    /**
     * Tells the user that the current account is locked.
     */
    void showAccountLocked();

    /** After a remote lock, before the sign-out. */
    default void lockApp() { showAccountLocked(); }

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

    Settable<Boolean> isBusy();

    default Settable<Boolean> getMoveInProgress() { return getBusyState(); }

    default Settable<Boolean> wipeInProgress() { return getBusyState(); }

    default Settable<Boolean> getAccountAdding() { return getBusyState(); }

    default Settable<Boolean> pendingFlag() { return getConnectionState(); }

    default Settable<Boolean> getUiBlocked() { return getBusyState(); }

    default Settable<Boolean> getLoading() { return getBusyState(); }

    public Settable<Boolean> getCanUpload();

    public Settable<Boolean> getConnectionState();

    /**
     * Opens the last used account, or starts adding one; false when it cannot log in.
     */
    boolean autoInitAccount();

    /**
     * Starts adding an account, of the kind the app's set-up calls for.
     */
    void addAccount(boolean isFirstLoad);

    /** After the current account's session was dropped: takes it off and opens the last account anew. */
    default boolean restart() { closeCurrentAccount(true); return autoInitAccount(); }

    /**
     * Validates the current account's session on the server, then closes the account.
     */
    void logout(Callback2<Boolean> callback);

    default void signOut(Callback2<Boolean> callback) { logout(callback); }

    /**
     * Pulls the current account off the screen; its session is kept when saveState is true.
     */
    void closeCurrentAccount(boolean saveState);

    default void setActive(boolean saveState) { closeCurrentAccount(saveState); }

    default void setContextActive(boolean saveState) { closeCurrentAccount(saveState); }

    /**
     * Takes item ids rather than items.
     */
    public void deleteItems(String[] ids);

    default void removeAccounts(String[] userNames) { deleteItems(userNames); }

    default void onUsersRemoved(String[] userNames) { deleteItems(userNames); }

    /**
     * True while the folder list loads or a long task runs.
     */
    public ObservableValue<Boolean> isLoading();

    public void refresh();

    /**
     * Writes the checked state for one account, which getItemChecked reads back.
     */
    public void setItemChecked(Account2 account, boolean checked);

    public void showFolder(Account2 folder);

    default void selectAccount(Account2 account) { showFolder(account); }

    public void showItem(Item item);
    /**
     * List form of showItem.
     */
    public void showItems(List<Item> items);

    default void sendEmail(List<Item> items) { showItems(items); }

    /***
     * Gets the navigation items display
     * @return Settable holder for navigation items
     */
    public Settable<OpenAction>  getNavigationItems();

    default Settable<OpenAction> getPendingOpenActionHolder() { return getNavigationItems(); }

    default Settable<OpenAction> getPendingNavigation() { return getNavigationItems(); }

    default Settable<OpenAction> getPendingOpenItem() { return getNavigationItems(); }

    default Settable<OpenAction> getPendingWidgetFolder() { return getNavigationItems(); }

    default Settable<OpenAction> getPendingRequest() { return getNavigationItems(); }

    default Settable<OpenAction> getOpenShareSelection() { return getNavigationItems(); }

    default Settable<OpenAction> getPendingTrigger() { return getNavigationItems(); }

    RatingPrompt getViewMode();

    /**
     * Sets the busy state
     *
     * @param busy
     *         is busy
     */
    public void setBusy(boolean busy);

	void openSearch();

	public Settable<NavigatorType> getNavigationState();
	
	void showHelp();

    /**
     * Shows the account settings.
     */
    default void onSettingsClosed() { refresh(); }

    default void cancelAll() { refresh(); }

    public Settable<Boolean> getLoadingState();

    /**
     * Set when the folder on screen must be loaded again, for instance after the account changed.
     */
    Settable<Boolean> getReloadRequired();

    default void setNeedsRefresh(boolean reload) { getReloadRequired().set(reload); }

    default void setAccountChanged(boolean reload) { getReloadRequired().set(reload); }

    default Settable<Boolean> loginRequested() { return getConnectionState(); }

    default Settable<Boolean> getOfflineAllowedState() { return getConnectionState(); }

    Settable<Boolean> isLandscape();

    Settable<Boolean> getAccountOptionsVisible();

    /**
     * Times of the analytics events, by event label.
     */
    Map<String, Long> getEventTimes();

    /**
     * Called once the current account is unlocked with its pin or passcode.
     */
    void setUnlockCallback(Callback2<Boolean> callback);

    default void setCallback(Callback2<Boolean> callback) { setUnlockCallback(callback); }

    /**
     * A PIN or passcode set-up was abandoned: the screen is no longer held busy for it.
     */
    default void resetAuth() { setBusy(false); }

    default void setAccountCallback(Callback2<Boolean> callback) { setUnlockCallback(callback); }

    default void changeAccount(Account2 account, Callback2<Boolean> callback) { validateAccount(account, callback); }

    public void removeItem(Item item);

    public Settable<BusyErrorMessage> getStatus();

    default Settable<BusyErrorMessage> getReloadFlag() { return getStatus(); }

    default Settable<BusyErrorMessage> uploadState() { return getStatus(); }

    default Settable<BusyErrorMessage> getOpenActionStore() { return getStatus(); }

    default Settable<Account2> getSessionState() { return getCurrentAccount(); }

    public void selectTab(int item);

    default void start(int page) { selectTab(page); }

	public void shareItem(Item item);

	public void shareFolder(Account2 item);

	void goBack();

    void showEmptyState();

}
