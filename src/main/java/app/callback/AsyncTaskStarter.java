package app.callback;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;

import java.util.concurrent.Callable;

/**
 * Starts the bitmap work task only when the editor holds a bitmap. It always returns null.
 */
public final class AsyncTaskStarter
implements Callable {
    public final EditImageActivityOld activity;

    public AsyncTaskStarter(EditImageActivityOld editImageActivityOld) {
        this.activity = editImageActivityOld;
    }

    @Override
    public final Object call() {
        EditImageActivityOld editImageActivityOld = this.activity;
        if (editImageActivityOld.photoEditorView.getCurrentBitmap() != null) {
            editImageActivityOld.new BitmapWorkTask().execute(new Void[0]);
        }
        return null;
    }
}
