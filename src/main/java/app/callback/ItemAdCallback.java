/*
 * An AdsManager.AdCallback whose run opens SaveAndShareActivity for one album entry of the main
 * screen, chosen by its index into albumItems.
 */
package app.callback;

import android.content.Intent;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import app.ads.AdsManager;
import base.AppConstants;

/**
 * Runs once the ad before a home album tap has closed, and opens Save & share for the saved image
 * at index.
 */
public final class ItemAdCallback implements AdsManager.AdCallback {
    public final MainNewActivity activity;
    /**
     * The index is read in run(), not at construction. When the ad closes, albumItems must still
     * hold an entry at this index, or get throws.
     */
    public final int index;

    public ItemAdCallback(MainNewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, SaveAndShareActivity.class);
        // The image is already in the gallery, so Save & share treats it as a saved file.
        intent.putExtra(AppConstants.EXTRA_PATH, activity.albumItems.get(index).path);
        intent.putExtra(AppConstants.EXTRA_FROM_CREATIVE, true);
        activity.startActivity(intent);
    }
}
