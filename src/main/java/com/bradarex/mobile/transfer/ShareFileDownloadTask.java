/*
 * Downloads an item reached through a share: writeDownload is replaced so the stored fileId is
 * read as a share URI, a share alias id is chosen, and a query for the item inside that share
 * becomes a download URL carrying the OAuth download token. A UrlDownload then streams the data
 * from the inherited offset into the destination that FileDownloadTask.doTransfer prepared, which
 * stays plain because the Item constructor disables encryption.
 */
package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFShare;
import com.pelvaro.sharefile.api.models.SFShareAlias;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;

import app.log.core.Log2;

public class ShareFileDownloadTask extends FileDownloadTask
{
    /**
     * When true, a new alias built from the user details of the session's account replaces the
     * share's own alias for the download.
     */
    private final boolean infoRequired;

    public ShareFileDownloadTask(Item item, boolean infoRequired, String fileId, com.pelvaro.sharefile.api.l.Download.Listener listener,
            TempFileForDownloading tempFile) throws InvalidStateException
    {
        super(item, fileId, listener, tempFile);
        this.infoRequired = infoRequired;
    }

    @Override
    public void writeDownload(SessionInfo sessionInfo, OutputStream destination) throws BaseApiException,
            URISyntaxException, UnsupportedEncodingException
    {
        // fileId must be a valid URI string; otherwise URISyntaxException leaves this method and
        // doTransfer deletes the temp file and returns false.
        URI fileId = new URI(this.fileId);
        SFShare share = session.getApiClient().shares().a(fileId).execute();
        String shareAliasId = share.getAliasID();
        if (infoRequired)
        {
            // a new alias is created from the current user's details
            AccountViewModel vm = (AccountViewModel) ServiceLocator.getItemRepository().getAccount(
                    session.getUserId());
            String companyEmail = vm.getUser().getEmail();
            identity(companyEmail);
            String firstName = vm.getUser().getFirstName();
            identity(firstName);
            String lastName = vm.getUser().getLastName();
            identity(lastName);
            String companyName = vm.getUser().getCompany();
            identity(companyName);
            Log2.info("FileInShareDownload", "E: " + companyEmail + " F:" + firstName + " L:"
                    + lastName + " C:" + companyName);
            SFShareAlias sfShareAlias = session.getApiClient().shares()
                            .a(fileId, companyEmail, firstName, lastName, companyName).execute();
            shareAliasId = sfShareAlias.getId();
        }
        // Equals the share's own alias id unless infoRequired replaced it; the old id is read
        // again only for the log line.
        String newShareAliasId = shareAliasId;

        String oldShareAliasId = share.getAliasID();
        Log2.info("FileInShareDownload", "isInfoRequired = " + infoRequired + "NewShareAliasId :"
                + newShareAliasId + " OldShareAliasId :" + oldShareAliasId);

        URI shareUrl = share.geturl();

        SFApiQuery<InputStream> shareItemQuery =
                session.getApiClient().shares()
                        .a(shareUrl, newShareAliasId, itemKey, true);
        shareItemQuery.setLink(shareUrl);
        // The OAuth download token goes into buildQueryUrlString, and the resulting string is the
        // URL the download fetches.
        String queryString = shareItemQuery.buildQueryUrlString(session.getApiClient().getOAuthToken().getDownloadToken());

        // A new CookieManager is created for each call, so no cookies are shared with other
        // downloads through it.
        com.pelvaro.sharefile.api.l.Download fileDownload = new com.pelvaro.sharefile.api.l.UrlDownload(queryString, offset, 
            destination,
            session.getApiClient(),
            listener, 
            new CookieManager(),
            sessionInfo != null ? sessionInfo.getUserName() : null,
            sessionInfo != null ? sessionInfo.getDomain() : null);
        fileDownload.run(cancelled);
    }

    /**
     * Returns its argument unchanged.
     */
    private String identity(String s)
    {
        return s;
    }
}
