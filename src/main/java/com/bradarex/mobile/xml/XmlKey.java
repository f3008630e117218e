/*
 * Names an XML tag and reads either its text or one of its attributes from a parser positioned on
 * that tag. An optional TagMatcher adds a further check on the parser. When the matcher is present
 * and rejects the tag, both reads return null without moving the parser.
 */
package com.bradarex.mobile.xml;

import java.io.IOException;

import app.log.core.Log2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlKey {

	private final String name;

	private final TagMatcher matcher;
	
	public interface TagMatcher {
		boolean matches(XmlPullParser p);
	}
	
	public XmlKey(String name, TagMatcher matcher) {
		// A null name throws at construction; the matcher may be null, meaning no extra check.
		this.name = (String) requireNonNull(name, "XML Key name cannot be empty");
		this.matcher = matcher;
	}

	private static  Object requireNonNull(Object obj, String message) {
		if(obj == null)
			throw new RuntimeException(message);
		return obj;
	}

	public String readText(XmlPullParser parser) throws IOException, XmlPullParserException {

		if (matcher != null && !matcher.matches(parser)) {
			return null;
		}
		return parser.nextText();
	}

	public String readAttribute(XmlPullParser parser, String attributeName) throws IOException, XmlPullParserException {

		Log2.verbose("XMLKey", "Look for attrib = " + attributeName);
		if (matcher != null && !matcher.matches(parser)) {
			return null;
		}
		int attrCount = parser.getAttributeCount();
		String value = null;
		Log2.verbose("XMLKey", "Attrib count = " + attrCount);

		for (int i = 0; i < attrCount; i++) {

			String nextAttr = parser.getAttributeName(i);
			Log2.debug("XMLKey", "- Attrib(" + i + ") = " + nextAttr);
			// Attribute names compare case-insensitively and the first match wins; with no match,
			// null is returned.
			if (attributeName.equalsIgnoreCase(nextAttr)) {

				value = parser.getAttributeValue(i);

				Log2.debug("XMLKey", "Return Value (" + i + ") = " + value);
				return value;
			}

		}
		Log2.debug("XMLKey", "Return Value null");
		return value;
	}

	public String getName() {
		return name;
	}
}
