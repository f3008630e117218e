/*
 * Holds the main screen's current account as an observable and drives what happens when it
 * changes, when connectivity changes and when the account list changes. Setting currentAccount
 * fires accountSwitchListener, which drops the previous account's bindings, loads the account's
 * sort order and view type, opens its recent folder or dashboard, and then runs any pending open
 * action. Login goes showFolder, then setItemChecked, then LoadAccountTask on a background thread,
 * then loginOnline or loginWithoutPin, then checkPasscode, then shareFolder, and finally
 * switchAccount, which sets currentAccount. Every UI request is posted as a ViewModelTag through
 * showFolderTag. Several interface getters hand out the same object: busy for getBusyState,
 * getCanUpload and isBusy, and currentAccount for getCurrentFolder and getCurrentAccount.
 */
package com.bradarex.mvvm.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.models.SFShareType;
import com.bradarex.mvvm.ViewModel.ViewModelTag;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.dashboard.DashboardHelpTracker;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.dashboard.HomeScreenPreferences;
import com.bradarex.mvvm.dashboard.HomeScreenSettings;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemactions.ItemDetailsViewModel;
import com.bradarex.mvvm.itemactions.ItemPermissionsViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.openaction.FolderOpenAction;
import com.bradarex.mvvm.openaction.OpenAction;
import com.bradarex.mvvm.openaction.OpenLinkAction;
import com.bradarex.mvvm.rating.RatingPrompt;
import com.bradarex.mvvm.rating.RatingPromptManager;
import com.bradarex.mvvm.recent.RecentFolderStore;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.share2.ShareRequest;
import com.bradarex.mvvm.share2.ShareStartEvent;
import com.bradarex.mvvm.util.PinPromptHelper;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.validation.BindingScope;
import app.validation.CollectionListener;
import app.validation.DerivedValue;
import app.validation.NonNullValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * View model of the main screen: keeps the current account and handles logging in to it.
 */
public class MainViewModel implements FolderNavigatorView
{
    /**
     * Log tag for every Log2 call here, including those from the static nested AutoInitHint.
     */
    private static final String TAG = "MainViewModel";

    /**
     * Every binding made for one account lives in this scope, and the scope is disposed at each
     * account switch. This keeps the name-request listener from calling openAccount for an account
     * that is no longer current.
     */
    private BindingScope lifecycleOwner = new BindingScope();
	private Settable<Boolean> loggingIn = new SettableValue<>(false);
	/**
	 * Shared busy flag that getBusyState, getCanUpload and isBusy all return, so
	 * getCanUpload().set(true) also marks the screen busy. It is also one of the two sources of
	 * refreshEnabled.
	 */
	public final Settable<Boolean> busy = new SettableValue<>(false);
	/**
	 * Null means no account is open. Each set fires accountSwitchListener, and getCurrentFolder
	 * returns this same object.
	 */
	public final SettableValue<Account2> currentAccount = new SettableValue<>();
	/**
	 * Built lazily by the synchronized getAccounts and null until its first call.
	 */
	private AccountCollection accountList = null;
    /**
     * Pending open action exposed as getNavigationItems. runPendingAction executes it once its
     * item id equals the current account's id.
     */
    private Settable<OpenAction> currentUser = new SettableValue<>(null);

    /**
     * Seeded once from the readiness service at construction and returned by getLoadingState.
     */
    public Settable<Boolean> networkAvailable = new NonNullValue<>(ServiceLocator.getReadiness().isNetworkAvailable());

	/**
	 * Gate for runPendingAction: the pending action runs only while this holds
	 * BusyErrorMessage.TRUE. It is exposed through getStatus.
	 */
	private final Settable<BusyErrorMessage> autoLoginEnabled = new SettableValue<>(BusyErrorMessage.TRUE);
    /**
     * Reset to FOLDER_NAVIGATOR on every connectivity change and every account switch.
     */
    public final Settable<NavigatorType> navigationTarget = new SettableValue<>(NavigatorType.FOLDER_NAVIGATOR);
    private final Settable<Boolean> reloadRequired = new SettableValue<>(false);
    private final Settable<Boolean> landscape = new SettableValue<>(false);
    private final Settable<Boolean> accountOptionsVisible = new SettableValue<>(true);
    /**
     * getEventTimes returns this map itself, so every caller reads and writes the same entries.
     */
    private final Map<String, Long> eventTimes = new ConcurrentHashMap<>();
    /**
     * Set through setUnlockCallback and consumed at most once, by the unlock task in
     * checkPasscode, which clears the field before calling it with true.
     */
    private Callback2<Boolean> unlockCallback;

