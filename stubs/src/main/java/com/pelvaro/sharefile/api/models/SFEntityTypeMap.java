/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import java.util.HashMap;
import java.util.Map;

/** Names of the server's types and the model classes that read them. */
public class SFEntityTypeMap {
    private static Map<String, Class<?>> map;

    public static synchronized Map<String, Class<?>> getEntityTypeMap() {
        if (map == null) {
            map = new HashMap<String, Class<?>>();
            for (Class<?> c : new Class<?>[]{SFItem.class, SFFile.class, SFFolder.class, SFNote.class, SFLink.class,
                    SFSymbolicLink.class, SFUser.class, SFAccountUser.class, SFGroup.class, SFContact.class,
                    SFSession.class, SFShare.class, SFZone.class, SFODataFeed.class}) {
                map.put("ShareFile.Api.Models." + c.getSimpleName().substring(2), c);
            }
        }
        return map;
    }
}
