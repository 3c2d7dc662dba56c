/*
 * Immutable carrier of the file path of one picked photo.
 */
package picker;

/** The photo picked in the single picker. */
public final class PickerResult {
    public final String photoPath;

    public PickerResult(String photoPath) {
        this.photoPath = photoPath;
    }
}
