package picker;

/** The photo picked in the single picker. */
public final class PickerResult {
    public final String selectedPhotos;

    public PickerResult(String selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }
}
