/*
 * Throws NullPointerException or IllegalStateException with the same messages that Kotlin's
 * generated null and lateinit checks use, so these failures read the same from Java.
 */
package util;

/**
 * Null checks that fail the way the Kotlin runtime's do.
 */
public final class NullChecks {
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpression(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Always throws and never returns normally.
     */
    public static void throwUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
