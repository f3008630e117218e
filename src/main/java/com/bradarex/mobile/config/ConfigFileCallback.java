/*
 * Receives a config parse outcome: cancellation, parsed XML config, parsed JSON connectors, or a
 * bare result code.
 */
package com.bradarex.mobile.config;

import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.xml.XmlConfigReader;

public interface ConfigFileCallback {
	void onCancelled();
	void onXmlConfig(XmlConfigReader xmlConfig);
	void onJsonConnectors(MDXConnectors jsonConnectors);
	void onResult(Integer result);
}
