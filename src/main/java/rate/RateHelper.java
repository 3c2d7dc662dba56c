/*
 * Tries the store app's market URI first and, only when no activity can handle it, tries again
 * with the store's web address. Both intents carry FLAG_ACTIVITY_NEW_TASK, so any Context, not
 * just an Activity, can start them.
 */
package rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store app, or on the store's web site when no store app is there.
 */
public final class RateHelper {
    private RateHelper() {
    }

    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
