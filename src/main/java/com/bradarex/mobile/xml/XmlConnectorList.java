/*
 * Collects sfconnector entries found anywhere in an XML document into a list. parseConnectors
 * alternates between hasNextConnector, which advances the parser to the next sfconnector start
 * tag, and SFConnectorEntry.parseEntry, which consumes that entry through its end tag. The same
 * list is returned to callers by getConnectors.
 */
package com.bradarex.mobile.xml;

import java.io.IOException;
import java.util.ArrayList;

import app.log.core.Log2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConnectorList {

	private ArrayList<SFConnectorEntry> connectors = new ArrayList<SFConnectorEntry>();

	private void parseElement(String tagName, XmlPullParser parser) throws XmlPullParserException, IOException {

		if (tagName.equalsIgnoreCase("sfconnector")) {

			SFConnectorEntry newConnector = new SFConnectorEntry();
			newConnector.parseEntry(parser);
			// Appended even when the entry had no name or url child, so list items may hold null
			// fields.
			connectors.add(newConnector);
		}
	}

	public ArrayList<SFConnectorEntry> getConnectors() {
		return connectors;
	}

	private boolean hasNextConnector(XmlPullParser parser) throws XmlPullParserException, IOException {

		boolean bFound = false;
		// Does not advance when the current event is already an sfconnector start tag, so two
		// calls without parsing in between find the same tag.
		while (true) {

			int eventType = parser.getEventType();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				bFound = false;
				break;
			}

			if (eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("sfconnector")) {
					bFound = true;
					break;
				}
			}

			parser.next();

		}

		return bFound;

	}

	// Search for the sfconnectors and parse each entry
	public void parseConnectors(XmlPullParser parser) throws XmlPullParserException, IOException {

		// Each pass starts on an sfconnector start tag. The inner loop ends once that entry is
		// parsed or at END_DOCUMENT, leaving the parser where the entry's parsing stopped.
		while (hasNextConnector(parser)) {

			boolean done = false;
			int eventType = parser.getEventType();

			while (!done) {

				switch (eventType) {

				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;

				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					parseElement(tagName, parser);
					// Any start tag ends the pass. hasNextConnector only returns true on an
					// sfconnector start tag, so each pass parses exactly one entry before the
					// search resumes.
					done = true;
					break;

				case XmlPullParser.END_TAG:
					tagName = parser.getName();

					if (tagName.equalsIgnoreCase("sfconnector")) {
						done = true;
					}
					break;
				}
				if (!done) {
					eventType = parser.next();
				}
			}
		}

	}

	public void dumpConnectors() {

		Log2.debug("XMLParse", "------Connectors List---------- ");
		for (SFConnectorEntry conn : connectors) {
			Log2.debug("XMLParse", "Connector: " + conn.getName());
		}
	}

}
