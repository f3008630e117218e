/*
 * Answers document-provider requests (roots, children, single documents, search, open and create)
 * from remote accounts, replying right away with whatever the shared DocumentCache holds and
 * starting background loads otherwise. When data is missing or stale, a query returns a loading
 * cursor tied to a notification URI; the asynchronous callbacks later fill the cache and notify
 * that URI, so the client queries again and gets cached rows. Account validation guards most entry
 * points; it is limited by a per-account time window and otherwise falls back to an unlock
 * activity or notification. Reads are streamed through pipes fed by TransferStarter. Writes to new
 * documents go through an UploadTask that enqueueUpload later marks complete.
 */
package com.bradarex.saf.documents;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.NetworkReceiver;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.account.BasicCredentials;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.login.ServerAccount;
import com.bradarex.mvvm.login.ServerAccountInfo;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.FileReadService;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.UriFactory;
import com.bradarex.mvvm.sync.SyncItem;
import com.bradarex.saf.CredentialsActivity;
import com.bradarex.saf.DocumentCursorBuilder;
import com.bradarex.saf.ExternalLockedAccontsManager;
import com.bradarex.saf.SAFProvider;
import com.bradarex.saf.TransferStarter;
import com.bradarex.saf.UnlockAccountActivity;
import com.bradarex.saf.notifications.CredentialsNotification;
import com.bradarex.saf.notifications.UnlockNotification;

import app.callbacks.BaseCallback;
import app.validation.CollectionListener;
import app.validation.ValueListener;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionInfoValues;
import app.util.ShareFileHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

public class SafViewModel implements DocumentsProvider2
{
	private static final String TAG = "SAFViewModel";

	private final Context context;
	private final String authority;
	/**
	 * Shared by every request and every async callback; it holds folders keyed by path, files
	 * keyed by id, upload tasks keyed by document id, and search results keyed by search URI.
	 */
	private final DocumentCache cache = new DocumentCache();
	/**
	 * Used both to post toasts and as the callback handler for temp-file pipes.
	 */
	private final Handler handler;
	private final DocumentCursorBuilder cursorFactory = new DocumentCursorBuilder();
	private final ExternalLockedAccontsManager lockedAccountsManager;
	
	/**
	 * Maps an account id to the wall-clock millis of its last successful validation;
	 * validateAccount skips the auth checks while less than five minutes have passed.
	 */
	private final HashMap<String, Long> lastCheckTimes = new HashMap<>();
	
	/**
	 * Attached to an account's parent value by loadTopLevel; when the top-level folder arrives it
	 * is cached and the account document is notified, which replaces the loading cursor that
	 * loadTopLevel's LOADING result produced.
	 */
	private final ValueListener<FolderItem> topLevelListener = new ValueListener<FolderItem>() 
	{
		@Override
		public void onChanged(FolderItem topLevel, FolderItem oldValue) 
		{
			Log2.verbose(TAG, "top level changed, notify children changed (account)");
			// A cleared parent leaves nothing to cache or announce.
			if (topLevel == null) return;
			
			cache.cacheTop((FolderViewModel2) topLevel);
			
			DocumentId accountDocId = new DocumentId(topLevel.getAccount());
			notifyChildrenChanged(accountDocId);
		}
	};

	/**
	 * Any change to the account list changes which roots exist, so the whole roots list is
	 * invalidated.
	 */
	private final CollectionListener<Account2> accountsListener = new CollectionListener<Account2>()
	{
		@Override
		public void onChanged(Account2[] currentValue, Account2[] oldValue) 
		{
			Log2.verbose(TAG, "Accounts changed, notify root changed");
			SAFProvider.notifyRootsChanged(context);
		}

	};

	/**
	 * Roots are re-announced on connectivity changes so the client re-reads them.
	 */
	private final ValueListener<Boolean> networkListener = new ValueListener<Boolean>()
	{
		@Override
		public void onChanged(Boolean newState, Boolean oldState)
		{
			Log2.verbose(TAG, "Network status changed: " + newState);
			SAFProvider.notifyRootsChanged(context);
		}
	};
	
	
    /**
     * Registers the account and network listeners on shared registry objects; nothing in this
     * class removes them again.
     */
    public SafViewModel(Context context, Handler handler, String authority)
    {
    	this.context = context;
    	this.handler = handler;
    	this.authority = authority;
    	
		ViewModelRegistry.getTaskRunner().getAccounts().addListener(accountsListener);
		
		ViewModelRegistry.getNetworkState().isConnected().addListener(networkListener);

    	lockedAccountsManager = new ExternalLockedAccontsManager(this.context);
    }
    
    /**
     * Asks NetworkReceiver to refresh the shared network state first, then reads isConnected.
     * Callers only log an offline result and continue; the read path uses it to pick an offline
     * transfer.
     */
    private boolean hasNetwork()
    {
    	NetworkReceiver.updateNetworkState(context, FileReadService.ReadMode.LAST_READ_STATE);
    	
    	boolean hasNetwork = ViewModelRegistry.getNetworkState().isConnected().get();
    	
    	Log2.debug(TAG, ">> hasNetwork: " + hasNetwork);
    	
    	return hasNetwork;
    }

    private AccountCollection getAccountRepository()
    {
    	return ViewModelRegistry.getTaskRunner().getAccounts();
    }
    

