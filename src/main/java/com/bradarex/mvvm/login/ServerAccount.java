/*
 * Holds a user name and a server URI for an account and answers host and URI queries from them,
 * returning null for both when no URI was given. Credential matching and cancel handling are left
 * to subclasses.
 */
package com.bradarex.mvvm.login;

import java.net.URI;

public abstract class ServerAccount implements ServerAccountInfo
{
    private final String userName;
    private final URI    serverUri;

    public ServerAccount(final String userName, URI serverUri)
    {
        this.userName = userName;
        this.serverUri = serverUri;
    }

    @Override
    public String getHost()
    {
        if (serverUri == null)
        {
            return null;
        }
        else
        {
            return serverUri.getHost();
        }
    }

    @Override
    public String getUserName()
    {
        return userName;
    }

    @Override
    public URI getUri()
    {
        return serverUri == null ? null : serverUri;
    }
}
