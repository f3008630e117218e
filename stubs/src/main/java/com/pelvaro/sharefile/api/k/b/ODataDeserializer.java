/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.k.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelvaro.sharefile.api.h.SafeEnum;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JSON deserializer of server objects. The class of each object is chosen by its "odata.type"
 * (or "__type") name, e.g. "ShareFile.Api.Models.Folder" gives SFFolder; safe enums and flag
 * sets travel as names, dates as ISO-8601 text.
 */
public class ODataDeserializer {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new ODataFactory())
            .registerTypeAdapterFactory(new SafeEnumFactory())
            .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
            .create();

    /** The Gson that reads and writes server objects. */
    public static Gson gson() {
        return GSON;
    }

    /** Reads one server object; the type is only a hint, the JSON's own type name wins. */
    public SFODataObject deserialize(JsonElement json, Type type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Type target = type != null ? type : SFODataObject.class;
        return GSON.fromJson(json, target);
    }

    /** Class named by the object's type name when it fits the wanted class, else the wanted class. */
    static Class<?> pick(JsonElement el, Class<?> wanted) {
        if (!el.isJsonObject()) {
            return wanted;
        }
        JsonObject o = el.getAsJsonObject();
        JsonElement t = o.has("odata.type") ? o.get("odata.type") : o.get("__type");
        if (t != null && t.isJsonPrimitive()) {
            String name = t.getAsString();
            name = name.substring(name.lastIndexOf('.') + 1);
            try {
                Class<?> c = Class.forName("com.pelvaro.sharefile.api.models.SF" + name);
                if (wanted.isAssignableFrom(c)) {
                    return c;
                }
            } catch (ClassNotFoundException e) {
                // unknown type name: keep the wanted class
            }
        }
        if (wanted == SFODataObject.class && o.has("value") && o.get("value").isJsonArray()) {
            return SFODataFeed.class;
        }
        return wanted;
    }

    private static final class ODataFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            if (!SFODataObject.class.isAssignableFrom(raw)) {
                return null;
            }
            final TypeAdapterFactory self = this;
            return new TypeAdapter<T>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    TypeAdapter d = value.getClass() == raw ? gson.getDelegateAdapter(self, type)
                            : gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                    d.write(out, value);
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement el = JsonParser.parseReader(in);
                    if (el == null || el.isJsonNull()) {
                        return null;
                    }
                    Class<?> c = pick(el, raw);
                    TypeAdapter<?> d = c == raw ? gson.getDelegateAdapter(self, type)
                            : gson.getDelegateAdapter(self, TypeToken.get(c));
                    return (T) d.fromJsonTree(el);
                }
            };
        }
    }

    /** Safe enums (SafeEnum) and flag sets (SafeEnumFlags) as their names. */
    private static final class SafeEnumFactory implements TypeAdapterFactory {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Class<?> raw = type.getRawType();
            if (raw != SafeEnum.class && raw != com.pelvaro.sharefile.api.h.SafeEnumFlags.class) {
                return null;
            }
            Type t = type.getType();
            final Class enumClass = t instanceof ParameterizedType
                    ? (Class) ((ParameterizedType) t).getActualTypeArguments()[0] : null;
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(value.toString());
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    String text = in.nextString();
                    if (raw == SafeEnum.class) {
                        return (T) new SafeEnum(find(enumClass, text.trim()), text);
                    }
                    EnumSet set = EnumSet.noneOf(enumClass);
                    for (String part : text.split(",")) {
                        Enum e = find(enumClass, part.trim());
                        if (e != null) {
                            set.add(e);
                        }
                    }
                    return (T) new com.pelvaro.sharefile.api.h.SafeEnumFlags(set, text);
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Enum find(Class enumClass, String name) {
            if (enumClass == null) {
                return null;
            }
            for (Object c : enumClass.getEnumConstants()) {
                if (((Enum) c).name().equalsIgnoreCase(name)) {
                    return (Enum) c;
                }
            }
            return null;
        }
    }

    /** ISO-8601 dates in UTC. */
    private static final class DateAdapter extends TypeAdapter<Date> {
        private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            SimpleDateFormat f = new SimpleDateFormat(FORMATS[0], Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.value(f.format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            String s = in.nextString();
            for (String fmt : FORMATS) {
                SimpleDateFormat f = new SimpleDateFormat(fmt, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    return f.parse(s);
                } catch (ParseException e) {
                    // try the next form
                }
            }
            throw new JsonParseException("Bad date: " + s);
        }
    }
}
