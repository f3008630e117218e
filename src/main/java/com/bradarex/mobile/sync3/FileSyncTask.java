/*
 * Checks every file URL that the cache store marks as synced, for every account, against the
 * server, and queues a download when the local copy is outdated. syncAll walks the accounts and
 * their URLs, checking the shared cancel flag before each one. syncFile filters out unusable
 * accounts, fetches the item with its parent through the account's session API client, and hands
 * it to queueIfOutdated. Files the server no longer has, or no longer allows downloading, are
 * removed from the cache. The blacklist and both counters belong to one task instance and are
 * never reset, so a reused task keeps adding to them.
 */
package com.bradarex.mobile.sync3;

import android.os.AsyncTask;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.NotFoundException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.bradarex.mobile.auth2.BasicReAuthHandler;
import com.bradarex.mobile.text.Holder;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

import app.log.core.Log2;

public class FileSyncTask extends AsyncTask<Void, Integer, Boolean> {

	/**
	 * Accounts skipped for the rest of this task: those not found, those without tokens, or those
	 * that hit a NotAuthorizedException or InvalidStateException error.
	 */
	private HashSet<String> blacklist = new HashSet<String>();
	
	private int processedCount = 0;

	private int failedCount = 0;

	private final Holder<Boolean> cancelFlag;
	
	/**
	 * Queried in syncFile for stored connector credentials for each stream URL and account.
	 */
	private final BasicReAuthHandler connectorCredentials = new BasicReAuthHandler();
	
	public FileSyncTask(Holder<Boolean> cancelFlag) {
		this.cancelFlag = cancelFlag;
	}
	
	/**
	 * Returns true only when the item was fetched and queueIfOutdated accepted it as a file,
	 * whether it was queued, found current, or cleared as not downloadable. Every other path
	 * returns false, and syncAll counts that as a failure.
	 */
	private boolean syncFile(String streamUrl, String accountId) {
		if(blacklist.contains(accountId)) {
			Log2.debug("SyncFilesAsyncTask", "User is blacklisted, skip file");
			return false;
		}
		Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId);
		
		if(account == null) {
			Log2.error("SyncFilesAsyncTask", new Exception("Couldn't find user in the database"));
			blacklist.add(accountId);
			return false;
		}
		if(!account.hasOAuthToken()) {
			Log2.warn("SyncFilesAsyncTask", "No access tokens for user. Skip file");
			blacklist.add(accountId);
			return false;
		}
		try {
			SFApiQuery query;
			// Files whose provider is not PROVIDER_TYPE_SF need stored connector credentials.
			// Lacking them skips the file without blacklisting the account, so the check repeats
			// for each such file.
			if(ProviderType.PROVIDER_TYPE_SF != ProviderType.fromProviderString(streamUrl)
					&& !connectorCredentials.hasStoredCredentials(streamUrl, accountId)) {
				Log2.warn("SyncFilesAsyncTask", "No stored connector credentials for user. Skip file");
				return false;
			}
			SFApiClient apiClient = SessionManager.getSession(accountId).getApiClient();
			try {
				URI uri = new URI(streamUrl);
				query = apiClient.items().b(uri, false).expand("Parent");
			} catch (URISyntaxException e) {
				query = apiClient.items().b(new URI(streamUrl), false).expand("Parent");
			}
			SFItem item = null;
			try {
				item = apiClient.executeQuery(query);
			} catch (BaseApiException ex) {
				// NotAuthorizedException blacklists the account and NotFoundException removes the cached copy. Either way the file
				// counts as failed.
				if(ex instanceof NotAuthorizedException) {
					//account is no longer good, let it get sync-ed the
					//next time the user opens the folder
					Log2.warn("SyncFilesAsyncTask", "Authorization Error on connector, can't continue...will need new credentials");
					blacklist.add(account.getId());
				} else if(ex instanceof NotFoundException) {
					// Removes the cached entry but leaves the account usable for later files.
					clearCachedFile(accountId, streamUrl);
				}
				return false;
			}

			return queueIfOutdated(account, streamUrl, item);
		} catch (URISyntaxException e) {
			Log2.error("SyncFilesAsyncTask", e);
		} catch (InvalidStateException e) {
			Log2.error("SyncFilesAsyncTask", e);
			blacklist.add(accountId);
		}
		
