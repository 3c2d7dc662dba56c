/*
 * Turns JSON text into a typed ArrayList using Gson.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class JsonUtil {
    /**
     * Parses a JSON array into a list of the class, or null when the text is not such an array.
     */
    public static <T> ArrayList<T> fromJsonList(Class<T> cls, String json) {
        try {
            // getParameterized builds the runtime type ArrayList of cls, so Gson creates elements
            // of cls instead of generic maps.
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
