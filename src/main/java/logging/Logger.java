package logging;

import log.LogUtils;

/**
 * The app logger under its other name.
 */
public final class Logger extends LogUtils {
}
