package app.push;

import c1.s_2;
import c1.w.b.k_2;

import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public class PushServiceClient {

    private ODataGsonFactory gsonProvider;
    private OkHttpClient.Builder httpClientBuilder;
    private s_2.b_2 retrofitBuilder;

    public PushServiceClient() {
        new LinkedHashMap<>();
        initialize();
    }

    public void initialize() {
        gsonProvider = new ODataGsonFactory();
        httpClientBuilder = new OkHttpClient.Builder();
        // The trailing slash keeps relative endpoint paths resolving under pushnotifications
        // instead of replacing that segment.
        String baseUrl = "https://localhost/service/pushnotifications" + "/";
        s_2.b_2 builder = new s_2.b_2();
        builder.a(baseUrl);
        builder.a(k_2.a());
        builder.a(JsonConverterFactory.create(gsonProvider.getGson()));
        this.retrofitBuilder = builder;
    }

    public <S> S createService(Class<S> serviceClass) {
        // The stored builder is shared, not copied; each call sets a new OkHttpClient on it.
        s_2.b_2 builder = retrofitBuilder;
        builder.a(httpClientBuilder.build());
        s_2 rftClient = builder.a();
        S s = rftClient.a(serviceClass);
        return s;
    }

    /**
     * Later createService calls use this builder; returns this so calls can be chained.
     */
    public PushServiceClient setRetrofitBuilder(s_2.b_2 value) {
        this.retrofitBuilder = value;
        return (this);
    }

}
