/*
 * Splash-screen timer that ticks once a second but acts only when it finishes. It leaves for the
 * main screen once ads and remote config are both loaded, or once the retry count reaches 2.
 * Otherwise it raises the retry count, reloads whatever is still missing and starts a fresh timer
 * of timeoutSeconds.
 */
package app.callback;

import android.content.Intent;
import android.os.CountDownTimer;

import com.prinetro.adscontrol.AdsApplication;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.SplashActivity;
import com.prinetro.ai.photoeditor.base.MainApplication;

import logging.AppLog;
import remote.RemoteConfigFetcher;

public final class SplashCountDownTimer extends CountDownTimer {
  public final SplashActivity activity;
  
  public SplashCountDownTimer(SplashActivity outer, long millis) {
    super(millis, 1000);
    activity = outer;
  }
  
  @Override
  public void onTick(long millisUntilFinished) {
  }
  
  @Override
  public void onFinish() {
    // proceed once both are loaded or after the last retry
    if (activity.configLoaded && activity.adsLoaded || activity.retryCount == 2) {
      if (!(activity.getApplication() instanceof MainApplication)) {
        AppLog.error("Failed to cast application to MyApplication.");
        activity.startActivity(new Intent(activity, MainNewActivity.class));
        activity.finish();
        return;
      }
      
      AdsApplication.OnAdDismissedListener dismissListener = new AdsApplication.OnAdDismissedListener() {
        @Override
        public void onDismissed() {
          // The main screen starts only after the app-open ad is dismissed.
          activity.startActivity(new Intent(activity, MainNewActivity.class));
          activity.finish();
        }
      };
      AdsApplication.openAdManager.showAd(activity, dismissListener);
      return;
    }
    
    activity.retryCount++;
    if (!activity.adsLoaded) {
      activity.loadAds();
    }
    if (!activity.configLoaded) {
      new RemoteConfigFetcher().fetch(activity.configCallback);
    }
    (new SplashCountDownTimer(activity, activity.timeoutSeconds * 1000L)).start();
  }
}
