/*
 * Keeps a process-wide map of running transfers, keyed by group id and then item key, so queue
 * code can find and cancel them. Every public method is static and synchronized on the class;
 * FileTransfer.execute adds a transfer before running it and removes it afterwards without
 * cancelling. Cancelling only sets a transfer's flag, which the running upload or download passes
 * to its run call.
 */
package com.bradarex.mobile.transfer;

import com.bradarex.mobile.dataobjects.v3.QueueItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TransferRegistry
{
    private static final TransferMap transfers = new TransferMap();

    public TransferRegistry()
    {
    }

    public static synchronized void addTransfer(FileTransfer transfer)
    {
        transfers.addTransfer(transfer);
    }

    public static synchronized void removeTransfer(FileTransfer transfer, boolean cancel)
    {
        // find returns null for unknown keys, so cancelling something not registered does nothing.
        if (transfer == null)
            return;

        if (cancel)
        {
            transfer.cancel();
        }

        transfers.removeTransfer(transfer);
    }

    // cancel item
    public static synchronized void cancelItem(QueueItem item, boolean isForcedResume)
    {
        // Upload items are looked up by sfId and others by source path copy; the group is always
        // the parent id.
        String itemKey = item.isUpload() ? item.getSfId() : item.getSourcePathCopy();
        String groupId = item.getSfParentId();
        cancelTransfer(groupId, itemKey, isForcedResume);
    }

    public static synchronized void cancelTransfer(String groupId, String itemKey, boolean isForcedResume)
    {
        removeTransfer(transfers.find(groupId, itemKey), isForcedResume);
    }

    public static synchronized void cancelGroup(String groupId)
    {
        transfers.removeGroup(groupId);
    }

    private static class TransferMap extends HashMap<String, HashMap<String, FileTransfer>>
    {

        public void addTransfer(FileTransfer transfer)
        {
            // Inner maps are created on first use; a second transfer with the same group and key
            // replaces the first.
            HashMap<String, FileTransfer> map = super.get(transfer.getGroupId());

            if (map == null)
            {
                map = new HashMap<String, FileTransfer>();
                super.put(transfer.getGroupId(), map);
            }

            map.put(transfer.getItemKey(), transfer);
        }

        public void removeTransfer(FileTransfer transfer)
        {
            HashMap<String, FileTransfer> map = super.get(transfer.getGroupId());

            if (map == null)
                return;

            // An emptied inner map is left in place.
            map.remove(transfer.getItemKey());
        }

        /**
         * Removes all transfers in a group; only the download ones get cancelled.
         */
        public void removeGroup(String groupId)
        {
            HashMap<String, FileTransfer> map = super.get(groupId);

            if (map == null)
                return;

            // Removal goes through the iterator so entries can be dropped during the loop.
            // Example: a group with one download and one upload ends empty and removed, with only
            // the download's flag set.
            Iterator<Map.Entry<String, FileTransfer>> iter = map.entrySet().iterator();
            while (iter.hasNext())
            {
                FileTransfer ft = iter.next().getValue();
                if (ft instanceof FileDownloadTask)
                {
                    ft.cancel();
                }

                iter.remove();
            }

            super.remove(groupId);
        }

        public FileTransfer find(String groupId, String itemKey)
        {
            HashMap<String, FileTransfer> map = super.get(groupId);

            if (map == null)
                return null;

            return map.get(itemKey);
        }
    }

}
