/*
 * Formats each event as "name = value" and passes it to LogUtils; nothing is kept here.
 */
package analytics;

import log.LogUtils;

/**
 * Records an app event; here it goes to the debug log.
 */
public final class AnalyticsLogger {
    public static void logEvent(String name, int value) {
        LogUtils.log(name + " = " + value);
    }
}
