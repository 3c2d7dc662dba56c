package frames;

import static frames.FramesTestSupport.assertColor;
import static frames.FramesTestSupport.waitUntil;
import static frames.FramesTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.MirrorEffectActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import base.AppConstants;
import base.BaseActivity;

/** Job 18: a mirror mode and a ratio picked on a photo are saved, the halves mirroring each other. */
@RunWith(RobolectricTestRunner.class)
public class MirrorEffectActivityTest {

    @Test
    public void savedPictureHalvesMirrorEachOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.storagePermissions());
        Bitmap photoBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photoBitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photoBitmap).drawRect(100, 0, 200, 100, blue);
        File photo = writePng(new File(app.getFilesDir(), "photo.png"), photoBitmap);

        Intent intent = new Intent(app, MirrorEffectActivity.class).putExtra("SELECTED_PHOTOS", photo.getPath());
        MirrorEffectActivity activity = Robolectric.buildActivity(MirrorEffectActivity.class, intent).setup().get();
        RecyclerView modes = (RecyclerView) activity.styleView.getChildAt(0);
        waitUntil(() -> modes.getChildCount() > 1);
        // Mode 1 mirrors the right (blue) half onto the left.
        modes.getChildAt(1).performClick();
        // The ratio panel sets the box to 9:16, the fifth preset.
        ((BottomNavigationView) activity.findViewById(R.id.bottom_menu_edit)).setSelectedItemId(R.id.btn_ratio);
        RecyclerView ratios = (RecyclerView) activity.ratioView.getChildAt(0);
        waitUntil(() -> ratios.getChildCount() > 4);
        ratios.getChildAt(4).performClick();
        waitUntil(() -> activity.contentLayout.getHeight() > activity.contentLayout.getWidth());

        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra(AppConstants.KEY_IMAGE_PATH));
        int w = saved.getWidth();
        assertEquals(16f / 9f, saved.getHeight() / (float) w, 0.05f);
        for (int y = 0; y < saved.getHeight(); y += saved.getHeight() / 4) {
            for (int x = 0; x < w / 2 - 4; x += 9) {
                assertColor(saved.getPixel(w - 1 - x, y), saved.getPixel(x, y));
                assertColor(Color.BLUE, saved.getPixel(x, y));
            }
        }
    }
}
