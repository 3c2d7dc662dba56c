/*
 * Opens the photo picker for a MainAction from MainNewActivity. It packs the picker options and
 * checks the image read permission that suits the API level. It then either requests that
 * permission or starts the picker for a result; call always returns null.
 */
package app.callback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import action.MainAction;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import permissions.PermissionConstants;

import java.util.concurrent.Callable;

public final class PhotoPickerLauncher implements Callable {
    public final MainNewActivity activity;
    public final MainAction action;

    public PhotoPickerLauncher(MainNewActivity activity, MainAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final Object call() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The picker gets a count of one, no preview and no camera tile, and the action's enum
        // name under "MAIN_ACTIVITY".
        int maxCount = 1;

        bundle.putInt("MAX_COUNT", maxCount);
        bundle.putBoolean("PREVIEW_ENABLED", false);
        bundle.putBoolean("SHOW_CAMERA", false);
        bundle.putString("MAIN_ACTIVITY", action.name());

        boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // On API 33 and later, the READ_MEDIA_IMAGES result replaces the storage check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }

        // A missing permission only sends the request, with request code 2; the picker is not
        // started in this call.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(activity, PermissionConstants.READ_STORAGE, 2);
        }

        if (hasPermission) {
            intent.setClass(activity, PhotoPickerActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 233);
        }

        return null;
    }
}
