package com.bradarex.mvvm.services;

import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemSource;

import app.callbacks.BaseCallback;

import java.util.ArrayList;

/**
 * The bookmarked local items: add and remove report completion through a Void callback; contains
 * and getBookmarks answer at once.
 */
public interface OfflineItemStore extends ShareItemLoader {
    boolean contains(LocalItemSource localItemSource);

    void add(LocalItemSource localItemSource, BaseCallback<Void> callback);

    void remove(LocalItemSource localItemSource, BaseCallback<Void> callback);

    ArrayList<Item> getBookmarks(String userId);
}
