/*
 * Once registered with Gson, reads a JSON null String as "", so {"price": null} gives price "";
 * writing is unchanged.
 */
package main.java.com.product.bearbill.bean.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * JSON 中为 null 的字符串读为 ""
 */
public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            // Returning null makes Gson try its other factories for every type that is not String.
            return null;
        }
        // getDelegateAdapter skips this factory, so the built-in String adapter is used without
        // recursing back here.
        final TypeAdapter<String> delegate = gson.getDelegateAdapter(this, TypeToken.get(String.class));
        return (TypeAdapter<T>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    // The null token must be consumed, or the reader would stay on it and the next
                    // read would fail.
                    in.nextNull();
                    return "";
                }
                return delegate.read(in);
            }
        };
    }
}
