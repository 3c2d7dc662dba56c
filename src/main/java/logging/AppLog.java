package logging;

/**
 * The app logger under its other name.
 */
public final class AppLog extends log.LogUtils {
}
