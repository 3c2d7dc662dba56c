/*
 * Receives the notification permission result and ignores it, so true and false have the same
 * effect.
 */
package callback;

import androidx.activity.result.ActivityResultCallback;

/**
 * The answer to the home screen's notification permission request. Either answer lets the home
 * screen go on as it is, so nothing follows from it.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    @Override
    public void onActivityResult(Boolean granted) {
    }
}
