/*
 * String constants shared across screens. Several names are aliases that hold the same value, so
 * either name reads the same intent extra.
 */
package base;

/**
 * Intent keys and share targets shared by the editors, My creations and Save and share.
 */
public final class AppConstants {
    /**
     * The image path that SaveAndShareActivity reads; every editor sends the saved file under it.
     */
    public static final String EXTRA_PATH = "EXTRA_IMAGE_PATH";
    /**
     * Same key as EXTRA_PATH, so a sender and a reader that use different alias names still match.
     */
    public static final String EXTRA_IMAGE_PATH = EXTRA_PATH;
    public static final String KEY_IMAGE_PATH = EXTRA_PATH;
    /**
     * True when the image is already a saved file (from My creations), so nothing is copied.
     */
    public static final String EXTRA_EXTERNAL_IMAGE = "EXTRA_EXTERNAL_IMAGE";
    public static final String EXTRA_FROM_CREATIVE = EXTRA_EXTERNAL_IMAGE;

    /**
     * Package names used to send a share straight to one app through shareImageToApp.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    public static final String SAVE_LOCATION = StoragePaths.SAVE_LOCATION;
}