    /**
     * when login state changes, wipe the folders
     */
	private final ValueListener<Boolean> loginListener = new ValueListener<Boolean>() {
		@Override
		public void onChanged(Boolean loggedIn, Boolean prev) {
            // These resets run on every connectivity change, in both directions: folder actions
            // are cleared, search mode ends and navigation returns to the folder navigator.
            FolderViewModel folders = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
            folders.getActions().set(null);
            ViewModelRegistry.getFileListView().getSearchMode().set(false);
            navigationTarget.set(NavigatorType.FOLDER_NAVIGATOR);

			// Offline with an open account that needs no auth prompt, NO_CREDENTIALS_OFFLINE is
			// posted and the current folder is kept. Offline with an account that needs a prompt
			// falls through to the reload below.
			if (loggedIn == false) {
                if (currentAccount.isNull() == false) {
                    Account2 current = currentAccount.get();
                    if (current.needsAuthPrompt() == false) {
                        ServiceLocator.getAnalytics().post(new ErrorResult(StringResources.StringKey.NO_CREDENTIALS_OFFLINE));
                        return;
                    }
                } else {
                    // if offline and there are no accounts...
                    if (getAccounts().toArray().length == 0) {
                        // getAccounts may build the list here on first use. An empty list means
                        // offline with nothing to open.
                        ServiceLocator.getAnalytics().post(new ErrorResult(StringResources.StringKey.NO_ACCOUNTS_OFFLINE));
                    }
                    return;
                }
            }


            // Reached when coming back online, or when offline with an account that needs an auth
            // prompt. The folder is cleared before the account is refreshed.
            folders.getCurrentFolder().set(null);
            if (currentAccount.isNull() == false) {
                currentAccount.get().refreshAccount();
            }
		}
	};

    /**
     * reacts to a change of the current account.
     */
    private final ValueListener<Account2> accountSwitchListener = new ValueListener<Account2>() {

        @Override
        public void onChanged(Account2 account, Account2 prev) {

            // Disposing first removes the previous account's name-request listener before any new
            // binding is made.
            lifecycleOwner.disposeAll();

            ViewModelRegistry.getFileListView().getSearchMode().set(false);
            navigationTarget.set(NavigatorType.FOLDER_NAVIGATOR);

            // A null account ends the session view: not busy, the item repository is emptied, and
            // no folder is current.
            if (account == null) {
                busy.set(false);
                ServiceLocator.getItemRepository().clear();
                folderState.getCurrentFolder().set(null);
                return;
            }

            // Busy is raised here, but runPendingAction at the end lowers it again through
            // getCanUpload. Only the asynchronous recent-folder load can change it later.
            busy.set(true);
            ServiceLocator.getItemRepository().setLastAccount(account);

            // The account may not have its root folder yet. While this binding lives, each
            // non-null first argument opens that folder's account, so openAccount gets another
            // chance once it arrives.
            account.getNameRequestObservable().bind(lifecycleOwner, new ValueListener<FolderItem>() {
                @Override
                public void onChanged(FolderItem oldValue, FolderItem newValue) {
                    if (oldValue != null) {
                        openAccount(oldValue.getAccount());
                    }
                }
            });

            // The sort mode and view type are put on the folder view model before openAccount
            // navigates anywhere.
            loadSortOrder(account);
            openAccount(account);
            runPendingAction();
        }
    };

            /**
             * Picks the first folder to show for the account. It tries the dashboard if preferred,
             * then the stored recent folder, then the first child of the root via
             * refreshDashboard.
             */
            private void openAccount(final Account2 account) {
                // With no root folder yet there is nothing to open; the binding in
                // accountSwitchListener calls back once one arrives.
                if (account.getNameRequestObservable().isNull()) {
                    return;
                }
                // A pending FolderOpenAction chooses the folder itself, through runPendingAction,
                // so the default choice is skipped.
                if (currentUser.get() instanceof FolderOpenAction) {
                    return;
                }
                getCanUpload().set(true);

                final RecentFolderStore store = RecentFolderStoreImpl.getInstance(account);
                HomeScreenPreferences settings = HomeScreenSettings.getInstance(account);
                Boolean showDash = settings.getDashboardPreference().get();
                // The dashboard is tried when either the account's home-screen preference or the
                // recent-folder store asks for it. It is used only if a child keyed "dashboard"
                // exists and is a DashboardState; otherwise the code falls through to the recent
                // folder.
                if (showDash || store.isDashboard()) {
                    final FolderNavigator folderState = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                    Item dashboard = findDashboard(account.getNameRequestObservable().get());
                    if (dashboard != null && dashboard instanceof DashboardState) {
                        folderState.navigateTo((FolderItem)dashboard);
                        getCanUpload().set(false);
                        return;
                    }
                }
                if (store.hasRecentFolder()) {
                    // Asynchronous load. On success the loaded folder becomes the root and busy is
                    // cleared; on failure a "folder unavailable" dialog is posted and the root's
                    // first child is opened instead.
                    store.loadRecentFolder(new BaseCallback<FolderItem>() {
                        @Override
                        public void onSuccess(FolderItem item) {
                            final FolderViewModel folderState = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                            folderState.getRootFolder().set(item);
                            getCanUpload().set(false);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage, Exception error) {
                            store.isRecentFolderStored();
                            ServiceLocator.getAnalytics().post(new DialogRequest(ServiceLocator.getStringResolver().getString(ResourceIds.strFolder), ServiceLocator.getStringResolver().getString(ResourceIds.strFolderUnavailable), ServiceLocator.getStringResolver().getString(ResourceIds.strOK), null, null, null, false));
                            refreshDashboard(account.getNameRequestObservable().get());
                        }
                    }, 0);
                } else {
                    // open the dashboard
                    refreshDashboard(account.getNameRequestObservable().get());
                }
            }

