/*
 * Gathers five callbacks for different hosts. They handle ad readiness on MainNewActivity, a frame
 * pick result in FrameActivity, save confirmation through a SaveListener, opening the share screen
 * after a mirror save, and sticker taps in AddTextActivity. Each method casts target to its own
 * host type, so one instance is only valid for the callback whose host it was built with.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.AddTextActivity;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectDelayedAction;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import asset.AssetBitmapLoader;
import base.AppConstants;
import base.BaseActivity;
import androidx.core.content.ContextCompat;
import dialogs.ConfirmDialog;
import sticker.DrawableSticker;
import stickers.StickerAdapter;

public final class MainNewActions
implements StickerAdapter.OnStickerClickListener, ConfirmDialog.Listener, ActivityResultCallback, BaseActivity.ReadyListener, AdsManager.AdCallback {
    public final Object target;

    @Override
    public void onAdsReady() {
        MainNewActivity mainNewActivity = (MainNewActivity) this.target;
        AdsManager adsManager = AdsManager.getInstance();
        // The home native ad is requested only once ads report ready, with the accent drawable as
        // its background.
        adsManager.loadHomeNativeAd(mainNewActivity, ContextCompat.getDrawable(mainNewActivity, R.drawable.bg_main_accent));
    }

    @Override
    public void onActivityResult(Object object) {
        FrameActivity frameActivity = (FrameActivity) this.target;
        ActivityResult result = (ActivityResult) object;
        // Any result other than RESULT_OK, missing data or a missing "name_frame" extra
        // leaves the frame unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String frameName = data.getStringExtra("name_frame");
                if (frameName != null) {
                    frameActivity.showFrame(frameName);
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        SaveAndShareActivity.SaveListener listener = (SaveAndShareActivity.SaveListener) this.target;
        // Type 1 selects SaveTaskStarter's copy-file branch. It runs only after storage permissions
        // are settled.
        SaveTaskStarter task = new SaveTaskStarter(1, listener);
        String[] permissions = BaseActivity.storagePermissions();
        // Permission handling belongs to the outer activity; SaveTaskStarter is handed over as the
        // work to run.
        listener.outer.runWithPermissions(task, permissions);
    }

    @Override
    public void run() {
        MirrorEffectDelayedAction action = (MirrorEffectDelayedAction) this.target;
        MirrorEffectActivity.SaveMirrorTask saveTask = action.owner;
        // Opens the share screen for the mirror result, passing the saved path under
        // KEY_IMAGE_PATH. If savedPath is still null, the extra is null.
        Intent intent = new Intent(saveTask.outer, SaveAndShareActivity.class);
        String key = AppConstants.KEY_IMAGE_PATH;
        MirrorEffectActivity mirrorEffectActivity = saveTask.outer;
        intent.putExtra(key, mirrorEffectActivity.savedPath);
        mirrorEffectActivity.startActivity(intent);
    }

    @Override
    public void onStickerClick(String path) {
        AddTextActivity activity = (AddTextActivity) this.target;
        // The asset path is decoded by AssetBitmapLoader and wrapped in a BitmapDrawable that uses
        // the activity's resources for density, then added as a new sticker.
        activity.photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(activity.getResources(), AssetBitmapLoader.loadBitmap(activity, path))));
        // The sticker list slides away after each pick, the reverse of the slide-up done when the
        // sticker panel first opens empty.
        activity.slideDown(activity.stickerListWrapper);
    }

    public MainNewActions(Object target) {
        this.target = target;
    }
}
