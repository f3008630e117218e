/*
 * Deletes one folder item through the cache store and reports the outcome to a DeleteCallback.
 * start builds the task and hands it to executeOnPool. doInBackground passes the item's account id
 * and URI string to deleteItem. onPostExecute then turns the Boolean it gets into onSuccess or
 * onFailure.
 */
package com.bradarex.mobile.sync;

import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;

public class RemoteDeleteTask extends ThreadPoolTask<Void, Boolean, Boolean> {
	
	private final FolderItem item;
	private final DeleteCallback callback;
	
	public RemoteDeleteTask(FolderItem item, DeleteCallback callback) {
		this.item = item;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ODataDeserializer ret = new ODataDeserializer();
		return ServiceLocator.getCacheStore().deleteItem(item.getAccount().getId(), item.getUri().toString(), ret);
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		if(aBoolean) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}

	public static void start(FolderItem item, DeleteCallback callback) {
		RemoteDeleteTask remoteDeleteTask = new RemoteDeleteTask(item, callback);
		remoteDeleteTask.executeOnPool();
	}
	
	/**
	 * Each finished task calls just one of these two methods, chosen by the deleteItem result.
	 */
	public interface DeleteCallback {
		public void onSuccess();
		public void onFailure();
	}

}