            private Item findDashboard(FolderItem folder)
            {
                // Like refreshDashboard, this allows the children loader to return null.
                ItemCollection list = folder.getChildrenLoader().get();
                // Null when the children have not been loaded, or when no child is keyed
                // "dashboard".
                return (list == null) ? null : list.getItem("dashboard");
            }

            /**
             * Despite its name, this clears busy and navigates to the first child of the given
             * folder in NAME_UP order. For example, with children sorted as [Archive, Shared] it
             * opens Archive.
             */
            private void refreshDashboard(FolderItem folder)
            {
                if (folder == null) {
                    return;
                }
                busy.set(false);

                ItemCollection list = folder.getChildrenLoader().get();
                // Nothing is navigated when the children are not loaded or the folder is empty,
                // but busy has already been cleared above.
                Item[] items = (list == null) ? null : list.sorted(ItemCollection.SortType.NAME_UP);
                if ((items != null) && (items.length > 0)) {
                    final FolderNavigator folderState = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                    folderState.navigateTo((FolderItem)items[0]);
                }
            }


    /**
     * Reads the account's saved sort order and then its view type. Both live in the preference
     * group "AccountSettings_" plus the id, so id "a1" uses group "AccountSettings_a1".
     */
    private void loadSortOrder(Account2 account)
    {
        String pref = "AccountSettings_" + account.getId();
        String sortOrder = ServiceLocator.getPreferenceStore().getString(pref, "SortOrder", ItemCollection.SortType.NAME_UP.name());
        // Enum valueOf throws IllegalArgumentException when the stored string is not a SortType
        // constant name. The default NAME_UP applies only when nothing is stored.
        folderState.getSortMode().set(ItemCollection.SortType.valueOf(sortOrder));
        loadViewType(account);
    }

    @Override
    public Settable<Boolean> getConnectionState() {
        return loggingIn;
    }

    @Override
    public Settable<Account2> getCurrentFolder() {
        return currentAccount;
    }

    @Override
    public Settable<Account2> getCurrentAccount() {
        return currentAccount;
    }

    @Override
    public Settable<Boolean> getBusyState() {
        return busy;
    }

    @Override
    public void setBusy(boolean isBusy) {
        busy.set(isBusy);
    }

    @Override
    public Settable<Boolean> getReloadRequired() {
        return reloadRequired;
    }

    @Override
    public Settable<Boolean> isLandscape() {
        return landscape;
    }

    @Override
    public Settable<Boolean> getAccountOptionsVisible() {
        return accountOptionsVisible;
    }

    @Override
    public Map<String, Long> getEventTimes() {
        return eventTimes;
    }

    @Override
    public void setUnlockCallback(Callback2<Boolean> callback) {
        unlockCallback = callback;
    }

    /**
     * True while the folder view model is loading or this model is busy. DerivedValue recomputes
     * it from those two sources and starts at false.
     */
    public final ObservableValue<Boolean> refreshEnabled;

    /**
     * Passed to the constructor and registered under ItemListViewModel.class. The
     * ViewModelRegistry lookups of that key in this class cast the result to FolderViewModel.
     */
    protected final FolderViewModel folderState;

    /**
     * Built once in the constructor by the overridable createFileActions and returned by
     * getViewMode.
     */
    private final RatingPrompt fileActions;

    private final CollectionListener<Account2> accountsListener = new CollectionListener<Account2>() {
        @Override
        public void onChanged(Account2[] added, Account2[] removed) {
            // when accounts are removed, make sure the current account is still valid.
            if (currentAccount.isNull()) {
                return;
            }
            Account2[] current = getAccounts().toArray();
            for (Account2 curr : current) {
                // Ids are compared with equals, which is case-sensitive. isCurrentAccount and
                // switchAccount ignore case instead.
                if (currentAccount.get().getId().equals(curr.getId())) {
                    return;
                }
            }
            // Clearing the account fires accountSwitchListener, whose null branch empties the item
            // repository and the current folder.
            currentAccount.set(null);
        }
    };

    public MainViewModel(FolderViewModel item) {
        super();
        folderState = item;

        // folderState is assigned first so that the registry entry, the listeners and
        // refreshEnabled all see the same instance.
        ViewModelRegistry.putViewModel(ItemListViewModel.class, folderState);
        currentAccount.addListener(accountSwitchListener);
        // The connectivity listener is added to the registry's shared network state, so that state
        // keeps a reference to this object.
        ViewModelRegistry.getNetworkState().isConnected().addListener(loginListener);
        ViewModelRegistry.putViewModel(DashboardHelpTracker.class, new DashboardHelpTracker());
        refreshEnabled = new DerivedValue<Boolean>(false, folderState.getLoading(), busy) {
            @Override
            protected Boolean compute() {
                return folderState.getLoading().get() || busy.get();
            }
        };
        // Called from the constructor, so a subclass override runs before the subclass's own
        // constructor body has run.
        fileActions = createFileActions();
    }

