package app.push;

import c1.f_2;
import c1.s_2;
import c1.w.a.a_2;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

class JsonConverterFactory extends f_2.a_2 {

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final a_2 delegateFactory;

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Fails at construction rather than at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.delegateFactory = a_2.a(gson);
    }

    @Override
    public f_2<ResponseBody, ?> a(Type type, Annotation[] annotations, s_2 retrofit){
        // Only an exact String target uses the converter that falls back to raw text; all other
        // types use delegateFactory.
        if (type.equals(String.class)) {
            return new JsonResponseBodyConverter<>(gson, type);
        }
        return delegateFactory.a(type, annotations, retrofit);
    }

    @Override
    public f_2<?, RequestBody> a(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, s_2 retrofit) {
        // Request bodies always use delegateFactory.
        return delegateFactory.a(type, parameterAnnotations, methodAnnotations, retrofit);
    }

}
