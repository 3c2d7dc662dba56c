/*
 * Wraps one ExifInterface built from the stream. The constructor parses the metadata and throws
 * IOException if reading fails; getOrientation then looks up the orientation tag with a default.
 */
package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of an image stream.
 */
public final class ExifHelper {
    public final ExifInterface exif;

    public ExifHelper(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    /**
     * The EXIF orientation tag, ExifInterface.ORIENTATION_NORMAL when there is none.
     */
    public final int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
