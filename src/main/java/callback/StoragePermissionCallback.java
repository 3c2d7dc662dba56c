/*
 * Runs after the storage dialog is confirmed. It builds the frame's file path from the app's files
 * directory and the tapped item, asks for the storage permissions, and then shows an interstitial
 * whose listener opens the frame.
 */
package callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import app.ads.AdsManager;
import app.callback.MainFrameClickListener;
import app.callback.OpenFrameListener;
import base.BaseActivity;
import dialogs.ConfirmDialog;
import model.FrameCategory;

import java.util.List;

/**
 * Continues a home-strip tap on a downloaded frame once the storage permission dialog is
 * confirmed: the permission is requested, then the interstitial (20 s), then the frame opens in
 * FrameActivity.
 */
public final class StoragePermissionCallback implements ConfirmDialog.Listener {
    public final MainFrameClickListener clickListener;
    public final List frames;
    public final int position;

    public StoragePermissionCallback(MainFrameClickListener clickListener, List frames, int position) {
        this.clickListener = clickListener;
        this.frames = frames;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        MainNewActivity activity = clickListener.activity;
        // The list is raw, so the item is cast to FrameCategory.FrameItem, and position must be in
        // range. Example: fileName a.png gives filesDir/Frame/a.png.
        String framePath = activity.getFilesDir() + "/Frame/" + ((FrameCategory.FrameItem) frames.get(position)).fileName;
        activity.runWithPermissions(() -> {
            // 20000L is the 20 s from the class comment, in milliseconds. The null is the
            // Callable's required return value.
            AdsManager.getInstance().showInterstitial(activity, new OpenFrameListener(activity, framePath), 20000L);
            return null;
        }, BaseActivity.getStoragePermissions());
    }
}
