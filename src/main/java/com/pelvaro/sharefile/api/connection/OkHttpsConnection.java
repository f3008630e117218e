/*
 * Sends HTTP requests with OkHttp from one Request.Builder per instance. The constructor sets the
 * User-Agent, URL, capability and configuration headers, and then auth and cookies. When
 * applyOverride is true it also builds and runs the request at once, sending PATCH as POST with an
 * override header. Otherwise the request is left for execute, post or a subclass's writeBytes.
 * Response accessors read the stored response and assume one exists. The client comes from a
 * per-instance ClientBuilder once a timeout has been set, otherwise from a shared static provider,
 * and each run stores the response headers through the cookie manager.
 */
package com.pelvaro.sharefile.api.connection;

import com.pelvaro.sharefile.api.SFConfiguration;
import com.pelvaro.sharefile.api.connection.client.ClientBuilder;
import com.pelvaro.sharefile.api.connection.client.ClientProvider;
import com.pelvaro.sharefile.api.connection.client.DefaultClientProvider;
import com.pelvaro.sharefile.api.connection.client.HttpClient;
import com.pelvaro.sharefile.api.enumerations.SFHttpMethod;
import com.pelvaro.sharefile.api.interfaces.ApiClient;
import com.pelvaro.sharefile.api.logging.ApiLogger;
import com.pelvaro.sharefile.api.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public class OkHttpsConnection extends BaseHttpsConnection {

    /**
     * Read once when the class loads, from the JVM's "http.agent" system property.
     */
    protected static final String defaultUserAgent = System.getProperty("http.agent");
    /**
     * Shared by every instance that has not set its own timeouts.
     */
    private static final ClientProvider connectionFactory = new DefaultClientProvider();
    /**
     * Created lazily by the timeout setters; once set, getHttpClient uses it instead of the shared
     * provider.
     */
    private ClientBuilder clientHolder = null;

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    protected Request request;
    protected Request.Builder requestBuilder;
    protected Response response;

    public OkHttpsConnection(URL url, String httpMethod,
                               SFConfiguration configuration, CookieManager cookieManager,
                               String body, ApiClient client, String username,
                               String password, boolean applyOverride) {
        super(url, httpMethod, configuration, cookieManager, client, username, password);
        ApiLogger.logVerbose("OKHttpsConnection", "Use system default user-agent: " + defaultUserAgent);
        // header() replaces any earlier value, so exactly one User-Agent header is set.
        requestBuilder =
                new Request.Builder()
                .header("User-Agent", defaultUserAgent);
        requestBuilder.url(url);
        if (configuration != null) {
            addCapabilityHeader(configuration, url);
            // addHeader keeps repeated names, so each value in a header's set becomes its own
            // header line.
            for (Map.Entry<String, Set<String>> entry : configuration.getAdditionalHeaders().entrySet()) {
                for (String value : entry.getValue()) {
                    requestBuilder.addHeader(entry.getKey(), value);
                }
            }
        }

        try {
            // This runs after the configuration headers are added, and applyHeader replaces by
            // name, so auth and cookie headers override configured headers with the same name.
            applyAuthorizationForUrl(url, oauthToken, username, password, cookieManager);
        } catch (IOException e) {
            // A failure here is only logged, and the request goes ahead without auth.
            ApiLogger.logInfo("OKHttpsConnection",e);
        }

        // Subclasses pass false and build the body themselves later.
        if (!applyOverride) {
            // will be written through the 'writeBytes' API.
            return;
        }

        String tempHttpMethod = httpMethod;

        if (applyPatchOverride(httpMethod)){
            ApiLogger.logDebug("OKHttpsConnection", "Convert PATCH to post");
            tempHttpMethod = SFHttpMethod.POST.toString();
        }

        RequestBody requestBody ;

        // An empty body is sent as "{}" when the method requires one
        if ((StringUtil.isEmpty(body) && HttpMethod.requiresRequestBody(tempHttpMethod))){
            requestBody = RequestBody.create(JSON_TYPE, "{}");
        } else {
            requestBody = body == null ? null : RequestBody.create(JSON_TYPE, body);
        }
        // A null body lets OkHttp build a request without a body.
        if (requestBody != null) {
            request = requestBuilder.method(tempHttpMethod, requestBody).build();
        } else {
            request = requestBuilder.method(tempHttpMethod, null).build();
        }

        try {
            response = getHttpClient().newCall(request).execute();
            storeCookies();
        } catch (IOException e) {
            ApiLogger.logInfo("OKHttpsConnection",e);
            // IO failures reach callers of the constructor as an unchecked exception.
            throw new RuntimeException(e);
        }
    }



    @Override
    public String readResponse() throws IOException {
        return response.body().string();
    }

    @Override
    public int getResponseCode() {
        // Before any request has run there is no response, so the method logs and returns 599.
        if (response != null) {
            return response.code();
        } else {
            ApiLogger.logInfo("OKHttpsConnection", new Exception("Trying to fetch Response code when mResponse is null?. return internal error: 599"));
            return 599;
        }
    }

    @Override
    public void disconnect() {
        // Closing the body releases the underlying OkHttp connection.
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    @Override
    public int getHeaderCount() {
        //Total number of headers.
        return response.headers().size();
    }

    @Override
    public int execute() throws IOException {
        // The request is built here only if the constructor did not build one; otherwise the same
        // request is sent again.
        if (request == null) {
            request = requestBuilder.build();
        }
        response = getHttpClient().newCall(request).execute();
        storeCookies();
        return response.code();
    }

    @Override
    public String readErrorResponse() throws IOException {
        // Shares the body with readResponse; OkHttp lets the body be read only once, so only one
        // of the two can be used.
        return response.body().string();
    }

    @Override
    public InputStream inputStream() throws IOException {
        if (response != null && response.body() != null) {
            return response.body().byteStream();
        } else {
            ApiLogger.logInfo("OKHttpsConnection", new Exception("Trying to fetch inputStream when mResponse or body is null?. return internal null"));
            return null;
        }

    }

    /**
     * Hands all response headers to CookieManager.put, which keeps the cookie headers among them.
     * Any missing piece, or a URL that is not a valid URI, only logs and skips.
     */
    protected void storeCookies() throws IOException {
        if (cookieManager == null) {
            ApiLogger.logDebug("OKHttpsConnection", "No Cookie manager passed. Cookies wont be stored");
            return;
        }

        if (response == null) {
            ApiLogger.logDebug("OKHttpsConnection", "Null response. Cookies wont be stored");
            return;
        }

        if (response.headers() == null) {
            ApiLogger.logDebug("OKHttpsConnection", "Null headers. Cookies wont be stored");
            return;
        }

        try {
            final URI uri = url.toURI();
            if (uri != null){
                cookieManager.put(uri, response.headers().toMultimap());
            }
        } catch (URISyntaxException e) {
            ApiLogger.logInfo("OKHttpsConnection",e);
        }
    }

    protected HttpClient getHttpClient() {
        // Timeouts apply only through clientHolder, so calls made before a setter ran use the
        // shared client.
        return clientHolder != null ?
                clientHolder.getClient() : connectionFactory.getClient();
    }

    @Override
    public String getHeader(String headerKey){
        return response.header(headerKey);
    }

    @Override
    public String getHeaderName(int i) {
        return response.headers().name(i);
    }

    @Override
    public void addHeader(String headerKey, String headerValue) {
        // Appends, so repeated names are kept; applyHeader replaces instead.
        requestBuilder.addHeader(headerKey, headerValue);
    }

    @Override
    public void post(String path, String body) throws IOException {
        // The first argument is parsed as the body's media type, not used as a URL path. Building
        // with post() also replaces the builder's method.
        RequestBody requestBody = RequestBody.create(MediaType.parse(path),body);
        request = requestBuilder.post(requestBody).build();
        response = getHttpClient().newCall(request).execute();
        storeCookies();
    }

    @Override
    public void setInstanceFollowRedirects(boolean enable) {
        // No-op
    }

    @Override
    public void setReadTimeout(int read_timeout) {
        // Timeouts are in seconds. The first call switches this instance from the shared client to
        // its own builder.
        if (clientHolder == null) {
            clientHolder = new ClientBuilder();
        }
        clientHolder.setReadTimeout(read_timeout, TimeUnit.SECONDS);
    }

    @Override
    public String getHeaderValue(int i) {
        return response.headers().value(i);
    }

    @Override
    public void applyHeader(String headerKey, String headerValue) {
        requestBuilder.header(headerKey, headerValue);
    }

    public static void setFollowRedirects(boolean enable) {
        // No-op
    }

    /**
     * The TLS setting: with false, TLS is not enforced and the server's https URLs are reached
     * over plain http (a local server).
     */
    public static void applyNoOpFlag(boolean enforceTls) {
        com.pelvaro.sharefile.api.SFSdk.setEnforceTls(enforceTls);
    }

    @Override
    public void setConnectTimeout(int connect_timeout) {
        if (clientHolder == null) {
            clientHolder = new ClientBuilder();
        }
        // Same lazy setup as setReadTimeout; the value is in seconds.
        clientHolder.setConnectTimeout(connect_timeout, TimeUnit.SECONDS);
    }
}
