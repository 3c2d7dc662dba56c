package logging;

/**
 * The app logger under its other name.
 */
public final class Logger extends log.LogUtils {
}
