package app.callback;

import com.prinetro.ai.photoeditor.activity.FrameActivity;

/**
 * target is a FrameActivity for openScreen and an ab.s0_2.a_2 for b, and each method casts it to
 * that type.
 */
public final class FrameCallback implements dialogs.ConfirmDialog.Listener, g8.d_2 {
    public final Object target;

    public FrameCallback(Object target) { this.target = target; }

    @Override
    public final void openScreen() {
        common.BaseActivity act = (FrameActivity) target;
        int i = FrameActivity.initialValue;
        act.getClass();
        // TaskDispatcher mode 0 starts the frame loading task.
        act.runTask(new TaskDispatcher(act, 0), common.BaseActivity.defaultTaskOption());
    }

    @Override
    public final void b(g8.i_2 task) {
        ab.s0_2.a_2 callback = (ab.s0_2.a_2) target;
        int i = ab.q0_2.s;
        callback.b.d(null);
    }
}
