/*
 * Opens the single-photo picker for a given MainAction once read access to images is granted. The
 * picker's options travel in a Bundle: one photo, no preview, no camera, and the action name that
 * PhotoPickerResultCallback later parses. Without permission it only requests it and returns null
 * without starting the picker.
 */
package app.callback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.activity.MainActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;

import action.MainAction;
import permission.PermissionUtils;

import java.util.concurrent.Callable;

public final class PhotoPickerTask implements Callable {
    public final MainActivity activity;
    public final MainAction source;

    public PhotoPickerTask(MainActivity activity, MainAction source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object call() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("MAX_COUNT", 1);
        bundle.putBoolean("PREVIEW_ENABLED", false);
        bundle.putBoolean("SHOW_CAMERA", false);
        bundle.putString("MAIN_ACTIVITY", source.name());
        boolean isGranted = false;
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // On Android 13 (TIRAMISU) and above, the READ_MEDIA_IMAGES check replaces the
        // READ_EXTERNAL_STORAGE one. Older versions keep the storage check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (readPermission == PackageManager.PERMISSION_GRANTED) isGranted = true;

        // MainActivity gets request code 2 in its permission callback and request code 233 in
        // onActivityResult.
        if (!isGranted) {
            ActivityCompat.requestPermissions(activity, PermissionUtils.READ_PERMISSIONS, 2);
        }
        if (isGranted) {
            intent.setClass(activity, PhotoPickerActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 233);
        }
        return null;
    }
}
