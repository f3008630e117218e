/*
 * Parses a request-token XML response into a RequestTokenResponse. parse walks the inherited pull
 * parser once, copying the last text seen into a local whenever a known end tag closes. It then
 * computes an absolute expiry time with a lazily injected DateLifetimeParser, builds the response
 * with the service URL given at construction, and validates it before returning. Validation, I/O,
 * XML and date-format failures propagate as exceptions.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenResponseException;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import java.io.IOException;
import java.text.ParseException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.scope.Scope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class parses the response content of request token.
 *
 * @property serviceUrl resource service url.
 * @param input Xml content response
 */
public final class RequestTokenResponseParser extends BaseXmlParser<RequestTokenResponse>
        implements AMLKoinComponent {

    /**
     * Reflection metadata for the lazily delegated date parser property, kept in slot 0.
     */
    static final KProperty[] $$delegatedProperties;

    private final String serviceUrl;

    private final String responseTag;

    private final String forServiceTag;

    private final String issuedTag;

    private final String expiryTag;

    private final String lifetimeTag;

    private final String tokenTag;

    private final String webLogoffUrlTag;

    private final Lazy amlDateParserDelegate;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(RequestTokenResponseParser.class), "amlDateParser",
                "getAmlDateParser()Lcom/pelvaro/authmanagerlite/data/parser/AMLDateParser;");
        Reflection.property1(propertyReference);
        delegatedProperties[0] = propertyReference;
        $$delegatedProperties = delegatedProperties;
    }

    /**
     * super(input) runs first, so the pull parser is fed before these tag names are set; parse
     * only reads them later.
     */
    public RequestTokenResponseParser(String input, String serviceUrl) throws XmlPullParserException {
        super(input);
        this.serviceUrl = serviceUrl;
        responseTag = "RequestTokenResponseParser";
        forServiceTag = "for-service";
        issuedTag = "issued";
        expiryTag = "expiry";
        lifetimeTag = "lifetime";
        tokenTag = "token";
        webLogoffUrlTag = "webLogoffUrl";
        Scope rootScope = getKoin().getRootScope();
        // Only the root scope is captured here; DateLifetimeParser is resolved from Koin on the
        // first getAmlDateParser call.
        amlDateParserDelegate = LazyKt.lazy(new AmlDateParserProvider(rootScope, null, null));
    }

    private final DateLifetimeParser getAmlDateParser() {
        Lazy amlDateParser = this.amlDateParserDelegate;
        KProperty property = $$delegatedProperties[0];
        return (DateLifetimeParser) amlDateParser.getValue();
    }

    /**
     * Parse the content, validate and return the response.
     *
     * @return Request token details (RequestTokenResponse object).
     * @throws RequestTokenResponseException if validation fails.
     * @throws IOException when unable to get the input content stream.
     * @throws ParseException when unable to parse the lifetime date format.
     * @throws XmlPullParserException if parsing fails.
     */
    public RequestTokenResponse parse() throws RequestTokenResponseException, IOException, ParseException,
            XmlPullParserException {

        int eventType = getBasePullParser().getEventType();

        // text holds the content of the most recent TEXT event and is not reset between elements.
        String text = "";

        String forService = "";

        String issued = "";

        String expiry = "";

        String lifetime = "";

        String token = "";

        String webLogoffUrl = "";

        // Only END_TAG events with a known name assign a field. Unknown elements are skipped, and
        // a repeated element keeps the value from its last occurrence.
        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = getBasePullParser().getName();

            if (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.TEXT) {
                    text = getBasePullParser().getText();
                }
            } else if (Intrinsics.areEqual(name, forServiceTag)) {
                forService = text;
            } else if (Intrinsics.areEqual(name, issuedTag)) {
                issued = text;
            } else if (Intrinsics.areEqual(name, expiryTag)) {
                expiry = text;
            } else if (Intrinsics.areEqual(name, lifetimeTag)) {
                lifetime = text;
            } else if (Intrinsics.areEqual(name, tokenTag)) {
                token = text;
            } else if (Intrinsics.areEqual(name, webLogoffUrlTag)) {
                webLogoffUrl = text;
            }

            eventType = getBasePullParser().next();
        }

        //Use the lifetime if it can be parsed, otherwise parse the expiry date
        long expiryTime;
        // A parsed lifetime is a relative duration that is added to the current time in
        // milliseconds. For example, 3600000 parsed at a current time of 1000 yields 3601000. If
        // the invalid-time marker comes back, expiry is parsed as ISO 8601 instead, and a
        // ParseException from the date parser propagates.
        long newExpiryTime = getAmlDateParser().parseLifeTime(lifetime);
        expiryTime = newExpiryTime != DateLifetimeParser.Companion.getInvalidTime()
                ? newExpiryTime + System.currentTimeMillis()
                : getAmlDateParser().parseIso8601(expiry);

        //Init the request token object
        RequestTokenResponse responseObject = new RequestTokenResponse(
            forService,
            issued,
            expiry,
            lifetime,
            token,
            expiryTime,
            webLogoffUrl,
            serviceUrl
        );

        //Validate attributes
        responseObject.validate();

        // This is logged only after validate passes, so a failing response produces no finish
        // message.
        logParsingFinished(responseTag);

        return responseObject;

    }

}
