package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

/**
 * For onConfirm target is an activity chosen by mode.
 */
public final class CrashReportCallback implements dialogs.ConfirmDialog.Listener {
    public final int mode;
    public final Object target;

    public CrashReportCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        int i = mode;
        Object t = target;
        // mode 0 expects an EditImageActivity. Any other value expects a MainNewActivity.
        switch (i) {
            case 0: {
                EditImageActivity act = (EditImageActivity) t;
                int i0 = EditImageActivity.initialValue;
                act.getClass();
                CurrentBitmapTask task = new CurrentBitmapTask(act);
                act.runTask(task, base.BaseActivity.storagePermissions());
                return;
            }
            default: {
                MainNewActivity act = (MainNewActivity) t;
                int i2 = MainNewActivity.DEFAULT_FLAG;
                act.getClass();
                act.runTask(new CollageModeTask(act), base.BaseActivity.storagePermissions());
                return;
            }
        }
    }
}
