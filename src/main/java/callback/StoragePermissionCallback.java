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
    public final MainFrameClickListener loader;
    public final List list;
    public final int position;

    public StoragePermissionCallback(MainFrameClickListener loader, List list, int position) {
        this.loader = loader;
        this.list = list;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        MainNewActivity activity = loader.activity;
        String framePath = activity.getFilesDir() + "/Frame/" + ((FrameCategory.FrameItem) list.get(position)).fileName;
        activity.runWithPermissions(() -> {
            AdsManager.getInstance().showInterstitial(activity, new OpenFrameListener(activity, framePath), 20000L);
            return null;
        }, BaseActivity.getStoragePermissions());
    }
}
