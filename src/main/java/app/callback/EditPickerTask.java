package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import java.util.concurrent.Callable;

/**
 * The editor's save once storage access is granted: the same task as the save button's.
 */
public final class EditPickerTask implements Callable {
    public final EditImageActivityOld activity;

    public EditPickerTask(EditImageActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return new AsyncTaskStarter(activity).call();
    }
}
