/*
 * Lazily builds one EntityMapper for SyncMapItem rows in syncmap_table. If construction throws
 * MobileException, the instance stays null and the next call tries again.
 */
package com.bradarex.mobile.data.access;

import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;

public class SyncMapDao extends EntityMapper<SyncMapItem> {

    private static SyncMapDao instance;

    private SyncMapDao() throws MobileException {
        super("syncmap_table", SyncMapItem.class);
    }

    public static SyncMapDao mapFields() throws MobileException {
        if (instance == null) {
            instance = new SyncMapDao();
        }
        return instance;
    }
}
