package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import base.AppConstants;
import editor.ImageEditor;
import tools.ToolType;

/** The photo editor (job 10) on a plain blue photo made here. */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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

    private EditImageActivityOld open(String action) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivityOld.class)
                .putExtra("SELECTED_PHOTOS", file.getPath());
        if (action != null) {
            intent.putExtra("action", action);
        }
        EditImageActivityOld activity = Robolectric.buildActivity(EditImageActivityOld.class, intent).setup().get();
        waitUntil(() -> activity.photoEditorView.getCurrentBitmap() != null && activity.mainImageView.getWidth() > 0);
        return activity;
    }

    private static void tool(EditImageActivityOld activity, ToolType tool) throws Exception {
        RecyclerView tools = activity.toolsLayout;
        waitUntil(() -> tools.findViewHolderForAdapterPosition(tool.ordinal()) != null);
        tools.findViewHolderForAdapterPosition(tool.ordinal()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void strokeIsInTheSavedImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditImageActivityOld activity = open(null);
        tool(activity, ToolType.BRUSH);
        assertEquals(View.VISIBLE, activity.drawPanel.getVisibility());
        View canvas = activity.drawingView;
        int w = canvas.getWidth(), h = canvas.getHeight();
        touch(canvas, MotionEvent.ACTION_DOWN, w / 4f, h / 2f);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(canvas, MotionEvent.ACTION_UP, w * 3 / 4f, h / 2f);
        activity.findViewById(R.id.drawApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);

        activity.findViewById(R.id.save).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SaveAndShareActivity.class.getName(), next[0].getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next[0].getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
        int stroke = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.red(stroke) > 200 && Color.blue(stroke) < 60);
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 8));
    }

    @Test
    public void stickerActionOpensStickerPanelAndAddsSticker() throws Exception {
        EditImageActivityOld activity = open("GO_EDIT_STICKER");
        assertEquals(View.VISIBLE, activity.stickerPanel.getVisibility());
        assertEquals(ToolType.STICKER, activity.currentMode);

        ViewPager pager = activity.findViewById(R.id.stickerPager);
        waitUntil(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv)).getChildAt(0).performClick();
        assertEquals(1, activity.photoEditorView.getDrawableStickers().size());
        assertEquals(View.VISIBLE, activity.opacitySeekBar.getVisibility());
        activity.opacitySeekBar.setProgress(100);
        assertEquals(100, activity.photoEditorView.getCurrentSticker().getAlpha());
    }

    @Test
    public void textToolAddsTextSticker() throws Exception {
        EditImageActivityOld activity = open(null);
        tool(activity, ToolType.TEXT);
        waitUntil(() -> activity.addTextFragment != null && activity.addTextFragment.getView() != null);
        View dialog = activity.addTextFragment.getView();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Hello");
        dialog.findViewById(R.id.saveChange).performClick();
        waitUntil(() -> activity.photoEditorView.getTextStickers().size() == 1);
    }

    @Test
    public void undoGoesBackToTheOriginal() throws Exception {
        EditImageActivityOld activity = open("GO_EDIT_OVERLAY");
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
        activity.findViewById(R.id.optionApply).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
        Bitmap overlaid = activity.photoEditorView.getCurrentBitmap();
        assertNotEquals(Color.BLUE, overlaid.getPixel(10, 10));

        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, activity.photoEditorView.historyIndex);
        assertEquals(Color.BLUE, activity.photoEditorView.getCurrentBitmap().getPixel(10, 10));
        // Nothing before the original: a second undo changes nothing.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, activity.photoEditorView.historyIndex);
    }

    @Test
    public void filterIsAppliedWithItsStrength() throws Exception {
        EditImageActivityOld activity = open("GO_EDIT_FILTER");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageEditor") != null);
        ImageEditor dialog = (ImageEditor) activity.getSupportFragmentManager().findFragmentByTag("ImageEditor");
        waitUntil(() -> dialog.getView() != null);
        RecyclerView filters = dialog.getView().findViewById(R.id.filterList);
        waitUntil(() -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        dialog.intensityBar.setProgress(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageEditor.FILTERS[1][1], dialog.glSurfaceView.filterConfig);
        assertEquals(0.4f, dialog.glSurfaceView.filterIntensity, 0.001f);

        dialog.getView().findViewById(R.id.imgSave).performClick();
        waitUntil(() -> activity.photoEditorView.historyBitmaps.size() == 2);
    }
}
