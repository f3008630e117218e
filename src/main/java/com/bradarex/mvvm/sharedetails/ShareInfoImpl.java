/*
 * Answers share details partly from values given at construction (session, recipients, note, and
 * the read-only and folder flags). Everything else comes straight from the wrapped SFShare and its
 * creator.
 */
package com.bradarex.mvvm.sharedetails;

import com.pelvaro.sharefile.api.models.SFShare;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;

public class ShareInfoImpl implements ShareInfo
{
    private final Account2 session;
    private final ItemCollection recipients;
    public final  SFShare      share;
    private final boolean  readOnly;
    private final boolean  folder;
    /**
     * Holds the note passed to the constructor; getNote returns it, while getAliasId reads from
     * the share instead.
     */
    private final String       alias;

    public ShareInfoImpl(Account2 session, ItemCollection recipients, SFShare share, String note, boolean readOnly, boolean folder)
    {
        this.session = session;
        this.recipients = recipients;
        this.share = share;
        this.alias = note;
        this.readOnly = readOnly;
        this.folder = folder;
    }

    @Override
    public String getNote()
    {
        return alias;
    }

    @Override
    public String getCreatorEmail()
    {
        // Each creator getter calls share.getCreator() at the time it is called.
        return share.getCreator().getEmail();
    }

    @Override
    public String getSentMessageTitle()
    {
        return share.getSentMessageTitle();
    }

    @Override
    public ItemCollection getRecipients()
    {
        return recipients;
    }

    @Override
    public String getContactEmail()
    {
        // The session's user name is used when it is set and non-empty. For a session user name of
        // "", the share user's email is used instead, or null when the share has no user.
        if (session != null && session.getUsername() != null && !session.getUsername().equalsIgnoreCase(""))
        {
            return session.getUsername();
        }

        return share.getUser() == null ? null : share.getUser().getEmail();
    }

    @Override
    public String getCreatorCompany()
    {
        return share.getCreator().getCompany();
    }

    @Override
    public boolean hasSentMessage()
    {
        return share.getHasSentMessage();
    }

    @Override
    public boolean isFolderShare()
    {
        return folder;
    }


    @Override
    public Account2 getSession()
    {
        return session;
    }

    @Override
    public boolean isSingleRecipient()
    {
        // True only for exactly one recipient; a null or empty collection gives false.
        return recipients != null && recipients.size() == 1;
    }

    @Override
    public String getAliasId()
    {
        return share.getAliasID();
    }

    @Override
    public boolean isReadOnly()
    {
        return readOnly;
    }

    @Override
    public String getCreatorName()
    {
        return share.getCreator().getFullName();
    }

    @Override
    public boolean isViewOnly()
    {
        return share.getIsViewOnly();
    }
}
