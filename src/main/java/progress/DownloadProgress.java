package progress;

import java.util.concurrent.Semaphore;

/**
 * Limits how many frame downloads sharing this object run at once. (permits, acquired) starts
 * with permits - acquired free slots; download-all shares one sized to its item count.
 */
public final class DownloadProgress extends Semaphore {

    public DownloadProgress(int permits) {
        this(permits, 0);
    }

    public DownloadProgress(int permits, int acquired) {
        super(permits - acquired);
    }
}
