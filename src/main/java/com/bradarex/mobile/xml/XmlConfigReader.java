package com.bradarex.mobile.xml;

import com.bradarex.mobile.mdxConnectors.ISFConnector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a config stream and collects every sfconnector element into connectorList.
 */
public class XmlConfigReader {

	private boolean validating = false;

	private InputStream stream = null;
	private XmlPullParser parser = null;
	private final XmlConnectorList connectorList = new XmlConnectorList();
	

	/**
	 * The stream is not read until parse() runs, and it is never closed here.
	 */
	public XmlConfigReader(boolean validate, InputStream xmlStream) {
		stream = xmlStream;
		validating = validate;
	}

	public void dumpConnectors() {
		connectorList.dumpConnectors();
	}

	public ArrayList<? extends ISFConnector> getConnectors() {
		return connectorList.getConnectors();
	}
	public XmlConnectorList getConnectorList() {
		return connectorList;
	}	

	public void parse() throws XmlPullParserException, IOException {

		// Create a parser factory
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

		// Enable namespace parsing
		factory.setNamespaceAware(true);

		// Validate only if requested
		factory.setValidating(this.validating);

		// Create a parser
		parser = factory.newPullParser();

		// A null encoding lets the parser detect the encoding from the document itself.
		parser.setInput(stream, null);

		// we can use the connectors list to parse the XML. It looks for the
		// 'sfconnector' tag
		connectorList.parseConnectors(parser);

	}

}
