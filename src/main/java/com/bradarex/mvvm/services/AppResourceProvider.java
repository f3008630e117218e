/*
 * Turns app-level keys into Android resources: StringKey values become string resource IDs and
 * text, ItemType values become icon IDs, and folder IDs become folder icons. Text, drawables and
 * screen sizes all come through the one Context given at construction. Folder icons take a longer
 * path. The ID is first compared with the signed-in user, then looked up in the shared static
 * connector table. The chosen ItemType is then turned into an icon through ServiceLocator's
 * StringResources rather than through this instance, so ServiceLocator must be set up before
 * getFolderIconResId runs.
 */
package com.bradarex.mvvm.services;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.FileIcons;
import com.bradarex.mvvm.ViewModelRegistry;

import java.util.HashMap;

/**
 * Implements StringResources, the type that ServiceLocator.getConnectorRegistry returns.
 */
public class AppResourceProvider implements  StringResources{

    /**
     * getString(int) and formatString return null when this is null. The other methods that use it
     * call it directly and throw NullPointerException instead.
     */
    private final Context appContext;
    /**
     * Table from folder ID to ItemType, read by getFolderIconResId. Keys match exactly and with
     * case, unlike the account check, which ignores case. Two pairs of keys share a type: "c-cifs"
     * and "networkshareconnectors" both give NETWORK_SHARES, and "c-sp" and "sharepointconnectors"
     * both give SHAREPOINT. The map is static and public, so an entry put into it changes folder
     * icons for every instance.
     */
    public static final HashMap<String, ItemType> connectorTypeMap=new HashMap<>();
    static {
        // The static block fills the table once, at class initialization, before any instance
        // exists.
        connectorTypeMap.put("office_365_connector", ItemType.OFFICE_365);
        connectorTypeMap.put("personal_clound_connector", ItemType.PERSONAL_CLOUD_CONNECTOR);
        connectorTypeMap.put("c-cifs", ItemType.NETWORK_SHARES);
        connectorTypeMap.put("c-sp", ItemType.SHAREPOINT);
        connectorTypeMap.put("favorites", ItemType.FAVORITES);
        connectorTypeMap.put("allshared", ItemType.SHARED_FOLDERS);
        connectorTypeMap.put("networkshareconnectors", ItemType.NETWORK_SHARES);
        connectorTypeMap.put("sharepointconnectors", ItemType.SHAREPOINT);
    }

    /**
     * Keeps the given Context as is. Nothing is checked here, so a null Context shows up only when
     * a method uses it.
     */
    public AppResourceProvider(Context context) {
        this.appContext = context;
    }

    /**
     * Resolves in two steps: key to resource ID through getStringResId, then ID to text through
     * the Context. An unmapped key therefore yields the unknown-error text rather than failing.
     */
    @Override
    public String getString(StringKey key){
        return appContext.getString(getStringResId(key));
    }

