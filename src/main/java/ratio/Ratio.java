/*
 * Immutable width:height pair. Values are kept exactly as given, and InstaRatioAdapter clamps them
 * to at least 1 where it uses them.
 */
package ratio;

/**
 * An aspect ratio, width:height, such as 3:4.
 */
public class Ratio {
    public final int width;
    public final int height;

    public Ratio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
