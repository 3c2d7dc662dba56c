/*
 * Wraps a reflective Type; parameterized builds ArrayList<cls> through Gson's TypeToken, so Gson
 * can read a JSON array into a list of that element class.
 */
package reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of an ArrayList of a class, for Gson.
 */
public final class TypeUtils {
    public final Type type;

    public TypeUtils(Type type) {
        this.type = type;
    }

    public static TypeUtils parameterized(Class<?> cls) {
        return new TypeUtils(TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
