/*
 * Static helpers that the screen tests build on. waitUntil is the base: it moves the main looper's
 * clock in 100 ms steps and gives real threads 10 ms between checks, so work done elsewhere and
 * posted back to the main thread can land; nextStarted and savedPicture wait through it. The photo
 * helpers write real PNG files that the app then decodes. The storage helpers shape what the app
 * sees of the device: permissions, the gallery folder, an unwritable cache, FileProvider's cache,
 * and a content provider that serves a fixed list of photos.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import base.AppConstants;

/** What the tests share: waiting and the screens started, photos and their pixels, touches, the device's storage. */
public final class TestSupport {

    // Waiting and the screens started

    /** Runs the main looper (clock included) until the condition holds, for at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, because idleFor moves only the looper's own clock;
        // the wait ends after 30 real seconds whatever that clock reads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Moving the looper's clock 100 ms runs tasks that are due, delayed ones included,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The short real sleep lets background threads finish work that the next round of the
            // looper then delivers.
            Thread.sleep(10);
        }
        // Reached only when 30 s pass without the condition ever holding.
        fail("timed out");
    }

    /** The next screen the activity started, once the ads before it have closed; it must be the expected one. */
    public static Intent nextStarted(Activity activity, Class<?> expected) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes the intent from the queue, so it has to be kept at the moment it is read.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A different next screen fails here, with both class names in the message.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The picture that the activity saved, read from the file that Save & share is opened on. */
    public static Bitmap savedPicture(Activity activity) throws InterruptedException {
        // Save & share receives the file under EXTRA_IMAGE_PATH; decoding that file gives the
        // picture exactly as the activity wrote it.
        return BitmapFactory.decodeFile(nextStarted(activity, SaveAndShareActivity.class).getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
    }

    // Photos and their pixels

    /** Writes the picture as PNG into the file. */
    public static File writePng(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixels read back equal those drawn and the quality value has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo in the app's files folder, its left half of one colour and its right half of the other. */
    public static File photo(String name, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // Integer division sets the split: for width 300 the right colour covers x from 150 to
        // 300, and for an odd width such as 301 the right half gets the extra column.
        new Canvas(bitmap).drawRect(width / 2, 0, width, height, paint);
        return writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), bitmap);
    }

    /** A solid 120 x 90 photo of the colour in the folder, with the given file date; its path. */
    public static String datedPhoto(File dir, String name, int color, long modified) throws IOException {
        // Creates the folder if needed, so the cache, files or gallery folder can be used before
        // anything else made it.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = writePng(new File(dir, name), bitmap);
        // The date is set after writing, since writing would update it; sorting by date depends on
        // these given values.
        file.setLastModified(modified);
        return file.getAbsolutePath();
    }

    /** Colours match within a small tolerance per channel (saved pictures may be JPEG). */
    public static void assertColor(int expected, int actual) {
        // Each channel must differ by less than 40: an expected red of 255 passes against 230 and
        // fails against 200. Alpha is not compared.
        assertTrue(String.format("expected %08x, got %08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 40
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /** Sends the view one touch event of the action at the point. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state, so the view sees a fresh
        // event of the given action.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // The device's storage

    /** Puts a file where the cache folder is, so that the editors' working file can't be written there. */
    public static void unwritableCache() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Reverse path order puts each entry before its parent folder, so every folder is empty by
        // the time it is deleted.
        try (Stream<Path> paths = Files.walk(cache.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // A plain file at the cache path makes any file created inside it fail; createNewFile
        // returns false if anything was left there, which fails the setup.
        assertTrue(cache.createNewFile());
    }

    /** Grants the storage permissions of every API level. */
    public static void grantStorage() {
        // Granting all three covers both the media permission of newer levels and the older
        // storage pair, whichever one the app checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The folder the editors save into and the home album and My creations list. */
    public static File gallery() {
        // The public Pictures folder plus the app's subfolder; it is created on every call, so
        // listFiles gives an empty array rather than null.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoCollageBeautiStudio");
        dir.mkdirs();
        return dir;
    }

    /**
     * FileProvider keeps its roots in a static cache, and each test has its own storage folders:
     * the tests that share through it clear the cache first.
     */
    public static void resetFileProvider() throws ReflectiveOperationException {
        // The cache is a private static field, reached by reflection; clearing it makes the next
        // share rebuild its roots from the current test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Registered for the "media" authority: answers image queries with the paths in photos. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so it is shared by every instance; tests fill it before the app queries, and
         * nothing here clears it, so each caller must reset it.
         */
        public static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored: every query returns all listed
            // photos, in list order, as the file path and its folder's name as the bucket.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            for (String path : photos) {
                // Each path needs a parent folder, whose name becomes the bucket; a path like
                // /pics/a.png gives "pics".
                cursor.addRow(new Object[]{path, new File(path).getParentFile().getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, whatever it points at.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no URI, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
