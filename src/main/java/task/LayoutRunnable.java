/*
 * Calls refresh on one activity's view after layout, chosen by mode: 1 casts target to the
 * free-style activity and any other value to the mirror activity, so target must match the mode.
 */
package task;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

/**
 * Posted after a new MirrorView is added (mode 2): redraws it once the mirror screen is laid out.
 * Mode 1 does the same for the free-style collage view.
 */
public final class LayoutRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public LayoutRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 1 refits the free-style collage to the size its view got from layout.
        if (mode == 1) {
            ((FreeStyleActivity) target).collageView.refresh();
            return;
        }
        ((MirrorEffectActivity) target).mirrorView.refresh();
    }
}
