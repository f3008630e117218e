/*
 * Parcelable record of a bookmark (user id, item id, URL) whose fields are mapped to table columns
 * through @Column. fromItem builds one from a LocalItemSource, and resolveItem turns it back into
 * one by treating the item id as a local file path and matching the account by user id.
 */
package com.bradarex.mobile.data.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradarex.mobile.annotations.Column;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.LocalItemFactory;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;

public class BookmarkItem implements Parcelable {

	@Column(value = "user_id")
	private String userId;

	@Column(value = "item_id")
	private String itemId;

	@Column(value = "url")
	private String url;

	public java.lang.String getItemId() {
		return itemId;
	}

	public java.lang.String getUserId() {
		return userId;
	}

	public static final Parcelable.Creator<BookmarkItem> CREATOR = new Creator<BookmarkItem>() {

		@Override
		public BookmarkItem[] newArray(int size) {
			return new BookmarkItem[size];
		}

		@Override
		public BookmarkItem createFromParcel(Parcel source) {
			return new BookmarkItem(source);
		}
	};

	/**
	 * Write order userId, itemId, url must match the read order in the Parcel constructor, or
	 * fields would swap.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(userId);
		p.writeString(itemId);
		p.writeString(url);
	}

	public BookmarkItem(Parcel p) {
		userId = p.readString();
		itemId = p.readString();
		url = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public BookmarkItem() {
	}

	public void setUrl(java.lang.String url) {
		this.url = url;
	}

	public void setUserId(java.lang.String userId) {
		this.userId = userId;
	}

	public void setItemId(java.lang.String itemId) {
		this.itemId = itemId;
	}

	public void setTimestamp(long timestamp) {
	}

	public static BookmarkItem fromItem(LocalItemSource item) {
		// Copies the account id, item id and URI string from the item; nothing else is stored.
		BookmarkItem bookmarkItem = new BookmarkItem();
		bookmarkItem.userId = item.getContext13().getId();
		bookmarkItem.itemId = item.getId();
		bookmarkItem.url = item.getUri2().toString();
		long timestamp = System.currentTimeMillis();
		return bookmarkItem;
	}

	public LocalItemSource resolveItem() {
		LocalItemSource item = null;

		// The item id is used as a file path; a missing file returns null before any account
		// lookup.
		File file = new File(getItemId());
		if (!file.exists()) {
			return null;
		}
		Account2 account = null;
		// Matches account ids case-insensitively; a null user id never matches, and when nothing
		// matches the null account is passed to LocalItemFactory.create.
		for (Account2 tAccount : ServiceLocator.getItemRepository().getAccounts()) {
			if (tAccount.getId().equalsIgnoreCase(getUserId())) {
				account = tAccount;
				break;
			}
		}
		item = (LocalItemSource) LocalItemFactory.create(account, file);

		return item;
	}
	
}
