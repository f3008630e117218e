/*
 * Plain data holder for one connector, which Gson fills field by field from JSON. Only id, url and
 * name are exposed through ISFConnector.
 */
package com.bradarex.mobile.mdxConnectors;

import app.log.core.Log2;

public class MDXConnector  implements ISFConnector
{
	public static final String TAG = MDXConnector.class.getSimpleName();
	
    /* common properties */
    public String id;
    public String url;
    public String name;
    
    /* Additional properties */
    public String description;
    public String link;
    public String metadata;  
    
    // Helper
    public void debugDumpList()
    {
    	// Logs every field at debug level, one per line, so MDXConnectors.debugDumpList can nest
    	// them under a connector index.
    	Log2.debug(TAG, "  Name: " + name);
        Log2.debug(TAG, "  Id: " + id);
        Log2.debug(TAG, "  Description: " + description);
        Log2.debug(TAG, "  Link: " + link);
        Log2.debug(TAG, "  Metadata: " + metadata);
        Log2.debug(TAG, "  Url: " + url);
    }
    
    @Override
    public String getID()
    {
        return this.id;
    }

    @Override
    public String getURL()
    {
        return this.url;
    }

    @Override
    public String getName()
    {
        return this.name;
    }
}
