/*
 * Passes frame download results to the main screen's frame list. Each callback reads the
 * activity's frameAdapter and, if it is set, passes it with the frame index and a state code to
 * MainNewActivity.updateFrameState.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import download.FrameDownloadCallback;
import lanmevik.FrameAdapter;

/**
 * Forwards frame download results to the main screen. A failure passes 2 and a success passes 1.
 */
public final class MainFrameDownloadListener
implements FrameDownloadCallback {
    public final MainNewActivity activity;

    public MainFrameDownloadListener(MainNewActivity mainNewActivity) {
        this.activity = mainNewActivity;
    }

    @Override
    public final void onDownloadFailed(int index) {
        MainNewActivity mainNewActivity = this.activity;
        // frameAdapter is read on every call rather than stored. Results that arrive before it is
        // set are dropped, and later ones use the current adapter.
        FrameAdapter frameAdapter = mainNewActivity.frameAdapter;
        // Ignored until the frame adapter exists.
        if (frameAdapter != null) {
            MainNewActivity.updateFrameState(mainNewActivity, frameAdapter, index, 2);
        }
    }

    @Override
    public final void onDownloadSuccess(int index, String name) {
        // The name is not used.
        MainNewActivity mainNewActivity = this.activity;
        FrameAdapter frameAdapter = mainNewActivity.frameAdapter;
        // This is the same null check as on the failure path, so a success that arrives before the
        // adapter exists is also dropped.
        if (frameAdapter != null) {
            MainNewActivity.updateFrameState(mainNewActivity, frameAdapter, index, 1);
        }
    }
}
