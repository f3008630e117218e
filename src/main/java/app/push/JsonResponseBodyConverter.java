/*
 * Reads the whole response body as text and returns it decoded as JSON into the target type, or
 * returns the raw text when decoding fails.
 */
package app.push;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    JsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convert(ResponseBody value) throws IOException {
        String bodyText = value.string();
        Object result = bodyText;
        try {
            // For a String target, a JSON string literal is unwrapped, while an object body such
            // as {"a":1} throws, so the raw text is returned below.
            result = gson.fromJson(bodyText, type);
            return (T) result;
        } catch(JsonParseException e) {
            ; // not JSON: return the raw string
        }
        return (T) result;
    }
}
