/*
 * Holds only the Stroke type; its path and paint references are final, though the Path and Paint
 * objects they point to stay mutable.
 */
package drawing;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * What a finger draws on a splash layer.
 */
public final class DrawingModel {

    /** One stroke: its path and the paint it was drawn with. */
    public static final class Stroke {
        public final Path path;
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
