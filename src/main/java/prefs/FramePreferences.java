/*
 * Opens the private preferences file once and keeps both it and a single shared editor; changes
 * made through editor stay pending until a caller applies or commits them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file, PHOTO_COLLAGE_APP, which caches the frame catalogue under
 * "my_app_resource".
 */
public final class FramePreferences {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public FramePreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("PHOTO_COLLAGE_APP", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
