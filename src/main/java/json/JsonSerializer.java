/*
 * Wraps one Gson instance; passing the Type lets Gson serialize generic types, such as a list's
 * elements.
 */
package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Writes objects as JSON through Gson.
 */
public final class JsonSerializer {
    public final Gson gson = new Gson();

    public final String toJson(Object value, Type type) {
        return gson.toJson(value, type);
    }
}
