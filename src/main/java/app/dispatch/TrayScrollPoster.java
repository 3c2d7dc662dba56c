/*
 * Runnable that, when run, casts its payload to a PickImageActivity and its target to a Handler.
 * It then posts a ScrollTrayRunnable built with 2 and that activity to the handler's queue, so the
 * scroll itself runs later on the handler's thread.
 */
package app.dispatch;

import android.os.Handler;

import com.prinetro.ai.photoeditor.activity.PickImageActivity;

import tasks.ScrollTrayRunnable;

public final class TrayScrollPoster implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        // Mode 1 posts the tray scroll to the handler; no other mode is used.
        PickImageActivity pickImageActivity = (PickImageActivity)this.payload;
        Handler handler = (Handler)this.target;
        handler.post(new ScrollTrayRunnable(2, pickImageActivity));
    }

    /**
     * The argument order is payload, mode, then target.
     */
    public TrayScrollPoster(Object payload, int mode, Object target) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }
}