    @Override
	public void showHelp() {
        // getCurrentFolder yields the current account, which may be null; the menu request is
        // posted either way.
        showFolderTag(new MenuRequest(getCurrentFolder().get(), MenuRequest.MenuOption.HELP_FEEDBACK));
	}

    @Override
    public void addAccount(boolean isFirstLoad) {
        // selectTab clears the current account and posts the add-account action for the page
        // chosen by resolveStartPage.
        int start = resolveStartPage(isFirstLoad);
        selectTab(start);
    }

    @Override
    public void showEmptyState() {
        // The refresh-token error is shown, and then the account is closed without saving state,
        // which clears its session.
        showFolderTag(new TextMessage(ServiceLocator.getStringResolver().getString(ResourceIds.strRefreshTokenError)));
        closeCurrentAccount(false);
    }

    @Override
    public void refresh() {
        Account2 account = currentAccount.get();
        if (account == null) {
            return;
        }
        // Opens the account settings menu; nothing is posted when no account is open.
        showFolderTag(new MenuRequest(account, MenuRequest.MenuOption.ACCOUNT_SETTINGS));
    }

    @Override
    public void goBack() {
        showFolderTag(new MenuRequest(currentAccount.get(), MenuRequest.MenuOption.QUEUE));
    }

	@Override
	public void removeItem(Item item) {
        // Unlike showItem, which passes true, this posts the selection with false.
        showFolderTag(new ItemSelection(item, false));
	}

	@Override
	public void shareItem(Item item) {
		// The permissions view model is registered under the ItemDetailsViewModel key before the
		// screen request is posted, so it is in the registry when the request is handled.
		ViewModelRegistry.putViewModel(ItemDetailsViewModel.class, new ItemPermissionsViewModel(item));
        showFolderTag(new ScreenRequest(ScreenRequest.Screen.MAIN));
	}

	@Override
	public void shareFolder(Account2 account) {
		// An on-premises account while connected posts a SearchRequest and does not switch. Every
		// other case, including a null account, goes to switchAccount.
		if (account != null && ServiceLocator.getMdxService().isOnPremAccount(account.getId()) && ViewModelRegistry.getNetworkState().isConnected().get()) {
            showFolderTag(new SearchRequest());
		} else {
			switchAccount(account);
		}
	}

