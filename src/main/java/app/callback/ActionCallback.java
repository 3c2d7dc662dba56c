package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

import base.BaseActivity;
import download.DownloadHelper;
import ratio.Ratio;
import framedownload.FrameDownloader;

/*
 * Type 1 applies the config to a MirrorEffectActivity; any other type forwards it
 * to the listener of a FrameDownloader and refreshes its loader.
 */
public final class ActionCallback implements DownloadHelper.DownloadCallback, FrameDownloader.DownloadListener {
    public final int type;
    public final Object target;

    public ActionCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDownloaded(Ratio config) {
        // Type 1 needs a MirrorEffectActivity target. Every other value needs a FrameDownloader,
        // or the cast throws.
        switch (type) {
            default:
                FrameDownloader owner = (FrameDownloader) target;
                FrameDownloader.DownloadListener listener = owner.listener;
                // The listener is optional, but the loader is refreshed either way.
                if (listener != null) {
                    listener.onDownloaded(config);
                }
                owner.loader.refresh();
                break;
            case 1:
                MirrorEffectActivity activity = (MirrorEffectActivity) target;
                int initialMode = MirrorEffectActivity.DEFAULT_FLAG;
                activity.applyMirrorParams(config);
                // Redraws the current bitmap so the new mirror params show.
                activity.showBitmap(activity.currentBitmap);
                break;
        }
    }

    @Override
    public final void onConfirm() {
        // This path ignores type. Target must be a MainNewActivity here.
        MainNewActivity activity = (MainNewActivity) this.target;
        int defaultFlag = MainNewActivity.DEFAULT_FLAG;
        // The TaskDispatcher runs through runAfterAd, together with the current session flag.
        activity.runAfterAd(new TaskDispatcher(activity, 1), BaseActivity.getSessionFlag());
    }
}
