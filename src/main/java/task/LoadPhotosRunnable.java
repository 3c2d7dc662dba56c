/*
 * A finishing activity is skipped so no load starts for a screen being closed; a new task is built
 * on each run because an AsyncTask can execute only once.
 */
package task;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

/**
 * Posted by the home screen (and after its storage permission is granted) to reload the album
 * strip: it starts the home's LoadPhotosTask.
 */
public final class LoadPhotosRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LoadPhotosRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MainNewActivity activity = (MainNewActivity) target;
        if (!activity.isFinishing()) {
            activity.new LoadPhotosTask().execute();
        }
    }
}
