/*
 * Picks one Store-typed service out of an account-records XML response, using the single
 * pull-parser cursor from XmlResponseParser. parseAccountRecords scans for account start tags and
 * hands each one to parseAccount. parseAccount checks the account's name element and, only when
 * its text is "Store", calls parseService to collect SRID, Name, Address, the Service type
 * attribute and two property values. All three methods advance the same cursor, so each resumes
 * where the previous one stopped. Read errors are logged and end the walk with what was gathered
 * so far.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.DiscoveryService;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//
// Account records are stored in form of xml response. the response can be complex and have multiple accounts or it can
// be very simple and can have only one account
//
public final class AccountRecordsParser extends XmlResponseParser<DiscoveryService> {

    /**
     * Matched against local names and case sensitively, so "Name" here and the "name" element
     * checked in parseAccount are different tags.
     */
    private final String serviceTag = "Service";
    private final String metadataTag = "metadata";
    private final String accountTag = "account";
    private final String storeTag = "Store";
    private final String sridTag = "SRID";
    private final String nameTag = "Name";
    private final String nameAttribute = "name";
    private final String addressTag = "Address";
    private final String logTag = "AccountsRecordParser";
    private final String propertyTag = "property";
    private final String storeGuidName = "storeGuid";
    private final String customerIdName = "customerId";

    public AccountRecordsParser(String input) throws XmlPullParserException {
        super(input);
    }

    // Parsing complex account records
    public DiscoveryService parseAccountRecords() throws XmlPullParserException {
        // eventType may have following values
        // START_DOCUMENT,
        // END_DOCUMENT,
        // START_TAG,
        // END_TAG,
        // TEXT

        int event = getParser().getEventType();
        // Stays as this fresh record when there is no account element; otherwise it holds the last
        // account parsed, which is what comes back if none was of type Store.
        DiscoveryService account = new DiscoveryService();

        while (event != XmlPullParser.END_DOCUMENT) {

            String name = getParser().getName();
            if (event == XmlPullParser.START_TAG && accountTag.equals(name)) {
                getLogger().logDebug(logTag, "Account found in Account Records. Checking for relevance");
                try {
                    account = parseAccount();
                    // Only a Store-typed result ends the scan; any other account is kept here
                    // while the walk moves on.
                    if (storeTag.equals(account.getType())) {
                        return account;
                    }
                } catch (XmlPullParserException ex) {
                    getLogger().logError(logTag, "Error occured while parsing account in Account records: " + ex + ".message");
                    return account;
                }
            }

            try {
                // The cursor is wherever parseAccount left it, so scanning resumes from that
                // point, not from the account start tag.
                event = getParser().next();
            } catch (XmlPullParserException ex) {
                getLogger().logError(logTag, "Error occured while parsing Account records: " + ex + ".message");
                break;
            } catch (IOException ex) { // this can also arise from parser.next
                getLogger().logError(logTag, "Error occured while parsing Account records: " + ex + ".message");
                break;
            }
        }
        return account;
    }

    /**
     * Must be called with the cursor on an account start tag; the loop ends at the next account
     * end tag or at document end.
     */
    public final DiscoveryService parseAccount() throws XmlPullParserException {
        String name = getParser().getName();
        int event = getParser().getEventType();
        DiscoveryService account = new DiscoveryService();
        String text = "";

        while (!(accountTag.equals(name) && event == XmlPullParser.END_TAG) && event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.TEXT:
                    // Whitespace between tags is also a text event, so at an end tag this holds
                    // the text just before it; for <name>Store</name> it is "Store".
                    text = getParser().getText();
                    break;
                case XmlPullParser.END_TAG:
                    if (nameAttribute.equals(name)) {
                        // An account named anything else is returned at once as the fresh
                        // DiscoveryService built above.
                        if (!storeTag.equals(text)) {
                            return account;
                        }

                        getLogger().logDebug(logTag, "account is mobile client specific. checking for service");
                        // Reads on from the name end tag, so the Service and property elements
                        // must come after the name element inside the account.
                        DiscoveryService service = parseService();
                        if (storeTag.equals(service.getType())) {
                            getLogger().logInfo(logTag, "Mobile client specific service found");
                            // If the type is not Store, the loop continues from wherever
                            // parseService stopped.
                            return service;
                        }
                    }
                    break;
                default:
                    break;
            }

            try {
                getParser().next();
            } catch (XmlPullParserException ex) {
                getLogger().logError(logTag, "Error occured while parsing account in Account records: " + ex + ".message");
                return account;
            } catch (IOException ex) { // this can also arise from parser.next
                getLogger().logError(logTag, "Error occured while parsing account in Account records: " + ex + ".message");
                return account;
            }
            name = getParser().getName();
            event = getParser().getEventType();
        }
        return account;
    }

    // Parsing service record
    public final DiscoveryService parseService() throws XmlPullParserException {
        String name = getParser().getName();
        int event = getParser().getEventType();
        String text = "";

        // Missing elements leave these as ""; serviceType, storeGuid and customerId can become
        // null, since getAttributeValue returns null for an absent attribute.
        String sridValue = "";
        String nameValue = "";
        String addressValue = "";
        String serviceType = "";
        String storeGuid = "";
        String customerId = "";

        // && binds tighter than ||, so the loop stops at an account end tag, a metadata end tag or
        // document end.
        while (!(accountTag.equals(name) && event == XmlPullParser.END_TAG || metadataTag.equals(name) && event == XmlPullParser.END_TAG) && event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    // Cleared at each start tag so an empty element such as <SRID/> records ""
                    // instead of the previous element's text.
                    text = "";
                    if (serviceTag.equals(name)) {
                        serviceType = getParser().getAttributeValue(null, "type");
                    } else if (propertyTag.equals(name)) {
                        // For <property name="customerId" value="42"/> customerId becomes "42";
                        // properties with other names are ignored.
                        String value = getParser().getAttributeValue(null, nameAttribute);
                        if (storeGuidName.equals(value)) {
                            storeGuid = getParser().getAttributeValue(null, "value");
                        } else if (customerIdName.equals(value)) {
                            customerId = getParser().getAttributeValue(null, "value");
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    text = getParser().getText();
                    break;

                case XmlPullParser.END_TAG:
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
                // Breaking rather than throwing still builds a service from the fields read before
                // the error.
                break;
            } catch (IOException ex) { // this can also arise from parser.next
                getLogger().logError(logTag, "Error occured while parsing service in  Account records: " + ex + ".message");
                break;
            }
            name = getParser().getName();
            event = getParser().getEventType();
        }

        // Argument order is SRID, Name, Address, Service type, storeGuid, customerId.
        return new DiscoveryService(sridValue, nameValue, addressValue, serviceType, storeGuid, customerId);
    }

}
