/*
 * Converts MDXConnectors to and from JSON through one lazily created Gson instance that all calls
 * share. The parse methods throw JsonSyntaxException on malformed JSON.
 */
package com.bradarex.mobile.mdxConnectors;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

public class MDXConnectorsParser
{
    private static Gson sGson;

	private static Gson getGson()
	{
		if(sGson == null)
		{
			sGson = new Gson();
		}
		return sGson;
	}
	
	public static String serializeConnectors(MDXConnectors connectors)
	{
		return getGson().toJson(connectors);
	}
	
	public static MDXConnectors parseConnectors(String jsonString) throws JsonSyntaxException
	{
        // Gson returns null rather than throwing when the string is null or empty.
        return getGson().fromJson(jsonString, MDXConnectors.class);
	}
	
	public static MDXConnectors parseConnectors(Reader reader) throws JsonSyntaxException
	{
		return getGson().fromJson(reader, MDXConnectors.class);
	}
}