    /**
     * The switch has no default branch, so any key not listed leaves it and gets the unknown-error
     * ID at the end. A null key throws NullPointerException at the switch, as with any enum switch
     * in Java.
     */
    public int getStringResId(StringKey key) {
        switch (key) {
            case APP_NAME:
                return R.string.strSharefile;
            case CANNOT_PLAYBACK_AUDIO_INMDX_MODE:
                return R.string.strErrorAudioRecording;
            case OWNER_SHARE_SINGLE_SF_CHECKED_OUT_FILE:
                return R.string.strOwnerShareSingleSFCheckedOutFile ;
            case OWNER_SHARE_SINGLE_SP_CHECKED_OUT_FILE:
                return R.string.strOwnerShareSingleSPCheckedOutFile;
            case SHARE_SINGLE_SF_CHECKED_OUT_FILE:
                return R.string.strShareSingleSFCheckedOutFile ;
            case SHARE_SINGLE_SP_CHECKED_OUT_FILE:
                return R.string.strShareSingleSPCheckedOutFile;
            case SHARE_CHECKED_OUT_FILE:
                return R.string.strShareCheckedOutFile;
            case SHARE_MULTIPLE_TITLE:
                return R.string.strShareMultipleCheckedOutMultipleFiles;
            case PREPARING_UPLOAD:
                return R.string.preparingUpload;
            case QUEUE:
                return R.string.strQueue;
            case SETTINGS:
                return R.string.strSettings;
            case HELP:
                return R.string.strhelpandabout;
            case VIEW_ONLINE:
                return R.string.strViewOnline;
            case PLAY_WITH_SHARE_FILE:
                return R.string.strPlayWithShareFile;
            case VIEW_WITH_SHARE_FILE:
                return R.string.strViewWithShareFile;
            case EDIT_WITH_SHARE_FILE:
                return R.string.strEditWithShareFile;
            case ADD_ACCOUNT:
                return R.string.addAccount;
            case DASHBOARD:
                return R.string.strDashboard;
            case UNLINK: return R.string.strUnlink;
            case UNLINK_CONFIRMATION_MESSAGE: return R.string.strUnlinkConfirmationMessage;

            case ARCHIVE_MULTIPLE_MESSAGE:
                return R.string.strArchiveMultipleMessage;
            case ARCHIVE_MULTIPLE_TITLE:
                return R.string.strArchiveMultipleTitle;
            case MAO_MULTIPLE_CHECKED_OUT_FILES:
                return R.string.strMAOMultipleCheckedOutMultipleFiles;
            case MAO_CHECKED_OUT_FILE:
                return R.string.strMAOCheckedOutFile;
            case MAO_SINGLE_SP_CHECKED_OUT_FILE:
                return R.string.strMAOSingleSPCheckedOutFile;
            case MAO_SINGLE_SF_CHECKED_OUT_FILE:
                return R.string.strMAOSingleSFCheckedOutFile;
            case OWNER_MAO_SINGLE_SP_CHECKED_OUT_FILE:
                return R.string.strOwnerMAOSingleSPCheckedOutFile;

            case OWNER_MAO_SINGLE_SF_CHECKED_OUT_FILE:
                return R.string.strOwnerMAOSingleSFCheckedOutFile;

            case MAKE_AVAILABLE_OFFLINE:
                return R.string.strMakeAvailableOffline;
            case FOLDER_UNAVAILABLE_OFFLINE:
                return R.string.strFolderUnAvailableOffline;
            case DOWNLOAD_ERROR:
                return R.string.downloadError;
            case DOWNLOAD_PROGRESS:
                return R.string.downloadProgress;

            case ARCHIVE_SINGLE_TITLE:
                return R.string.strArchiveSingleTitle;

            case ARCHIVE_SINGLE_MESSAGE:
                return R.string.strArchiveSingleMessage;

            case NO_ACCOUNTS_OFFLINE:
                return R.string.strNoAccountsOffline;

            // CANTLOGIN and the next case, NO_CREDENTIALS_OFFLINE, return the same resource, so
            // both show identical text.
            case CANTLOGIN:
                return R.string.strOfflineAccReEnableAutoLogin;

            case NO_CREDENTIALS_OFFLINE:
                return R.string.strOfflineAccReEnableAutoLogin;

            case ACCOUNT_LOCKED:
                return R.string.strAcctLocked;
            case CONNECTION_ERROR:
                return R.string.connectionErrorMessasge;

            case PREPARING_MEDIA:
                return R.string.strPreparingMedia;
            case SHARE_OPTIONS_TITLE:
                return R.string.strShareOptionsTitle;
            case STAND_ALONE_CONNECTOR:
                return R.string.standAloneConnector;
            case DEL_SINGLE_TITLE:
                return R.string.strDelSingleTitle;
            case DEL_MULTIPLE_TITLE:
                return R.string.strDelMultipleTitle;
            case DEL_SINGLE_MESSAGE:
                return R.string.strDelSingleMessage;
            case DEL_MULTIPLE_MESSAGE:
                return R.string.strDelMultipleMessage;
            case LOADING_FILE:
                return R.string.strLoading;
            case CHECK_OUT:
                return R.string.strCheckOut;
            case CHECK_OUT_PROMPT_MESSAGE:
                return R.string.strCheckOutPromptMessage;
            case CHECK_OUT_SUCCESSFUL:
                return R.string.strCheckOutSuccessful;
            case CHECK_OUT_FAIL:
                return R.string.strCheckOutFail;
            case NOACCOUNT:
                return R.string.strnoaccount;
            case FILE_DOES_NOT_EXIST:
                return R.string.strFileDoesNotExist;
            case NO_APP_FOR_FILE_TYPE_ERROR:
                return R.string.strNoApplicationForFileType;
            case GETTING_LATEST_FILE:
                return R.string.gettingLatestFile;
            case MDX_NO_FILES_SELECTED:
                return R.string.mdx_no_files_selected;
            case MDX_NO_FOLDER_SELECTED:
                return R.string.mdx_no_folder_selected;
            case MDX_GENERATING_LINKS:
                return R.string.mdx_generating_links;
            case MDX_QUIT_OFFLINE_TITLE:
                return R.string.mdx_quit_offline_title;
            case PLEASE_WAIT:
                return R.string.mdx_please_wait;

        }
        // Reached for every StringKey without a case above. getString and getFormattedString then
        // show this text.
        return R.string.strUnknownErrorWithPeriod;
    }

