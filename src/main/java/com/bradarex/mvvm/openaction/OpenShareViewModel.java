/*
 * Opens a share for an account. It builds the share's API URI from subdomain, API domain, top
 * domain and share id, fetches the share through the preferences service, and turns the result
 * into a ShareInfoImpl holding view models for the share's items. execute checks connectivity
 * first and, once shareInfo exists, posts it again instead of fetching: StatusRequest when
 * useAlias is set, ProgressRequest otherwise. ShareCallback routes the fetch result: with useAlias
 * it also fetches the alias id before openShare, and without it openShareItems may first offer a
 * browser-only dialog for view-only shares. A NotAuthorizedException registers a ServerAccount
 * whose credential check saves the credentials and repeats the fetch, while other errors go
 * through handleShareError.
 */
package com.bradarex.mvvm.openaction;

import android.content.DialogInterface;
import android.net.Uri;

import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFLink;
import com.pelvaro.sharefile.api.models.SFNote;
import com.pelvaro.sharefile.api.models.SFShare;
import com.pelvaro.sharefile.api.models.SFShareAlias;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.account.BasicCredentials;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.items.LinkViewModel;
import com.bradarex.mvvm.login.ServerAccount;
import com.bradarex.mvvm.login.ServerAccountInfo;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.CloseRequest;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.ProgressRequest;
import com.bradarex.mvvm.main.StatusRequest;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sharedetails.ShareInfoImpl;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import static app.resources.ResourceIds.*;
import static com.bradarex.mvvm.ViewModelRegistry.getTaskRunner;

public class OpenShareViewModel implements OpenAction {
    private final String accountId;
    private final String shareId;
    private final String subdomain;
    private final String apiDomain;
    private final String topDomain;
    /**
     * Chooses the whole flow. When true it uses the alias fetch, openShare and StatusRequest; when
     * false it uses openShareItems and ProgressRequest.
     */
    private final boolean useAlias;
    /**
     * Set from the share before buildItemsList runs, because toViewModel passes it into each file
     * and folder view model.
     */
    private boolean requireUserInfo = false;
    /**
     * Address opened by the browser fallback and passed into ShareInfoImpl.
     */
    private String shareUrl;
    /**
     * Null until the first openShareItems call fills it from canUpload(share). Later calls keep
     * that first value.
     */
    private Boolean canUpload;
    /**
     * Result of a successful fetch. Once it is set, execute posts it again instead of fetching.
     */
    private ShareInfoImpl shareInfo;

    public OpenShareViewModel(String accountId, String subdomain, String shareId, String shareUrl, String apiDomain,
                              String topDomain, boolean useAlias) {
        this.accountId = accountId;
        this.subdomain = subdomain;
        this.shareId = shareId;
        new ArrayList<>();
        this.shareUrl = shareUrl;
        this.apiDomain = apiDomain;
        this.topDomain = topDomain;
        this.useAlias = useAlias;
    }


    /**
     * Formats an https URI from the three domain parts and the share id. When the result is not a
     * valid URI it logs at debug level and returns null. It is called again for each file and
     * folder view model, so each one gets its own URI instance.
     */
    private URI buildShareUri() {
        try {
            String shareUrl = String.format("https://%s.%s.%s/sf/v3/Shares(%s)", subdomain, apiDomain, topDomain, shareId);
            return new URI(shareUrl);
        } catch (URISyntaxException e) {
            Log2.debug("OpenShareVM", "Uri Syntax exception" + e);
            return null;
        }
    }

