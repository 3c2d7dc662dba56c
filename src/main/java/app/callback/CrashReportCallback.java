package app.callback;

import android.util.Log;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

/**
 * target is a da.o0_2 for g and a ScheduledFuture for b. For openScreen it is an activity chosen
 * by mode.
 */
public final class CrashReportCallback implements dialogs.ConfirmDialog.Listener, g8.a_2, g8.d_2 {
    public final int mode;
    public final Object target;

    public CrashReportCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object g(g8.i_2 task) {
        ((da.o0_2) target).getClass();
        // On success the report file is deleted. True is returned even if the delete fails, so
        // only an enqueue failure yields false.
        if (task.n()) {
            da.z_2 report = (da.z_2) task.j();
            aa.e_2 logger = aa.e_2.r;
            logger.k("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File file = report.b();
            if (file.delete()) {
                logger.k("Deleted report file: " + file.getPath());
                return true;
            } else {
                logger.m("Crashlytics could not delete report file: " + file.getPath(), null);
                return true;
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
            return false;
        }
    }

    /**
     * cancel(false) stops a pending run but does not interrupt one already running.
     */
    @Override
    public final void b(g8.i_2 task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void openScreen() {
        int i = mode;
        Object t = target;
        // mode 0 expects an EditImageActivity. Any other value expects a MainNewActivity.
        switch (i) {
            case 0: {
                EditImageActivity act = (EditImageActivity) t;
                int i0 = EditImageActivity.initialValue;
                act.getClass();
                CurrentBitmapTask task = new CurrentBitmapTask(act);
                act.runTask(task, common.BaseActivity.defaultTaskOption());
                return;
            }
            default: {
                MainNewActivity act = (MainNewActivity) t;
                int i2 = MainNewActivity.DEFAULT_FLAG;
                act.getClass();
                act.runTask(new CollageModeTask(act), common.BaseActivity.defaultTaskOption());
                return;
            }
        }
    }
}
