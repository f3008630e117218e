package com.bradarex.saf.documents;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * What the provider has loaded, per account id: folders by document id, files by key, search
 * results by their search URI; and the files being created, by document id.
 */
public class DocumentCache
{
	/**
	 * How long a cached folder's children are shown without reloading them.
	 */
	static final long FRESH_MILLIS = 30 * 1000;

	public static class TimedEntry<T extends Item>
	{
		public final T item;
		public long time = System.currentTimeMillis();

		TimedEntry(T item)
		{
			this.item = item;
		}

		public T getItem()
		{
			return item;
		}

		public boolean isFresh()
		{
			return System.currentTimeMillis() - time < FRESH_MILLIS;
		}
	}

	public static class FolderEntry extends TimedEntry<FolderItem>
	{
		FolderEntry(FolderItem item)
		{
			super(item);
		}
	}

	private static class AccountCache
	{
		final Map<String, FolderEntry> folders = new HashMap<>();
		final Map<String, TimedEntry<Item>> files = new HashMap<>();
		final Map<String, TimedEntry<Item>> transfers = new HashMap<>();
	}

	private final Map<String, AccountCache> accounts = new HashMap<>();
	private final Map<String, UploadTask> uploadTasks = new HashMap<>();

	private synchronized AccountCache get(String accountId)
	{
		AccountCache c = accounts.get(accountId);
		if (c == null)
		{
			c = new AccountCache();
			accounts.put(accountId, c);
		}
		return c;
	}

	private static String id(Account2 account)
	{
		return account == null ? "" : account.getId();
	}

	/**
	 * The account's top folder, under its account document id and its own.
	 */
	public synchronized void cacheTop(FolderItem top)
	{
		DocumentId docId = new DocumentId(top);
		get(docId.accountId).folders.put(docId.accountId, new FolderEntry(top));
		get(docId.accountId).folders.put(docId.path, new FolderEntry(top));
	}

	public synchronized void cacheFolderByAccount(FolderItem folder)
	{
		DocumentId docId = new DocumentId(folder);
		get(docId.accountId).folders.put(docId.path, new FolderEntry(folder));
	}

	public synchronized void cacheFolderKeyed(Account2 account, FolderItem folder, String key)
	{
		get(id(account)).folders.put(key, new FolderEntry(folder));
	}

	public synchronized FolderEntry getFolderEntry(Account2 account, String path)
	{
		return get(id(account)).folders.get(path);
	}

	/**
	 * Drops the entry under key; each folder whose id the key (an item URL) names stays known (a
	 * new file or folder can still be made in it) but stale, so its next listing reloads.
	 */
	public synchronized void removeFolderEntry(String accountId, String key)
	{
		if (key == null) return;
		for (FolderEntry entry : get(accountId).folders.values())
		{
			String folderId = entry.getItem().getId();
			if (folderId != null && key.contains(folderId)) entry.time = 0;
		}
		get(accountId).folders.remove(key);
	}

	public synchronized void cacheFile(Account2 account, Item file, String key)
	{
		get(id(account)).files.put(key, new TimedEntry<Item>(file));
	}

	public synchronized TimedEntry<Item> getFileEntry(Account2 account, String key)
	{
		return key == null ? null : get(id(account)).files.get(key);
	}

	/**
	 * Search results, under the search URI; the root id of that URI is the account id.
	 */
	public synchronized void cacheTransferByUri(Item result, Uri uri)
	{
		get(DocumentsContract.getRootId(uri)).transfers.put(uri.toString(), new TimedEntry<Item>(result));
	}

	/**
	 * Takes the entry out: each result is handed out once.
	 */
	public synchronized TimedEntry<Item> removeTransfer(Account2 account, String key)
	{
		return get(id(account)).transfers.remove(key);
	}

	public synchronized void putUploadTask(DocumentId docId, UploadTask task)
	{
		uploadTasks.put(docId.toString(), task);
	}

	public synchronized UploadTask getUploadTask(DocumentId docId)
	{
		return uploadTasks.get(docId.toString());
	}

	public synchronized Collection<UploadTask> getUploadTasks()
	{
		return new ArrayList<>(uploadTasks.values());
	}

	public synchronized void clearAccountCache(Account2 account)
	{
		accounts.remove(id(account));
	}
}
