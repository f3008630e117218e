package com.bradarex.mobile.shared.dataobjects;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import org.junit.Test;

/**
 * The provider of an item URL decides how a request is signed (the account's token on the
 * file-sharing server, stored user name and password on a connector host): it is the path segment
 * before "/v3", whatever the host and port.
 */
public class ProviderTypeTest {

    @Test
    public void providerComesFromThePathBeforeV3() {
        assertEquals(ProviderType.PROVIDER_TYPE_SF,
                ProviderType.fromUri(URI.create("https://acme.localhost:8080/sf/v3/Items(fo1)")));
        assertEquals(ProviderType.PROVIDER_TYPE_CIFS,
                ProviderType.fromUri(URI.create("https://zone.example.invalid/cifs/v3/Items(abc)")));
        assertEquals(ProviderType.PROVIDER_TYPE_SHAREPOINT_BUSINESS,
                ProviderType.fromProviderString("https://acme.localhost:8080/SP365/v3/Items(x)"));
        // no provider segment (stand-alone account, pseudo hosts): the file-sharing server
        assertEquals(ProviderType.PROVIDER_TYPE_SF,
                ProviderType.fromProviderString("offline://Stand.Alone.Connector/Items(x)"));
    }
}