    /**
     * Clears navigation items first in both cases. With canAllowBrowser it posts a dialog whose
     * browser button opens shareUrl and whose cancel button has no listener; otherwise it posts an
     * ActionButton carrying only the message.
     */
    private void showError(String message, boolean canAllowBrowser) {
        getTaskRunner().getNavigationItems().set(null);
        if (canAllowBrowser) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openInBrowser(shareUrl);
                    dialog.dismiss();
                }
            };
            ServiceLocator.getAnalytics().post(new DialogRequest(
                    ServiceLocator.getStringResolver().getString(strShare), message,
                    ServiceLocator.getStringResolver().getString(strBrowser), listener,
                    ServiceLocator.getStringResolver().getString(strCancel), null, true));
        } else {
            ActionButton actionButton = new ActionButton(null, message, 0);
            ServiceLocator.getAnalytics().post(actionButton);
        }
    }

    /**
     * Returns false when the share target resolver finds no option for the parsed address.
     * Otherwise it runs the first option, cast to AbstractAppOption, and returns true. findOptions
     * is called twice: once to test and once to pick.
     */
    public static boolean openInBrowser(String shareUrl) {
        Uri uri = Uri.parse(shareUrl);
        if (ServiceLocator.getShareTargetResolver().findOptions(uri).size() > 0) {
            ((AbstractAppOption) ServiceLocator.getShareTargetResolver().findOptions(uri).get(0)).execute();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getItemId() {
        // Returns the account id, not the share id, as this action's item id.
        return accountId;
    }

    @Override
    public void execute(Account2 account) {
        Log2.debug("OpenShareVM", "Open share executed for account :" + account.getAccountName());
        // An offline run only shows a connection error dialog with a single OK button. It neither
        // fetches nor posts the stored shareInfo.
        if (!ViewModelRegistry.getNetworkState().isConnected().getValue()) {
            getTaskRunner().getNavigationItems().set(null);
            ServiceLocator.getAnalytics().post(new DialogRequest(null,
                    ServiceLocator.getStringResolver().getString(strConnectionErrorMessage),
                    ServiceLocator.getStringResolver().getString(strOK), null, null, null,
                    true));
        } else {
            // shareInfo is set only later by openShare or openShareItems, so a run made before the
            // callback arrives fetches again.
            if (shareInfo == null) {
                URI uri = buildShareUri();
                // An invalid URI shows the empty-share message with the browser option instead of
                // fetching.
                if (uri == null) {
                    showError(ServiceLocator.getStringResolver().getString(strOpenShareItemsEmpty), true);
                    getTaskRunner().getNavigationItems().set(null);
                } else {
                    fetchShare(uri, account, new ShareCallback(account, uri), useAlias);
                }
            } else {
                if (useAlias) {
                    ServiceLocator.getAnalytics().post(new StatusRequest(shareInfo));
                } else {
                    ServiceLocator.getAnalytics().post(new ProgressRequest(shareInfo));
                }
                getTaskRunner().getNavigationItems().set(null);
            }
        }
    }

    /**
     * Also the retry entry point after credentials are accepted. Navigation items are cleared as
     * soon as the request call returns, and the callback's own paths may clear them again.
     */
    private void fetchShare(URI uri, Account2 account, ShareCallback shareCallback, boolean useAlias) {
        ServiceLocator.getPreferences().fetchShare(uri, account, shareCallback, useAlias);
        getTaskRunner().getNavigationItems().set(null);
    }

    /**
     * Alias path: builds shareInfo from the share and always posts StatusRequest. It skips the
     * view-only check and the canUpload computation done by openShareItems.
     */
    private void openShare(SFShare share, Account2 account) {
        boolean hasUserName = share.getCreator() == null;
        requireUserInfo = share.getRequireUserInfo();
        shareInfo = new ShareInfoImpl(account, buildItemsList(account, share.getItems()), share, shareUrl, hasUserName, useAlias);
        ServiceLocator.getAnalytics().post(new StatusRequest(shareInfo));
        getTaskRunner().getNavigationItems().set(null);
    }

    /**
     * Codes 1 and 2 show the caller's message as a plain action button. Any other code shows the
     * exception's localized message with the browser option.
     */
    private void handleShareError(int errorCode, String message, Exception exception, Account2 account) {
        if (errorCode == 2 || errorCode == 1) {
            showError(message, false);
        } else {
            showError(exception.getLocalizedMessage(), true);
        }
    }

    /**
     * Returns null, not an empty collection, when the share has no items. Items that toViewModel
     * cannot map come back null and are dropped, so three items with one of an unknown type give a
     * two-item collection.
     */
    private ItemCollection buildItemsList(Account2 account, ArrayList<SFItem> items) {

        if (items.size() == 0) {
            return null;
        }

        List<Item> itemsList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Item item = toViewModel(items.get(i), account);
            if (item != null) {
                itemsList.add(item);
            }
        }
        return new ItemCollectionImpl.Builder<>(account).build(itemsList);
    }

    /**
     * Does nothing when the share has no items: no dialog, no post, and navigation items are left
     * as they are. Otherwise canUpload and requireUserInfo are set before buildItemsList, so the
     * item view models receive them.
     */
    private void openShareItems(SFShare share, Account2 account) {
        if (!share.getItems().isEmpty()) {

            if (canUpload == null) {
                canUpload = canUpload(share);
            }

            boolean hasUserName = share.getCreator() == null;
            requireUserInfo = share.getRequireUserInfo();
            shareInfo = new ShareInfoImpl(account, buildItemsList(account, share.getItems()), share, shareUrl, hasUserName, useAlias);

            // A view-only share gets a dialog offering to open the share in the browser, and a
            // second dialog appears if no browser option exists. A share that is not view-only
            // posts ProgressRequest.
            if (shareInfo.isViewOnly()) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!openInBrowser(shareUrl)) {
                            ServiceLocator.getAnalytics().post(new DialogRequest(
                                    ServiceLocator.getStringResolver().getString(strShare),
                                    ServiceLocator.getStringResolver().getString(strNoBrowser),
                                    ServiceLocator.getStringResolver().getString(strOK),
                                    null, null, null, false));
                        }
                    }
                };

                ServiceLocator.getAnalytics().post(new DialogRequest(
                        ServiceLocator.getStringResolver().getString(strBrowserViewingOnly),
                        ServiceLocator.getStringResolver().getString(strBrowserViewingMessage),
                        ServiceLocator.getStringResolver().getString(strOK),
                        listener, ServiceLocator.getStringResolver().getString(strCancel), null, false));

                getTaskRunner().getNavigationItems().set(null);
            } else {
                ServiceLocator.getAnalytics().post(new ProgressRequest(shareInfo));
                getTaskRunner().getNavigationItems().set(null);
            }
        }
    }

    /**
     * Maps files, folders, links and notes to view models and returns null for any other type. A
     * folder with exactly one child that is not a folder is replaced by that child's own mapping.
     * For example, a folder holding one file becomes a RemoteFileViewModel for that file. A folder
     * with one folder child, with no children list, or with several children becomes a
     * ZipDownloadFolder.
     */
    private Item toViewModel(SFItem sfItem, Account2 account) {
        if (sfItem instanceof SFFile) {
            return new RemoteFileViewModel(account, (SFFile) sfItem, buildShareUri(), requireUserInfo, canUpload);
        } else if (sfItem instanceof SFFolder) {
            SFFolder folder = (SFFolder) sfItem;
            if (folder.getChildren() != null && folder.getChildren().size() == 1) {
                if (!(folder.getChildren().get(0) instanceof SFFolder)) {
                    return toViewModel(folder.getChildren().get(0), account);
                } else {
                    return new ZipDownloadFolder(account, (SFFolder) sfItem, buildShareUri(), requireUserInfo);
                }
            } else
                return new ZipDownloadFolder(account, (SFFolder) sfItem, buildShareUri(), requireUserInfo);
        } else if (sfItem instanceof SFLink) {
            return new LinkViewModel(account, (SFLink) sfItem);
        } else if (sfItem instanceof SFNote) {
            return new NoteViewModel(account, (SFNote) sfItem);
        }
        return null;
    }

    /**
     * True only when the share's parent is an SFFolder with non-null info whose canUpload flag is
     * set. Every other case gives false.
     */
    public boolean canUpload(SFShare share) {
        boolean canUpload = false;
        if (share.getParent() != null && (share.getParent() instanceof SFFolder) && ((SFFolder) share.getParent()).getInfo() != null) {
            canUpload = ((SFFolder) share.getParent()).getInfo().getCanUpload();
        }
        return canUpload;
    }

    /**
     * Fills in the user name from credentials saved for the failed request's query URL, if any. It
     * then publishes a ServerAccount in the view-model registry and posts a CloseRequest.
     */
    private void resolveCredentials(Account2 account, NotAuthorizedException e, String message, int errorCode, final ShareCallback shareCallback, final URI uri, final boolean useAlias) {
        String username = null;
        AccountCredentials credentials = ServiceLocator.getItemNavigator().getCredentials(account, e.getFailedRequest().getQueryURL());
        if (credentials != null) {
            username = credentials.getUserName();
        }

        ServerAccount serverAccount = new ServerAccount(username, e.getFailedRequest().getQueryURL()) {
            @Override
            public boolean matchesCredentials(String username, String password) {
                // A null or empty user name or password returns false and saves nothing. Valid
                // input saves BasicCredentials for the failed query URL and fetches the original
                // URI again with the same callback, so another authorization failure prompts
                // again.
                if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
                    BasicCredentials credentials = new BasicCredentials(username, password);
                    ServiceLocator.getItemNavigator().saveCredentials(account, e.getFailedRequest().getQueryURL(), credentials);
                    fetchShare(uri, account, shareCallback, useAlias);
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                // Cancelling posts the not-authorized action button through ShareCallback.cancel.
                shareCallback.cancel();
            }
        };
        ViewModelRegistry.putViewModel(ServerAccountInfo.class, serverAccount);
        ServiceLocator.getAnalytics().post(new CloseRequest());
    }

    /**
     * Holds the account and URI of one fetch so the credentials retry can reuse them. useAlias
     * comes from the enclosing instance.
     */
    private class ShareCallback extends BaseCallback<SFShare> {
        private final Account2 account;
        private final URI uri;

        private ShareCallback(Account2 account, URI uri) {
            this.account = account;
            this.uri = uri;
        }

        @Override
        public void onSuccess(final SFShare sfShare) {
            if (useAlias) {
                // A failed alias fetch still calls openShare, only without setting the alias id.
                // The id is set only when both the alias and its id are non-null.
                ServiceLocator.getPreferences().fetchShareAlias(uri, account, new BaseCallback<SFShareAlias>() {
                    @Override
                    public void onSuccess(SFShareAlias sfShareAlias) {
                        if (sfShareAlias != null && sfShareAlias.getId() != null) {
                            sfShare.setAliasID(sfShareAlias.getId());
                        }
                        openShare(sfShare, account);
                    }

                    @Override
                    public void onError(int errorCode, String message, Exception exception) {
                        openShare(sfShare, account);
                    }
                });
            } else {
                openShareItems(sfShare, account);
            }
        }

        @Override
        public void onError(int errorCode, String message, Exception exception) {
            super.onError(errorCode, message, exception);
            // A NotAuthorizedException exception leads to the credentials prompt. The retry fetches the same
            // share URI as the original request.
            if (exception instanceof NotAuthorizedException) {
                resolveCredentials(account, (NotAuthorizedException) exception, message, errorCode, this, uri, useAlias);
            } else {
                handleShareError(errorCode, message, exception, account);
            }
        }

        public void cancel() {
            ServiceLocator.getAnalytics().post(new ActionButton(null,
                    ServiceLocator.getStringResolver().getString(strNotAuthorizedToAccessShare), 0));
        }
    }
}
