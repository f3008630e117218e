/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.h.SafeEnumFlags;
import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.i.ServerException;
import com.pelvaro.sharefile.api.m.TokenRenewalListener;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.m.CredentialProvider;
import com.pelvaro.sharefile.api.models.*;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the file-sharing server's REST API (OData v3 under https://{subdomain}.{apiHost}/sf/v3/).
 * Sends each query as a real HTTP request with the user's bearer token and parses the JSON answer
 * with the polymorphic deserializer ODataDeserializer. A 401 of the account's own host renews the token with
 * its refresh token (the session stores the new one) and sends the request once more; a refused
 * renewal is told to the session (tokenRenewFailed) and fails as ServerException 401. Failures: ConnectionException when the
 * server can't be reached, NotAuthorizedException for another host's 401 (credentials are asked for), ServerException with the
 * server's status and message for any other error status.
 */
@SuppressWarnings("unchecked")
public class SFApiClient extends com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets implements com.pelvaro.sharefile.api.m.ISFApiClient,
        com.pelvaro.sharefile.api.interfaces.ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private volatile com.pelvaro.sharefile.api.authentication.ApiResponse token;
    private final String userId;
    private final TokenRenewalListener tokenListener;

    public SFApiClient(OAuthToken token) {
        this(token, null, null);
    }

    protected SFApiClient(OAuthToken token, String userId, TokenRenewalListener tokenListener) {
        this.token = token == null || token instanceof com.pelvaro.sharefile.api.authentication.ApiResponse
                ? (com.pelvaro.sharefile.api.authentication.ApiResponse) token
                : new com.pelvaro.sharefile.api.authentication.ApiResponse(token.getAccessToken(), token.getRefreshToken(), token.getTokenType(),
                        token.getAppHost(), token.getApiHost(), token.getSubdomain(), token.getExpiresIn());
        this.userId = userId;
        this.tokenListener = tokenListener;
    }

    public com.pelvaro.sharefile.api.authentication.ApiResponse getOAuthToken() {
        return token;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    protected TokenRenewalListener getTokenListener() {
        return tokenListener;
    }

    /** https://{subdomain}.{apiHost}/sf/v3/ */
    public String getBaseUrl() {
        return "https://" + token.getSubdomain() + "." + token.getApiHost() + "/sf/v3/";
    }

    public URI getTopUrl() {
        return URI.create(getBaseUrl() + "Items(top)");
    }

    public URI getDefaultUrl(String id) throws URISyntaxException {
        return new URI(getBaseUrl() + "Items(" + id + ")");
    }

    public SFApiClient clone_2() {
        return new SFApiClient(token, userId, tokenListener);
    }

    /** Cookies are not kept by this client. */
    public void clearAllCookies() {
    }

    /** A new query of this client (raw, so that each entity method gives it its answer type). */
    @SuppressWarnings("rawtypes")
    public SFApiQuery query(String method, Type type) {
        return new SFApiQuery(this, method, type);
    }

    private static Type feed(final Class<?> element) {
        return TypeToken.getParameterized(SFODataFeed.class, element).getType();
    }

    // ---- entity sets ----

    @Override
    public Items items() { return new Items(); }

    @Override
    public AccessControls accessControls() { return new AccessControls(); }

    @Override
    public Favorites favorites() { return new Favorites(); }

    @Override
    public FileLocks fileLock() { return new FileLocks(); }

    @Override
    public Users users() { return new Users(); }

    @Override
    public Shares shares() { return new Shares(); }

    @Override
    public Capabilities capabilities() { return new Capabilities(); }

    public Sessions sessions() { return new Sessions(); }

    public StorageCenters storageCenters() { return new StorageCenters(); }

    public Zones zones() { return new Zones(); }

    public Accounts accounts() { return new Accounts(); }

    public class Items {
        /** The item; the flag asks for the item's own data only (unused here). */
        public SFApiQuery<SFItem> b(URI item, boolean includeDeleted) {
            return query("GET", SFItem.class).resource(item);
        }

        public SFApiQuery<SFODataFeed<SFItem>> c(URI folder, boolean includeDeleted) {
            return query("GET", feed(SFItem.class)).resource(folder).action("Children");
        }

        /** Item of a connector folder. */
        public SFApiQuery<SFItem> c(URI item) {
            return query("GET", SFItem.class).resource(item);
        }

        public SFApiQuery<SFSearchResults> b(String text) {
            return query("GET", SFSearchResults.class).entity("Items").action("Search").addQueryString("query", text);
        }

        public SFApiQuery<SFItem> a(String path) {
            return query("GET", SFItem.class).entity("Items").action("ByPath").addQueryString("path", path);
        }

        /** Check-out on a SharePoint item. */
        public SFApiQuery<SFItem> a(URI item) {
            return query("POST", SFItem.class).resource(item).action("CheckOut");
        }

        /** Discards a SharePoint check-out. */
        public SFApiQuery<SFItem> b(URI item) {
            return query("POST", SFItem.class).resource(item).action("DiscardCheckOut");
        }

        /** SharePoint check-in with a comment. */
        public SFApiQuery<SFItem> a(URI item, String comment) {
            return query("POST", SFItem.class).resource(item).action("CheckIn").addQueryString("comment", comment);
        }

        public SFApiQuery<SFFolder> a(URI parent, SFFolder folder, boolean overwrite, boolean passthrough) {
            return query("POST", SFFolder.class).resource(parent).action("Folder").body(folder)
                    .addQueryString("overwrite", overwrite);
        }

        public SFApiQuery<SFNote> a(URI parent, SFNote note) {
            return query("POST", SFNote.class).resource(parent).action("Note").body(note);
        }

        public SFApiQuery<SFSymbolicLink> a(URI parent, SFSymbolicLink link, boolean overwrite) {
            return query("POST", SFSymbolicLink.class).resource(parent).action("SymbolicLink").body(link);
        }

        public SFApiQuery<SFItem> a(URI item, SFItem changes, String batchId, Long batchSize, boolean forceSync,
                             boolean scheduleAsync, boolean resolveConflict) {
            return query("PATCH", SFItem.class).resource(item).body(changes);
        }

        public SFApiQuery<SFODataObject> a(URI item, Boolean singleVersion, Boolean forceSync) {
            return query("DELETE", SFODataObject.class).resource(item)
                    .addQueryString("singleversion", singleVersion).addQueryString("forceSync", forceSync);
        }

        public SFApiQuery<SFODataObject> a(URI folder, List<String> ids) {
            return query("POST", SFODataObject.class).resource(folder).action("BulkDelete").body(ids);
        }

        public SFApiQuery<SFItem> a(URI item, String targetId, Boolean overwrite) {
            return query("POST", SFItem.class).resource(item).action("Copy")
                    .addQueryString("targetid", targetId).addQueryString("overwrite", overwrite);
        }

        public SFQueryStream a(URI item, boolean redirect) {
            SFQueryStream q = new SFQueryStream(SFApiClient.this);
            q.resource(item).action("Download").addQueryString("redirect", redirect);
            return q;
        }

        public SFQueryStream a(URI item, Integer size, Boolean redirect) {
            SFQueryStream q = new SFQueryStream(SFApiClient.this);
            q.resource(item).action("Thumbnail").addQueryString("size", size).addQueryString("redirect", redirect);
            return q;
        }
    }

    public class AccessControls {
        public SFApiQuery<SFODataFeed<SFAccessControl>> a(URI item) {
            return query("GET", feed(SFAccessControl.class)).resource(item).action("AccessControls");
        }

        public SFApiQuery<SFAccessControl> a(URI item, SFAccessControl ac, Boolean recursive, Boolean notify) {
            return query("POST", SFAccessControl.class).resource(item).action("AccessControls").body(ac)
                    .addQueryString("recursive", recursive).addQueryString("sendDefaultNotification", notify);
        }
    }

    public class Favorites {
        public SFApiQuery<SFODataObject> a(URI favorite) {
            return query("DELETE", SFODataObject.class).resource(favorite);
        }

        public SFApiQuery<SFFavoriteFolder> a(URI owner, SFFavorite favorite) {
            return query("POST", SFFavoriteFolder.class).resource(owner).action("Favorites").body(favorite);
        }
    }

    public class FileLocks {
        public SFApiQuery<SFODataObject> a(URI item, SFFileLock lock) {
            return query("POST", SFODataObject.class).resource(item).action("FileLock").body(lock);
        }

        /** Check-in: releases the lock. */
        public SFApiQuery<SFItem> a(URI item, String lockId) {
            return query("POST", SFItem.class).resource(item).action("CheckIn").addQueryString("lockId", lockId);
        }

        /** Discards the lock. */
        public SFApiQuery<SFItem> b(URI item, String lockId) {
            return query("DELETE", SFItem.class).resource(item).action("FileLock").addQueryString("lockId", lockId);
        }
    }

    public class Users {
        /** A user by e-mail address or by id. */
        public SFApiQuery<SFUser> a(String emailOrId) {
            if (emailOrId != null && emailOrId.contains("@")) {
                return query("GET", SFUser.class).entity("Users").addQueryString("emailaddress", emailOrId);
            }
            return query("GET", SFUser.class).entity("Users(" + emailOrId + ")");
        }

        public SFApiQuery<SFUser> a(SFUser user, Boolean pushCreatorDefaultSettings, Boolean addshared,
                             Boolean notify, Boolean ifNecessary) {
            return query("POST", SFUser.class).entity("Users").body(user);
        }
    }

    public class Shares {
        public SFApiQuery<SFShare> a(URI share) {
            return query("GET", SFShare.class).resource(share);
        }

        public SFApiQuery<SFShare> a(String id) {
            return query("GET", SFShare.class).entity("Shares(" + id + ")");
        }

        public SFApiQuery<SFShare> a(SFShare share, Boolean notify) {
            return query("POST", SFShare.class).entity("Shares").body(share).addQueryString("notify", notify);
        }

        public SFApiQuery<SFShare> a(SFShare share, boolean direct, boolean notify) {
            return query("POST", SFShare.class).entity("Shares").body(share).addQueryString("notify", notify);
        }

        public SFApiQuery<SFODataObject> a(SFShareSendParams params) {
            return query("POST", SFODataObject.class).entity("Shares").action("Send").body(params);
        }

        public SFApiQuery<SFODataObject> a(SFShareRequestParams params) {
            return query("POST", SFODataObject.class).entity("Shares").action("Request").body(params);
        }

        /** A recipient alias for the share, made from the recipient's details. */
        public SFApiQuery<SFShareAlias> a(URI share, String email, String firstName, String lastName, String company) {
            return query("POST", SFShareAlias.class).resource(share).action("Recipients")
                    .addQueryString("email", email).addQueryString("firstName", firstName)
                    .addQueryString("lastName", lastName).addQueryString("company", company);
        }

        /** Download of one item of a share (through the recipient's alias). */
        public SFApiQuery<InputStream> a(URI share, String aliasId, String itemId, boolean redirect) {
            return query("GET", null).resource(share).action("Items(" + itemId + ")/Download")
                    .addQueryString("alias", aliasId).addQueryString("redirect", redirect);
        }

        public SFQueryStream a(URI share, String itemId, Integer size, Boolean redirect) {
            SFQueryStream q = new SFQueryStream(SFApiClient.this);
            q.resource(share).action("Items(" + itemId + ")/Thumbnail").addQueryString("size", size)
                    .addQueryString("redirect", redirect);
            return q;
        }
    }

    public class Sessions {
        public SFApiQuery<SFSession> a() {
            return query("GET", SFSession.class).entity("Sessions");
        }

        public SFApiQuery<SFSession> b() {
            return query("GET", SFSession.class).entity("Sessions");
        }
    }

    public class Capabilities {
        public SFApiQuery<SFODataFeed<SFCapability>> a() {
            return query("GET", feed(SFCapability.class)).entity("Capabilities");
        }
    }

    public class StorageCenters {
        public SFApiQuery<SFODataFeed<SFStorageCenter>> a(URI zone) {
            return query("GET", feed(SFStorageCenter.class)).resource(zone).action("StorageCenters");
        }
    }

    public class Zones {
        public SFApiQuery<SFODataFeed<SFZone>> a(SafeEnumFlags<SFZoneService> services, boolean includeDisabled) {
            return query("GET", feed(SFZone.class)).entity("Zones").addQueryString("services", services);
        }
    }

    public class Accounts {
        public SFApiQuery<SFODataFeed<SFContact>> a(String type, String filter) {
            return query("GET", feed(SFContact.class)).entity("Accounts").action(type + "Contacts");
        }
    }

    // ---- transfers ----

    /** Upload of a file into the folder at the given URL. */
    public com.pelvaro.sharefile.api.l.j.Upload prepareUpload(String fileName, String details, String folderUrl,
            boolean overwrite, long bytesTransferred, long size, InputStream source,
            com.pelvaro.sharefile.api.l.j.Upload.Listener listener, String userName, String domain, String sourcePath,
            boolean disableResume, boolean cloudNative) {
        return new com.pelvaro.sharefile.api.l.j.Upload(this, folderUrl + "/Upload2", fileName, details, overwrite,
                size, source, listener);
    }

    /** Upload of a file to a request share. */
    public com.pelvaro.sharefile.api.l.j.Upload prepareUpload(String fileName, String details, String folderUrl,
            boolean overwrite, long bytesTransferred, long size, InputStream source,
            com.pelvaro.sharefile.api.l.j.Upload.Listener listener, String userName, String domain, String sourcePath,
            boolean disableResume, String shareId) {
        return new com.pelvaro.sharefile.api.l.j.Upload(this, getBaseUrl() + "Shares(" + shareId + ")/Upload2",
                fileName, details, overwrite, size, source, listener);
    }

    /** Download of the item at the given URL into the destination. */
    public com.pelvaro.sharefile.api.l.Download prepareDownload(String itemKey, String itemUrl, int offset,
            java.io.OutputStream destination, com.pelvaro.sharefile.api.l.Download.Listener listener, String userName,
            String domain) {
        String url = itemUrl.endsWith("/Download") ? itemUrl : itemUrl + "/Download";
        return new com.pelvaro.sharefile.api.l.UrlDownload(url, offset, destination, this, listener, null, userName, domain);
    }

    // ---- execution ----

    /** Runs a query; a() sends it. */
    public Executor getExecutor(SFApiQuery<?> query, Object options, CredentialProvider credentials) {
        return new Executor(query, credentials);
    }

    /**
     * Runs a query; when a connector host refuses it (401) and the credential provider knows a
     * user name and password for that host, it is sent once more with them.
     */
    public final class Executor {
        private final SFApiQuery<?> query;
        private final CredentialProvider credentials;

        Executor(SFApiQuery<?> query, CredentialProvider credentials) {
            this.query = query;
            this.credentials = credentials;
        }

        public Object a() throws BaseApiException {
            try {
                return executeQuery(query);
            } catch (NotAuthorizedException e) {
                String url = query.getLink().toString();
                if (credentials == null || query.getUserName() != null || "sf".equals(SFProvider.getProviderType(url))) {
                    throw e;
                }
                com.pelvaro.sharefile.api.SFCredential c = credentials.getCredential(url, SFApiClient.this);
                if (c == null) {
                    throw e;
                }
                query.setCredentials(c.getUserName(), c.getPassword());
                Object result = executeQuery(query);
                credentials.saveCredentials(c, url, SFApiClient.this); // they worked: the provider keeps them
                return result;
            }
        }
    }

    /** Sends the query and parses its answer (null for an empty answer). */
    @Override
    public <T extends SFODataObject> T executeQuery(SFApiQuery<?> query) throws BaseApiException {
        String text = send(query, true);
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Type type = query.getResponseType() != null ? query.getResponseType() : SFODataObject.class;
        try {
            if (query.isRedirectionAllowed() && type != com.pelvaro.sharefile.api.models.SFRedirection.class
                    && text.contains(".Redirection\"")) {
                // the answer may send the query on to another host (a connector's): it is sent there
                Object sent = com.pelvaro.sharefile.api.k.b.ODataDeserializer.gson().fromJson(text, SFODataObject.class);
                if (sent instanceof com.pelvaro.sharefile.api.models.SFRedirection
                        && ((com.pelvaro.sharefile.api.models.SFRedirection) sent).getUri() != null) {
                    query.setLink(((com.pelvaro.sharefile.api.models.SFRedirection) sent).getUri());
                    return executeQuery(query);
                }
            }
            return (T) com.pelvaro.sharefile.api.k.b.ODataDeserializer.gson().fromJson(text, type);
        } catch (RuntimeException e) {
            throw new BaseApiException("Bad answer from the server", e);
        }
    }

    /** Runs a stream query; the caller closes the stream. */
    public InputStream executeQueryEx(SFQueryStream query) throws BaseApiException {
        Response response = call(query);
        return response.body().byteStream();
    }

    private String send(SFApiQuery<?> query, boolean retry) throws BaseApiException {
        Response response;
        try {
            response = call(query);
        } catch (ServerException e) {
            if (retry && query.dropFieldsFor(e.getStatusCode())) {
                return send(query, false);
            }
            throw e;
        }
        try {
            String text = response.body().string();
            query.setStringResponse(text);
            return text;
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            response.close();
        }
    }

    /** Sends the query; answers 2xx, throws for failures. */
    private Response call(SFApiQuery<?> query) throws BaseApiException {
        return call(query, true);
    }

    private Response call(SFApiQuery<?> query, boolean renew) throws BaseApiException {
        com.pelvaro.sharefile.api.authentication.ApiResponse token = this.token;
        String url = SFSdk.transportUrl(query.buildQueryUrlString(null));
        Request.Builder rb = new Request.Builder().url(url).header("Accept", "application/json");
        // The account's own server takes its token; a connector's credentials go to the connector's host.
        boolean own = token != null && token.getAccessToken() != null && "sf".equals(SFProvider.getProviderType(url));
        if (query.getUserName() != null && query.getPassword() != null && !own) {
            rb.header("Authorization", Credentials.basic(query.getUserName(), query.getPassword()));
        } else if (token != null && token.getAccessToken() != null) {
            rb.header("Authorization", "Bearer " + token.getAccessToken());
        }
        String method = query.getMethod();
        RequestBody body = null;
        if (!"GET".equals(method) && !("DELETE".equals(method) && query.getBody() == null)) {
            String json = query.getBody() == null ? "{}"
                    : com.pelvaro.sharefile.api.k.b.ODataDeserializer.gson().toJson(query.getBody());
            body = RequestBody.create(JSON, json);
        }
        rb.method(method, body);
        OkHttpClient http = SFSdk.httpClient();
        if (!query.isRedirectionAllowed()) {
            http = http.newBuilder().followRedirects(false).build();
        }
        Response response;
        try {
            response = http.newCall(rb.build()).execute();
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
        int code = response.code();
        if (code >= 200 && code < 400) {
            return response;
        }
        String message = errorMessage(response);
        response.close();
        if (code == 401 && own && token.getApiHost() != null
                && response.request().url().host().equalsIgnoreCase(token.getSubdomain() + "." + token.getApiHost().split(":")[0])) {
            // The account's own host refused its token: renewed once; only a refused renewal ends the session.
            if (renew && renew(token)) {
                return call(query, false);
            }
            ServerException refused = new ServerException(code, message);
            if (tokenListener != null) {
                tokenListener.tokenRenewFailed(this, refused);
            }
            throw refused;
        }
        if (code == 401) {
            throw new NotAuthorizedException(message, query, null);
        }
        throw new ServerException(code, message);
    }

    /**
     * Renews the refused token with its refresh token (unless another request did meanwhile) and
     * hands the new one to the session; false when there is none or the server refuses it.
     */
    private synchronized boolean renew(com.pelvaro.sharefile.api.authentication.ApiResponse refused) throws BaseApiException {
        if (token != refused) {
            return true;
        }
        if (refused.getRefreshToken() == null || refused.getRefreshToken().isEmpty()) {
            return false;
        }
        try {
            token = new com.pelvaro.sharefile.api.e.OAuthClient().refreshToken(refused);
        } catch (ServerException e) {
            return false;
        }
        if (tokenListener != null) {
            tokenListener.storeNewToken(this, token);
        }
        return true;
    }

    /** The server's message: {"code":..,"message":{"value":".."}} or the body text. */
    public static String errorMessage(Response response) {
        String text = null;
        try {
            text = response.body() == null ? null : response.body().string();
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                JsonElement m = o.get("message");
                if (m != null && m.isJsonObject() && m.getAsJsonObject().has("value")) {
                    return m.getAsJsonObject().get("value").getAsString();
                }
                if (m != null && m.isJsonPrimitive()) {
                    return m.getAsString();
                }
            }
        } catch (Exception e) {
            // not JSON: the text itself
        }
        return text == null || text.isEmpty() ? response.message() : text;
    }
}