		return false;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return syncAll();
	}

	/**
	 * Returns false only when there are no accounts; a cancel request still returns true.
	 */
	public boolean syncAll() {
		AccountCollection allAccounts = ViewModelRegistry.getTaskRunner().getAccounts();
		if(allAccounts == null || allAccounts.size() < 1) {
			Log2.debug("SyncFilesAsyncTask", "No accounts to perform sync");
			return false;
		}

		Account2[] array = allAccounts.toArray();
		
		for(Account2 account : array) {
			Log2.warn("SyncFilesAsyncTask", "Starting sync for account :"+ account.getId());
			ArrayList<String> streamUrls  = ServiceLocator.getCacheStore().getSyncedStreamUrls(account.getId());
			if(streamUrls == null || streamUrls.size() < 1) {
				Log2.info("SyncFilesAsyncTask", "No files synced for account : " + account.getId());
				continue;
			}

			for(String itemUrl : streamUrls) {	
				synchronized (cancelFlag) {
					if(cancelFlag.getValue()) {
						Log2.info("SyncFilesAsyncTask", "Cancel requested");
						return true;
					}
				}
				if(!syncFile(itemUrl, account.getId())) {
					Log2.info("SyncFilesAsyncTask", ">> sync failed for file " + itemUrl);
					failedCount ++;
				}
				// processedCount rises for failed URLs too, so with 5 URLs and 2 failures,
				// processed ends at 5 and failed at 2.
				publishProgress(++processedCount);
			}
		}

		return true;
	}
	
	private void clearCachedFile(String userId, String streamUrl){
		ServiceLocator.getCacheStore().removeCachedFile(userId, streamUrl);	
	}
	
	/**
	 * A non-file result fails. A file the user may not download is cleared from the cache and
	 * counts as handled.
	 */
	private boolean queueIfOutdated(Account2 account, String streamUrl, SFItem sfItem) {
		if(!(sfItem instanceof SFFile)) {
			Log2.error("SyncFilesAsyncTask", new Exception("getting latest info for item didn't return a file? object  = " + sfItem));
			return false;
		}
		
		if(!isDownloadable(sfItem)) {
			clearCachedFile(account.getId(), streamUrl);
			return true;
		}
		
		if(isCacheOutdated(account.getId(), streamUrl, sfItem)) {
			Log2.info("SyncFilesAsyncTask", ">> File " + streamUrl + ": local file outdated, add to queue");
			QueueManager.enqueueFile(new FileViewModel(account, (SFFile)sfItem), false);
		}
		
		return true;
	}
	
	/**
	 * The remote hash falls back to the item id when the file has no hash. The copy is outdated
	 * when the cached hash is null, empty, or different; otherwise it is outdated only if the
	 * local file is missing. With cached "h1", remote "h1" and the file on disk, this returns
	 * false.
	 */
	private boolean isCacheOutdated(String userId, String streamUrl, SFItem sfItem){
		String localHash = ServiceLocator.getCacheStore().getCachedHash(userId, streamUrl);
		
		//hash test
		SFFile sfFile = (SFFile) sfItem;
		String remoteHash;
		if(sfFile.getHash() == null){
			remoteHash = sfItem.getId();
		}else{
			remoteHash = sfFile.getHash();
		}
		
		if (localHash == null || localHash.isEmpty() || !localHash.equals(remoteHash)) {
			Log2.debug("SyncFilesAsyncTask", "hash failed for cachedFileIsOutDated localHash:" + localHash + " remoteHash:" +remoteHash);
			return true;
		}
		
		boolean localItemExists = ServiceLocator.getTempFileService().localFileExists(userId, streamUrl);
		if(!localItemExists) {
			Log2.debug("SyncFilesAsyncTask", "local file doesn't exist for stream url: " + streamUrl);
		}

		return !localItemExists;
	}
	
	/**
	 * Only an explicit false from getCanDownload blocks download. A missing info object or a null
	 * flag counts as downloadable.
	 */
	private boolean isDownloadable(SFItem item) {
		if(!(item instanceof SFFile)) {
			return false;
		}
		
		SFItemInfo firstItem = ((SFFile)item).getInfo();
		return firstItem == null || firstItem.getCanDownload() == null || firstItem.getCanDownload();
	}

	public int getProcessedCount() {
		return processedCount;
	}

	public int getFailedCount() {
		return failedCount;
	}

}
