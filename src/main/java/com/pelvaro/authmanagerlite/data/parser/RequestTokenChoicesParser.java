/*
 * Reads a request-token choices XML document and keeps the protocol and location of a choice whose
 * protocol ends with ExplicitForms, ignoring case. Text from TEXT events is copied into protocol
 * or location when their end tags close. On a choice end tag, the pair is written into the
 * AuthChoice only if the protocol matches. After the whole document is read, the result is
 * validated against the same suffix, so a document without such a choice throws
 * RequestTokenChoiceException.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenChoiceException;
import com.pelvaro.authmanagerlite.data.model.AuthChoice;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RequestTokenChoicesParser extends BaseXmlParser<AuthChoice> {

    private final String tag;

    private final String choiceTag;
    private final String protocolTag;
    private final String locationTag;
    private final String explicitFormsTag;

    public RequestTokenChoicesParser(String input) throws XmlPullParserException {
        super(input);
        tag = "RequestTokenChoicesParser";
        choiceTag = "choice";
        protocolTag = "protocol";
        locationTag = "location";
        explicitFormsTag = "ExplicitForms";
    }

    /**
     * Parse the request token choice response.
     *
     * @return parsed choice object.
     * @throws RequestTokenChoiceException if validation fails.
     * @throws IOException if unable to read the stream for parsing.
     * @throws XmlPullParserException if parsing fails.
     */
    public AuthChoice parse() throws RequestTokenChoiceException, IOException, XmlPullParserException {

        int eventType = getBasePullParser().getEventType();

        // token choice element to parse the response
        AuthChoice choiceElement = new AuthChoice(null, null, 3, null);

        String text = "";

        String protocol = "";

        String location = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = getBasePullParser().getName();

            // Non-end events only update text, so each end tag takes the last text read before it.
            if (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.TEXT) {
                    text = getBasePullParser().getText();
                }
            } else if (Intrinsics.areEqual(name, protocolTag)) {
                protocol = text;
            } else if (Intrinsics.areEqual(name, locationTag)) {
                location = text;
            } else if (Intrinsics.areEqual(name, choiceTag) && StringsKt.endsWith(protocol, explicitFormsTag, true)) {
                //If explicit forms choice available then only set the details.
                choiceElement.setProtocol(protocol);
                // Each matching choice overwrites the previous one, so the last such choice in the
                // document wins. For example, protocol "x.explicitforms" matches because case is
                // ignored.
                choiceElement.setLocation(location);
            }

            eventType = getBasePullParser().next();

        }

        choiceElement.validate(explicitFormsTag);

        logParsingFinished(tag);

        return choiceElement;

    }

}
