/*
 * An item click on the creations list shows an interstitial ad. The clicked position is kept in a
 * ShareCallback, which AdsManager.showInterstitial receives together with 20000L.
 */
package app.callback;

import com.prinetro.ai.photoeditor.activity.MyCreativeActivity;

import album.RecyclerClickSupport;
import app.ads.AdsManager;

public final class MyCreativeCallback implements RecyclerClickSupport.OnItemClickListener {
    public final MyCreativeActivity activity;

    public MyCreativeCallback(MyCreativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        AdsManager am = AdsManager.getInstance();
        ShareCallback callback = new ShareCallback(this, position);
        am.showInterstitial(activity, callback, 20000L);
    }
}