	/**
	 * Folders are created remotely right away through createFolder. Files are only registered as
	 * an UploadTask under a new NEW_FILE id; their bytes arrive later, when the client opens that
	 * id in "w" mode and gets the upload pipe. Returns null if folder creation yields nothing or
	 * throws.
	 */
	@Override
	public String createDocument(String parentDocId, String mimeType, String displayName) throws FileNotFoundException 
	{
		DocumentId parentDocumentId = DocumentId.parse(parentDocId);
		Account2 account = getAccount(parentDocumentId);
		if (account == null)
		{
			Log2.debug(TAG, "Nno account");
			throw new FileNotFoundException("Can't create document");
		}
		
		// A null document id means that after an unlock only the account root is re-announced.
		if (!validateAccount(account, null)) 
		{
			throw new FileNotFoundException("Can't create document");
		}					
		
		// Offline state is only logged; creation still goes ahead.
		if (!hasNetwork())
		{
			Log2.debug(TAG, ">> Offline access only");
		}
		
		// The parent must already be cached from an earlier children or document query; no load is
		// attempted here, so an uncached parent fails at once.
		DocumentCache.TimedEntry folderEntry = cache.getFolderEntry(account, parentDocumentId.path);
		if (folderEntry == null)
		{
			Log2.error(TAG, new Exception("Folder not found in cache: " + parentDocumentId));
			throw new FileNotFoundException("Folder not found in cache");
		}
		else
		{
			FolderItem parent = (FolderItem) folderEntry.getItem();
			if (!parent.canUpload())
			{
				throw new FileNotFoundException("Upload to folder denied!");
			}
		}
		
		DocumentId docId = null;
		
		String defaultValue = null;
		if (mimeType.equals(DocumentsContract.Document.MIME_TYPE_DIR))
		{
			try
			{
				FolderViewModel2 parent = (FolderViewModel2) folderEntry.item;
		
				// The new folder is cached, and it is also appended to the parent's loaded
				// children when the parent holds a collection, so the next child cursor built from
				// cache includes it without a refetch.
				FolderViewModel2 info = ServiceLocator.getPreferences().createFolder(parent, displayName, null, null, false, false);
				if (info != null)
				{
					cache.cacheFolderByAccount((FolderViewModel2) info);
					
					if (!parent.getChildrenLoader().isNull())
					{
						ItemCollection items = parent.getChildrenLoader().get();
						items.add((FolderViewModel2) info);
					}
					
					docId = new DocumentId((FolderViewModel2) info);
				}
				
			} 
			catch (Exception e) 
			{
				// Errors are swallowed; docId stays null, so the method returns null.
				Log2.error(TAG, e);
			}
	        
			
		}
		else {			
			if (folderEntry == null) {
				Log2.error(TAG, new Exception("Folder not found in cache: " + parentDocumentId));
				throw new FileNotFoundException("Folder not found in cache");
			}
			
			// The task is stored under the new id so that queryDocument (NEW_FILE) and
			// openDocument can find it later.
			docId = DocumentId.createNewFile(account, displayName);
			UploadTask task = new UploadTask((FolderItem) folderEntry.getItem(), mimeType, displayName, docId.getDisplayName(), docId.toString());
			cache.putUploadTask(docId, task);
		}
		
		// defaultValue is always null here, so any failed folder creation returns null.
		return docId != null ? docId.toString() : defaultValue;
	}

	/**
	 * Only the exact modes "r" and "w" are accepted; anything else, such as "rw" or "wt", throws
	 * FileNotFoundException.
	 */
	@Override
	public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException 
	{
		DocumentId docId = DocumentId.parse(documentId);
		Account2 account = getAccount(docId);
		if (account == null)
		{
			Log2.debug(TAG, ">> No account");
			throw new FileNotFoundException("Can't open document");
		}

		
		if (!hasNetwork())
		{
			Log2.debug(TAG, ">> Offline access only");
		}
		
		// These session values feed only the analytics calls in openForRead and openForWrite.
		SessionInfoValues info = new SessionInfoValues(ServerConfig.getDomainSuffix(), account.getApiCp(), account.getSubdomain(), account.getPlanTrack(), account.isFreeTrial(), account.getId(), account.getId());

		if (mode.equals("r")) 
		{
			return openForRead(docId, account, signal, info);
		}			
		else if (mode.equals("w")) 
		{
			return openForWrite(docId, account, signal, info);
		}
		else
		{
			Log2.debug(TAG, "Unsupported mode " + mode);
			throw new FileNotFoundException("Unsupported mode " + mode);
		}
	}



	/**
	 * Builds the same account-based root cursor via buildRootCursor, rather than a list of
	 * recently used files.
	 */
	@Override
	public Cursor queryRecentDocuments(String[] projection)
	{
		Log2.verbose(TAG, "getRootsCursor");
		
		if (!hasNetwork())
		{
			Log2.debug(TAG, ">> Offline access only");
		}
		
		Cursor result = cursorFactory.buildRootCursor(getAccountRepository(), projection);
		
		return result;
	}

	/**
	 * Works in two phases. On a first call nothing is cached, so a search starts and a loading
	 * cursor watching the search URI is returned. When results arrive they are cached under that
	 * URI and the URI is notified. The re-query then removes the entry and builds rows from it, so
	 * each result set is handed out once and a later identical query searches again.
	 */
	@Override
	public Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException 
	{
		Log2.verbose(TAG, "querySearchDocuments - start search query");
		if (projection == null) projection = DocumentCursorBuilder.DEFAULT_PROJECTION;

		Uri uri = DocumentsContract.buildSearchDocumentsUri(authority, rootId, query);
		
		Log2.verbose(TAG, "querySearchDocuments - search uri: " + uri);

		// removeTransfer both reads and removes the entry, which is why the results are consumed
		// by a single query.
		DocumentCache.TimedEntry entry = cache.removeTransfer(getAccountRepository().findById(rootId), uri.toString());
		Cursor cursor;
		if (entry != null) {
			Log2.verbose(TAG, "querySearchDocuments - returning search results from cache");

			// The cached search result is read back as a FolderItem, and its children become the
			// rows.
			cursor = cursorFactory.buildChildCursor((FolderItem) entry.getItem(), projection, null);
		} else {
			Log2.verbose(TAG, "querySearchDocuments - return loading cursor");
			loadSearchResults(uri, query);

			//
			// return a loading cursor until the results arrive
			//
			if (projection == null) projection = DocumentCursorBuilder.DEFAULT_PROJECTION;
			cursor = cursorFactory.createLoadingCursor(projection, uri);
		}
		
		return cursor;
	}
	/**
	 * Checks run in this order: a locked account is rejected silently; a missing OAuth token
	 * prompts an unlock; a check less than 300,000 ms old passes and renews the window; an account
	 * needing no secondary auth shows a toast and prompts; a PIN or passcode type shows a toast
	 * and prompts. requestUnlock always returns false, so every prompting branch fails the
	 * request. Example: registered at 1,000,000 ms and called at 1,250,000 gives 250,000 <
	 * 300,000, so the call passes and the time becomes now.
	 */
	private boolean validateAccount(Account2 account, DocumentId documentId)
	{
		if (lockedAccountsManager.isLockedAccount(account)) return false;
		
		if (!account.hasOAuthToken()) 
		{
			Log2.debug(TAG, "Most likely the user was explicitly logged out");
			return requestUnlock(account, documentId, false);
		}
		
		long lastCheckTime = getLastCheckTime(account);
		// 1000 * 300 = 300,000 ms, which is five minutes.
		if (System.currentTimeMillis() - lastCheckTime < 1000 * 300) {
			Log2.verbose(TAG, "no need to check again");
			// we already checked auth this session
			registerAccount(account);
			return true;
		}
		
		if (!account.needsSecondaryAuth()) {
			showToast(R.string.verifyCredentials, Toast.LENGTH_SHORT);
				
			return requestUnlock(account, documentId, false);
		}
		
		Account2.AuthType authType = account.getAuthTypeState().get();
		switch(authType) {
			case PIN:
			case FINGERPRINT_PIN:
				showToast(R.string.pinRequired, Toast.LENGTH_SHORT);
				return requestUnlock(account, documentId, true);
			case PASSCODE:
			case FINGERPRINT_PASSCODE:
				showToast(R.string.passcodeRequired, Toast.LENGTH_SHORT);
				return requestUnlock(account, documentId, true);
		}
		
		// Any other auth type passes without updating lastCheckTimes, so it is checked again on
		// every call.
		return true;
	}

