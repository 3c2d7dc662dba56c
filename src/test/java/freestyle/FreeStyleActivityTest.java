package freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import base.AppConstants;
import base.BaseActivity;
import collage.PieceDrawable;
import palette.ColorPalette;

/** Job 14: free-style collage from picked photos, saved and handed to Save & share. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleActivityTest {

    @Test
    public void savedCollageHoldsThePhotosOnTheChosenColour() throws Exception {
        FreeStyleActivity activity = open(photo("red.png", 240, 160, Color.RED, Color.RED),
                photo("blue.png", 160, 240, Color.BLUE, Color.BLUE));
        ArrayList<CarouselPicker.PickerItem> colors = ColorPalette.getColors();
        int green = -1;
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).getColorHex().equalsIgnoreCase("#4CAF50")) {
                green = i;
            }
        }
        ((CarouselPicker) activity.findViewById(R.id.colorCarousel)).setCurrentItem(green);

        Bitmap saved = save(activity);
        assertTrue(share(saved, Color.RED) > 0.05);
        assertTrue(share(saved, Color.BLUE) > 0.05);
        assertTrue(share(saved, Color.parseColor("#4CAF50")) > 0.1);
    }

    @Test
    public void flipMirrorsTheSelectedPhotoAndRatioShapesTheSave() throws Exception {
        FreeStyleActivity activity = open(photo("halves.png", 200, 200, Color.RED, Color.BLUE));
        PieceDrawable piece = activity.collageView.getShapeLayoutList().get(0).pieces[0];
        float x = piece.centerX;
        float y = piece.centerY;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        RecyclerView pieceTools = activity.findViewById(R.id.rvPieceTool);
        waitUntil(() -> pieceTools.getChildCount() > 0);
        pieceTools.getChildAt(0).performClick();
        // The 16:9 preset.
        ((TabLayout) activity.findViewById(R.id.tabsRatio)).getTabAt(7).select();

        Bitmap saved = save(activity);
        assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        int cx = saved.getWidth() / 2;
        int cy = saved.getHeight() / 2;
        int dx = saved.getHeight() / 8;
        assertTrue(near(Color.BLUE, saved.getPixel(cx - dx, cy)));
        assertTrue(near(Color.RED, saved.getPixel(cx + dx, cy)));
    }

    static File photo(String name, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, x < w / 2 ? left : right);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static FreeStyleActivity open(File... photos) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.storagePermissions());
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        Intent intent = new Intent(app, FreeStyleActivity.class)
                .putStringArrayListExtra("KEY_DATA_RESULT", paths).putExtra("is_scrap_book", true);
        FreeStyleActivity activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
        waitUntil(() -> activity.collageView != null);
        return activity;
    }

    static Bitmap save(FreeStyleActivity activity) throws Exception {
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        try (FileInputStream in = new FileInputStream(share.getStringExtra(AppConstants.EXTRA_IMAGE_PATH))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void touch(FreeStyleActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.collageView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The part of the picture's pixels that have the colour. */
    static float share(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (near(color, bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count / (float) (bitmap.getWidth() * bitmap.getHeight());
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
