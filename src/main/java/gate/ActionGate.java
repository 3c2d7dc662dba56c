package gate;

import base.BaseActivity;

/**
 * The permission set for tasks run after an ad, and that ad's ready callback.
 */
public final class ActionGate {
    public static String[] defaultArgs() {
        return BaseActivity.defaultTaskOption();
    }

    public interface Listener {
        void onAdReady();
    }
}
