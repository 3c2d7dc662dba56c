package listeners;

import app.ads.AdsManager;

/**
 * Goes on once an ad is closed; the same callback as AdsManager.AdCallback.
 */
public interface AdDismissListener extends AdsManager.AdCallback {
}
