/*
 * Declares read access to a share's note, creator, sent message, recipients, session, alias and
 * contact email, plus its read-only, view-only and folder flags.
 */
package com.bradarex.mvvm.sharedetails;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;

public interface ShareInfo extends ViewModel
{
    String getNote();
    String getCreatorEmail();
    boolean hasSentMessage();
    String getSentMessageTitle();
    String getCreatorName();
    String getCreatorCompany();
    ItemCollection getRecipients();
    boolean isSingleRecipient();

    Account2 getSession();
    String getAliasId();
    String getContactEmail();
    boolean isReadOnly();
    boolean isViewOnly();
    boolean isFolderShare();
}
