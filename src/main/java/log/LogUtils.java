/*
 * Static wrappers over android.util.Log. The debug-level methods all funnel into log(String), and
 * the error-level string methods into error. Everything is logged under TAG unless a tag is passed
 * in.
 */
package log;

import android.util.Log;

/**
 * Debug logging under the app's tag. INSTANCE, LOGGER and logger are the same logger.
 */
public class LogUtils {
    public static final String TAG = "PhotoEditor";
    public static final LogUtils INSTANCE = new LogUtils();
    public static final LogUtils LOGGER = INSTANCE;
    public static final LogUtils logger = INSTANCE;

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", since Log does not accept a
        // null message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        // The throwable itself must not be null, but a null getMessage is logged as "null" along
        // with the stack trace.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void logDebug(String message) {
        log(message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }
}
