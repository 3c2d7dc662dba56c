package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import pool.CleanupPool;

/**
 * Type 0 opens the adjust tool. Any other type runs a CleanupPool's cleanup loop on the calling
 * thread.
 */
public final class DispatchRunnable
implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    EditImageActivityOld activity = ((EditImageActivityOld.ToolListener) this.target).outer;
                    // The current bitmap is captured before the preview task starts.
                    activity.sourceBitmap = activity.photoEditorView.getCurrentBitmap();
                    activity.adjustLayout.setVisibility(0);
                    // The intensity value is truncated to an int for the seek bar.
                    activity.intensitySeekBar.setProgress((int) activity.intensity);
                    activity.new AdjustPreviewTask().execute(new Void[0]);
                    activity.slideDown(activity.toolsLayout);
                    activity.showOnlyPanel(activity.adjustPanel, activity.panels);
                    activity.hideMainTools();
                    return;
                }
            default:
                {
                    CleanupPool pool = (CleanupPool) this.target;
                    // Loops until cleanup returns -1. A result of 0 runs cleanup again at once.
                    while (true) {
                        // returns the nanoseconds to wait before the next run, or -1 to stop
                        long waitNanos = pool.cleanup(System.nanoTime());
                        if (waitNanos == -1L) {
                            return;
                        }
                        if (waitNanos > 0L) {
                            // Object.wait takes whole milliseconds plus 0–999999 nanoseconds. For
                            // example, 2,500,000 ns becomes 2 ms and 500,000 ns.
                            long millis = waitNanos / 1000000L;
                            long nanos = waitNanos - 1000000L * millis;
                            // wait needs the pool's monitor. An interrupt only ends the current
                            // wait, and the loop goes on.
                            synchronized (pool) {
                                int nanosPart = (int) nanos;
                                try {
                                    pool.wait(millis, nanosPart);
                                } catch (InterruptedException e) {}
                            }
                        }
                    }
                }
        }
    }
}
