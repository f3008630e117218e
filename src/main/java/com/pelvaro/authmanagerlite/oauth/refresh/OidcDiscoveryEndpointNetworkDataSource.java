/*
 * Fetches an OIDC discovery document over HTTP and turns it into an OIDCDiscoveryEndPoint,
 * delivered through a cold Observable. The HTTP client and the logger come lazily from the Koin
 * root scope, so neither is resolved until a subscriber first triggers a request. Each
 * subscription runs one blocking request on the subscribing thread. A 200 response is parsed,
 * emitted and completed; any other status ends in UnexpectedResponseCode; an AMLException is
 * logged and forwarded as the error.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.AMLException;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseCode;
import com.pelvaro.authmanagerlite.data.model.DiscoveryRequest;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;
import com.pelvaro.authmanagerlite.data.parser.OidcDiscoveryParser;
import com.pelvaro.authmanagerlite.network.AuthHttpClient;
import com.pelvaro.authmanagerlite.network.AuthTokenApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class OidcDiscoveryEndpointNetworkDataSource implements AMLKoinComponent {

    /**
     * Tag on every log line this class writes.
     */
    private final String logTag = "OIDCNwDataSource";

    private final Lazy<AuthHttpClient> networkTokenProvider;
    private final Lazy<ILogger> logger;

    /**
     * Only records lazy lookups against the root scope; the client and logger are resolved on
     * first read.
     */
    public OidcDiscoveryEndpointNetworkDataSource() {
        Scope networkScope = getKoin().getRootScope();
        networkTokenProvider = LazyKt.lazy(new NetworkProviderInjector(networkScope, null, null));
        Scope loggerScope = getKoin().getRootScope();
        logger = LazyKt.lazy(new LoggerInjector(loggerScope, null, null));
    }

    private final AuthHttpClient getNetworkTokenProvider() {
        return networkTokenProvider.getValue();
    }

    private final ILogger getLogger() {
        return logger.getValue();
    }

    public Observable<OIDCDiscoveryEndPoint> fetchDiscoveryEndpoints(final DiscoveryRequest oidcEndpointParams) {
        return Observable.create(new ObservableOnSubscribe<OIDCDiscoveryEndPoint>() {
            @Override
            public final void subscribe(ObservableEmitter<OIDCDiscoveryEndPoint> emitter) throws IOException {
                try {
                    // Lets the AMLException catch below compile; the calls declare no checked exceptions.
                    if (false) {
                        throw (AMLException) null;
                    }
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String discoveryEndpoint = oidcEndpointParams.getDiscoveryEndpoint();
                    // The call runs synchronously. An IOException it throws is not caught here: it
                    // leaves subscribe unlogged, and Observable.create delivers it to the
                    // subscriber as onError.
                    Response response = AuthTokenApi.Defaults
                            .fetchDiscoveryEndpoints(authApi, discoveryEndpoint, null, 2, null)
                            .execute();
                    // Only exactly 200 counts as success; for example, 204 or 201 takes the error
                    // branch.
                    if (response.code() == 200) {
                        ResponseBody body = (ResponseBody) response.body();
                        // A missing body passes null to the parser, so parseAndValidate decides
                        // what an empty response means.
                        emitter.onNext(new OidcDiscoveryParser(body != null ? body.string() : null).parseAndValidate());
                        emitter.onComplete();
                    } else {
                        getLogger().error(logTag, "Unexpected response type from server " + response.code());
                        // No onComplete follows, because onError already terminates the stream.
                        emitter.onError(new UnexpectedResponseCode(response.code()));
                    }
                } catch (AMLException error) {
                    getLogger().error(logTag, "Error parsing oidc discovery endpoints " + error);
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * The Koin accessors delegate to AMLKoinComponentHelper, passing this component.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
