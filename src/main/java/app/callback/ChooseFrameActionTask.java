/*
 * Opens ChooseFrameActivity from the main screen and tells it which FrameAction to carry out.
 * Because it is a Callable, the code that runs it decides when the screen opens.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import java.util.concurrent.Callable;

public final class ChooseFrameActionTask implements Callable {

    /**
     * The main screen that starts the frame picker and serves as the Intent's context.
     */
    public final MainNewActivity activity;
    public final ChooseFrameActivity.FrameAction action;

    public ChooseFrameActionTask(MainNewActivity activity, ChooseFrameActivity.FrameAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final Object call() {
        Intent intent = new Intent(activity, ChooseFrameActivity.class);
        // The action is sent by its enum name under action_frame. Renaming a FrameAction constant
        // changes the extra's value.
        intent.putExtra("action_frame", action.name());
        activity.startActivity(intent);
        // The result is always null. The call is made only to start the activity.
        return null;
    }
}
