/*
 * Follows the app's launch path: the package manager gives the launch intent, and the activity it
 * names is built and shown. Then the main looper is advanced 10 s at a time, and each activity
 * started meanwhile is built in turn, until none is started or five hops have passed. The last
 * screen's decor view is drawn into a bitmap and written as a PNG before the assertion, so the
 * picture exists even when the check fails.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher would: the manifest's launcher activity through its intent filter, then
 * every activity it starts in turn until the splash has run on, and writes a picture of the screen
 * reached to target/start-screen.png. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager tests the manifest's launcher
        // filter rather than naming a class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        // Five hops bound the loop, so a chain of screens that keeps starting others still ends.
        for (int step = 0; step < 5; step++) {
            // The looper's clock is moved 10 s forward, enough for delayed posts such as a splash
            // timer to run before the next started intent is read.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        System.out.println("Reached " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because start made the activity visible; a width of 0
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        assertEquals(MainNewActivity.class, activity.getClass());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its target by class name, resolved by reflection; asSubclass throws at
        // once if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
