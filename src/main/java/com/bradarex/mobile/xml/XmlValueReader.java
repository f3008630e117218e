/*
 * Scans a whole XML stream and collects name/value pairs for tags named by a set of XmlKey
 * entries: element text via readAll, or a given attribute via readAllAttributes. Both methods
 * share the one parser created in the constructor and move it to the end of the document. A second
 * call therefore finds the parser at END_DOCUMENT and returns an empty list. Tag lookup is
 * case-insensitive.
 */
package com.bradarex.mobile.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import app.log.core.Log2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlValueReader {

	private final XmlPullParser parser;

	private final Set<XmlKey> keys;

	public XmlValueReader(Set<XmlKey> keys, InputStream stream) throws XmlPullParserException {
		super();
		this.keys = keys;
		this.parser = createParser(stream);
	}

	private String readValue(String tag, XmlPullParser parser) {
		for (XmlKey key : keys) {
			// Stops at the first key with a matching name, even if its read fails or returns null,
			// so later keys sharing that name are never tried.
			if (key.getName().equalsIgnoreCase(tag)) {
				try {
					return key.readText(parser);
				} catch (Exception e) {
					Log2.debug("XMLPullParse", "", e);
				}
				break;
			}
		}
		return null;
	}

	private String readAttributeValue(String tag, String attr, XmlPullParser parser) {
		for (XmlKey key : keys) {
			if (key.getName().equalsIgnoreCase(tag)) {
				try {
					return key.readAttribute(parser, attr);
				} catch (Exception e) {
					Log2.debug("XMLPullParse", "", e);
				}
				break;
			}
		}
		return null;
	}

	public ArrayList<XmlValueReader.NameValuePair> readAll() throws XmlPullParserException, IOException {

		ArrayList<XmlValueReader.NameValuePair> result = new ArrayList<XmlValueReader.NameValuePair>();

		boolean done = false;
		int eventType = parser.getEventType();
		while (!done) {

			switch (eventType) {

			case XmlPullParser.END_DOCUMENT:
				done = true;
				break;

			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// readValue may call nextText, moving the parser to the element's end tag, and the
				// following next() resumes after it. A tag with child elements makes nextText
				// throw; readValue logs the error and returns null, so such tags add no pair.
				String value = readValue(tagName, parser);
				if (value != null) {
					XmlValueReader.NameValuePair nvp = new XmlValueReader.NameValuePair(tagName, value);
					result.add(nvp);
				}

				break;
			}
			eventType = parser.next();
		}
		return result;
	}

	public ArrayList<XmlValueReader.NameValuePair> readAllAttributes(String attr) throws XmlPullParserException, IOException {

		ArrayList<XmlValueReader.NameValuePair> result = new ArrayList<XmlValueReader.NameValuePair>();

		boolean done = false;
		int eventType = parser.getEventType();
		while (!done) {

			switch (eventType) {

			case XmlPullParser.END_DOCUMENT:
				done = true;
				break;

			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// Unlike readAll, the read does not move the parser, so nested tags inside a
				// matched element are still visited.
				String value = readAttributeValue(tagName, attr, parser);
				if (value != null) {
					XmlValueReader.NameValuePair nvp = new XmlValueReader.NameValuePair(tagName, value);
					result.add(nvp);
				}

				break;
			}
			eventType = parser.next();
		}
		return result;
	}

	/**
	 * Create an XmlPullParser for the stream
	 * 
	 * @param stream
	 * @return
	 * @throws XmlPullParserException
	 */
	private static final XmlPullParser createParser(InputStream stream) throws XmlPullParserException {
		// Create a parser factory
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Enable namespace parsing
		factory.setNamespaceAware(true);
		// Disable validation
		factory.setValidating(false);
		// Create a parser
		XmlPullParser parser = factory.newPullParser();

		parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);

		parser.setInput(stream, null);
		return parser;
	}

	public static class NameValuePair {

		public NameValuePair(String name, String value) {
			super();
			this.name = name;
			this.value = value;
		}

		public final String name;
		public final String value;

	}

}
