/*
 * Turns a style name into the number the picker branches on. Matching is exact and case-sensitive,
 * and null matches neither name, so it gives 0.
 */
package helper;

/**
 * Maps the KEY_STYLE names sent to the multi picker to its style numbers: 1 opens the grid
 * collage, 2 the free style screen. Any other name gives 0.
 */
public final class ImageStyles {
    public static final int COLLAGE = 1;
    public static final int FREE_STYLE = 2;

    private ImageStyles() {
    }

    public static int fromName(String name) {
        if ("COLLAGE".equals(name)) {
            return COLLAGE;
        }
        if ("FREE_STYLE".equals(name)) {
            return FREE_STYLE;
        }
        return 0;
    }
}
