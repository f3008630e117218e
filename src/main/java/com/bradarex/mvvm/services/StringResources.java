package com.bradarex.mvvm.services;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Lookups for resource ids, drawables and text keyed by the enums below. getContext exposes the
 * Android Context these come from.
 */
public interface StringResources extends StringResolver {
    Context getContext();

    String getString(StringKey stringKey);

    /**
     * The varargs may be empty, which gives the key's text with no arguments supplied.
     */
    String getFormattedString(StringKey stringKey, Object... objectArray);

    Drawable getDrawable(int resId);

    int getIconResId(ItemType itemType);

    int getFolderIconResId(String folderId);

    int getColorForName(String name);

    int getScreenHeightDp();

    int getScreenWidthDp();

    int getStringResId(StringKey stringKey);

    // The names callers use, each on the member that does it.

    default String getMessage(StringKey stringKey) {
        return getString(stringKey);
    }

    default String resolve(StringKey stringKey) {
        return getString(stringKey);
    }

    default int getStringId(StringKey stringKey) {
        return getStringResId(stringKey);
    }

    default int getResId(ItemType itemType) {
        return getIconResId(itemType);
    }

    default int lookup(ItemType itemType) {
        return getIconResId(itemType);
    }

    default int getItemIcon(ItemType itemType) {
        return getIconResId(itemType);
    }

    default int getIconResource(ItemType itemType) {
        return getIconResId(itemType);
    }

    default int getIconForId(String folderId) {
        return getFolderIconResId(folderId);
    }

    default int getFolderIcon(String folderId) {
        return getFolderIconResId(folderId);
    }

    /** The icon FileIcons picks for a file name (getColorForName). */
    default int getFileIcon(String fileName) {
        return getColorForName(fileName);
    }

    default int getIconResource(String fileName) {
        return getColorForName(fileName);
    }

    /**
     * Adding a constant at the end keeps the ordinal of every existing one; inserting or
     * reordering shifts ordinal() and values() order for anything that depends on them.
     */
    enum ItemType {
        FAVORITES,
        FILEBOX,
        MY_FILES,
        FOLDER,
        NETWORK_SHARES,
        SHAREPOINT,
        NOTE,
        URL,
        FILE,
        SHARED_FOLDERS,
        QUEUE,
        SETTINGS,
        HELP,
        SHARE_CONNECT,
        WINDOWS_COMPUTER,
        MAC_COMPUTER,
        PLAY_FILE,
        EDIT_FILE,
        PERSONAL_CLOUD_CONNECTOR,
        BOX,
        DROPBOX,
        GOOGLE_DRIVE,
        ONE_DRIVE,
        OFFICE_365,
        SHAREPOINT_365,
        INTERNAL_STORAGE,
        AUTO_SAVE_FOLDER,
        DOCUMENTUM,
        VIEW_FILE,
        DASHBOARD,
        WORKFLOWS,
        QUICKEDIT
    }

    /**
     * Keys are looked up by constant, not by text. Renaming or removing one breaks every getString
     * and getFormattedString call that names it.
     */
    enum StringKey {
        UNKNOWN_ERROR_WITH_PERIOD,
        EDIT_WITH_SHARE_FILE,
        VIEW_ONLINE,
        CANTLOGIN,
        GETTING_LATEST_FILE,
        ADD_ACCOUNT,
        SETTINGS,
        QUEUE,
        PLEASE_WAIT,
        HELP,
        NOACCOUNT,
        NO_APP_FOR_FILE_TYPE_ERROR,
        MDX_NO_FILES_SELECTED,
        MDX_QUIT_OFFLINE_TITLE,
        MDX_NO_FOLDER_SELECTED,
        MDX_GENERATING_LINKS,
        PREPARING_UPLOAD,
        NO_CREDENTIALS_OFFLINE,
        FILE_DOES_NOT_EXIST,
        DOWNLOAD_PROGRESS,
        DOWNLOAD_ERROR,
        NO_ACCOUNTS_OFFLINE,
        SEARCH_ERROR,
        CONNECTION_ERROR,
        PREPARING_MEDIA,
        PLAY_WITH_SHARE_FILE,
        STAND_ALONE_CONNECTOR,
        LOADING_FILE,
        VIEW_WITH_SHARE_FILE,
        DASHBOARD,
        FOLDER_UNAVAILABLE_OFFLINE,
        ACCOUNT_LOCKED,
        MAKE_AVAILABLE_OFFLINE,
        OWNER_MAO_SINGLE_SF_CHECKED_OUT_FILE,
        OWNER_MAO_SINGLE_SP_CHECKED_OUT_FILE,
        MAO_SINGLE_SP_CHECKED_OUT_FILE,
        MAO_CHECKED_OUT_FILE,
        OWNER_SHARE_SINGLE_SF_CHECKED_OUT_FILE,
        OWNER_SHARE_SINGLE_SP_CHECKED_OUT_FILE,
        SHARE_SINGLE_SF_CHECKED_OUT_FILE,
        SHARE_SINGLE_SP_CHECKED_OUT_FILE,
        SHARE_CHECKED_OUT_FILE,
        SHARE_OPTIONS_TITLE,
        ARCHIVE_SINGLE_TITLE,
        ARCHIVE_SINGLE_MESSAGE,
        DEL_SINGLE_TITLE,
        DEL_MULTIPLE_MESSAGE,
        CHECK_OUT,
        CHECK_OUT_PROMPT_MESSAGE,
        CHECK_OUT_SUCCESSFUL,
        CHECK_OUT_FAIL,
        MAO_MULTIPLE_CHECKED_OUT_FILES,
        SHARE_MULTIPLE_TITLE,
        DEL_MULTIPLE_TITLE,
        ARCHIVE_MULTIPLE_TITLE,
        MAO_SINGLE_SF_CHECKED_OUT_FILE,
        DEL_SINGLE_MESSAGE,
        ARCHIVE_MULTIPLE_MESSAGE,
        UNLINK,
        UNLINK_CONFIRMATION_MESSAGE,
        APP_NAME,
        CANNOT_PLAYBACK_AUDIO_INMDX_MODE
    }
}
