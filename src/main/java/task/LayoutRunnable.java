package task;

import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

/**
 * Posted after a new MirrorView is added (mode 2): redraws it once the mirror screen is laid out.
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
        ((MirrorEffectActivity) target).mirrorView.refresh();
    }
}
