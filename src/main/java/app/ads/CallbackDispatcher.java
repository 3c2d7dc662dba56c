/*
 * Serves two callback roles, chosen by how it is built. As an ad-load listener, it stores the new
 * ad in the AdsManager given as target. As a run callback, it either returns an editor screen to
 * its tool bar or opens the creations screen, depending on kind. The runtime type of target must
 * match the path taken, or the cast throws ClassCastException.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;

import nativeads.AdLoader;
import tools.ToolType;

public final class CallbackDispatcher implements AdLoader.AdLoaded, AdsManager.AdCallback {
    /**
     * Only the value 1 is handled specially in run.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onAdLoaded(AdLoader ad) {
        // This does the same ad bookkeeping as the ad listeners but touches no views: it destroys
        // the old ad, resets retries and keeps the new ad.
        AdsManager manager = (AdsManager) target;
        AdLoader previousAd = manager.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        manager.retryCount = 0;
        manager.nativeAd = ad;
        if (manager.adUnitId.equals(manager.expectedAdUnitId)) {
            manager.adUnitMatched = true;
        }
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 1 returns the editor to its idle state; any other kind opens the creations screen
        switch (kind) {
            case 1: {
                EditImageActivityOld activity = (EditImageActivityOld) target;
                // The overlay task is started with execute() before any view changes. The steps
                // below hide the overlay, swap the option panel for the tool bar and clear the
                // current tool.
                activity.new ApplyOverlayTask().execute();
                activity.overlayView.setVisibility(View.GONE);
                activity.slideDown(activity.toolOptionsView);
                activity.slideUp(activity.toolsView);
                activity.currentTool = ToolType.NONE;
                activity.updateToolState();
                return;
            }
            default: {
                // For example, kind 0 or 2 reaches this branch, so target must then be a
                // MainNewActivity.
                MainNewActivity activity = (MainNewActivity) target;
                activity.startActivity(new Intent(activity, MyCreativeActivity.class));
            }
        }
    }
}
