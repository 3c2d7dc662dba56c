/*
 * Carries only the handler, through which the surface's callbacks reach the fragment;
 * attachSurface creates one per call.
 */
package glfilter;

/**
 * The work a filter surface does for its fragment once it exists.
 */
public final class SurfaceTask {
    public final GlEditorFragment.SurfaceHandler handler;

    public SurfaceTask(GlEditorFragment.SurfaceHandler handler) {
        this.handler = handler;
    }
}
