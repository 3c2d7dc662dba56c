/*
 * Shifts codes 1 to 3 down by one and maps every other code to -1; for example, 3 gives 2, while 0
 * or 4 gives -1.
 */
package status;

/**
 * Maps the frame download codes 1 (on disk), 2 (not downloaded) and 3 (downloading) to the cases
 * 0, 1 and 2 of FrameCategoryItemAdapter. Other codes map to -1.
 */
public final class StatusMapper {

    public static int mapStatus(int status) {
        return status >= 1 && status <= 3 ? status - 1 : -1;
    }
}
