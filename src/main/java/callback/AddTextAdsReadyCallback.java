/*
 * Callback handed to the screen's ready hooks. When it fires, it asks the shared AdsManager to
 * attach a banner to the add-text activity, using the accent ads drawable as its background.
 */
package callback;

import androidx.core.content.ContextCompat;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.AddTextActivity;

import app.ads.AdsManager;
import base.BaseActivity;

/**
 * Runs once ads are ready on the add-text screen: the ad place gets its background.
 */
public final class AddTextAdsReadyCallback implements BaseActivity.AdsCallback {
   public final int kind;
   public final AddTextActivity activity;

   public AddTextAdsReadyCallback(int kind, AddTextActivity activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onAdsReady() {
      // getDrawable resolves the drawable with the activity's theme applied.
      AdsManager.getInstance().attachBanner(activity, ContextCompat.getDrawable(activity, R.drawable.bg_main_accent_ads));
   }
}
