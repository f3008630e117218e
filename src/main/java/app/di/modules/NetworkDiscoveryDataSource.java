/*
 * Performs the discovery HTTP calls with OkHttp and wraps each in an RxJava Observable. getUrl can
 * first fetch account records and parse them with AccountRecordsParser to find the service url,
 * then flat-maps into a request for the discovery document, which DiscoveryDocumentParser parses.
 * getUrlHeader reads one response header. Each fetch builds a cold Observable, so the blocking
 * request runs on the subscribing thread at subscription, while the client is taken from
 * IHttpClientProvider when the method is called. Failures handled here are emitted as an
 * HttpException carrying an ErrorCode, and responses are closed in finally blocks.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.CtxStoreDiscoveryDocument;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentParams;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentResult;
import com.pelvaro.workspace.helper.model.DiscoveryService;
import com.pelvaro.workspace.helper.model.IDiscoveryDataSource;
import com.pelvaro.workspace.helper.model.IHttpClientProvider;

import app.di.modules.model.ErrorCode;
import app.di.modules.model.HttpException;
import app.di.modules.model.HttpResponse;
import app.di.modules.model.Logger2;
import app.di.modules.model.ResponseType;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

public final class NetworkDiscoveryDataSource implements WHKoinComponent, IDiscoveryDataSource {
    private final Lazy<Logger2> logger;
    private final String logTag = "NetworkDiscoveryDataSource";
    /**
     * Header that fetchUrlHeader returns and fetchDiscoveryDocument copies into the result as the
     * store front instance.
     */
    private final String storeFrontHeaderName = "X-StoreFront-InstanceId";
    private final Lazy<IHttpClientProvider> httpClientProvider;

    public NetworkDiscoveryDataSource() {
        Scope loggerScope = getKoin().getRootScope();
        logger = LazyKt.lazy(() -> loggerScope.get(Reflection.getOrCreateKotlinClass(Logger2.class), null, null));
        Scope providerScope = getKoin().getRootScope();
        httpClientProvider = LazyKt.lazy(() -> providerScope.get(
                Reflection.getOrCreateKotlinClass(IHttpClientProvider.class), null, null));
    }

    private Logger2 getLogger() {
        return logger.getValue();
    }

    private IHttpClientProvider getHttpClientProvider() {
        return httpClientProvider.getValue();
    }

    public final Observable<String> fetchUrlHeader(OkHttpClient client, String url) {
        // Logged when the Observable is built, not when the request is sent; the request only runs
        // once something subscribes.
        getLogger().logDebug(logTag, "Getting url header");
        return Observable.create(it -> {
            Response response = null;

            try {
                Request request = new Request.Builder().url(url).build();

                response = client.newCall(request).execute();

                if (response != null) {
                    // Read whatever the status code, so an error response that still carries the
                    // header counts as success; OkHttp's Headers.get matches the name
                    // case-insensitively and returns null when it is absent.
                    String headerValue = response.headers().get(storeFrontHeaderName);
                    if (headerValue == null) {
                        HttpException exception = new HttpException(null, null, ErrorCode.HEADER_NOT_FOUND);
                        it.onError(exception);
                    } else {
                        // return just the header value
                        it.onNext(headerValue);
                        // Exactly one value followed by completion; a subscriber gets either this
                        // or a single onError.
                        it.onComplete();
                    }
                } else {
                    getLogger().logInfo(logTag, "Empty response from server.");
                    HttpException exception = new HttpException(null, null, ErrorCode.HEADER_RESPONSE_ERROR);
                    it.onError(exception);
                }
            } catch (IOException ex) {
                getLogger().logInfo(logTag, "IOException while getting url header: " + ex.getMessage());
                // The IOException is kept as the cause; HEADER_RESPONSE_ERROR is shared with the
                // null-response case, while a missing header gets HEADER_NOT_FOUND.
                HttpException exception = new HttpException(ex, null, ErrorCode.HEADER_RESPONSE_ERROR);
                it.onError(exception);
            } finally {
                if (response != null) {
                    // Closing in finally releases the connection on every path, including after
                    // onError; body strings are read before this point.
                    response.close();
                }
            }
        });
    }

    public final Observable<DiscoveryDocumentResult> fetchDiscoveryDocument(OkHttpClient client, String url,
            DiscoveryService service) {
        getLogger().logDebug(logTag, "Getting discovery document");
        return Observable.create(it -> {
            Response response = null;
            try {
                Request request = new Request.Builder().url(url).build();

                getLogger().logDebug(logTag, "Making request for discovery document");
                response = client.newCall(request).execute();

                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // string() reads the whole body once; the same string is reused for the error
                    // HttpResponse below, since an OkHttp body cannot be read twice.
                    String responseString = body != null ? body.string() : null;
                    Headers headers = response.headers();
                    DiscoveryDocumentParser parser =
                            new DiscoveryDocumentParser(responseString != null ? responseString : "");
                    // An XmlPullParserException from building or starting the parser is not caught
                    // below; Observable.create forwards an exception thrown from its lambda to
                    // onError as it is.
                    CtxStoreDiscoveryDocument ctxStoreDiscoveryDocument = parser.parseDocument();
                    DiscoveryDocumentResult result = new DiscoveryDocumentResult();

                    // A 2xx response whose parsed document fails isValid is reported as
                    // XML_PARSING_ERROR with DISCOVERY_DOC_NOT_FOUND, keeping the status, body and
                    // headers.
                    if (ctxStoreDiscoveryDocument.isValid()) {
                        getLogger().logDebug(logTag, "getting discovery doc success");
                        result.setCtxStoreDiscoveryDocument(ctxStoreDiscoveryDocument);
                        if (service != null) {
                            result.setDiscoveryService(service);
                        }
                        // Set to null when the response lacks the header.
                        result.setStoreFrontInstance(headers.get(storeFrontHeaderName));
                        it.onNext(result);
                        it.onComplete();
                    } else {
                        getLogger().logInfo(logTag, "getting discovery doc, doc is invalid");
                        HttpException httpException = new HttpException(
                                null,
                                new HttpResponse(
                                        response.code(),
                                        responseString,
                                        response.message(),
                                        response.headers().toMultimap(),
                                        ResponseType.XML_PARSING_ERROR
                                ),
                                ErrorCode.DISCOVERY_DOC_NOT_FOUND
                        );
                        it.onError(httpException);
                    }
                } else {
                    getLogger().logInfo(
                            logTag,
                            "error while getting discovery doc: " + (response != null ? response.message() : null)
                    );
                    // With a null response the code is 0 and the body, message and headers are all
                    // null in the HttpResponse.
                    int code = response != null ? response.code() : 0;
                    ResponseBody errorBody = response != null ? response.body() : null;
                    String errorString = errorBody != null ? errorBody.string() : null;
                    String message = response != null ? response.message() : null;
                    Headers errorHeaders = response != null ? response.headers() : null;
                    Map<String, List<String>> headerMap = errorHeaders != null ? errorHeaders.toMultimap() : null;
                    HttpException httpException = new HttpException(
                            null,
                            new HttpResponse(
                                    code,
                                    errorString,
                                    message,
                                    headerMap,
                                    ResponseType.SERVER_ERROR
                            ),
                            ErrorCode.DISCOVERY_DOC_NOT_FOUND
                    );
                    it.onError(httpException);
                }
            } catch (IOException e) {
                getLogger().logInfo(logTag, "IOException while getting discovery doc: " + e.getMessage());
                // I/O failures carry no HttpResponse; the IOException is kept as the cause.
                HttpException httpException = new HttpException(e, null, ErrorCode.DISCOVERY_DOC_NOT_FOUND);
                it.onError(httpException);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    public final Observable<DiscoveryDocumentResult> fetchAccountRecords(OkHttpClient client, String url) {
        getLogger().logDebug(logTag, "getting account records");
        return Observable.create(it -> {
            Response response = null;
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                response = client.newCall(request).execute();
                // Logged after the request has already completed.
                getLogger().logDebug(logTag, "making network request for account records");
                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String responseString = body != null ? body.string() : null;
                    AccountRecordsParser parser = new AccountRecordsParser(responseString != null ? responseString : "");
                    // parseAccountRecords returns the first Store-typed service it finds, or else
                    // the last account parsed, which isValid may then reject.
                    DiscoveryService account = parser.parseAccountRecords();

                    if (account.isValid()) {
                        getLogger().logDebug(logTag, "getting account records success");
                        DiscoveryDocumentResult discoveryResult = new DiscoveryDocumentResult();
                        // Only the discovery service is set; getUrl's flatMap reads its url and
                        // replaces this result with the discovery-document result.
                        discoveryResult.setDiscoveryService(account);
                        it.onNext(discoveryResult);
                        it.onComplete();
                    } else {
                        getLogger().logInfo(logTag, "getting account records, record is invalid: " + response.message());
                        HttpException httpException = new HttpException(
                                null,
                                new HttpResponse(
                                        response.code(),
                                        responseString,
                                        response.message(),
                                        response.headers().toMultimap(),
                                        ResponseType.XML_PARSING_ERROR
                                ),
                                ErrorCode.ACCOUNT_RECORD_NOT_FOUND
                        );
                        it.onError(httpException);
                    }
                } else {
                    getLogger().logInfo(
                            logTag,
                            "error while getting account records: " + (response != null ? response.message() : null)
                    );
                    int code = response != null ? response.code() : 0;
                    ResponseBody errorBody = response != null ? response.body() : null;
                    String errorString = errorBody != null ? errorBody.string() : null;
                    String message = response != null ? response.message() : null;
                    Headers errorHeaders = response != null ? response.headers() : null;
                    Map<String, List<String>> headerMap = errorHeaders != null ? errorHeaders.toMultimap() : null;
                    HttpException httpException = new HttpException(
                            null,
                            new HttpResponse(
                                    code,
                                    errorString,
                                    message,
                                    headerMap,
                                    ResponseType.SERVER_ERROR
                            ),
                            ErrorCode.ACCOUNT_RECORD_NOT_FOUND
                    );
                    it.onError(httpException);
                }
            } catch (IOException e) {
                getLogger().logInfo(logTag, "IOException while getting account records: " + e.getMessage());
                HttpException httpException = new HttpException(e, null, ErrorCode.ACCOUNT_RECORD_NOT_FOUND);
                it.onError(httpException);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    @Override
    public Koin getKoin() {
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }

    // invoked by repository. performs following tasks,
    // gets http client from the http client provider
    // fetches the account records first if requested
    // then performs the discovery document request for the service url
    @Override
    public Observable<DiscoveryDocumentResult> getUrl(DiscoveryDocumentParams discoveryDocumentParams) {
        getLogger().logInfo(logTag, "Starting Discovery flow");
        // One client serves both the account-records request and the discovery-document request,
        // and it is taken now rather than at subscription.
        OkHttpClient client = getHttpClientProvider().getHttpClient();
        Observable<DiscoveryDocumentResult> observable;
        if (discoveryDocumentParams.getFetchAccount()) {
            observable = fetchAccountRecords(client, discoveryDocumentParams.getUrl());
        } else {
            // The url goes into the third, address position, so for url U the service is ("", "",
            // U, "", "", ""), and an already-completed result gives both branches the same shape
            // for the flatMap.
            DiscoveryService service = new DiscoveryService("", "", discoveryDocumentParams.getUrl(), "", "", "");
            DiscoveryDocumentResult result = new DiscoveryDocumentResult();
            result.setDiscoveryService(service);
            observable = Observable.just(result);
        }

        // The discovery request is sent only after a result arrives; an account-records error ends
        // the stream before any discovery request is made.
        return observable.flatMap(it ->
                fetchDiscoveryDocument(client, it.getDiscoveryService().getUrl(), it.getDiscoveryService()));
    }

    // Get header of the requested url
    @Override
    public Observable<String> getUrlHeader(String url) {
        getLogger().logInfo(logTag, "Starting getting header flow");
        // The client is fetched from the provider on each call.
        return fetchUrlHeader(getHttpClientProvider().getHttpClient(), url);
    }
}