	/**
	 * Returns null for a null id or for an account id not found in the repository; callers treat
	 * that as "no account".
	 */
	private Account2 getAccount(DocumentId docId)
	{
		if (docId == null) return null;
		AccountCollection accounts = ViewModelRegistry.getTaskRunner().getAccounts();
		
		Account2 account = accounts.findById(docId.accountId);
		return account;
	}

	/**
	 * Stores the current time, which opens the five-minute window in validateAccount for this
	 * account.
	 */
	@Override
	public void registerAccount(Account2 account)
	{
		Long time = System.currentTimeMillis();
		lastCheckTimes.put(account.getId(), time);
	}

	/**
	 * Turns the asynchronous loadItem callback into a blocking call: fetch polls the loaded flag.
	 * file is set only when the result is a FileViewContract.
	 */
	static class ItemLoader extends BaseCallback<Item>
	{
		String path;
		boolean loaded = false;
		FileViewContract file;
		
		/**
		 * Polling interval for fetch, in milliseconds.
		 */
		long retryDelay = 1000;

		private ItemLoader(Account2 account, String path)
		{
			this.path = path;
		}

		/**
		 * Completion also ends the wait in fetch, with file left as it is.
		 */
		@Override
		public void onComplete() 
		{
			super.onComplete();			
			loaded = true;
			
			Throwable t = new Exception("Loading item was canceled");
			Log2.error(TAG, t);
		}

		@Override
		public void onSuccess(Item result)
		{
			Log2.debug(TAG, ">> item loaded successfully: " + result.getId());
			if (result instanceof FileViewContract)
			{
				UriFactory factory =  ServiceLocator.getUriFactory();				
				factory.getUriForDocument((FileViewContract) result);
				
				file = (FileViewContract) result;
			}
			else
			{
				Throwable t = new Exception("Item retrieved from api is not a File");
				Log2.error(TAG, t);
			}
			// Also set for a non-file result, so fetch stops waiting and returns null.
			loaded = true;
		}

		@Override
		public void onError(int statusCode, String message, Exception e)
		{
			super.onError(statusCode, message, e);
			
			// An API error likewise ends the wait, and fetch returns null.
			loaded = true;
			Throwable t = new Exception("Error loading file from api: " + message);
			Log2.error(TAG, t);
		}

		private boolean isLoaded()
		{
			return loaded;
		}

		/**
		 * Blocks the calling thread, checking once per second until a callback sets loaded or the
		 * signal is canceled. With a null signal, only a callback ends the loop. On cancel it
		 * returns whatever file holds. An interrupt is logged and the loop keeps going.
		 */
		public static FileViewContract fetch(Account2 account, SyncItem item, CancellationSignal signal)
		{
			ItemLoader loader = new ItemLoader(account, item.getContentUri().toString());
			// The parent id passed to loadItem comes from the sync item's parent URL.
			String parentId = com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(item.getParentUrl());
			
			ServiceLocator.getPreferences().loadItem(account, URI.create(item.getItemUrl()), parentId, loader);
			
			while(!loader.isLoaded() && (signal == null || !signal.isCanceled()))
			{
				try 
				{
					Thread.sleep(loader.retryDelay);
				} 
				catch (InterruptedException e) 
				{
					Log.e(TAG, "Item fetch failed", e);
				}
			}
			
			return loader.file;
		}
	}

	/**
	 * Maps a content URI to its sync item and parses that item's URL as the API URI used by
	 * loadFolder.
	 */
	private URI toApiUri(Uri uri)
	{
		UriFactory factory =  ServiceLocator.getUriFactory();
		SyncItem item = factory.getItem(uri);
		String url = item.getItemUrl();
		URI apiUri = URI.create(url);
		return apiUri;
	}

	/**
	 * Both URIs are notified because loading cursors are registered on the children URI
	 * (queryChildren) and on the document URI (queryDocument).
	 */
	private void notifyChildrenChanged(DocumentId parentId)
	{
		Log2.verbose(TAG, "notifyChildrenChanged: " + parentId.toString());
		
		SAFProvider.notifyUriChanged(buildChildrenUri(parentId));
		SAFProvider.notifyUriChanged(buildDocumentUri(parentId));
	}

	private Uri buildChildrenUri(DocumentId folder)
	{
		return DocumentsContract.buildChildDocumentsUri(authority, folder.toString());
	}
	

