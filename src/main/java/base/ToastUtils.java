package base;

/**
 * The toast helper under its other name.
 */
public final class ToastUtils extends ActivityUtils {
}
