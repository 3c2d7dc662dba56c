/*
 * A plain data holder with public mutable fields and default constructors, the shape a JSON mapper
 * such as Gson fills by field name.
 */
package model;

import java.util.List;

/**
 * One category of the frame catalogue, as the frame server sends it and as it is cached in JSON
 * under "my_app_resource".
 */
public class FrameCategory {
    public String title;
    public List<FrameItem> items;

    /**
     * imageUrl is both the thumbnail and the download address. The file is saved as
     * filesDir/Frame/fileName.
     */
    public static class FrameItem {
        public String fileName;
        public String imageUrl;
    }
}
