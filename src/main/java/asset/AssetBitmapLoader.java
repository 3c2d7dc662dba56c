/*
 * Decodes bitmaps from the APK assets and holds a fixed list of sticker groups. Each group turns
 * its folder and file names into full asset paths once, at construction. The several getters all
 * return the same shared GROUPS list.
 */
package asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import log.LogUtils;

/**
 * Bitmaps from the app's assets, and the sticker pages: one page per folder under
 * assets/stickers, listing the asset paths of its stickers.
 */
public final class AssetBitmapLoader {
    /**
     * A mutable ArrayList that every getter returns as the same instance, so any change made
     * through one getter shows through all the others.
     */
    public static final List<StickerGroup> GROUPS = new ArrayList<>(Arrays.asList(
            new StickerGroup("stickers/shapes", "shape_1.png", "shape_2.png", "shape_3.png"),
            new StickerGroup("stickers/badges", "badge_1.png", "badge_2.png", "badge_3.png")));

    /**
     * The asset at the path, or null when it is missing or not an image.
     */
    public static Bitmap load(Context context, String path) {
        // try-with-resources closes the asset stream after decoding; decodeStream itself returns
        // null, rather than throwing, when the data is not an image.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.logError("asset not found: " + path);
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return load(context, path);
    }

    public static List<StickerGroup> getStickerGroups() {
        return GROUPS;
    }

    public static List<StickerGroup> stickerGroups() {
        return GROUPS;
    }

    public static List<StickerGroup> getPages() {
        return GROUPS;
    }

    /**
     * One sticker page: its folder and the asset paths in it.
     */
    public static class AssetPage {
        public final String folder;
        public final List<String> paths = new ArrayList<>();

        public AssetPage(String folder, String... names) {
            this.folder = folder;
            for (String name : names) {
                // Example: folder stickers/shapes with name shape_1.png gives
                // stickers/shapes/shape_1.png.
                paths.add(folder + "/" + name);
            }
        }
    }

    public static final class StickerGroup extends AssetPage {
        public StickerGroup(String folder, String... names) {
            super(folder, names);
        }
    }
}
