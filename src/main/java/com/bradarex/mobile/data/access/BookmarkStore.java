/*
 * Maps BookmarkItem rows of the "bookmarks" table through EntityMapper; mapFields creates one
 * shared instance on its first call and returns that same instance afterwards.
 */
package com.bradarex.mobile.data.access;

import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;

public class BookmarkStore extends EntityMapper<BookmarkItem> {

	private static BookmarkStore instance;

	public BookmarkStore() throws MobileException {
		super("bookmarks", BookmarkItem.class);
	}

	public static BookmarkStore mapFields() throws MobileException {
		if (instance == null) {
			instance = new BookmarkStore();
		}
		return instance;
	}
}
