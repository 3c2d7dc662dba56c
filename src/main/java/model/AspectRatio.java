/*
 * An immutable width, height and display name.
 */
package model;

/**
 * A picture shape, width:height, such as 4:5.
 */
public final class AspectRatio {
    public final int width;
    public final int height;
    public final String name;

    public AspectRatio(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** Width over height. */
    public float getRatio() {
        // The cast makes the division fractional: 4:5 gives 0.8 rather than 0. A zero height gives
        // infinity, or NaN when the width is also 0.
        return (float) width / height;
    }
}
