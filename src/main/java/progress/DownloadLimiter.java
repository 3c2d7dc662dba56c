/*
 * A Semaphore whose number of free permits at the start is permits minus acquired. For example,
 * (3, 1) leaves 2 free slots, while (3, 3) leaves none, so callers block until one is released.
 */
package progress;

import java.util.concurrent.Semaphore;

/**
 * Limits how many frame downloads sharing this object run at once. (permits, acquired) starts
 * with permits - acquired free slots; download-all shares one sized to its item count.
 */
public final class DownloadLimiter extends Semaphore {

    public DownloadLimiter(int permits) {
        this(permits, 0);
    }

    public DownloadLimiter(int permits, int acquired) {
        super(permits - acquired);
    }
}
