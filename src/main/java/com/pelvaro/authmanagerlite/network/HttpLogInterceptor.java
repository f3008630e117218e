package com.pelvaro.authmanagerlite.network;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.AMLKoinComponent.AMLKoinComponentHelper;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * HttpLogInterceptor writes request and response logs to the AML logger
 * instead of System.out.
 */
public final class HttpLogInterceptor implements AMLKoinComponent, Interceptor {
    /*
    * logger, injected lazily via koin
    */
    private final Lazy<ILogger> logger;

    /*
    * log tag
    */
    private final String logTag = "AMLHttpLogInterceptor";

    private final Charset UTF8 = Charset.forName("UTF-8");

    private final String AuthHeaderName = "Authorization";

    private final String SetCookieHeaderName = "Set-Cookie";

    private final String CookieHeaderName = "Cookie";

    public HttpLogInterceptor() {
        Scope scope = getKoin().getRootScope();
        // Only the root scope is captured here; the logger is resolved from Koin on the first
        // getLogger() call, not at construction.
        logger = LazyKt.lazy(() -> scope.<ILogger>get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    private ILogger getLogger() {
        return logger.getValue();
    }

    @Override
    public Koin getKoin() {
        return AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponentHelper.setProperty(this, key, value);
    }

    /**
     * intercept
     *
     * @param chain [Interceptor.Chain]
     * @return Response
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        logRequest(request, chain);

        // The clock wraps only chain.proceed, so the time spent logging the request is excluded.
        // It does include later interceptors and the network round trip.
        long startNanos = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMilli =
            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);

        // Called before the response is returned. Any body read here is buffered and printed from
        // a clone, so the caller can still read the full body.
        logResponse(response, tookMilli);

        return response;
    }

    /**
     * logRequest
     *
     * @param request [Request]
     * @param chain [Interceptor.Chain]
     */
    private void logRequest(Request request, Interceptor.Chain chain) {

        Connection connection = chain.connection();
        String requestStartMessage = (
                "--> " + request.method()
                        + " " + request.url()
                        + (connection != null ? " " + connection.protocol() : "")
                );

        getLogger().info(logTag, requestStartMessage);

        //we don't log headers and payload
        getLogger().info(logTag, "--> END " + request.method());
    }

    /**
     * logResponse
     *
     * @param response [Response]
     * @param tookMilli Long
     */
    private void logResponse(
        Response response,
        long tookMilli
    ) throws IOException {
        ResponseBody responseBody = response.body();
        // With no body, not even the status line is logged.
        if (responseBody == null) {
            return;
        }

        long contentLength = responseBody.contentLength();
        // A length of -1 means the server did not declare one, for example with a chunked body.
        String bodySize =
            contentLength != -1L ? contentLength + "-byte" : "unknown-length";

        String responseMessageSuffix = response.message().isEmpty() ? "" : ' ' + response.message();

        String responseHeaderMessage = (
                "<-- " + response.code() + responseMessageSuffix
                        + " " + response.request().url()
                        + " (" + tookMilli + "ms"
                        + " " + bodySize + " body)");

        getLogger().info(logTag, responseHeaderMessage);

        logResponseHeaders(response);
        boolean isEncodedBody = isEncodedBody(response.headers());

        // The encoded check comes first because compressed bytes are not readable text. A 200 body
        // is never printed; only non-200, unencoded bodies reach logResponseBody.
        if (isEncodedBody) {
            getLogger().info(logTag, "<-- END HTTP (encoded body omitted)");
        } else if (response.code() == 200) {
            getLogger().info(logTag, "<-- END HTTP (body omitted)");
        } else {
            logResponseBody(responseBody);
        }
    }

    /**
     * Logs each response header as {name}: {value}; for sensitive headers
     * ***{value.length()}*** is printed instead of the value
     *
     * @param response [Response]
     */
    private void logResponseHeaders(Response response) {
        Headers headers = response.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String logKey = headers.name(i);

            String logValue;

            // Only the value's length is shown. Example: a 40-character cookie logs as "Cookie:
            // ***40***".
            if (isSensitiveHeader(logKey))
                logValue = "***" + headers.value(i).length() + "***";
            else
            //values are present without encoding
                logValue = headers.value(i);

            getLogger().info(logTag, logKey + ": " + logValue);
        }
    }

    /**
     * Logs the response body if it is plain text, otherwise only its size
     *
     * @param responseBody [ResponseBody]
     */
    private void logResponseBody(ResponseBody responseBody) throws IOException {
        long contentLength = responseBody.contentLength();

        BufferedSource bodySource = responseBody.source();
        // Requesting Long.MAX_VALUE bytes reads until the source is exhausted, so the whole body
        // is held in memory.
        bodySource.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer bodyBuffer = bodySource.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();

        // Uses the charset parameter of Content-Type when present, otherwise UTF-8.
        if (contentType != null)
            charset = contentType.charset(UTF8);

        // if response is not plain text
        if (!isPlainText(bodyBuffer)) {
            getLogger().info(logTag, "");
            getLogger().info(logTag, "<-- END HTTP (binary " + bodyBuffer.size() + "-byte body omitted)");
            return;
        }

        // print response if its length != 0
        if (contentLength != 0L) {
            getLogger().info(logTag, "");
            // Reading a clone leaves the buffered bytes unconsumed.
            getLogger().info(logTag, bodyBuffer.clone().readString(charset));
        }

        getLogger().info(logTag, "<-- END HTTP (" + bodyBuffer.size() + "-byte body)");
    }

    /**
     * isSensitiveHeader
     * We dont want to print authHeader and 'Set-Cookie' &
     * 'Cookie' header
     *
     * @param headerName [String]
     * @return Boolean
     */
    private boolean isSensitiveHeader(String headerName) {

        // Compared ignoring case because HTTP header names are case-insensitive.
        return AuthHeaderName.equalsIgnoreCase(headerName)
                || SetCookieHeaderName.equalsIgnoreCase(headerName)
                || CookieHeaderName.equalsIgnoreCase(headerName);
    }

    /**
     * isEncodedBody
     * if body is encoded we don't log body
     *
     * @param headers [Headers]
     * @return Boolean
     */
    private boolean isEncodedBody(Headers headers) {

        String contentEncoding = headers.get("Content-Encoding");
        // "identity" means no transformation, so that body is still treated as loggable.
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * isPlainText
     * checks whether the first code points of the buffer are text
     *
     * @param buffer [Buffer]
     * @return Boolean
     */
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and at most 16 code points. Example: a 10-byte
            // body copies all 10 bytes.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i <= 15; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are controls but also whitespace, so they still
                // count as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte character cut off at the 64-byte boundary also lands here, so such a
            // body is reported as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }
}
