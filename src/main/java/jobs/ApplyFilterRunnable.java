/*
 * Carries a deferred action and its target. run dispatches on type, and only type 1 does anything:
 * it pushes a GlEditorFragment's stored config and intensity into its surface view.
 */
package jobs;

import glfilter.GlEditorFragment;
import glfilter.SurfaceTask;

/**
 * Type 1 runs on a filter surface's thread: it sets the fragment's config and intensity on it.
 */
public final class ApplyFilterRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ApplyFilterRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 1) {
            // For type 1, target must be a SurfaceTask; any other object makes this cast throw
            // ClassCastException.
            GlEditorFragment fragment = ((SurfaceTask) target).handler.fragment;
            fragment.glSurfaceView.setFilterWithConfig(fragment.filterConfig);
            fragment.glSurfaceView.setFilterIntensity(fragment.intensity);
        }
    }
}
