/*
 * Reports whether a background load of the picker's data failed or finished.
 */
package album;

/** The end of a task that loads or sorts the picker's photos or albums. */
public interface ImageCallback {
    void onLoadFailed();

    void onLoadComplete();
}
