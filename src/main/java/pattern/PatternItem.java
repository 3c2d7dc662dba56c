/*
 * Immutable holder for one pattern set; the textures array is kept by reference, so later changes
 * to it by the caller show through.
 */
package pattern;

/**
 * One set of background patterns: the icon of its tab, the name prefix of its drawables and the
 * drawables themselves.
 */
public final class PatternItem {
    public final int iconRes;
    public final String prefix;
    public final int[] textures;

    public PatternItem(int iconRes, String prefix, int[] textures) {
        this.iconRes = iconRes;
        this.prefix = prefix;
        this.textures = textures;
    }
}