	/**
	 * An account never checked returns 0, so the elapsed time is huge and a full check runs.
	 */
	private long getLastCheckTime(Account2 account)
	{
		Long time = lastCheckTimes.get(account.getId());
		return time == null ? 0 : time;
	}

    private Uri buildDocumentUri(DocumentId documentId)
    {
        String id = documentId.toString();
        Uri uri = DocumentsContract.buildDocumentUri(authority, id);
		return uri;
    }

    /**
     * Publishes a ProviderRoot view model for the unlock UI. Its reloadRoot clears the account
     * cache and notifies the account and the document, so pending loading cursors re-query. Then
     * it either starts UnlockAccountActivity (API 28 and lower) or shows a notification. It always
     * returns false, so the current request is treated as not validated.
     */
    private boolean requestUnlock(Account2 account, final DocumentId documentId, boolean fromServer)
    {		
    	boolean supportLegacyUnlock = supportsLegacyUnlock();
    	
    	ViewModelRegistry.putViewModel(ProviderRoot.class, new BaseProviderRoot(account, documentId) 
		{
			@Override
			public void refresh()
			{
				cache.clearAccountCache(account);
			}
			
			@Override
			public void reloadRoot()
			{
				cache.clearAccountCache(account);

				SAFProvider.notifyAccountChanged(account);
				// documentId is null when called from createDocument or openForRead, so only the
				// account root is notified then.
				if (documentId != null) notifyChildrenChanged(documentId);
				notifyChildrenChanged(new DocumentId(account));
			}
		});
		
		if (supportLegacyUnlock)
		{
			Intent it = UnlockAccountActivity.createIntent(context);
			context.startActivity(it);
		}
		else
		{    	
			UnlockNotification notification = new UnlockNotification(fromServer);
			notification.show();
		}	
		
		return false;
    }
    
    /**
     * Posts to the handler so the UI message is shown on the handler's thread rather than the
     * calling thread.
     */
    private void showToast(final int messageId, final int duration)
    {
    	handler.post(new Runnable() {
			@Override
			public void run()
			{ 
				AppUtils2.showViewMessage(null, context.getString(messageId), -1);
			}
		});
    }

	private boolean supportsLegacyUnlock() 
	{
		// True on API 28 (P) and lower; newer versions use the notifications instead of starting
		// activities directly.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
	}
	/**
	 * Only NotAuthorizedException is handled; anything else returns false with no effect. A
	 * ServerAccount for the failed request's URL is published, prefilled with any stored user
	 * name. Then the credentials activity is started, or a notification is shown on newer API
	 * levels. Callers ignore the result.
	 */
	private boolean handleAuthError(Exception e, DocumentId documentId)
	{
		if (!(e instanceof com.pelvaro.sharefile.api.i.NotAuthorizedException))
		{
			return false;
		}
		
		final com.pelvaro.sharefile.api.i.NotAuthorizedException exception = (com.pelvaro.sharefile.api.i.NotAuthorizedException) e;

		final Account2 account = getAccount(documentId);
		
		AccountCredentials accountCredentials = 
			ServiceLocator.getItemNavigator().getCredentials(account, exception.getFailedRequest().getQueryURL());
		String userName = accountCredentials == null ? null : accountCredentials.getUserName();
		
		
		ServerAccount info = new ServerAccount(userName, exception.getFailedRequest().getQueryURL())
		{
			@Override
			public boolean matchesCredentials(String username, String password) 
			{
				// Empty user names or passwords are rejected and nothing is saved.
				if (username == null || username.isEmpty()) return false;
				if (password == null || password.isEmpty()) return false;
				
				// Credentials are saved for the failed request's query URL, and the document's
				// children are notified so the client retries with them.
				ServiceLocator.getItemNavigator().saveCredentials(account, exception.getFailedRequest().getQueryURL(), new BasicCredentials(username, password));
				notifyChildrenChanged(documentId);
				return true;
			}
			
			@Override
			public void onCancel() {};
		};
		
		ViewModelRegistry.putViewModel(ServerAccountInfo.class, info);
		
		
		if (supportsLegacyUnlock())
		{
			Intent unlockIntent = new Intent(this.context, CredentialsActivity.class);
			// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
			// also drops any existing task of that activity.
			unlockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.context.startActivity(unlockIntent);    		
		}
		else
		{
        	new CredentialsNotification().show();
		}
		
		return true;
	}

	/**
	 * Returns null for an unknown account. It returns a loading cursor while an unlock is pending,
	 * and delegates ACCOUNT and FOLDER ids to getFolderCursor. Other types are logged and get a
	 * null cursor.
	 */
	@Override
	public Cursor queryChildren(String parentDocumentId, String[] projection, String sortOrder)
	{
		Log2.verbose(TAG, "getChildrenCursor: " + parentDocumentId);
		
		DocumentId parentDocId = DocumentId.parse(parentDocumentId);
		
		Account2 account = getAccount(parentDocId);
		if (account == null)
		{
			Log2.debug(TAG, ">> No account");
			return null;
		}
		
		if (!hasNetwork())
		{
			Log2.debug(TAG, ">> Offline access only");
		}
		
		Uri uri = buildChildrenUri(parentDocId);
		
		if (!validateAccount(account, parentDocId))
		{	
			// This loading cursor watches the children URI, which reloadRoot or a credentials save
			// will notify.
			Log2.verbose("TAG", ">> failed to valida account, show loading cursor");
			if (projection == null) projection = DocumentCursorBuilder.FOLDER_PROJECTION;
			Cursor cursor = cursorFactory.createLoadingCursor(projection, uri);
			return cursor;
		}
		
		Cursor queryResultCursor = null;
		switch(parentDocId.type)
		{
			case ACCOUNT:
			case FOLDER:
				Log2.verbose(TAG, ">> get folder");
				queryResultCursor = getFolderCursor(projection, parentDocId, sortOrder);
				break;
			default:
				Throwable e = new Exception(">> Don't know how to get children for type: " + parentDocumentId);
				Log2.error(TAG, e);
				break;
		}
		
		return queryResultCursor;
	}

