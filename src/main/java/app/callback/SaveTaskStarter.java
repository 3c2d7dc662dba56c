/*
 * A Callable that starts one of two save tasks, chosen by type: AddTextActivity's SavePhotoTask
 * for 0, or a SaveImageTask on the SaveListener's outer SaveAndShareActivity for any other type.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import java.util.concurrent.Callable;

/**
 * Type 0 exports the text screen. Any other type copies the save screen's source file to its saved
 * file. It always returns null.
 */
public final class SaveTaskStarter
implements Callable {
    public final int type;
    public final Object target;

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                {
                    // For type 0, target must be an AddTextActivity, or the cast throws
                    // ClassCastException.
                    AddTextActivity activity = (AddTextActivity) target;
                    activity.new SavePhotoTask().execute();
                    return null;
                }
            default:
                {
                    // For any non-zero type, target must be a SaveAndShareActivity.SaveListener,
                    // or the cast throws.
                    SaveAndShareActivity.SaveListener listener = (SaveAndShareActivity.SaveListener) target;
                    SaveAndShareActivity activity = listener.outer;
                    // The same listener is also wrapped in an AddTextMenuListener and given to the
                    // task as its third argument.
                    activity.new SaveImageTask(activity.sourceFile, activity.savedFile, new AddTextMenuListener(listener)).execute();
                    return null;
                }
        }
    }

    public SaveTaskStarter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
