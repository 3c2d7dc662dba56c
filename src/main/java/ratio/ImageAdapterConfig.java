package ratio;

/**
 * An aspect ratio, width:height, such as 3:4.
 */
public class ImageAdapterConfig {
    public final int width;
    public final int height;

    public ImageAdapterConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