	/**
	 * Refreshes the children of an already cached folder. On success it stores the new collection,
	 * re-caches the folder and notifies the document. On error it first offers a credentials
	 * prompt for auth failures.
	 */
	private void loadChildren(final DocumentId documentId, final FolderViewModel2 parent)
	{
		Log2.verbose(TAG, "Load children: " + parent.getId());
		
		ServiceLocator.getPreferences().loadFolderDetails(parent, new BaseCallback<ItemCollection>() 
		{
			@Override
			public void onSuccess(ItemCollection result) 
			{
				Log2.verbose(TAG, "loadChildren - onSuccess, notify change");
				
				parent.childrenLoader.set(result);
				
	            // A redirect is only logged here; unlike loadFolder, no second cache key is added.
	            if (!documentId.path.equals(parent.getUri().toString()))
	            {
	            	// the request was redirected, most likely it was a symbolic link            
	            	Log2.verbose(TAG, "the request was redirected, most likely it was a symbolic link");
	            }
	            
	            cache.cacheFolderByAccount(parent);
	            notifyChildrenChanged(documentId);
			}

			@Override
			public void onError(int statusCode, String message, Exception e)
			{
				Log2.verbose(TAG, "loadChildren - onError");
				
				handleAuthError(e, documentId);
				super.onError(statusCode, message, e);
			}
		}, 0, true);
	}
	


	/**
	 * Dispatches on the id type. ACCOUNT rows come from the account. FILE rows come from cache, or
	 * from the id's own fields when the file was evicted. FOLDER rows come from cache, or a
	 * loading cursor while loadFolder runs. NEW_FILE rows come from the upload task. Anything else
	 * returns null.
	 */
	@Override
	public Cursor queryDocument(String documentId, String[] projection) 
	{
		Log2.verbose(TAG, "getDocumentCursor: " + documentId);
		
		DocumentId docId = DocumentId.parse(documentId);

		Account2 account = getAccount(docId);
		if (account == null)
		{
			Log2.debug(TAG, ">> No account");
			return null;
		}
		
		if (!hasNetwork())
		{
			Log2.debug(TAG, ">> Offline access only");
		}

		Uri uri = buildDocumentUri(docId);

		
		if (!validateAccount(account, docId))
		{
			Log2.verbose(TAG, ">> failed to validate account, show loading cursor");
			if (projection == null) projection = DocumentCursorBuilder.FOLDER_PROJECTION;
			Cursor cursor = cursorFactory.createLoadingCursor(projection, uri);
			return cursor;
		}
		
		Cursor queryResultCursor = null;
		switch(docId.type)
		{
			case ACCOUNT:
			{
				Log2.verbose(TAG, ">> account");
				queryResultCursor =  cursorFactory.buildDocumentCursor(getAccount(docId), projection);
				break;
			}
			case FILE:
			{				
				Log2.verbose(TAG, ">> existing file");
				
				Item item = getDocumentView(docId);
				// The fallback builds the row from data held in the FileDocumentId itself, so an
				// evicted file still resolves without a network call.
				if (item == null && docId instanceof FileDocumentId)
				{
					Log2.verbose(TAG, ">> file is no longer in the cache");
					queryResultCursor = cursorFactory.buildFileDocumentCursor((FileDocumentId) docId, projection);
				}
				else
				{
					queryResultCursor = cursorFactory.buildCursor(item, projection);
				}
				break;
			}
			case FOLDER:
			{				
				Item item = getDocumentView(docId);
				if (item != null)
				{
					Log2.verbose(TAG, ">> folder: found view model");
					queryResultCursor =  cursorFactory.buildCursor(item, projection);
				}
				else
				{
					Log2.verbose(TAG, ">> folder: didn't find in cache, load...");
					
					// loadFolder notifies the children URI when it finishes, which replaces this
					// loading cursor.
					loadFolder(docId);
					
					if (projection == null) projection = DocumentCursorBuilder.FOLDER_PROJECTION;					
					Cursor cursor = cursorFactory.createLoadingCursor(projection, uri);
					
					return cursor;
				}
				
				break;
			}
			case NEW_FILE:
			{
				Log2.verbose(TAG, ">> New file");
				// The task exists only if createDocument registered it in this cache.
				UploadTask task = cache.getUploadTask(docId);
				if (task != null) 
				{
					queryResultCursor = cursorFactory.buildFileInfoCursor(task, projection);
				} 
				else 
				{
					Log.e(TAG, ">> f: " + documentId);
					return null;
				}
				break;
			}
			default:
				Log.e(TAG, ">> f: " + documentId);
				return null;
		}
		
		return queryResultCursor;
	}

	/**
	 * Only FOLDER ids (by path) and FileDocumentId files (by title) are looked up; every other
	 * case returns null.
	 */
	private Item getDocumentView(DocumentId docId)
	{
		Account2 account = getAccount(docId);
		
		switch(docId.type)
		{
		case FOLDER:
			{
				DocumentCache.TimedEntry entry = cache.getFolderEntry(account, docId.path);
				return entry != null ? entry.getItem() : null;
			}
		case FILE:
			{
				if (docId instanceof FileDocumentId)
				{
					FileDocumentId fileDocId = (FileDocumentId) docId;					
					
					DocumentCache.TimedEntry entry = cache.getFileEntry(account, fileDocId.getTitle());

					return entry != null ? entry.getItem() : null;
				}
				else
				{
					Throwable e = new Exception("invalid document id");
					Log2.error(TAG, e);
					return null;
				}
			}			
		}
		
		return null;
	}


