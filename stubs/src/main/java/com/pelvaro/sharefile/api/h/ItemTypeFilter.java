/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.h;

/** Item type filter of a query (sent as $filter=isof(...)). */
public enum ItemTypeFilter {
    Folder, File, Note, Link, SymbolicLink
}
