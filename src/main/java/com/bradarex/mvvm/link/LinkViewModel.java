/*
 * Item view model for a link object: it exposes the link's URI, a URL icon and a derived flag that
 * is true only while the network is connected and hasSendPermission holds. openLink turns the URI
 * into an Android Uri and posts it inside an OptionsRequest through the analytics service, logging
 * rather than throwing on any failure.
 */
package com.bradarex.mvvm.link;

import android.net.Uri;

import app.log.core.Log2;
import app.validation.DerivedValue;
import app.validation.ObservableValue;

import com.pelvaro.sharefile.api.models.SFLink;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.activity.UriContent;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.net.URI;

public abstract class LinkViewModel extends AbstractItemViewModel implements LinkAction {
    private static String TAG = "LinkViewModel";
    private static String linkTypeName = "Link";
    /**
     * Declared before canOpenLink because field initializers run in textual order and
     * canOpenLink's dependency array reads this field; hasSendPermission is not listed as a
     * dependency.
     */
    private ObservableValue<Boolean> onlineAvailable = ViewModelRegistry.getNetworkState().isConnected();
    public final DerivedValue<Boolean> canOpenLink = new DerivedValue<Boolean>(new ObservableValue[]{onlineAvailable}) {
        @Override
        protected Boolean compute() {
            return (Boolean) onlineAvailable.get() && hasSendPermission();
        }
    };
    private final SFLink link;

    public LinkViewModel(Account2 account2, SFLink sfLink) {
        super(account2, sfLink);
        link = sfLink;
    }

    @Override
    public void openLink() {
        try {
            // toString followed by Uri.parse bridges java.net.URI to android.net.Uri; a null URI
            // throws here and is only logged by the catch below.
            Uri uri = Uri.parse(getLinkUri().toString());
            ServiceLocator.getAnalytics().post(new OptionsRequest(new UriContent(uri)));
        } catch (Exception e) {
            Log2.error(TAG, e);
        }
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.URL);
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return canOpenLink;
    }

    public URI getLinkUri() {
        return link.getUri();
    }

    @Override
    protected String getSupportedDataType() {
        return linkTypeName;
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