	/**
	 * FILE ids open a file stream keyed by the id string. NEW_FILE ids open the upload pipe if the
	 * sync item has no item id yet, or else a file stream keyed by the task's statusText. Any
	 * other type returns null.
	 */
	private ParcelFileDescriptor openForWrite(DocumentId docId, Account2 account, CancellationSignal signal, SessionInfoValues info) throws FileNotFoundException
	{
		AnalyticsHelper.trackScreenAction(AppEvent.Helper, info, EventAction.Export);
		
		switch(docId.type)
		{
		case FILE:
			if (docId instanceof FileDocumentId)
			{
				return openFileStream(account, ((FileDocumentId) docId).toString(), signal);
			}
			else
			{
				Throwable e = new Exception("invalid document id");
				Log2.error(TAG, e);
				throw new FileNotFoundException("Invalid Document Id");
			}
		case NEW_FILE:
			UploadTask task = cache.getUploadTask(docId);
			UriFactory storageFactory =  ServiceLocator.getUriFactory();
			// docId.path is parsed as a content URI to find the matching sync item; if there is
			// none, the open fails.
			SyncItem syncItem = storageFactory.getItem(Uri.parse(docId.path));
			
			if (syncItem == null)
			{
				throw new FileNotFoundException("No specification found for this fileId");
			}
						
			if (TextUtils.isEmpty( syncItem.getItemId())) 
			{	
				return openUploadPipe(task, signal);
			}
			else
			{
				return openFileStream(account, task.statusText, signal);
			}
		}
		
		return null;
	}
	/**
	 * After validation, the display name, item id and cache entry are resolved from either a
	 * NEW_FILE task or a FILE id. A reliable pipe is created, its write end goes to a transfer and
	 * its read end is returned. An IOException while creating the pipe returns null.
	 */
	private ParcelFileDescriptor openForRead(DocumentId docId, Account2 account, CancellationSignal signal, SessionInfoValues info) throws FileNotFoundException
	{
		Log2.verbose(TAG, "openDocumentRead: " + docId.toString() + " docyId.type=" + docId.type);
		
		String displayName;
		String itemId;

		if (!validateAccount(account, null))
		{
			Log2.debug(TAG, "account locked");
			throw new FileNotFoundException("Can't open document");
    	}
				
		DocumentCache.TimedEntry cacheEntry;
		if (docId.type == DocumentId.DocumentType.NEW_FILE)
		{
			UploadTask task = cache.getUploadTask(docId);
			if (task.state == UploadTask.UploadState.NEW)
			{
				return openUploadPipe(task, signal);
			}
			else if (task.state != UploadTask.UploadState.COMPLETE)
			{
				// Reads of a pending upload fail until enqueueUpload marks the task COMPLETE.
				throw new FileNotFoundException("Document is uploading...");
			}
			
			cacheEntry = cache.getFileEntry(account, task.statusText);
			// Here the task's parentId serves as the display name, used for the analytics
			// extension, and statusText as the item URI.
			displayName = task.parentId;
			itemId = task.statusText;
		}
		else if (docId.type == DocumentId.DocumentType.FILE)
		{
			FileDocumentId fileDocId = (FileDocumentId) docId;

			displayName = fileDocId.getFileName();
			itemId = fileDocId.getTitle();
			
			cacheEntry = cache.getFileEntry(account, fileDocId.getTitle());
		}
		else
		{
			Throwable e = new Exception("invalid document id");
			Log2.error(TAG, e);
			throw new FileNotFoundException("invalid document id");
		}
		
		AnalyticsHelper.trackScreenAction(AppEvent.Helper, info, EventAction.Import);

		try 
		{
			// A reliable pipe lets the writer close with an error that the reader sees, instead of
			// a normal end of file.
			ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createReliablePipe();
			
			// When offline, the transfer is served from the synced copy found by the document id,
			// whatever the cache holds.
			if (!hasNetwork())
			{				
				UriFactory storageFactory =  ServiceLocator.getUriFactory();
				SyncItem syncItem = storageFactory.getItem(Uri.parse(docId.toString()));
				
				TransferStarter.startOfflineTransfer(pipe[1], account, syncItem, signal);
			}
			else if (cacheEntry == null) 
			{
				AnalyticsHelper.trackNamedEvent(AppEvent.DownloadOnDemand, StringUtils.getExtensionLowerCase(displayName));
				
				// Without a cached view model, itemId is parsed as the API URI to download.
				URI uri = URI.create(itemId);					
				TransferStarter.startUriTransfer(pipe[1], account, uri, signal);

			} 
			else 
			{
				AnalyticsHelper.trackNamedEvent(AppEvent.DownloadOnDemand, StringUtils.getExtensionLowerCase(((FileViewModel) cacheEntry.getItem()).getName()));

				TransferStarter.startFileTransfer(pipe[1], account, (FileViewContract) cacheEntry.getItem(), signal);
			}
			
			// The read end goes to the client; the write end is now owned by the started transfer.
			return pipe[0];
		} 
		catch (IOException e) 
		{
			Log2.error(TAG, "Failed to create descriptor", e);
		}		
		
		return null;
	}


/**
 * A cache hit under documentId opens the cached file. On a miss, documentId is parsed as a content
 * URI to find the sync item, which is fetched by blocking in ItemLoader.fetch, cached and opened.
 * Returns null when either lookup yields nothing.
 */
private ParcelFileDescriptor openFileStream(Account2 account, String documentId, CancellationSignal signal) throws FileNotFoundException
{
	if (account == null)
	{
		Throwable t = new Exception("Account not found: " + documentId);
		Log2.error(TAG, t);
		throw new FileNotFoundException("Invalid account");			
	}

	DocumentCache.TimedEntry entry = cache.getFileEntry(account, documentId);
	if (entry != null && entry.getItem() instanceof FileViewContract)
	{
		return openLocalFile((FileViewContract) entry.getItem(), signal);
	}

	Log2.debug(TAG, ">> file not in the cache");

	UriFactory storageFactory =  ServiceLocator.getUriFactory();
	SyncItem item = storageFactory.getItem(Uri.parse(documentId));
			
	if (item != null)
	{
		// Blocks this thread until the item loads or the signal is canceled.
		FileViewContract remoteFile = ItemLoader.fetch(account, item, signal);
		if (remoteFile != null)
		{
			// Cached under the sync item's content URI.
			cache.cacheFile(account, (FileViewModel) remoteFile, item.getContentUri().toString());
			return openLocalFile(remoteFile, signal);
		}
	}
	else
	{
		Throwable t = new Exception("Couldn't find file in content provider database " + documentId);
		Log2.error(TAG, t);
	}

	return null;
}

private ParcelFileDescriptor openLocalFile(FileViewContract file, CancellationSignal signal) throws FileNotFoundException
{
	Log2.verbose(TAG, "Saving (temp) file to: " + file.getName());
	try
	{
    	// The temp file service opens a write-only pipe for the file with no completion callback;
    	// an IOException becomes FileNotFoundException so it matches the provider method's
    	// contract.
    	ParcelFileDescriptor descriptor = ServiceLocator.getTempFileService().openPipe(file.getFileName(), file, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE, handler, signal, null);
    	return descriptor;
	} 
	catch (IOException e) 
	{
		Log2.error(TAG, e);
		throw new FileNotFoundException("Error saving file");
	}
}
	
