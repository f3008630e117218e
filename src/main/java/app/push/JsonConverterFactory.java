/*
 * Supplies Retrofit converters: response bodies declared as String go through a converter that
 * tries JSON and falls back to the raw text, while every other response type and all request
 * bodies go to a Gson converter factory built on the same Gson instance.
 */
package app.push;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final GsonConverterFactory delegateFactory;

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // A null Gson is rejected up front, so neither converter path is ever built without one.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.delegateFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit){
        // Only an exact String declared type takes this path; any other type goes to the Gson
        // factory.
        if (type.equals(String.class)) {
            return new JsonResponseBodyConverter<>(gson, type);
        }
        return delegateFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegateFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

}
