/*
 * A stateless no-op OnAdDismissedListener. Every instance behaves the same.
 */
package app.callback;

import com.prinetro.adscontrol.AdsApplication;

/**
 * Does nothing on dismissal, for callers that need a listener but no follow-up.
 */
public final class EmptyAdDismissedListener implements AdsApplication.OnAdDismissedListener {
  @Override
  public void onDismissed() {
  }
}