	/**
	 * Fetches a folder by mapping the document path to its API URI. On success it caches the
	 * folder under its own URI and notifies the document, replacing pending loading cursors. Auth
	 * errors first offer a credentials prompt.
	 */
	private void loadFolder(final DocumentId documentId)
	{
		Log2.verbose(TAG, "loadFolder(docId)");
		Log2.verbose(TAG, ">> HTTP/GetFolderWithChildren");
		
		final Account2 account = getAccount(documentId);
		final URI uri = toApiUri(Uri.parse(documentId.path));
	

		ServiceLocator.getPreferences().loadFolder(account, uri, new BaseCallback<FolderItem>() 
		{
			@Override
			public void onSuccess(FolderItem result) 
			{
				Log2.verbose(TAG, "loadFolder - onSuccess, notifyChildrenChange");

	            if (!documentId.path.equals(result.getUri().toString()))
	            {
	            	// the request was redirected, most likely it was a symbolic link
	            	
	            	Log2.verbose(TAG, "the request was redirected, most likely it was a symbolic link: add to cache for original id as well");
	            	// If path A resolves to a folder whose URI is B, it is cached under both A and
	            	// B, so a later getFolderEntry(account, A) finds it.
	            	cache.cacheFolderKeyed(account, (FolderViewModel2) result, documentId.path);
	            }
	            
	            cache.cacheFolderByAccount((FolderViewModel2) result);
	            
				notifyChildrenChanged(documentId);
			}			

			@Override
			public void onError(int statusCode, String message, Exception e)
			{
				Log2.verbose(TAG, "loadFolder - onError");

				handleAuthError(e, documentId);
				super.onError(statusCode, message, e);
			}

		}, 0, true);
	}
	
	
	/**
	 * The break ends the loop right after the removal, so only the first DashboardState item is
	 * removed.
	 */
	private void removeLocalEntries(ItemCollection items) 
	{
		// Remove the dashboard item from the list
		for (Item item: items.getItems())
		{
			if (item instanceof DashboardState)
			{
				items.remove(item);
				break;
			}
		}
	}

	/**
	 * ERRROR for an unknown account; the account root goes through loadTopLevel. An uncached
	 * folder starts loadFolder and returns LOADING with no data. A fresh cached folder with
	 * children returns UP_TO_DATE. Otherwise loadChildren starts and LOADING returns the cached
	 * folder as stale data.
	 */
	private FolderResult getFolder(DocumentId docId)
	{
		Log2.verbose(TAG, "getFolder(docID)");
		
		Account2 account = getAccount(docId);
		if (account == null)
		{
			Throwable e = new Exception(">> Account not found: " + docId);
			Log2.error(TAG, e);
			return new FolderResult(ResultState.ERRROR, null);
		}
		
		if (docId.isAccount())
		{
			Log2.verbose(TAG, ">> Getting top level: reset cache");

			return loadTopLevel(docId);
		}
		
		//
		// check cache and return if found
		// 
		String uri = docId.path;
		DocumentCache.FolderEntry entry = cache.getFolderEntry(account, uri);
		
		if(entry == null) 
		{
			Log2.verbose(TAG, ">> not in the cache, load");
			
			loadFolder(docId);

			return new FolderResult(ResultState.LOADING, null);			
		} 
		else 
		{
			Log2.verbose(TAG, ">> Folder found in cache");
			
			// A fresh folder whose children are still empty is reloaded on every query, just like
			// a stale one.
			if (entry.isFresh())
			{
				if (!entry.getItem().getChildrenLoader().isEmpty()) 
				{
					Log2.verbose(TAG, ">> Folder is up to date and has children: return children");
					
					return new FolderResult(ResultState.UP_TO_DATE, entry.getItem());
				}
				else
				{
					Log2.verbose(TAG, ">> Folder is still up to date but doesn't have children yet");
				}

			}

			Log2.verbose(TAG, ">> load children and return loading");		

			//
			// need to load to update
			//
			FolderItem folder = entry.getItem();
			
			// Other FolderItem kinds never start a reload, so they keep returning LOADING with
			// cached data.
			if (folder instanceof FolderViewModel2)
			{
				loadChildren(docId, (FolderViewModel2) folder);					
			}
			
			return new FolderResult(ResultState.LOADING, entry.getItem());
		}
	}
	
	
	/**
	 * Adds topLevelListener on every call, so a top level that is not ready yet is announced when
	 * it arrives. A ready top level has its dashboard entry stripped, is cached and is returned as
	 * UP_TO_DATE.
	 */
	private FolderResult loadTopLevel(DocumentId docId) 
	{
		Log2.verbose(TAG, "loadTopLevel");

		Account2 account = getAccount(docId);
		account.getParentOptional().addListener(topLevelListener);
		
		FolderViewModel2 topLevel = (FolderViewModel2) account.getParentOptional().get();
		if (topLevel != null ) 
		{
			Log2.verbose(TAG, ">> Found top level, return it");
			
			// Relies on the top level's children loader holding a collection.
			removeLocalEntries(topLevel.getChildrenLoader().get());
			cache.cacheTop(topLevel);
			return new FolderResult(ResultState.UP_TO_DATE, topLevel);
		}
		else 
		{			
			Log2.verbose(TAG, ">> Top level is not ready, return loading while wait for event");
			return new FolderResult(ResultState.LOADING, null);
		}
	}

