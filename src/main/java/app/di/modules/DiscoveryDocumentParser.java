/*
 * Turns a discovery-document XML response into a CtxStoreDiscoveryDocument by walking the whole
 * document with the inherited pull-parser cursor. parseDocument records the text of the
 * AuthEnd-point and End-point elements. At each Service start tag it hands the cursor to
 * parseService, which reads up to that Service's end tag and returns its SRID, Name, Address and
 * type. Services are collected in document order and attached once the walk ends. A read error
 * stops the walk and returns what was collected.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.CtxStoreDiscoveryDocument;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//
// Discovery Document is stored in form of xml response. It can hold a single service or multiple services.
//
public final class DiscoveryDocumentParser extends XmlResponseParser<CtxStoreDiscoveryDocument> {

    private final String authEndpointTag = "AuthEnd-point";
    private final String endpointTag = "End-point";
    private final String serviceTag = "Service";
    private final String sridTag = "SRID";
    private final String nameTag = "Name";
    private final String addressTag = "Address";
    private final String logTag = "DiscoveryDocumentParser";

    public DiscoveryDocumentParser(String input) throws XmlPullParserException {
        super(input);
    }

    public CtxStoreDiscoveryDocument parseDocument() throws XmlPullParserException {
        int event = getParser().getEventType();
        CtxStoreDiscoveryDocument document = new CtxStoreDiscoveryDocument();

        // list of service so that multiple services can be added to the document
        List<DiscoveryDocumentService> services = new ArrayList<>();
        // Cleared at every start tag, so an empty end-point element sets "" rather than the text
        // of an earlier element.
        String text = ""; // temp variable to hold tag text present between start and end tag

        while (event != XmlPullParser.END_DOCUMENT) {
            String name = getParser().getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    text = "";
                    if (serviceTag.equals(name)) {
                        // start a service,  the service will be returned on the basis of service tag
                        DiscoveryDocumentService service = parseService();
                        services.add(service);
                    }
                    break;

                case XmlPullParser.TEXT:
                    // parseService does not update this variable, so after a service it stays
                    // empty, as it was cleared at that service's start tag.
                    text = getParser().getText();
                    break;

                case XmlPullParser.END_TAG:
                    if (authEndpointTag.equals(name)) {
                        getLogger().logDebug(logTag, "AuthEnd-point tag found in DiscoveryDocumentParser");
                        document.setAuthEndpoint(text);
                    } else if (endpointTag.equals(name)) {
                        getLogger().logDebug(logTag, "End-point tag found in DiscoveryDocumentParser");
                        document.setEndPoint(text);
                    }
                    break;

                default:
                    break;
            }

            try {
                event = getParser().next();
            } catch (XmlPullParserException ex) {
                getLogger().logError(logTag, "Error occured while parsing CtxStoreDiscoveryDocument: " + ex + ".message");
                break;
            } catch (IOException ex) { // this can also arise from parser.next
                getLogger().logError(logTag, "Error occured while parsing CtxStoreDiscoveryDocument: " + ex + ".message");
                break;
            }
        }
        // Runs after the loop, including after a read error, so the document gets a list even when
        // no Service element was found.
        document.setListOfServices(services);
        return document;
    }

    /**
     * Starting on the Service start tag lets the first iteration read its type attribute; the loop
     * ends at the first Service end tag or at document end.
     */
    public final DiscoveryDocumentService parseService() throws XmlPullParserException {
        String name = getParser().getName();
        int event = getParser().getEventType();
        String text = "";

        String sridValue = "";
        String nameValue = "";
        String addressValue = "";
        String serviceType = "";

        while (!(serviceTag.equals(name) && event == XmlPullParser.END_TAG) && event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    text = "";
                    if (serviceTag.equals(name)) {
                        // A null namespace matches an unprefixed type attribute; the result is
                        // null when the attribute is missing.
                        serviceType = getParser().getAttributeValue(null, "type"); //type of Service
                    }
                    break;

                case XmlPullParser.TEXT:
                    text = getParser().getText();
                    break;

                case XmlPullParser.END_TAG:
                    // For <Service
                    // type="T"><SRID>s</SRID><Name>n</Name><Address>a</Address></Service> this
                    // yields SRID "s", Name "n", Address "a" and type "T"; other child elements
                    // are read but ignored.
                    if (sridTag.equals(name)) {
                        sridValue = text;
                    } else if (nameTag.equals(name)) {
                        nameValue = text;
                    } else if (addressTag.equals(name)) {
                        addressValue = text;
                    }
                    break;

                default:
                    break;
            }

            try {
                getParser().next();
            } catch (XmlPullParserException ex) {
                getLogger().logError(logTag, "Error occured while parsing service in Account records: " + ex + ".message");
                // Breaking still builds a service from the fields read before the error.
                break;
            } catch (IOException ex) { // this can also arise from parser.next
                getLogger().logError(logTag, "Error occured while parsing service in  Account records: " + ex + ".message");
                break;
            }
            name = getParser().getName();
            event = getParser().getEventType();
        }
        return new DiscoveryDocumentService(sridValue, nameValue, addressValue, serviceType);
    }
}
