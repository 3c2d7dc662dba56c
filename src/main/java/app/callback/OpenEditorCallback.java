/*
 * Runs as an ad callback to leave PickImageActivity for the editor chosen by the activity's style.
 * Style 1 opens PuzzleActivity. Style 2 opens FreeStyleActivity and passes the multiSelect flag as
 * "is_scrap_book". Both carry the picked paths under "KEY_DATA_RESULT". Any other style returns
 * early, so nothing starts and the picker stays open.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.PickImageActivity;
import com.prinetro.ai.photoeditor.activity.PuzzleActivity;

import app.ads.AdsManager;

import java.util.ArrayList;

public final class OpenEditorCallback implements AdsManager.AdCallback {
    public final PickImageActivity activity;
    public final ArrayList paths;

    public OpenEditorCallback(PickImageActivity pickImageActivity, ArrayList resultList) {
        activity = pickImageActivity;
        paths = resultList;
    }

    @Override
    public final void run() {
        int style = activity.style;
        Intent intent;
        if (style == 1) {
            intent = new Intent(activity, PuzzleActivity.class);
            intent.putStringArrayListExtra("KEY_DATA_RESULT", paths);
        } else if (style != 2)
            return;
        else {
            intent = new Intent(
                    activity,
                    FreeStyleActivity.class
            );
            intent.putStringArrayListExtra("KEY_DATA_RESULT", paths);
            intent.putExtra("is_scrap_book", activity.multiSelect);
        }
        // The picker finishes right after starting the editor, so it is removed from the back
        // stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
