/*
 * Reads a config file from a content Uri on a background thread, first as XML and, if the XML
 * parser rejects it, as JSON connectors. The parsed object is kept in a field during the
 * background step and handed to the callback on the UI thread in onPostExecute. If the code is not
 * 1, or neither field was set, only the numeric code is delivered. Cancellation reaches the
 * callback through onCancelled.
 */
package com.bradarex.mobile.config;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.mdxConnectors.MDXConnectorsParser;
import com.bradarex.mobile.xml.XmlConfigReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.log.core.Log2;

import org.xmlpull.v1.XmlPullParserException;

public class ConfigFileTask extends ThreadPoolTask<Uri, Integer, Integer> {

	private Context context = null;

	private ConfigFileCallback callback;

	private XmlConfigReader xmlConfig = null;
	private MDXConnectors jsonConnectors = null;

	public ConfigFileTask(Context context,
			ConfigFileCallback callback) {

		this.context = context;
		this.callback = callback;

	}

	// Result codes: 1 success, -1 read error, -2 invalid XML, -3 invalid JSON, -4 no read permission
	private Integer parseXmlConfig(Context context, Uri uri) throws IOException {

		// Stays -1 only when uri is null; a non-null uri either reaches 1, returns -2 or throws.
		int result = -1;
		if (uri != null) {
			InputStream xmlStream = context.getContentResolver().openInputStream(uri);
			XmlConfigReader xmlReader = new XmlConfigReader(false, xmlStream);
			try {
				xmlReader.parse();
			} catch (XmlPullParserException ex) {
				Log2.debug("ParseSFConfigFileTask", "XML Parse Error: ", ex);
				return -2;
			} finally {
				if (xmlStream != null) {
					xmlStream.close();
				}
			}
			xmlReader.dumpConnectors();
			// Stored only after a full parse, so a -2 return leaves xmlConfig null and lets the
			// JSON attempt run.
			this.xmlConfig = xmlReader;
			result = 1;
		}
		return result;

	}

	private Integer parseJsonConfig(Context context, Uri uri) throws IOException {

		int result = -1;
		if (uri != null) {
			InputStream jsonStream = context.getContentResolver().openInputStream(uri);
			InputStreamReader jsonStreamReader = new InputStreamReader(jsonStream);
			MDXConnectors connectors = null;
			try {
				connectors = MDXConnectorsParser.parseConnectors(jsonStreamReader);
			} catch (JsonSyntaxException e) {
				Log2.debug("ParseSFConfigFileTask", "JSON Parse Error: ", e);
				return -3;
			} finally {
				jsonStreamReader.close();
			}
			connectors.debugDumpList();
			this.jsonConnectors = connectors;
			result = 1;
		}
		return result;

	}

	//
	// Background Parse the SF Config
	//
	@Override
	protected final Integer doInBackground(Uri... params) {

		if (isCancelled()) {
			return null;
		}
		if (context == null) {
			// Cancels rather than returning an error code, since no content resolver can be
			// reached without a context.
			cancel(false);
			return null;
		}
		int result = -1;
		Uri uri = params[0];
		if (uri == null) {
			return result;
		}
		try {
			result = parseXmlConfig(context, uri);
			// not XML, try the JSON format
			if (result == -2) {
				result = parseJsonConfig(context, uri);
			}
		} catch (IOException e) {
			result = -1;
			Log2.error("ParseSFConfigFileTask", "SFConfig Parse Error: ", e);
		} catch (SecurityException e) {
			// openInputStream throws SecurityException when the app may not read the Uri, which
			// maps to -4.
			result = -4;
			Log2.error("ParseSFConfigFileTask", "SFConfig SecurityException: ",
					e);
		}
		return Integer.valueOf(result);
	}

	//
	// UI Thread (onPostExecute)
	//
	@Override
	protected final void onPostExecute(Integer result) {

		if (callback == null) {
			return;
		}
		// xmlConfig is checked first, but both fields are never set in one run, because JSON is
		// tried only after the XML parse fails.
		if (result == 1) {
			if (xmlConfig != null) {
				callback.onXmlConfig(xmlConfig);
				return;
			}
			if (jsonConnectors != null) {
				callback.onJsonConnectors(jsonConnectors);
				return;
			}
		}
		// Reached for every code other than 1, and for 1 if neither field was set.
		callback.onResult(result);

	}

	@Override
	protected void onCancelled(Integer integer) {
		super.onCancelled(integer);
		if(callback!=null)
		{
			callback.onCancelled();
		}
	}

}
