/*
 * Wraps one fetch-and-activate call on the FirebaseRemoteConfig singleton and passes only its
 * success flag on to the caller's callback.
 */
package remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches and activates the remote config, then tells the callback whether it loaded. The callback
 * is reached on the main thread.
 */
public final class RemoteConfigFetcher {

    /** Hears the end of a fetch; loaded is false when it failed. */
    public interface ConfigCallback {
        void onConfigFetched(boolean loaded);
    }

    public void fetch(final ConfigCallback callback) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate(new FirebaseRemoteConfig.OnCompleteListener() {
            @Override
            public void onComplete(boolean successful) {
                // callback must not be null: it is only used when the fetch completes, not when
                // fetch is called.
                callback.onConfigFetched(successful);
            }
        });
    }
}
