/*
 * Tests the frame chooser activity against a FrameServer that serves files from stubs/frames, with
 * its address given to FrameRepository through a system property. The catalogue is cached as Gson
 * JSON in the "PHOTO_COLLAGE_APP" preferences under "my_app_resource", and several tests write
 * that key first to control which categories appear. Each test starts a server in @Before, then
 * stops it and clears the property in @After. The "action_frame" extra decides whether a tapped
 * frame opens FrameActivity (GO_FRAME) or is returned as a result (GO_FRAME_RESULT).
 */
package frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.nextStarted;
import static support.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.ChooseFrameActivity;
import com.prinetro.ai.photoeditor.activity.FrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import dialogs.ConfirmDialog;
import frameserver.FrameServer;
import model.FrameCategory;
import repository.FrameRepository;

/** The frame catalogue from the frame server stand-in, its cache, downloads and errors. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFrameActivityTest {
    private FrameServer server;

    @Before
    public void startServer() throws IOException {
        server = FrameServer.start(0, new File("stubs/frames"));
        // The property is set before any launch in a test, so the activity is given this server's
        // address.
        System.setProperty(FrameRepository.SERVER_PROPERTY, server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching the next test.
        System.clearProperty(FrameRepository.SERVER_PROPERTY);
    }

    private static ChooseFrameActivity launch() {
        return launch("GO_FRAME");
    }

    private static ChooseFrameActivity launch(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFrameActivity.class)
                .putExtra("action_frame", action);
        return Robolectric.buildActivity(ChooseFrameActivity.class, intent).setup().get();
    }

    @Test
    public void catalogueLoadsFromTheServerAndIsCached() throws Exception {
        ChooseFrameActivity activity = launch();
        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getAdapter() != null);
        // The server's catalogue has two categories.
        assertEquals(2, categories.getAdapter().getItemCount());

        // The cache holds the catalogue as JSON: the first category is "Classic" with three items.
        String json = activity.getSharedPreferences("PHOTO_COLLAGE_APP", 0).getString("my_app_resource", null);
        List<FrameCategory> cached = new Gson().fromJson(json, new TypeToken<List<FrameCategory>>() { }.getType());
        assertEquals("Classic", cached.get(0).title);
        assertEquals(3, cached.get(0).items.size());

        // A later start shows the cached catalogue at once, without the server.
        server.stop();
        // No wait comes before the asserts: with the server stopped, the adapter must come from
        // the cache and already be set after setup.
        RecyclerView again = launch().findViewById(R.id.rc_category_frame);
        assertNotNull(again.getAdapter());
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFrameDownloadsItAndOpensTheFrameEditor() throws Exception {
        ChooseFrameActivity activity = launch();
        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getChildCount() > 0);
        RecyclerView grid = categories.getChildAt(0).findViewById(R.id.recyclerViewItem);
        waitUntil(() -> grid.getChildCount() > 0);

        grid.getChildAt(0).performClick();

        // Downloads go under files/Frame, named by the item's fileName.
        File frame = new File(activity.getFilesDir(), "Frame/classic_black.png");
        Intent next = nextStarted(activity, FrameActivity.class);
        // A non-empty file proves the download completed before FrameActivity was started with the
        // file's path as "name_frame".
        assertTrue(frame.length() > 0);
        assertEquals(frame.getPath(), next.getStringExtra("name_frame"));
    }

    @Test
    public void aFrameOnDiskIsHandedBackToTheFrameEditor() throws Exception {
        File frame = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Frame/classic_black.png");
        frame.getParentFile().mkdirs();
        // A one-byte file already stands where the first frame would be downloaded.
        Files.write(frame.toPath(), new byte[]{1});
        ChooseFrameActivity activity = launch("GO_FRAME_RESULT");
        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getChildCount() > 0);
        RecyclerView grid = categories.getChildAt(0).findViewById(R.id.recyclerViewItem);
        waitUntil(() -> grid.getChildCount() > 0);

        grid.getChildAt(0).performClick();

        // With GO_FRAME_RESULT the activity finishes with RESULT_OK and the path, instead of
        // starting the editor.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(frame.getPath(), shadowOf(activity).getResultIntent().getStringExtra("name_frame"));
        // The length is still 1, so the file on disk was used and no download replaced it.
        assertEquals(1, frame.length());
    }

    @Test
    public void aFrameTheServerLacksFailsWithAToast() throws Exception {
        // The cached catalogue names gone.png, which the server lacks, so its download must fail.
        RuntimeEnvironment.getApplication().getSharedPreferences("PHOTO_COLLAGE_APP", 0).edit().putString("my_app_resource",
                "[{\"title\":\"Gone\",\"items\":[{\"fileName\":\"gone.png\",\"imageUrl\":\"" + server.address() + "/frames/gone.png\"}]}]").commit();
        ChooseFrameActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> grid.getChildCount() > 0);
        View frame = ((RecyclerView) grid.getChildAt(0).findViewById(R.id.recyclerViewItem)).getChildAt(0);

        frame.performClick();

        waitUntil(() -> activity.getString(R.string.frame_download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast no partial file remains and no activity was started.
        assertFalse(new File(activity.getFilesDir(), "Frame/gone.png").exists());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void downloadAllFetchesTheWholeCategoryAfterTheRewardedAd() throws Exception {
        ChooseFrameActivity activity = launch();
        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getChildCount() > 0);

        // Download all asks for confirmation first; only the dialog's OK starts the downloads.
        categories.getChildAt(0).findViewById(R.id.imageViewDownloadAll).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();

        File frames = new File(activity.getFilesDir(), "Frame");
        waitUntil(() -> new File(frames, "classic_black.png").exists() && new File(frames, "classic_gold.png").exists()
                && new File(frames, "classic_white.png").exists());
        // Downloading a whole category stays on this screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aRecycledRowShowsDownloadAllForACategoryWithMissingFrames() throws Exception {
        File frame = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Frame/classic_black.png");
        frame.getParentFile().mkdirs();
        Files.write(frame.toPath(), new byte[]{1});
        // Fifteen categories whose frame is on disk, then fifteen whose frame is missing: scrolling
        // down binds the rows of the first to the last.
        StringBuilder json = new StringBuilder("[");
        // Thirty one-item categories named C0 to C29, all with the same imageUrl; only fileName
        // decides whether a row's frame is on disk.
        for (int i = 0; i < 30; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"C").append(i).append("\",\"items\":[{\"fileName\":\"")
                    .append(i < 15 ? "classic_black.png" : "missing.png").append("\",\"imageUrl\":\"").append(server.address()).append("/frames/x.png\"}]}");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("PHOTO_COLLAGE_APP", 0).edit().putString("my_app_resource", json + "]").commit();
        ChooseFrameActivity activity = launch();
        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getChildCount() > 0);
        // Row 0's frame is on disk, so its download-all button starts INVISIBLE.
        assertEquals(View.INVISIBLE, categories.getChildAt(0).findViewById(R.id.imageViewDownloadAll).getVisibility());

        // Scrolling 10000 px reaches the end, so the rows bound for categories 15 to 29 reuse
        // views from the first rows; the loop below checks that rebinding makes the button visible
        // again.
        categories.scrollBy(0, 10000);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(29) != null);
        for (int i = 0; i < categories.getChildCount(); i++) {
            assertEquals(View.VISIBLE, categories.getChildAt(i).findViewById(R.id.imageViewDownloadAll).getVisibility());
        }
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndRetryLoads() throws Exception {
        // The server is stopped before launch, so the first load fails and shows the error view.
        server.stop();
        ChooseFrameActivity activity = launch();
        View error = activity.findViewById(R.id.view_error_connect);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        server = FrameServer.start(0, new File("stubs/frames"));
        // The new server gets its own address, so the property is updated before retrying.
        System.setProperty(FrameRepository.SERVER_PROPERTY, server.address());
        activity.findViewById(R.id.tv_retry_connect).performClick();

        RecyclerView categories = activity.findViewById(R.id.rc_category_frame);
        waitUntil(() -> categories.getAdapter() != null);
        // A successful retry sets the adapter and hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }
}
