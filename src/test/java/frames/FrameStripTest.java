/*
 * Checks that the home screen reads a frame catalogue cached in shared preferences, downloads
 * frames from a local FrameServer into the app's files/Frame folder, and opens FrameActivity with
 * the path of a downloaded frame. Each test starts its own server before building the activity and
 * stores it in the shared field, which stopServer stops after the test. The first test also covers
 * a frame that needs the confirm dialog first, and a frame that waits on the storage permission
 * before it opens.
 */
package frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.nextStarted;
import static support.TestSupport.grantStorage;
import static support.TestSupport.waitUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import dialogs.ConfirmDialog;
import frameserver.FrameServer;

/** The home frame strip over the cached catalogue. */
@RunWith(RobolectricTestRunner.class)
public class FrameStripTest {
    private FrameServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void stripDownloadsFramesAndOpensADownloadedOne() throws Exception {
        // The server serves the files under stubs/frames, and address() gives the base that the
        // catalogue URLs are built on.
        server = FrameServer.start(0, new File("stubs/frames"));
        String catalogue;
        // The catalogue text is read in full from the running server and decoded as UTF-8, so the
        // cache holds exactly what the server offers.
        try (InputStream in = new URL(server.address() + "/frames.json").openStream()) {
            catalogue = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the cached catalogue is stored before the activity
        // below is built and reads it.
        app.getSharedPreferences("PHOTO_COLLAGE_APP", 0).edit().putString("my_app_resource", catalogue).commit();
        grantStorage();
        // Notifications are allowed, so the start asks for no permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // setup() runs the activity through create, start and resume, which is where the strip and
        // the ahead-of-time downloads begin.
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        File frames = new File(activity.getFilesDir(), "Frame");
        // The first two frames are fetched ahead.
        waitUntil(() -> new File(frames, "classic_black.png").exists() && new File(frames, "classic_gold.png").exists());
        RecyclerView strip = activity.findViewById(R.id.rvFrame);
        // More than two items must be laid out so that child 2 exists for the click below.
        waitUntil(() -> strip.getChildCount() > 2);

        // Another one downloads after the rewarded ad.
        strip.getChildAt(2).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The third frame counts as downloaded only once its file exists under files/Frame.
        waitUntil(() -> new File(frames, "classic_white.png").exists());

        // A downloaded one opens the frame editor.
        strip.getChildAt(0).performClick();
        Intent opened = nextStarted(activity, FrameActivity.class);
        // The editor gets the absolute path of the frame file in files/Frame, not the frame's name
        // alone.
        assertEquals(new File(frames, "classic_black.png").getPath(), opened.getStringExtra("name_frame"));

        // Without the storage permission, Allow asks for it and the frame opens once it is granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Child 1 is classic_gold, which was fetched ahead, so only the missing permission holds
        // it back.
        strip.getChildAt(1).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Idling the main looper for a second lets delayed posts run, so the permission request
        // has started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records a permission request as a started activity whose extra lists the
        // permission names.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        grantStorage();
        // Robolectric never answers a permission request by itself, so the result is delivered by
        // hand with the request code the activity used, letting it match the answer to its
        // request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        opened = nextStarted(activity, FrameActivity.class);
        // The frame clicked before the grant, classic_gold, is the one opened once the permission
        // arrives.
        assertEquals(new File(frames, "classic_gold.png").getPath(), opened.getStringExtra("name_frame"));
    }

    @Test
    public void aFirstCategoryOfOneFrameFetchesThatFrame() throws Exception {
        server = FrameServer.start(0, new File("stubs/frames"));
        // A catalogue with one category holding a single frame, whose image URL points at this
        // run's server.
        String catalogue = "[{\"title\":\"Colour\",\"items\":[{\"fileName\":\"colour_pink.png\",\"imageUrl\":\""
                + server.address() + "/frames/colour_pink.png\"}]}]";
        RuntimeEnvironment.getApplication().getSharedPreferences("PHOTO_COLLAGE_APP", 0).edit().putString("my_app_resource", catalogue).commit();
        grantStorage();

        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Fetching ahead still downloads the one frame, even though the first category has fewer
        // frames than the first test fetches ahead.
        waitUntil(() -> new File(activity.getFilesDir(), "Frame/colour_pink.png").exists());
    }
}
