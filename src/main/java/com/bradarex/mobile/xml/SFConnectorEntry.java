/*
 * One connector read from XML: a name and a URL, filled from child elements while the parser walks
 * forward to the closing sfconnector tag. The ID is derived from the URL rather than stored.
 */
package com.bradarex.mobile.xml;

import com.bradarex.mobile.mdxConnectors.ISFConnector;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SFConnectorEntry implements ISFConnector {

	private String name;
	private String url;

	public SFConnectorEntry() {

	}

	private void readField(String tagName, XmlPullParser parser) throws IOException, XmlPullParserException {

		if (tagName.equalsIgnoreCase("name")) {
			// nextText leaves the parser on this element's end tag, which the loop in parseEntry
			// then sees and passes over.
			name = parser.nextText();
		} else if (tagName.equalsIgnoreCase("url")) {
			url = parser.nextText();
		}
	}

	/* (non-Javadoc)
	 * @see com.bradarex.mobile.mdxConnectors.ISFConnector#getID()
	 */
	@Override
	public String getID() {
		return com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(url);
	}

	/* (non-Javadoc)
	 * @see com.bradarex.mobile.mdxConnectors.ISFConnector#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see com.bradarex.mobile.mdxConnectors.ISFConnector#getURL()
	 */
	@Override
	public String getURL() {
		return url;
	}

	public void parseEntry(XmlPullParser parser) throws XmlPullParserException, IOException {

		boolean done = false;
		int eventType = parser.getEventType();

		while (!done) {

			switch (eventType) {

			case XmlPullParser.END_DOCUMENT:
				done = true;
				break;

			// The loop starts on the entry's own sfconnector start tag, which readField ignores;
			// other unknown tags are ignored too.
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				readField(tagName, parser);
				break;

			case XmlPullParser.END_TAG:
				tagName = parser.getName();

				// if we find our end tag, we're done, exit and parse next
				// connector
				if (tagName.equalsIgnoreCase("sfconnector")) {
					done = true;
				}
				break;
			}
			eventType = parser.next();
		}

	}

}