    @Override
    public void validateAccount(Account2 account, final Callback2<Boolean> cb) {
        // isActive is decided on the calling thread, before the background work starts.
        final boolean isActive = isCurrentAccount(account);
        final Account2 acct = account;
        AsyncTask<Void,Void,Void> task = new AsyncTask<Void,Void,Void>() {
            // Stays true unless an online verification of a non-stand-alone account fails.
            // Offline, or for a StandAloneAccount, the callback still gets true.
            boolean activated = true;

            @Override
            protected Void doInBackground(Void... voids) {
                boolean online = ViewModelRegistry.getNetworkState().isConnected().get();

                if (online && ((acct instanceof StandAloneAccount) == false)) {
                    if (ServiceLocator.getPreferences().verifyAccount(acct)) {
                        activated = true;
                    } else  {
                        activated = false;
                    }
                }
                // The current account is closed, which clears the account too; any other account
                // only has its session cleared. State is never saved here.
                if (isActive) {
                    closeCurrentAccount(false);
                } else {
                    cleanupAccount(acct, false);
                }

                return null;
            }

            // Runs on the main thread once doInBackground is done. cb may be null, but the
            // account's push registration is always removed (sign-out).
            @Override
            protected void onPostExecute(Void aVoid) {
                if (cb != null) {
                    cb.onSuccess(activated);
                }
                ServiceLocator.getFolderEvents().clearFor(acct.getId());
            }

        };
        // Runs on the thread pool, unlike LoadAccountTask, which uses execute().
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

	@Override
	public void showAccountLocked() {
		// Posts the locked-account message as a text request and changes no state.
		showFolderTag(new TextMessage(ServiceLocator.getStringResolver().getString(ResourceIds.strAcctLocked)));
	}

    /**
     * pull the current account off the screen. save state.
     */
    @Override
    public void closeCurrentAccount(boolean saveState) {
        // The session is cleaned up before the repository is cleared. Setting null then fires
        // accountSwitchListener, which clears the repository again and drops the current folder.
        // saveState true keeps the session.
        Account2 closeMe = currentAccount.get();
        cleanupAccount(closeMe, saveState);
        ServiceLocator.getItemRepository().clear();
        currentAccount.set(null);
    }

    /**
     * Reads the "ViewType" key from the same "AccountSettings_" group as the sort order,
     * defaulting to GRID_VIEW, and stores it into folderState.getPendingCallback(). An unknown
     * stored name makes valueOf throw.
     */
    protected void loadViewType(Account2 account) {
        String pref = "AccountSettings_" + account.getId();
        String viewType = ServiceLocator.getPreferenceStore().getString(pref, "ViewType", ItemListViewModel.ViewType.GRID_VIEW.name());
        folderState.getPendingCallback().set(ItemListViewModel.ViewType.valueOf(viewType));
    }

    @Override
	public void setItemChecked(Account2 account, boolean force) {
		// Without force, an account that the repository finds not SSO-eligible only gets a dialog,
		// with the account name formatted into mdx_user_not_logged, and no login starts.
		if (force == false && !ServiceLocator.getItemRepository().isSsoEligible(account)) {
            String tag = String.format(ServiceLocator.getStringResolver().getString(ResourceIds.mdx_user_not_logged), account.name().get());
            ServiceLocator.getAnalytics().post(new DialogRequest(null, tag, ServiceLocator.getStringResolver().getString(ResourceIds.strOK), null, null, null, false));
            return;
		}
		LoadAccountTask task = new LoadAccountTask(account);
		// AsyncTask.execute() uses the serial executor, so these login tasks run one at a time.
		task.execute();
	}

    /**
     * Background login: the connectivity state read on the worker thread decides between
     * loginOnline and loginWithoutPin.
     */
    private class LoadAccountTask extends AsyncTask<Void,Void,Void> {
        private final Account2 account;

        public LoadAccountTask(Account2 account) {
            this.account = account;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (ViewModelRegistry.getNetworkState().isConnected().get()) {
                loginOnline(account);
            } else {
                loginWithoutPin(account);
            }
            return null;
        }
    }


    /**
     * activate the account specified
     */
    @Override
    public void showFolder(final Account2 account) {
        // force is false, so the SSO eligibility check in setItemChecked applies.
        setItemChecked(account, false);
    }

    /**
     * a resource may redirect us to a different account
     */
    private void openFolder(final Account2 loginMe, final Account2 requested)
    {
        // This compares references: when resolveAccount returns a different object, that object is
        // added to the account list.
        if (requested != loginMe) {
            getAccounts().add(loginMe);
        }
    }

    @Override
    public void logout(Callback2<Boolean> cb) {
        Account2 account = getCurrentFolder().get();
        // With no open account the callback gets true at once. Otherwise validateAccount passes
        // back the verification result after closing the account.
        if (account == null) {
            if (cb != null) {
                cb.onSuccess(true);
            }
            return;
        }
        validateAccount(account, cb);
    }

    protected void showFolderTag(ViewModelTag viewModelTag) {
        // Every UI request in this class goes through here. It is protected, so a subclass can
        // redirect all of them.
        ServiceLocator.getAnalytics().post(viewModelTag);
    }

    @Override
	public void showItem(Item item) {
		showFolderTag(new ItemSelection(item, true));
	}

    @Override
	public void deleteItems(String[] items) {
		// The early return also protects the substring below, since lastIndexOf(",") would be -1
		// on an empty buffer.
		if (items.length == 0) {
			return;
		}
		StringBuilder buf = new StringBuilder("( ");
		for (String item : items) {
			buf.append(item + ", ");
		}
		// Drops the trailing ", " and closes the bracket. For example, ["x","y"] builds "( x, y,
		// ", which is cut to "( x, y" and becomes "( x, y )".
		String allItems =  buf.toString().substring(0, buf.toString().lastIndexOf(",")) + " )";
		String removedString = ServiceLocator.getStringResolver().getString(ResourceIds.strAcctRemoved);
		String message = String.format("%s %s", removedString, allItems);
        showFolderTag(new TextMessage(message));
	}

	@Override
	public void showItems(List<Item> items) {
		// A Send-type share of the given items, rooted at the task runner's current folder.
		ShareRequest request = new ShareRequest(ViewModelRegistry.getTaskRunner().getCurrentFolder().get(), SFShareType.Send, items);
		ServiceLocator.getAnalytics().post(new ShareStartEvent(request));
	}

    /**
     * Prompts for the client auth when the account needs one and has none stored.
     * Returns true if the prompt was shown.
     */
    protected boolean requestClientAuth(final Account2 result) {
        // No prompt is shown when the account has no auth type, or already holds a non-empty
        // client auth value.
        if (result.getAuthTypeState().get() == Account2.AuthType.NONE) {
            return false;
        }
        String server = result.getClientAuth();
        if (server != null && (server.isEmpty() == false)) {
            return false;
        }
        FileResultAction action = new FileResultAction(result, result.getAuthTypeState().get()) {
            @Override
            public void onResult(Account2.AuthType type, String pin) {
                // setAuthType is called with false. On success the account proceeds through
                // shareFolder; on failure an error is logged and shown and the account is not
                // opened.
                if (account.setAuthType(type, pin, false)) {
                    shareFolder(account);
                } else {
                    Log2.error(TAG, new Exception("Can't set Client Auth without deleting cached files"));
                    showFolderTag(new ErrorResult("Can't continue with this account."));
                }
            }

            @Override
            public void execute() {
                // This path clears the account's session and the busy flag.
                account.clearSession();
                busy.set(false);
            }
        };

        showFolderTag(action);
        return true;
    }

    @Override
	public void selectTab(int position) {
        // The current account is cleared and busy is raised before the add-account action is
        // posted. Both callbacks lower busy again.
        currentAccount.set(null);
        busy.set(true);
        PositionalAction action = new PositionalAction(position) {
            @Override
            public void runOn(Account2 account) {
                // The new account is stored in the repository and the account list, and reported
                // as validated, before it is opened or sent to the client auth prompt.
                ServiceLocator.getItemRepository().addAccount(account);
                getAccounts().add(account);
                ServiceLocator.getFolderEvents().onAccountValidated(account);
                if (requestClientAuth(account) == false) {
                    shareFolder(account);
                }
                busy.set(false);
            }

            @Override
            public void run() {
                busy.set(false);
            }
        };
        showFolderTag(action);
	}

    /**
     * The add-account page: 5 on a first load. Otherwise 6 (workspace sign-in, login type 6) when
     * workspace single sign-on can be used, 3 (MDX sign-in, login type 3) when MDX single sign-on
     * is on, and 5 in any other case.
     */
    private int resolveStartPage(boolean loadOnce)
    {
        int start = 5;
        if (loadOnce == false) {
            // canShare is checked first, so page 6 wins even when MDX single sign-on is also on.
            // For example, with loadOnce false, canShare false and SSO on, the result is 3.
            boolean doQueue = ServiceLocator.getShareIntentHandler().canShare();
            if (doQueue) {
                start = 6;
            } else {
                boolean doRecents = ServiceLocator.getMdxService().isSsoEnabled();
                if (doRecents) {
                    start = 3;
                }
            }
        }
        return start;
    }


    @Override
    public Settable<Boolean> getLoadingState() {
        // Returns the network-availability value, not a loading flag.
        return networkAvailable;
    }

    @Override
    public ObservableValue<Boolean> isLoading() {
        return refreshEnabled;
    }

    @Override
    public void clearSelection() {
        Account2 closeMe = currentAccount.get();
        if (closeMe == null) {
            return;
        }
        // For the PIN and passcode types a FileTask is posted first, and its execute posts the
        // login action. Any other type posts the login action directly.
        switch (closeMe.getAuthTypeState().get()) {

            case FINGERPRINT_PIN:
            case FINGERPRINT_PASSCODE:
            case PIN:
            case PASSCODE:
                FileTask action = new FileTask(closeMe) {
                    @Override
                    public void execute() {
                        showFolderTag(createLoginAction(account));
                    }
                };
                showFolderTag(action);
                break;

            default:
                showFolderTag(createLoginAction(closeMe));
        }
    }

    private FileResultAction createLoginAction(Account2 closeMe) {
        // PIN is checked first, so an account with both locks gets PIN. With neither lock the type
        // is NONE.
        Account2.AuthType type = Account2.AuthType.NONE;
         if (closeMe.isPinLockEnabled()) {
            type = Account2.AuthType.PIN;
        } else if (closeMe.isPasscodeLockEnabled()) {
            type = Account2.AuthType.PASSCODE;
        }

        return new FileResultAction(closeMe, type) {
            @Override
            public void onResult(Account2.AuthType type,  String pin) {
                // Unlike requestClientAuth, this passes true and ignores the boolean that
                // setAuthType returns.
                account.setAuthType(type, pin, true);
            }
            @Override
            public void execute() {
                // does nothing
            }
        };
    }

    @Override
    public Settable<Boolean> getCanUpload() {
        // This is the busy flag itself, so setting it to true or false here raises or lowers busy.
        return busy;
    }

    @Override
    public RatingPrompt getViewMode() {
        return fileActions;
    }

    @Override
    public void openSearch() {
        Account2 current = currentAccount.get();
        if (current == null) {
            return;
        }
        // Posts an item request for the open account; nothing is posted without one.
        showFolderTag(new ItemRequest(current));
    }

    @Override
    public Settable<Boolean> isBusy() {
        return busy;
    }

    /**
     * Runs the pending open action when it is for the current account and nothing is busy.
     */
    private boolean runPendingAction() {
        // Busy is lowered on every call, before any check and even when nothing runs.
        getCanUpload().set(false);
        if (getNavigationItems().isNull()) {
            return false;
        }

        /**
         * see if this link can be opened immediately.
         */
        if (autoLoginEnabled.get() == BusyErrorMessage.TRUE) {
            // The ids must match exactly (case-sensitive). The action receives the current
            // account.
            if ((currentAccount.isNull() == false) && currentUser.get().getItemId().equals(getCurrentFolder().get().getId())) {
                currentUser.get().execute(currentAccount.get());
                return true;
            }
        }
        return false;
    }

    protected RatingPrompt createFileActions()
    {
        return new RatingPromptManager();
    }

    @Override
    public Settable<NavigatorType> getNavigationState() {
        return navigationTarget;
    }

    @Override
    public synchronized AccountCollection getAccounts() {
        if (accountList == null) {
            accountList = new AccountCollection();
            // the stored accounts come back with their sessions
            for (Account2 stored : ServiceLocator.getItemRepository().getAccounts()) {
                accountList.add(stored);
            }
            // The listener is attached after the stored accounts are loaded, so those initial adds
            // do not run accountsListener.
            accountList.addListener(accountsListener);
        }
        return accountList;
    }

    @Override
    public Settable<BusyErrorMessage> getStatus() {
        return autoLoginEnabled;
    }

    @Override
    public Settable<OpenAction> getNavigationItems()
    {
        return currentUser;
    }

    @Override
    public boolean autoInitAccount() {
        if (currentAccount.isNull() == false) {
            // With an account open, nothing else happens if the pending action just ran or none is
            // pending.
            if (runPendingAction() || (currentUser.isNull())) {
                Log2.verbose(TAG, "autoInitAccount(): Do nothing");
                return true;
            }
        }
        AutoInitHint hintmsg = buildAutoInitHint();
        // ADD_NEW_ACCOUNT carries a null account, but that case always returns. Only
        // LOGIN_TO_LAST_KNOWN_ACCOUNT without auto-login reaches the failure log below, and it
        // always has an account.
        switch (hintmsg.method) {
            case ADD_NEW_ACCOUNT:
                addAccount(false);
                return true;
            case LOGIN_TO_LAST_KNOWN_ACCOUNT:
                if (hintmsg.account.isAutoLogin()) {
                    showFolder(hintmsg.account);
                    return true;
                }
                break;
            case CHECK_IF_SECUREHUB_LOGGED_IN_FOR_ACCOUNT:
                if (hintmsg.account instanceof SecondaryAccountViewModel) {
                    // The SecureHub check decides the return value. An account of any other class
                    // is logged as an error and opened through showFolder instead.
                    return ServiceLocator.getMdxService().checkSecureHubLogin((SecondaryAccountViewModel)hintmsg.account, this);
                }
                Log2.error(TAG, new Exception("MDX SAML ACCOUNT type not of MDXAccountViewModel !!!!"));
                showFolder(hintmsg.account);
                return true;
        }


        Log2.debug(TAG, "!!! Cannot Auto Login to : " + (hintmsg.account.name().get()));
        // When auto-init fails, the task runner's connection state is set to false.
        ViewModelRegistry.getTaskRunner().getConnectionState().set(false);
        return false;
    }

    /**
     * Result of buildAutoInitHint: what to do at start-up, and for which account. Only the mode is
     * logged.
     */
    private static class AutoInitHint {
        private final AutoInitMode method;
        private final Account2 account;

        private AutoInitHint(AutoInitMode method, Account2 account) {
            this.method = method;
            this.account = account;
            logAutoInit(account);
        }

        private void logAutoInit(Account2 account) {
            StringBuilder sb = new StringBuilder();
            sb.append("AutoInitHint: method = "  + method.toString());
            Log2.debug(TAG, sb.toString());
        }
    }

    private enum AutoInitMode {
        ADD_NEW_ACCOUNT,
        LOGIN_TO_LAST_KNOWN_ACCOUNT,
        CHECK_IF_SECUREHUB_LOGGED_IN_FOR_ACCOUNT
    }

	public boolean isCurrentAccount(Account2 account) {
		Account2 current = getCurrentFolder().get();

		if ((current == null) || (account == null))
			return false;

		// Ids are compared ignoring case; a null on either side is never a match.
		return account.getId().equalsIgnoreCase(current.getId());
	}

	private void loginWithoutPin(final Account2 account) {
		// Offline path: an account that needs an auth prompt goes to the local PIN or passcode
		// check. Otherwise a locked session shows ACCOUNT_LOCKED, and any other case shows
		// CANTLOGIN.
		if (account.needsAuthPrompt()) {
			checkPasscode(account);
		} else {
			boolean locker = (Boolean) account.getSessionLocked().get();
			ErrorResult result;
            StringResources.StringKey key = (locker ? StringResources.StringKey.ACCOUNT_LOCKED : StringResources.StringKey.CANTLOGIN);
            result = new ErrorResult(key);
            showFolderTag(result);
		}
	}

	private void loginOnline(final Account2 account) {
		// The repository may return a different account object; openFolder adds that object to the
		// list.
		Account2 loginMe = ServiceLocator.getItemRepository().resolveAccount(account);
		openFolder(loginMe, account);

		if (loginMe.hasOAuthToken()) {
            // For the same non-stand-alone object, busy is raised while the account is reloaded.
            // If reloadAccount returns a new object, that object is also added.
            if (loginMe == account) {
                if (account instanceof StandAloneAccount == false) {
                    getCanUpload().set(true);
                    loginMe = ServiceLocator.getItemRepository().reloadAccount(account);
                    openFolder(loginMe, account);
                    getCanUpload().set(false);
                }
            }

            // When the resolved account does not differ, the PIN check runs before opening. When
            // it differs, a CopyMoveRequest carrying both accounts is posted instead.
            if (loginMe.differsFrom(account) == false) {
                checkPasscode(loginMe);
            } else {
                showFolderTag(new CopyMoveRequest(loginMe, account));
            }
		}  else {
			// With no OAuth token a full sign-in flow is posted.
			loginAndSync(loginMe);
		}
	}

    /**
     * if the account requires a pin or passcode, prompt for it before opening the account
     */
    private void checkPasscode(final Account2 account) {

        boolean doShare = PinPromptHelper.shouldSkipPinPrompt(account, true);

        // do-while(false) lets break skip straight to the share step. If PinPromptHelper says to
        // skip, the account is shared with no prompt.
        do {
            if (doShare) {
                break;
            }
            Account2.AuthType auth = account.getAuthTypeState().get();
            FileTask action = null;

            switch (auth) {
                case PIN:
                case PASSCODE:
                case FINGERPRINT_PIN:
                case FINGERPRINT_PASSCODE: {
                    // The unlock task opens the account first, and then fires the stored unlock
                    // callback once. The field is cleared before the call, so a second unlock does
                    // not repeat it.
                    action = new FileTask(account) {
                        @Override
                        public void execute() {
                            shareFolder(account);
                            Callback2<Boolean> unlocked = unlockCallback;
                            unlockCallback = null;
                            if (unlocked != null) {
                                unlocked.onSuccess(true);
                            }
                        }
                    };
                    break;
                }
                default: {
                    // Any other auth type needs no prompt and is shared at once.
                    doShare = true;
                }
            }

            if (action != null) {
                showFolderTag(action);
                return;
            }
        } while (false);

        if (doShare) {
            // start the share action
            shareFolder(account);
        }
    }

	private void loginAndSync(final Account2 account) {
        // The current account is cleared and busy is raised before the sign-in action is posted.
        // Both callbacks lower busy again.
        currentAccount.set(null);
        busy.set(true);

        showFolderTag(new ItemFileAction(account) {

            @Override
            public void runOn(Account2 result) {
                // The signed-in account is saved and added to the list before the client auth
                // prompt or the opening step.
                ServiceLocator.getItemRepository().saveAccount(result);
                getAccounts().add(result);
                if (requestClientAuth(result) == false) {
                    shareFolder(result);
                }
                busy.set(false);
            }

            @Override
            public void run() {
                busy.set(false);
            }
        });
	}

    /**
     * Clears the account's session unless its state is to be kept.
     */
    private void cleanupAccount(final Account2 account, final boolean saveState) {
        // A null account is a no-op. saveState true leaves the session in place.
        if (account == null) {
            return;
        }

        if (saveState == false) {
            account.clearSession();
        }

    }

	/**
	 * Makes the given account the current one, or updates it if it already is.
	 */
	private void switchAccount(final Account2 loginMe) {
        // Ids match ignoring case here. For the same account the existing object is updated in
        // place and the switch listener does not run, so there is no soft logout; what waits for
        // the account (a notification's or link's action) runs here instead.
        if (currentAccount.isNull() == false && (currentAccount.get().getId().equalsIgnoreCase(loginMe.getId()))) {
			Log2.debug(TAG, "Same account. don't soft logout");
            currentAccount.get().copyFrom(loginMe);
            runPendingAction();
        } else {
            // Setting null first makes the switch listener run its clearing branch before it opens
            // the new account. The app event sink is told afterwards.
            currentAccount.set(null);
            currentAccount.set(loginMe);
            // let the config reader know about the account load
            ServiceLocator.getAppEventSink().onAccountLoaded();
        }
	}

    /**
     * what account was opened the last time? Falls back to the first account.
     */
    private Account2 pickLastAccount(Account2[] collection) {
        // collection must be non-empty; buildAutoInitHint calls this only after checking that.
        Account2 account = null;
        String userId = resolveUserId();

        if (TextUtils.isEmpty(userId) == false) {
            account = getAccounts().findById(userId);
        }

        if (account == null) {
            // An unknown or empty id falls back to the first stored account.
            account = collection[0];
            Log2.debug(TAG, "!!lastLoggedInAccount cannot find account for userIdToLoad = " + userId + " try : " + account.name().get());
        }

        return account;
    }

    private String resolveUserId()
    {
        String id;

        // The pending open action's item id is preferred; when none is pending, the repository's
        // last account id is used.
        if (currentUser.isNull() || (currentUser instanceof OpenLinkAction)) {
            id = ServiceLocator.getItemRepository().getLastAccountId();
        } else {
            id = currentUser.get().getItemId();
        }
        return id;
    }

    private AutoInitHint buildAutoInitHint()
    {
        AutoInitHint hintMessage;

        Account2[] array = getAccounts().toArray();
        // No stored accounts leads to adding a new one. Otherwise the last account is chosen, and
        // login type 3 sends it to the SecureHub check instead of a direct login.
        if (array == null || (array.length == 0)) {
            hintMessage = new AutoInitHint(AutoInitMode.ADD_NEW_ACCOUNT, null);
        } else {
            Account2 account = pickLastAccount(array);
            if (account.getLoginType() == 3) {
                hintMessage = new AutoInitHint(AutoInitMode.CHECK_IF_SECUREHUB_LOGGED_IN_FOR_ACCOUNT, account);
            } else {
                hintMessage = new AutoInitHint(AutoInitMode.LOGIN_TO_LAST_KNOWN_ACCOUNT, account);
            }
        }
        return hintMessage;
    }


}
