/*
 * Reads the connector JSON string from the bundle the MDX service supplies and parses it into
 * MDXConnectors, off the main thread. It returns null when the context is missing, the app is not
 * an MDX app, the bundle or its connector key is absent, or the JSON fails to parse. Parse errors
 * are logged, not thrown.
 */
package com.bradarex.mobile.mdxConnectors;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

/*
 *  Loads the connectors list provided by MDX.
 */
public class MDXConnectorsProvisionTask extends AsyncTask<Context, Void, MDXConnectors>
{
	public static final String TAG = MDXConnectorsProvisionTask.class.getSimpleName();

	@Override
	protected MDXConnectors doInBackground(Context... params)
	{
		Bundle extras = null;
        String connectorsString = null;

		// Only the first argument is used, so execute must be given at least one.
		Context context = params[0];
		
		if(context != null)
		{
		
            if(!ServiceLocator.getMdxService().isMdxApp())
            {
                return null;
            }
            extras = ServiceLocator.getMdxService().getConnectorData(context);

	        // Builds one debug message that lists every key and value in the bundle.
	        String s = "Connector data received from MDX: " + extras;
	        if(extras != null)
	        {
	        	connectorsString = extras.getString(MDX_AGENT_SHAREFILE_CONNECTOR);
	        	for(String key: extras.keySet())
	        	{
	        		s += "\n - " + key + ": " + extras.get(key);
                }
	        }
	        Log2.debug(TAG, s);
		}
        else
        {
			Log2.error(TAG, new Exception("Called with no context."));
        }

		// build response final object
		MDXConnectors connectorList = null;
		if (connectorsString != null) 	{
			try
			{
				connectorList = MDXConnectorsParser.parseConnectors(connectorsString);
			}
			catch(JsonSyntaxException e)
			{
				// can't be parsed
				Log2.warn(TAG, "Connectors parse error: " + e);
			}
		}
		
		return connectorList;
	}

	/**
	 * Bundle key that holds the connectors JSON string.
	 */
	public static final String MDX_AGENT_SHAREFILE_CONNECTOR="ShareFileConnector";
}
