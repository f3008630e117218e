/*
 * Presents a directory on the device's external storage as a folder item: the directory's path
 * serves as both id and display name, and its file URI is fixed at construction. Children come
 * from the lazy loader, whose compute step calls listChildren to wrap each directory entry through
 * the local item factory, set this folder as its parent, and pass the list to an item-collection
 * builder. Capability queries return one of two constant objects, one holding true and one false.
 * clone rebuilds the folder from the same directory and hands the copy this folder's children
 * collection.
 */
package com.bradarex.mvvm.folder2;

import android.app.Application;
import android.os.Environment;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemFactory;
import com.bradarex.mvvm.item2.LocalItemViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;

import app.callbacks.BaseCallback;
import app.validation.ConstantValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class LocalFolder extends LocalItemViewModel implements FolderItem {

	public static final File externalRoot = Environment.getExternalStorageDirectory();

	/**
	 * Resolves a_sub under the external storage root, for example "WorxEdit" gives
	 * externalRoot/WorxEdit, and creates any missing directories. The result of mkdirs is not
	 * checked directly; the existence and directory test that follows throws a RuntimeException
	 * naming the account if the path is still absent or is a plain file.
	 */
	protected static File createLocalRoot(Application a_,Account2 a_account,String a_sub) {
		File _dir = new File(externalRoot,a_sub);
		if (!_dir.exists()) _dir.mkdirs();
		if(!_dir.exists() || !_dir.isDirectory()) throw new RuntimeException("Cannot create local root for user" + a_account.getAccountName());
		return _dir;
	}

	private final URI uri;
	/**
	 * disabledFlag always holds false and enabledFlag always holds true; the capability getters
	 * return one of these two instances instead of building new values.
	 */
	public final ConstantValue<Boolean> disabledFlag = new ConstantValue<>(false);
	public final ConstantValue<Boolean> enabledFlag = new ConstantValue<>(true);

	@Override
	public ObservableValue<Boolean> getOfflineSetting() {
		return enabledFlag;
	}

	private final File directory;
	/**
	 * Its compute step calls createChildrenViewModel, which reads the directory from disk; clone
	 * can replace the value through set() with another folder's collection.
	 */
	public final LazyValue<ItemCollection> lazyChildren = new LazyValue<ItemCollection>() {
		@Override
		protected ItemCollection compute() {
			return createChildrenViewModel();
		}
	};

	@Override
	public ObservableValue<Boolean> getNotMovable() {
		return enabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getCanCreateFolder() {
		return enabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getNotRenamable() {
		return disabledFlag;
	}


	@Override
	public Settable<Boolean> isReadOnly() {
		return locked;
	}

	@Override
	public ObservableValue<Boolean> getCanShare() {
		return disabledFlag;
	}

	@Override
	public ObservableValue<Boolean> getCanUpload() {
		return enabledFlag;
	}


	@Override
	public String getDisplayName() {
		return directory.getPath();
	}

	@Override
	public ObservableValue<Boolean> getCanNote() {
		return disabledFlag;
	}

	@Override
	public Settable<ItemCollection> getChildrenLoader() {
		return lazyChildren;
	}

	@Override
	public Settable<Boolean> isLoading() {
		return locked;
	}

	@Override
	public void listChildren(BaseCallback a_) {
		// This overload does not read the directory; it passes this folder and the callback to the
		// document preview service's openItem, unlike the no-argument listChildren below.
		ServiceLocator.getDocumentPreviewService().openItem(this,a_);
	}

	public LocalFolder(Account2 a_, File a_dir) {
		super(a_,a_dir);
		// isDirectory is false for a missing path as well as for a plain file, so only an existing
		// directory gets past this check, and the id, name and URI below can rely on that.
		if(!a_dir.isDirectory()) throw new RuntimeException("Non-Directory passed");
		uri = AbstractItem.fileToUri(a_dir);
		directory = a_dir;
	}

	@Override
	public URI getUri() {
		return uri;
	}

	@Override
	public int getIcon() {
		return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.FOLDER);
	}

	@Override
	public String getId() {
		// getPath returns the pathname as it was given to the constructor, not a canonical form,
		// so the same directory reached by two different paths gets two different ids.
		return directory.getPath();
	}

	@Override
	public String getName() {
		return directory.getName();
	}

	@Override
	public boolean isOffline() {
		return true;
	}

	@Override
	public ObservableValue<Boolean> getCanCopy() {
		return enabledFlag;
	}

	@Override
	public Settable<Boolean> isChecked() {
		return locked;
	}

	@Override
	public ObservableValue<Boolean> isShown() {
		return disabledFlag;
	}

	protected ItemCollection createChildrenViewModel()
	{
		ItemCollection _ret = new ItemCollectionImpl.Builder<>(getAccount()).build(
				listChildren());
		return _ret;
	}

	public ArrayList<Item> listChildren()
	{
		ArrayList<Item> _ret = new ArrayList<Item>();
		// listFiles returns null when the directory cannot be read, so an unreadable directory and
		// an empty one both yield an empty list; entry order is whatever listFiles gives, which is
		// not guaranteed.
		File[] _children = directory.listFiles();
		if(_children != null && _children.length>0) {
			for(File _child:_children) {
				Item _ch = LocalItemFactory.create(getAccount(), _child);
				// Each child records this folder as its parent before it is added, so it can reach
				// this folder without a new lookup.
				_ch.setParentFolder(this);
				_ret.add(_ch);
			}
		}
		return _ret;
	}

	@Override
	public Settable<String> getTitle() {
		return null;
	}

	@Override
	public boolean isRootOrTop() {
		return false;
	}

	@Override
	public boolean isConnector() {
		return false;
	}

	@Override
	public boolean isCifsConnector() {
		return false;
	}

	@Override
	public boolean canUpload() {
		return true;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean isHomeFolder() {
		return false;
	}

	@Override
	public Settable<Boolean> isExpanded() {
		return locked;
	}

	@Override
	public boolean canScopedCopy() {
		return true;
	}

	@Override
	public boolean isFavorite() {
		return false;
	}

	@Override
	public boolean isSelected() {
		return false;
	}


	@Override
	public boolean canScopedMove() {
		return true;
	}

	@Override
	public FolderItem clone() {
		// The factory builds the copy from the same directory and the result is cast, so the
		// factory must return a LocalFolder for a directory, or this line throws
		// ClassCastException.
		LocalFolder _copy = (LocalFolder)LocalItemFactory.create(getAccount(), directory);
		_copy.setParentFolder(getParentFolder());
		// When the copy's loader does not report null, it receives this folder's children
		// collection instead of listing the directory again.
		if(!_copy.getChildrenLoader().isNull()) _copy.getChildrenLoader().set(getChildrenLoader().get());
		return _copy;
	}

}
