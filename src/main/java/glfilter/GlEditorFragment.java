/*
 * attachSurface stores the surface, creates a SurfaceTask around a SurfaceHandler for this
 * fragment, and registers it as the callback for surface creation. applyFilter queues the same
 * task on the surface's render thread, so it must only be called after attachSurface, because both
 * fields are null before then. filterConfig and intensity are read from this fragment when the
 * task runs.
 */
package glfilter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.nqhuy.gpuimage.view.ImageGLSurfaceView;

import app.callback.EditCallback;
import jobs.ApplyFilterRunnable;

/**
 * A full-screen dialog with a filter surface that previews a config over its source photo. Once
 * the surface exists it takes the photo, then the config is applied on the surface's thread.
 */
public abstract class GlEditorFragment extends DialogFragment {
    public ImageGLSurfaceView glSurfaceView;
    public Bitmap sourceBitmap;
    /**
     * Empty config and full intensity are the starting state.
     */
    public String filterConfig = "";
    public float intensity = 1f;
    public SurfaceTask surfaceTask;

    /** Ties the surface to this fragment; call once the surface view is found. */
    public final void attachSurface(ImageGLSurfaceView surface) {
        // Stored first, because applyFilter and subclasses reach the surface through this field.
        glSurfaceView = surface;
        surfaceTask = new SurfaceTask(new SurfaceHandler());
        surface.setSurfaceCreatedCallback(new EditCallback(1, surfaceTask));
    }

    /** Renders the current config and intensity again. */
    public final void applyFilter() {
        // queueEvent runs the work on the surface's render thread, not the caller's.
        glSurfaceView.queueEvent(new ApplyFilterRunnable(1, surfaceTask));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window is left
        // untouched then.
        if (getDialog() != null) {
            // Set in onStart because the dialog window exists by then; the layout fills the screen
            // and the background is black.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public final class SurfaceHandler {
        /**
         * Exposes the enclosing fragment to code that holds only the handler.
         */
        public final GlEditorFragment fragment = GlEditorFragment.this;
    }
}
