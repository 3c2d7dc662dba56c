/*
 * Holds one surface under two final fields, both the same object. bitmap is a plain field, so
 * assigning it directly neither clears the filter nor shows the photo on the surface.
 */
package filter;

import android.graphics.Bitmap;

import com.nqhuy.gpuimage.view.ImageGLSurfaceView;

/**
 * A filter preview: the surface that renders a filter config over a photo, and the photo it
 * shows.
 */
public final class FilterEditor {
    public final ImageGLSurfaceView glSurfaceView;
    /** The same surface, under the name the adjust tool uses. */
    public final ImageGLSurfaceView renderer;
    public Bitmap bitmap;

    public FilterEditor(ImageGLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        this.renderer = glSurfaceView;
    }

    /** Shows a photo with no filter on it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The empty config goes first, so a new photo is shown without the previous filter on it.
        glSurfaceView.setFilterWithConfig("");
        glSurfaceView.setImageBitmap(bitmap);
    }
}
