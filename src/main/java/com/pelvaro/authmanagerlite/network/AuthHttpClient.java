package com.pelvaro.authmanagerlite.network;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.AMLKoinComponent.AMLKoinComponentHelper;
import com.pelvaro.authmanagerlite.network.contracts.IHttpClientProvider2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * AuthHttpClient
 * Creates the [AuthTokenApi] service for the given base url.
 */
public final class AuthHttpClient implements AMLKoinComponent {
    /**
     * httpClientProvider, injected lazily via koin
     */
    private final Lazy<IHttpClientProvider2> httpClientProvider;

    /**
     * authApi auth api service
     */
    private final AuthTokenApi authApi;

    public AuthHttpClient(String baseUrl) {
        // Koin must already be started before this class is constructed.
        Scope scope = getKoin().getRootScope();
        httpClientProvider = LazyKt.lazy(() -> scope.<IHttpClientProvider2>get(Reflection.getOrCreateKotlinClass(IHttpClientProvider2.class), null, null));
        // getHttpClientProvider() forces the lazy value at once. Construction therefore fails if
        // Koin has no IHttpClientProvider2 definition.
        authApi = createService(getHttpClientProvider().getHttpClient(), baseUrl, AuthTokenApi.class);
    }

    /**
     * createService
     * Creates a retrofit service from an arbitrary java interface.
     * @param api [Class] to create
     * @return the service
     */
    private <T> T createService(OkHttpClient client, String baseUrl, Class<T> api) {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        // The scalars converter maps String bodies, which the Call<String> methods rely on.
        // ResponseBody and Void results need no converter.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        // Every API method passes @Url, so this base is used only to resolve relative urls.
        // Retrofit rejects a base url whose path does not end in "/".
        retrofitBuilder.baseUrl(baseUrl);

        // Each AuthHttpClient builds its own Retrofit instance and service proxy.
        return retrofitBuilder.build().create(api);
    }

    private IHttpClientProvider2 getHttpClientProvider() {
        return httpClientProvider.getValue();
    }

    public final AuthTokenApi getAuthApi() {
        return authApi;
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
}