    /**
     * Returns the stored Context itself, which may be null.
     */
    @Override
    public Context getContext() {
        return appContext;
    }

    /**
     * Lookup by raw resource ID that returns null when no Context was given.
     */
    @Override
    public String getString(int resId) {
        if (appContext != null) {
            return appContext.getString(resId);
        }
        return null;
    }



    /**
     * Each case sets id and breaks, and the single return below hands it back. A null type throws
     * NullPointerException at the switch.
     */
    @Override
    public int getIconResId(ItemType type) {
        int id;
        switch (type) {
            case FOLDER: {
                id = R.drawable.icon_folder;
                break;
            }
            case MY_FILES: {
                id = R.drawable.myfiles;
                break;
            }
            case SHARED_FOLDERS: {
                id = R.drawable.sharedwithme;
                break;
            }
            case SETTINGS: {
                id = R.drawable.settings;
                break;
            }
            case MAC_COMPUTER: {
                id = R.drawable.mac_icon;
                break;
            }
            case WINDOWS_COMPUTER: {
                id = R.drawable.win_icon;
                break;
            }
            case FAVORITES: {
                id = R.drawable.favorites;
                break;
            }
            case NOTE: {
                id = R.drawable.icon_note;
                break;
            }
            case URL: {
                id = R.drawable.icon_url;
                break;
            }
            case HELP: {
                id = R.drawable.help;
                break;
            }
            case FILEBOX: {
                id = R.drawable.icon_filebox;
                break;
            }
            case NETWORK_SHARES: {
                id = R.drawable.cifs;
                break;
            }
            case SHAREPOINT: {
                id = R.drawable.sharepoint;
                break;
            }
            case QUEUE: {
                id = R.drawable.queue;
                break;
            }
            case SHARE_CONNECT: {
                id = R.drawable.shareconnect;
                break;
            }

            case EDIT_FILE: {
                id = R.drawable.edit;
                break;
            }

            case PLAY_FILE: {
                id = R.drawable.play;
                break;
            }
            case VIEW_FILE: {
                id = R.drawable.view;
                break;
            }
            case PERSONAL_CLOUD_CONNECTOR: {
                id = R.drawable.pcc_connector;
                break;
            }

            case ONE_DRIVE: {
                id = R.drawable.onedrive;
                break;
            }
            case BOX: {
                id = R.drawable.box;
                break;
            }
            case DROPBOX: {
                id = R.drawable.dropbox;
                break;
            }
            case GOOGLE_DRIVE: {
                id = R.drawable.googledrive;
                break;
            }
            case OFFICE_365: {
                id = R.drawable.office365;
                break;
            }
            case SHAREPOINT_365: {
                id = R.drawable.sharepoint365;
                break;
            }
            case DOCUMENTUM: {
                id = R.drawable.documentum;
                break;
            }
            case AUTO_SAVE_FOLDER: {
                id = R.drawable.ic_unsaved_file;
                break;
            }
            case INTERNAL_STORAGE: {
                id = R.drawable.ic_storage_internal;
                break;
            }
            // Apart from default, this is the only case that reads a mipmap rather than a drawable
            // resource.
            case QUICKEDIT: {
                id = R.mipmap.icon_qe;
                break;
            }
            case DASHBOARD: {
                id = R.drawable.ic_recents;
                break;
            }
            case WORKFLOWS: {
                id = R.drawable.approvals;
                break;
            }
            // Any ItemType without its own case gets R.mipmap.icon instead of failing.
            default: {
                id = R.mipmap.icon;
                break;
            }
        }
        return id;
    }

