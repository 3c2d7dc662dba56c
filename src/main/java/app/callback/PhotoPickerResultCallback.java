/*
 * Run as an AdsManager callback, it turns the picked photo into the next screen. The picker's
 * mainActionName string is parsed as a MainAction and compared branch by branch. Editing actions
 * start EditImageActivityOld with the photo path. Every editing tool except plain GO_EDIT also
 * passes the action name. Mirror and add-text open their own activities. GO_FRAME,
 * GO_ADD_TEXT_RESULT and GO_COLLAGE instead hand the path back to the caller through setResult. An
 * unmatched action leaves the picker open.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

/**
 * target and result are a PhotoPickerActivity and a PickerResult.
 */
public final class PhotoPickerResultCallback implements app.ads.AdsManager.AdCallback {
    public final Object target;
    public final Object result;

    public PhotoPickerResultCallback(Object target, Object result) {
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        PhotoPickerActivity target = (PhotoPickerActivity) this.target;
        picker.PickerResult result = (picker.PickerResult) this.result;
        Intent intent;
        // valueOf throws IllegalArgumentException if mainActionName is not the name of a
        // MainAction constant, and NullPointerException if it is null. In either case run ends
        // before any intent is sent.
        if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT) {
            // Plain GO_EDIT sends no action extra, so EditImageActivityOld receives only the photo
            // path.
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_BEAUTY) {
            // From here on, each EditImageActivityOld branch also puts the action name under
            // "action", for example GO_EDIT_BLUR.
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_BLUR) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_MOSAIC) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_MIRROR) {
            // Mirror and add-text open their own screens with only the photo path.
            intent = new Intent(target.getApplicationContext(), MirrorEffectActivity.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_ADD_TEXT) {
            intent = new Intent(target.getApplicationContext(), AddTextActivity.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_FRAME) {
            // GO_FRAME builds an intent naming FrameActivity but does not start it. The intent
            // goes back to the caller as a RESULT_OK result, and the early return skips
            // startActivity below.
            intent = new Intent(target.getApplicationContext(), FrameActivity.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            target.setResult(Activity.RESULT_OK, intent);
            target.finish();
            return;
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_ADD_TEXT_RESULT) {
            // An intent with no target class carries just the path back to the caller. GO_COLLAGE
            // below does the same.
            intent = new Intent();
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            target.setResult(Activity.RESULT_OK, intent);
            target.finish();
            return;
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_COLLAGE) {
            intent = new Intent();
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            target.setResult(Activity.RESULT_OK, intent);
            target.finish();
            return;
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_FILTER) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_ADJUST) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_OVERLAY) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_STICKER) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_SPLASH) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else if (action.MainAction.valueOf(target.mainActionName) == action.MainAction.GO_EDIT_BRUSH) {
            intent = new Intent(target.getApplicationContext(), EditImageActivityOld.class);
            intent.putExtra("SELECTED_PHOTOS", result.photoPath);
            intent.putExtra("action", target.mainActionName);
        } else {
            return;
        }
        // Reached only by branches that start a new activity. The picker then closes itself.
        target.startActivity(intent);
        target.finish();
    }
}
