/*
 * Builds Retrofit service proxies for the push notification endpoints. initialize prepares one
 * shared Retrofit builder that uses the OData Gson, and each createService call attaches a freshly
 * built HTTP client to it before creating the proxy.
 */
package app.push;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.pelvaro.sharefile.api.SFSdk;

import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public class PushServiceClient {

    private ODataGsonFactory gsonProvider;
    private OkHttpClient.Builder httpClientBuilder;
    private Retrofit.Builder retrofitBuilder;

    public PushServiceClient() {
        new LinkedHashMap<>();
        initialize();
    }

    public void initialize() {
        gsonProvider = new ODataGsonFactory();
        // The app's transport, as the server's API client has it (its host names and TLS setting).
        httpClientBuilder = SFSdk.httpClient().newBuilder();
        String baseUrl = "https://localhost/service/pushnotifications" + "/";
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Retrofit asks converter factories in the order they were added, so the scalars factory
        // gets the first chance at each type, ahead of the JSON factory.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(JsonConverterFactory.create(gsonProvider.getGson()));
        this.retrofitBuilder = builder;
    }

    public <S> S createService(Class<S> serviceClass) {
        Retrofit.Builder builder = retrofitBuilder;
        // builder is the same object as the field, so this client stays on the shared builder
        // until the next call replaces it.
        builder.client(httpClientBuilder.build());
        Retrofit rftClient = builder.build();
        S s = rftClient.create(serviceClass);
        return s;
    }

    public PushServiceClient setRetrofitBuilder(Retrofit.Builder value) {
        this.retrofitBuilder = value;
        return (this);
    }

}
