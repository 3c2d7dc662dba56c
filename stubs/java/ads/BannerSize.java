package ads;

/**
 * Stand-in for the AdMob SDK's banner size (AdSize), under the name the app's code uses: a width
 * and height in dp, and the adaptive flag.
 */
public final class BannerSize {
    /** Marks a size that could not be worked out. */
    public static final BannerSize INVALID = new BannerSize(0, 0);
    /** The standard 320x50 banner. */
    public static final BannerSize DEFAULT = new BannerSize(320, 50);

    public final int width;
    public final int height;
    public boolean adaptive;

    /**
     * Any size is taken; AdMob's AdSize throws on most negative ones.
     */
    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
