package app.callback;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;

import base.BaseActivity;
import download.DownloadHelper;
import ratio.Ratio;
import framedownload.RatioListAdapter;

/*
 * Type 1 applies the config to a MirrorEffectActivity; any other type forwards it
 * to the listener of a RatioListAdapter and refreshes its panel.
 */
public final class ActionCallback implements DownloadHelper.DownloadCallback, RatioListAdapter.OnRatioSelectedListener {
    public final int type;
    public final Object target;

    public ActionCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRatioSelected(Ratio config) {
        // Type 1 needs a MirrorEffectActivity target. Every other value needs a RatioListAdapter,
        // or the cast throws.
        switch (type) {
            default:
                RatioListAdapter adapter = (RatioListAdapter) target;
                RatioListAdapter.OnRatioSelectedListener listener = adapter.listener;
                // The listener is optional, but the panel is refreshed either way.
                if (listener != null) {
                    listener.onRatioSelected(config);
                }
                adapter.panel.refresh();
                break;
            case 1:
                MirrorEffectActivity activity = (MirrorEffectActivity) target;
                activity.applyRatio(config);
                // Redraws the current bitmap so the new ratio shows.
                activity.showBitmap(activity.currentBitmap);
                break;
        }
    }

    @Override
    public final void onConfirm() {
        // This path ignores type. Target must be a MainNewActivity here.
        MainNewActivity activity = (MainNewActivity) this.target;
        // The TaskDispatcher runs through runWithPermissions, together with the needed storage permissions.
        activity.runWithPermissions(new TaskDispatcher(activity, 1), BaseActivity.storagePermissions());
    }
}