	/**
	 * How getFolder's result must be rendered: ready rows, a loading cursor, or nothing.
	 */
	enum ResultState
	{
		UP_TO_DATE, LOADING, ERRROR
	}
	
	/**
	 * folder is null for ERRROR, and for LOADING when nothing is cached; for LOADING with a cached
	 * folder it holds stale data.
	 */
	class FolderResult
	{
		public final ResultState state;
		public final FolderItem folder;
		public FolderResult(ResultState state, FolderItem folder)
		{
			this.state = state;
			this.folder = folder;
		}
	}



	private Cursor getFolderCursor(String[] projection, DocumentId documentId, String sortOrder)
	{
		Log2.verbose(TAG, "getFolder");
		
		// This projection is also used for the loading cursor, so both cursor kinds have the same
		// columns.
		if (projection == null) projection = DocumentCursorBuilder.FOLDER_PROJECTION;
		
		FolderResult result = getFolder(documentId);
		
		switch(result.state)
		{
		// Errors are only logged; the method falls through to return null.
		case ERRROR:
			Throwable error = new Exception(">> Error getting folder contents");
			Log2.error(TAG, error);
			break;
		case UP_TO_DATE:
			Log2.verbose(TAG, ">> Folder content is ready, return");
			
			Cursor cursor = cursorFactory.buildChildCursor(result.folder, projection, sortOrder);
			return cursor;
		case LOADING:
			Log2.verbose(TAG, ">> Folder content is not ready, load");
			
			Uri uri = buildChildrenUri(documentId);
			// The loading cursor watches the children URI that loadFolder, loadChildren and
			// topLevelListener notify; any stale children are added so the client sees cached rows
			// in the meantime.
			MatrixCursor loadingCursor = cursorFactory.createLoadingCursor(projection, uri);
			if (result.folder != null)
			{
				Log2.verbose(TAG, ">> add stale data");
				cursorFactory.addFolderChildren(loadingCursor, result.folder, projection, sortOrder);
			}
			
			return loadingCursor;
		}
		
		return null;
	}

	/**
	 * The search URI's root id is the account id. On success the results are cached under the full
	 * URI and that URI is notified, which makes querySearchDocuments run again and take them from
	 * the cache. On error no notification is sent.
	 */
	private void loadSearchResults(final Uri uri, String query)
	{
		Log2.verbose(TAG, "loadSearchResults: query=" + query);
		
		String accountId = DocumentsContract.getRootId(uri);
		Account2 account = getAccountRepository().findById(accountId);
		
		ServiceLocator.getPreferences().search(account, query, new BaseCallback<SearchResultsView>() 
		{
			@Override
			public void onSuccess(SearchResultsView result) 
			{
				Log2.verbose(TAG, "loadSearchResults - onSuccess");

				cache.cacheTransferByUri(result, uri);

				// notify that the results are ready to be used
				SAFProvider.notifyUriChanged(uri);
			}			
			
			@Override
			public void onError(int statusCode, String message, Exception e)
			{
				Log2.verbose(TAG, "loadSearchResults - onError");
				
				super.onError(statusCode, message, e);
			}
		});
	}

	/**
	 * Marks the task PENDING before opening, so reads fail while writing is under way. When the
	 * temp-file upload reports back, its UploadInfo is stored on the task, and enqueueUpload later
	 * matches its upload id.
	 */
	private ParcelFileDescriptor openUploadPipe(final UploadTask task, CancellationSignal signal) throws FileNotFoundException
	{
		task.state = UploadTask.UploadState.PENDING;
		FolderItem item = task.item;
		
		try 
		{
	    	ParcelFileDescriptor pipe = ServiceLocator.getTempFileService().openPipe(task.parentId, item, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE, handler, signal, new BaseCallback<UploadInfo>() {
	
				@Override
				public void onSuccess(UploadInfo result) {
					task.uploadInfo = result;
				}
	    	});

			return pipe;
		} 
		catch (IOException e) 
		{
			Log2.error(TAG, e);
			throw new FileNotFoundException("Error saving file");
		}
	}




/**
 * A queue item matches any non-complete task whose UploadInfo upload id equals the stream id,
 * ignoring case. The task's statusText is built from the queue item's URL and ids, the task is
 * marked COMPLETE, and the item is loaded in the background and cached as a file.
 */
@Override
public void enqueueUpload(QueueItem queueItem)
{
	queueItem.getStreamId();
	
	for (UploadTask task : cache.getUploadTasks()) 
	{
		if (task.state != UploadTask.UploadState.COMPLETE)
		{
			if (task.uploadInfo != null && task.uploadInfo.getUploadId().equalsIgnoreCase(queueItem.getStreamId()))
			{
				Log2.debug(TAG, "File uploaded matched NEW_FILE: " + task.parentId);
			
				// statusText later serves as the item URI in openForRead and as the file stream
				// key in openForWrite.
				task.statusText = ShareFileHelper.replaceSubstring(queueItem.getUrl(), queueItem.getSfParentId(), queueItem.getSfId());
				task.state = UploadTask.UploadState.COMPLETE;
			
				final Account2 account = task.item.getAccount();
			
				ServiceLocator.getPreferences().loadItem(account, URI.create(task.statusText), task.item.getId(), new BaseCallback<Item>() 
				{
					@Override
					public void onSuccess(Item result) 
					{
						if (result instanceof FileViewModel)
						{
							Uri fileUri = ServiceLocator.getUriFactory().getUriForDocument((FileViewContract) result);
							cache.cacheFile(account, (FileViewModel) result, fileUri.toString());
						}
						else
						{
							Throwable t = new Exception("Item retrieved from api is not a File");
							Log2.error(TAG, t);
						}
					}
				});
			}
		}
	}
	
	// Runs for every queue item, matched or not, dropping the cached folder under the user id and
	// URL so the next listing fetches it again.
	cache.removeFolderEntry(queueItem.getUserId(), queueItem.getUrl());
}
}
