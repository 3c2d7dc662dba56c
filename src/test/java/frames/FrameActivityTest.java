package frames;

import static frames.FramesTestSupport.assertColor;
import static frames.FramesTestSupport.waitUntil;
import static frames.FramesTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.FrameActivity;
import com.prinetro.ai.photoeditor.activity.PhotoPickerActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import base.AppConstants;
import base.BaseActivity;

/** Job 17: a photo picked into the frame editor is saved under the frame. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Test
    public void savedPictureShowsTheFrameOverThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.storagePermissions());
        Bitmap frameBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frameBitmap.eraseColor(Color.GREEN);
        for (int y = 8; y < 56; y++) {
            for (int x = 8; x < 56; x++) {
                frameBitmap.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        File frame = writePng(new File(app.getFilesDir(), "frame.png"), frameBitmap);
        Bitmap photoBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photoBitmap.eraseColor(Color.RED);
        File photo = writePng(new File(app.getFilesDir(), "photo.png"), photoBitmap);

        Intent intent = new Intent(app, FrameActivity.class).putExtra("name_frame", frame.getPath());
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        ImageView frameView = activity.findViewById(R.id.ivFrame);
        waitUntil(() -> frameView.getDrawable() != null);

        activity.findViewById(R.id.rl_add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", photo.getPath()));
        waitUntil(() -> activity.findViewById(R.id.rl_add_image).getVisibility() == View.GONE);

        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
        int side = saved.getWidth();
        assertEquals(side, saved.getHeight());
        assertColor(Color.GREEN, saved.getPixel(side / 64, side / 2));
        assertColor(Color.RED, saved.getPixel(side / 2, side / 2));
    }
}
