/*
 * Remote folder view model that carries a separately supplied download URI and a zipped flag, and
 * can fetch the latest file for editing. editInApp requests that file with tag 1 and, on success,
 * passes the temporary file to the temp-file edit action with both flags false.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.sharedetails.EditFileLoader;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.itemcollection.ItemCollection;

import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;

import java.net.URI;

public class ZipDownloadFolder extends FolderViewModel2 {
	private final URI uri;
	private final boolean isZipped;

	public ZipDownloadFolder(Account2 a_,SFFolder a_folder,URI a_uri,boolean a_zip) {
		super(a_,a_folder);
		uri = a_uri;
		isZipped = a_zip;
	}


	public void downloadForEditing(int a_tag,Callback2<TempFileForEditing> a_cb)
	{
		EditFileLoader.loadLatestFile(this, a_tag,a_cb);
	}
	public void editInApp() {
		downloadForEditing(1, new ForwardingCallback<TempFileForEditing>(){
			@Override
			public void onSuccess(TempFileForEditing a_) {
				ServiceLocator.getTempFileActions().edit(a_, false, false);
			}
		});
	}
	@Override
	protected ItemCollection createChildrenState() {

        return super.createChildrenState();
	}

	public String getZipFileName() {
		// Appends ".zip" to the folder's name, so a folder named Reports gives Reports.zip.
		return getName() + ".zip";
	}


	public URI getDownloadUri() {
		return uri;
	}

    public boolean isZipped() {
        return isZipped;
    }
}
