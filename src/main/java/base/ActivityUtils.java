/*
 * Static helpers for screens: short toasts, dp-to-pixel conversion, opening links and sharing an
 * image file. Both share methods build the same send intent through shareIntent. One wraps that
 * intent in a chooser, and the other sends it to a single package.
 */
package base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prinetro.ai.photoeditor.R;

import java.io.File;

/**
 * Toasts, dp conversion, sharing an image and opening the store.
 */
public class ActivityUtils {
    /**
     * Must match the authority of the app's FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String AUTHORITY = "com.prinetro.ai.photoeditor.provider";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 1.3 dp gives 1.95,
        // which rounds to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void openMoreApps(Activity activity) {
        openUrl(activity, activity.getString(R.string.base_more_apps_url));
    }

    public static void openUrl(Activity activity, String url) {
        try {
            // When no app can handle the link, startActivity throws ActivityNotFoundException,
            // which becomes a toast instead of a crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(activity, activity.getString(R.string.base_no_app));
        }
    }

    /**
     * Shares the image with a chooser of every app that takes one.
     */
    public static void shareImage(Activity activity, String path, String subject, String text) {
        Intent intent = shareIntent(activity, path, subject, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.base_share_via)));
    }

    /**
     * Shares the image straight to the app with the package name, or tells the user it is missing.
     */
    public static void shareImageToApp(Activity activity, String path, String subject, String text, String packageName) {
        Intent intent = shareIntent(activity, path, subject, text);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, activity.getString(R.string.base_no_app));
        }
    }

    public static Intent shareIntent(Context context, String path, String subject, String text) {
        // The file path is turned into a content URI, because a plain file URI cannot be handed to
        // other apps on current Android versions.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the receiving app temporary read access to the content URI; without this flag the
        // receiver cannot open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
