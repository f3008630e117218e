/*
 * Root object that Gson maps connector JSON onto, with the connectors array becoming the list.
 * Gson skips the static fields by default.
 */
package com.bradarex.mobile.mdxConnectors;

import java.util.ArrayList;

import app.log.core.Log2;

// Connectors list class. Contains a list of connector objects.
public class MDXConnectors {
    public static final String TAG = MDXConnectors.class.getSimpleName();

    public static String OnPremAccountName = "OnPrem";
    public static String OnPremAccountSFUserId = "OnPremSFUserID";
	
    public void debugDumpList()
    {
    	Log2.debug(TAG, "MDX Connectors - list:");
        // Throws if connectors is null, which is what Gson leaves when the JSON has no connectors
        // field.
        for(int i=0; i < connectors.size(); i++)
        {
        	Log2.debug(TAG, " Connector[" + i + "]");
        	connectors.get(i).debugDumpList();
        }
		Log2.debug(TAG, "MDX Connectors - end of list.");    	
    }
    
    /**
     * Returns the list itself, typed as ISFConnector, so callers such as MDXUtils can accept any
     * connector type.
     */
    public ArrayList<? extends ISFConnector> getConnectorsList() { return connectors; }

	public ArrayList<MDXConnector> connectors; // List of connectors
}
