/*
 * Builds OAuth sign-in URLs and picks per-build host values from two parallel tables of decoded
 * strings. The tables are filled at class load through StringDecoder. A row is chosen by
 * AppUtils2.clientType and a column by domainIndex, so getPrimaryEndpoint and getSecondaryEndpoint
 * read the same cell position in the two tables. A mutable domain suffix, guarded by synchronized
 * accessors, supplies the column for client_id, while the suffix passed to buildAuthUrl or
 * buildAuthUrlForUser only sets the host of the sign-in pages. Each built URL ends with
 * getAuthSuffix, which adds a fresh random state value.
 */
package com.bradarex.mobile.config2;

import android.net.Uri;
import android.util.Base64;

import com.bradarex.mobile.LoginDeviceIdStore;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.RandomStringGenerator;

import app.log.core.Log2;

public class ServerConfig {
    /**
     * Order matters: getDomain and indexOfDomain treat positions in this array as indexes, and
     * these positions are separate from the four columns that domainIndex returns for the host
     * tables.
     */
    private static final String[] domainSuffixes = {
            ".bradarex.com",
            ".sharefiledev.com",
            ".sharefiletest.com",
            ".sharefile.eu",
            ".sharefilestaging.com"};

    /**
     * Each host row has four entries, one for each domainIndex column 0 to 3; columns 1 to 3 hold
     * the same decoded values in every primary row (and likewise in every secondary row), so only
     * column 0 differs between client types.
     */
    private static final String[] primaryHostsA = {StringDecoder.decodeValueC(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsA = {StringDecoder.decodeValueL(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    private static final String[] primaryHostsB = {StringDecoder.decodeValueE(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsB = {StringDecoder.decodeValueN(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    private static final String[] primaryHostsC = {StringDecoder.decodeValueH(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsC = {StringDecoder.decodeValueQ(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    private static final String[] primaryHostsD = {StringDecoder.decodeDefault(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsD = {StringDecoder.decodeValueJ(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    private static final String[] primaryHostsE = {StringDecoder.decodeValueB(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsE = {StringDecoder.decodeValueK(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    /**
     * Row F reuses the very same array objects as row B, so the second and third rows of each
     * table hold identical values.
     */
    private static final String[] primaryHostsF = primaryHostsB;
    private static final String[] secondaryHostsF = secondaryHostsB;

    private static final String[] primaryHostsG = {StringDecoder.decodeValueF(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsG = {StringDecoder.decodeValueO(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};

    private static final String[] primaryHostsH = {StringDecoder.decodeValueI(),StringDecoder.decodeValueD(),StringDecoder.decodeValueG(),StringDecoder.decodeValueC()};
    private static final String[] secondaryHostsH = {StringDecoder.decodeValueR(),StringDecoder.decodeValueM(),StringDecoder.decodeValueP(),StringDecoder.decodeValueL()};


    /**
     * Starts as the first suffix and changes only through setDomainSuffix; both buildAuthUrl
     * methods read it directly to choose the client_id column.
     */
    private static String domainSuffix = ".bradarex.com";

    // Rows are selected by AppUtils2.clientType, columns by domainIndex()
    private static final String[][] primaryHostTable = {
            primaryHostsA,
            primaryHostsB,
            primaryHostsF,
            primaryHostsC,
            primaryHostsG,
            primaryHostsH,
            primaryHostsD,
            primaryHostsE};

    /**
     * Must stay row-for-row aligned with primaryHostTable so both endpoints come from the same
     * client type; a clientType outside 0 to 7 throws ArrayIndexOutOfBoundsException in either
     * lookup.
     */
    private static final String[][] secondaryHostTable = {
            secondaryHostsA,
            secondaryHostsB,
            secondaryHostsF,
            secondaryHostsC,
            secondaryHostsG,
            secondaryHostsH,
            secondaryHostsD,
            secondaryHostsE,};

    /**
     * A negative or too-large index falls back to ".bradarex.com" instead of throwing.
     */
    public static final String getDomain(int index) {
        try {
            String domain = domainSuffixes[index];
            return domain;
        }
        catch (Exception e){
            return domainSuffixes[0];
        }
    }

    public static synchronized String getDomainSuffix(){
        return domainSuffix;
    }


    /**
     * An unmatched suffix returns 0, which cannot be told apart from ".bradarex.com". A null
     * argument throws NullPointerException on the first comparison.
     */
    public static final int indexOfDomain(String okDomain){
        // Matching ignores case, and the first equal entry wins.
        for (int i=0;i<domainSuffixes.length;i++){
            if (okDomain.equalsIgnoreCase(domainSuffixes[i]))
                return i;
        }
        return 0;
    }


    public static final String buildSecureBaseUrl(String domainSuffix){
        StringBuilder sb = new StringBuilder("https://secure");
        if (!domainSuffix.startsWith("."))
            sb.append(".");
        sb.append(domainSuffix).append("/oauth");
        return sb.toString();
    }

    public static String getPrimaryEndpoint(String sub) {
        // The column can never go out of range because domainIndex returns only 0 to 3; only the
        // row index can throw.
        String endpoint = primaryHostTable[AppUtils2.clientType][domainIndex(sub)];
        return endpoint;
    }

    public static String getSecondaryEndpoint(String sub) {
        return secondaryHostTable[AppUtils2.clientType][domainIndex(sub)];
    }

    /**
     * Unknown suffixes give column 0. Calling equalsIgnoreCase on the literal makes a null
     * argument yield 0 instead of throwing. The fourth entry of domainSuffixes is not matched
     * here, so it also maps to column 0.
     */
    private static int domainIndex(String sub) {
        int index = 0;
        if (".sharefiledev.com".equalsIgnoreCase(sub)) {
            index = 1;
        } else if (".sharefiletest.com".equalsIgnoreCase(sub)) {
            index = 2;
        } else if (".sharefilestaging.com".equalsIgnoreCase(sub)) {
            index = 3;
        }
        return index;
    }

    public static synchronized void setDomainSuffix(String newDomain){
        // Values that isBlank rejects are logged and dropped, leaving the previous suffix in
        // place.
        if (AppUtils2.isBlank(newDomain)){
            Log2.debug("SFAPICaller", "Invalid Value");
            return;
        }
        domainSuffix=newDomain;
    }

    public static final String buildAuthUrl(String domainSuffix) {

        // The domainSuffix parameter shadows the static field: it sets the host of the index and
        // callback pages, while client_id below reads ServerConfig.domainSuffix.
        String baseURL = ServerConfig.buildSecureBaseUrl(domainSuffix);
        String indexUrl = baseURL + "/index.aspx";
        String callBackUrl = baseURL + "/oauthcomplete.aspx";

        // redirect_uri is appended without URL encoding.
        String urlBuilder = indexUrl + "?client_id=" + getPrimaryEndpoint(ServerConfig.domainSuffix) + "&redirect_uri=" + callBackUrl + "&device_id_supported=true";
        String deviceUUID =  LoginDeviceIdStore.getInstance().getValue();
        // device_id is added only when the store holds a value, while device_id_supported=true is
        // sent either way.
        if(deviceUUID != null){
            urlBuilder += "&device_id=" + deviceUUID;
        }
        urlBuilder += getAuthSuffix();
        return urlBuilder;
    }

    public static final String buildAuthUrlForUser(String domainSuffix, String account, String subdomain) {

        String baseURL = ServerConfig.buildSecureBaseUrl(domainSuffix);
        String indexUrl = baseURL + "/index.aspx";
        String callBackUrl = baseURL + "/oauthcomplete.aspx";

        // The account and subdomain are URL-encoded before being concatenated.
        String urlBuilder = indexUrl + "?client_id=" + getPrimaryEndpoint(ServerConfig.domainSuffix) + "&redirect_uri=" + callBackUrl + "&subdomain=" + Uri.encode(subdomain) +
            "&username=" + Uri.encode(account) + "&device_id_supported=true";


        // Device id and state are handled the same way as in buildAuthUrl; only the subdomain and
        // username parameters differ.
        String deviceUUID = LoginDeviceIdStore.getInstance().getValue();

        if(deviceUUID != null) {
            urlBuilder += "&device_id=" + deviceUUID;

        }

        urlBuilder += getAuthSuffix();

        return urlBuilder;
    }

    public static final String getAuthSuffix(){
        // A new random string is generated on every call, so two URLs built one after another
        // carry different state values. Its bytes use the platform default charset and are
        // Base64-encoded in URL-safe form with no line breaks. The scope parameter is sent empty.
        return  "&response_type=code&scope=&theme=workspace"+"&state=" + Base64.encodeToString(new RandomStringGenerator().generate().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

}
