/*
 * Plain immutable value: every field is public, final and set once by a constructor.
 */
package model;

/**
 * A photo, or an album (a folder of photos) in the multi picker. For an album, path is its newest
 * photo, folder the folder itself and count the number of photos in it.
 */
public class MediaEntry {
    public final String name;
    public final String path;
    public final String folder;
    public final int count;

    public MediaEntry(String name, String path, String folder, int count) {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.count = count;
    }

    /**
     * Chains to the full constructor with count 0, the form for an entry that has no photo count
     * to report.
     */
    public MediaEntry(String name, String path, String folder) {
        this(name, path, folder, 0);
    }
}