    /**
     * Returns whatever FileIcons.getLargeIconRes gives for the path; no color is computed here.
     */
    @Override
    public int getColorForName(String path) {
        return FileIcons.getLargeIconRes(path);
    }

    /**
     * Loads through Resources.getDrawable(int), which applies no theme.
     */
    @Override
    public Drawable getDrawable(int id) {
        return appContext.getResources().getDrawable(id);
    }
    /**
     * Read from the current Configuration on each call, so the value follows rotation and window
     * changes rather than being fixed at construction.
     */
    @Override
    public int getScreenHeightDp() {
        return appContext.getResources().getConfiguration().screenHeightDp;
    }

    /**
     * Same live read as getScreenHeightDp, for the width in dp.
     */
    @Override
    public int getScreenWidthDp() {
        return appContext.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Formats the resource text with the arguments through Context.getString. Like getString(int),
     * it returns null when there is no Context.
     */
    @Override
    public String formatString(int resId, Object... arguments){
        if (appContext != null) {
            return appContext.getString(resId, arguments);
        }
        return null;
    }

    /**
     * The current-account check comes first, so an ID equal to the user's ID gets the MY_FILES
     * icon even if it is also a key in connectorTypeMap. Otherwise a map hit picks that ItemType,
     * and a miss falls back to FOLDER. Example: "c-sp" maps to SHAREPOINT, which getIconResId here
     * maps to R.drawable.sharepoint. "abc", if it is not the user's ID, misses and gets FOLDER.
     * Every branch asks ServiceLocator.getConnectorRegistry() for the icon, so this throws
     * RuntimeException before ServiceLocator is set up.
     */
    @Override
    public int getFolderIconResId(String folderId) {
        int iconResId;
        if (isCurrentAccount(folderId)) {
            iconResId =  ServiceLocator.getConnectorRegistry().getIconResId(ItemType.MY_FILES);
        } else {
            // HashMap.get returns null for an unknown ID. It also returns null for a null
            // folderId, which reaches this line only when no account is current.
            ItemType itemType = connectorTypeMap.get(folderId);
            if(itemType != null){
                iconResId = ServiceLocator.getConnectorRegistry().getIconResId(itemType);
            }else{
                iconResId = ServiceLocator.getConnectorRegistry().getIconResId(ItemType.FOLDER);
            }
        }
        return iconResId;
    }

    /**
     * Returns false when the task runner has no current account, so getValue is reached only after
     * isEmpty reports false. The comparison ignores case, so "ABC" matches the user ID "abc". With
     * an account present, a null folderId throws NullPointerException on equalsIgnoreCase.
     */
    private boolean isCurrentAccount(String folderId) {
        if(ViewModelRegistry.getTaskRunner().getCurrentAccount().isEmpty()){
            return false;
        }
        if(folderId.equalsIgnoreCase(ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue().getUserId())){
            return true;
        }
        return false;
    }
    /**
     * Uses the same key lookup as getString(StringKey), then formats with the arguments, so an
     * unmapped key formats the unknown-error text.
     */
    @Override
    public String getFormattedString(StringKey key, Object... arguments) {

        return appContext.getString(getStringResId(key), arguments);
    }
}
