/*
 * Maps QueueItem objects to upload_download_queue rows through EntityMapper and hands out one
 * lazily built shared instance.
 */
package com.bradarex.mobile.data.access;

import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mobile.dataobjects.v3.QueueItem;

public class QueueDao extends EntityMapper<QueueItem> {


    private static QueueDao instance;

    public QueueDao() throws MobileException {
        super("upload_download_queue", QueueItem.class);
    }

    /**
     * Built on the first call; if the constructor throws, instance stays null and the next call
     * tries again.
     */
    public static QueueDao mapFields() throws MobileException {
        if (instance == null)
            instance = new QueueDao();
        return instance;
    }
}
