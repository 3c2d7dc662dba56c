package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Firebase Remote Config. No network: a fetch-and-activate keeps the values already
 * active (none besides the defaults) and reports success at once on the main thread.
 */
public final class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Hears whether the fetch and activation succeeded. */
    public interface OnCompleteListener {
        void onComplete(boolean successful);
    }

    public void fetchAndActivate(final OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Reports success with no fetch made, where Firebase's task can fail.
                listener.onComplete(true);
            }
        });
    }
}
