/*
 * A Callable that asks the puzzle screen to open its image picker, passing the name of
 * MainAction.GO_COLLAGE as the request string.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import action.MainAction;

import java.util.concurrent.Callable;

/** Opens the single picker for the photo that replaces the collage's selected piece. */
public final class PuzzlePickerTask implements Callable {
    public final PuzzleActivity activity;

    public PuzzlePickerTask(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.startPickImage(MainAction.GO_COLLAGE.name());
        // The result is always null. The call is made for the picker launch.
        return null;
    }
}
