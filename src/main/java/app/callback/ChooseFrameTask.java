/*
 * Starts the frame-choosing screen from a MainActivity when invoked as a Callable, and returns
 * null because there is no result.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.MainActivity;

import java.util.concurrent.Callable;

public final class ChooseFrameTask implements Callable {
    public final MainActivity activity;

    public ChooseFrameTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        Intent intent = new Intent(activity, ChooseFrameActivity.class);
        // FrameMenuCallback uses this same key with GO_FRAME_RESULT when it launches the chooser
        // for a result.
        intent.putExtra("action_frame", "GO_FRAME");
        activity.startActivity(intent);
        return null;
    }
}
