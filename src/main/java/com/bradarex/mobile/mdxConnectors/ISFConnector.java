/*
 * Read-only view of a connector's identifier, address and display name.
 */
package com.bradarex.mobile.mdxConnectors;

public interface ISFConnector {
    public String getID();
    public String getURL();
    public String getName();
}
