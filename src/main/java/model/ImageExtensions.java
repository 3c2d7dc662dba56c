/*
 * Holds the fixed list of photo file endings, each given in lower and upper case; the private
 * constructor keeps the class from being instantiated.
 */
package model;

import java.util.Arrays;
import java.util.List;

/** File endings the multi picker takes for photos. */
public final class ImageExtensions {
    public static final List<String> extensions = Arrays.asList(".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG");

    private ImageExtensions() {
    }
}
