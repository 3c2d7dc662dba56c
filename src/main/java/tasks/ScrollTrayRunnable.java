/*
 * Scrolls the picker's selected-photo tray to its right end, where the last photo is; other kinds
 * do nothing, and for kind 2 target must be the picker activity.
 */
package tasks;

import android.view.View;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

/** Kind 2 scrolls the multi picker's tray to its newest photo. */
public final class ScrollTrayRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollTrayRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((PickImageActivity) target).selectedScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
