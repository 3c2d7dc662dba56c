package pattern;

/**
 * One set of background patterns: the icon of its tab, the name prefix of its drawables and the
 * drawables themselves.
 */
public final class PatternItem {
    public final int drawableRes;
    public final String prefix;
    public final int[] textures;

    public PatternItem(int drawableRes, String prefix, int[] textures) {
        this.drawableRes = drawableRes;
        this.prefix = prefix;
        this.textures = textures;
    }
}
