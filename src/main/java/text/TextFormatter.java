/*
 * Appends the number and then the suffix to the given builder, and returns the builder's whole
 * content.
 */
package text;

/**
 * Finishes a string started in a builder: the number, then the suffix.
 */
public final class TextFormatter {
    public static String format(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
