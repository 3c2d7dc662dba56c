/*
 * Holds one photo's edit state, starting unflipped, unturned and at zoom 1. CollageView changes it
 * through its piece tools.
 */
package collage;

/**
 * What the user changed on one photo of the collage: its flips, zoom and turn. It stays with the
 * photo when the layout or the ratio changes.
 */
public final class CollageItem {
    public boolean flipHorizontal;
    public boolean flipVertical;
    public float zoom = 1f;
    public float rotation;
}
