/*
 * Reads an XML authentication response through the pull parser supplied by BaseXmlParser and fills
 * an AuthenticateResponse. It walks the events once, keeping the latest text node, and on each
 * closing tag stores that text in the matching local variable. When a Credential element closes
 * and the recorded type equals webview ignoring case, the collected post-back, cancel post-back,
 * type and start URL are copied into the response. The response is then validated against the
 * webview type before it is returned.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.common.exceptions.ExplicitFormsAuthResponseException;
import com.pelvaro.authmanagerlite.data.model.AuthenticateResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ExplicitFormsAuthParser extends BaseXmlParser<AuthenticateResponse> {
    private final String cancelPostBackTag = "CancelPostBack";
    private final String credentialTag = "Credential";
    private final String postBackTag = "PostBack";
    private final String startUrlTag = "StartUrl";
    private final String tag = "ExplicitFormsAuthResponseParser";
    private final String typeTag = "Type";
    private final String webviewType = "webview";

    public ExplicitFormsAuthParser(String input) throws XmlPullParserException {
        super(input);
    }

    public AuthenticateResponse parseResponse() throws ExplicitFormsAuthResponseException, IOException, XmlPullParserException {
        int eventType = getBasePullParser().getEventType();
        AuthenticateResponse authenticateResponse = new AuthenticateResponse(null, null, null, null, 15, null);
        // Holds the latest text event, which the next matching closing tag stores.
        String text = "";
        String postBack = "";
        String cancelPostBack = "";
        String credentialType = "";
        String startUrl = "";
        // Event types: 1 = END_DOCUMENT, 3 = END_TAG, 4 = TEXT
        while (eventType != 1) {
            // getName is read for every event but compared only on END_TAG, where it is the
            // closing element's name.
            String name = getBasePullParser().getName();
            if (eventType == 3) {
                if (name.equals(this.postBackTag) ) {
                    postBack = text;
                } else if (name.equals(this.cancelPostBackTag)) {
                    cancelPostBack = text;
                } else if (name.equals(this.typeTag)) {
                    credentialType = text;
                } else if (name.equals(this.startUrlTag)) {
                    startUrl = text;
                } else if (name.equals(this.credentialTag) && kotlin.text.StringsKt.equals(this.webviewType, credentialType, true)) {
                    authenticateResponse.setPostBack(postBack);
                    authenticateResponse.setCancelPostback(cancelPostBack);
                    authenticateResponse.setCredentialType(credentialType);
                    authenticateResponse.setWebViewStartUrl(startUrl);
                }
            } else if (eventType == 4) {
                text = getBasePullParser().getText();
            }
            eventType = getBasePullParser().next();
        }
        // Runs after the whole document is read, so it sees the last copy made, if any.
        authenticateResponse.validate(this.webviewType);
        logParsingFinished(this.tag);
        return authenticateResponse;
    }
}
