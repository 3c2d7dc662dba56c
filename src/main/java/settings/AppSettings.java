/*
 * Static helpers over one private preferences file. Each call looks the file up by name and either
 * reads an int, defaulting to 0, or writes one with apply.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editors' preferences: the measured keyboard height, its offset and the start mode.
 */
public final class AppSettings {
    public static final String PREFS = "PHOTO_COLLAGE_PREFS";
    public static final String KEY_KEYBOARD_HEIGHT = "height_of_keyboard";
    public static final String KEY_KEYBOARD_OFFSET = "offset_of_keyboard";
    public static final String KEY_DEFAULT_MODE = "default_mode";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getKeyboardHeight(Context context) {
        // 0 means no height has been stored yet.
        return prefs(context).getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    public static void setKeyboardHeight(Context context, int height) {
        // apply returns at once and writes to disk in the background; a read made right after
        // still sees the new value from memory.
        prefs(context).edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public static int getKeyboardOffset(Context context) {
        return prefs(context).getInt(KEY_KEYBOARD_OFFSET, 0);
    }

    public static void setKeyboardOffset(Context context, int offset) {
        prefs(context).edit().putInt(KEY_KEYBOARD_OFFSET, offset).apply();
    }

    public static void setDefaultMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_DEFAULT_MODE, mode).apply();
    }
}
