/*
 * A two-outcome callback: the categories on success, or an error message on failure.
 */
package listener;

import model.FrameCategory;

import java.util.ArrayList;

/**
 * Result of FrameRepository.loadFrames, delivered on the main thread.
 */
public interface FrameLoadListener {
    void onFramesLoaded(ArrayList<FrameCategory> frameList);

    void onLoadError(String error);
}
