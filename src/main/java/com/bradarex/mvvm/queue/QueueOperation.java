/*
 * Declares a pending queued copy or move: resume, item count and mode, recording added or removed
 * item ids with optional notification, the source folder, enabling, and listener registration.
 */
package com.bradarex.mvvm.queue;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

public interface QueueOperation extends ViewModel {

    public void resume();

    public int getItemCount();

    public boolean isCopy();

    public void addQueuedItem(String id, boolean bPostNotification);

    public FolderItem getSourceFolder();

    public void removeItem(String id, boolean bPostNotification);

    void setEnabled(boolean enabled);

    void addListener(BaseCallback taskListener);

    void removeListener(BaseCallback taskListener);
}
