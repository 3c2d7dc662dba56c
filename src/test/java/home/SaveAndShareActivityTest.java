/*
 * Drives Save & share through its buttons and checks what reaches the disk and which intents leave
 * the screen. A private helper, open, builds the screen straight from a path and the saved flag,
 * while editAndSave reaches it as a user does, through the editor's save button. Gallery files are
 * counted before and after each action to show that a copy is made once, and only when asked for.
 * Home confirmations go through the latest dialog, and every share action is read back from the
 * shadow's queue of started activities, one click at a time.
 */
package home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.datedPhoto;
import static support.TestSupport.gallery;
import static support.TestSupport.grantStorage;
import static support.TestSupport.nextStarted;
import static support.TestSupport.resetFileProvider;
import static support.TestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.prinetro.ai.photoeditor.R;
import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.SaveAndShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import base.AppConstants;

/** Save & share: saving to the gallery, sharing, wallpaper, preview and rate through the FileProvider, going home. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndShareActivityTest {

    /**
     * saved=true marks an image already in the gallery; false marks a working file that still has
     * to be copied there.
     */
    private static SaveAndShareActivity open(String path, boolean saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra(AppConstants.EXTRA_PATH, path)
                .putExtra(AppConstants.EXTRA_EXTERNAL_IMAGE, saved);
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    @Test
    public void saveCopiesTheImageIntoTheGalleryAndShareHandsItOver() throws Exception {
        // Sharing goes through FileProvider, whose static cache of roots would otherwise still
        // point at an earlier test's storage folders.
        resetFileProvider();
        // The source sits in the cache folder, outside the gallery, so the one gallery file found
        // later can only come from the save.
        String source = datedPhoto(RuntimeEnvironment.getApplication().getCacheDir(), "edited.png", Color.GREEN, 1000L);
        byte[] bytes = Files.readAllBytes(new File(source).toPath());
        SaveAndShareActivity activity = open(source, false);
        View save = activity.findViewById(R.id.btn_save_to_photo);
        assertTrue(save.isEnabled());
        save.performClick();
        // The save finishes after the click returns; the button turning disabled marks the end,
        // after which exactly one file with the same bytes must exist.
        waitUntil(() -> !save.isEnabled());
        File[] saved = gallery().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved[0].toPath()));
        // Now in the gallery: home leaves at once, with nothing copied again.
        activity.findViewById(R.id.btn_home_share).performClick();
        // OK in the confirm dialog means save and leave; the count staying at 1 shows that the
        // earlier save is remembered and no second copy is written.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        nextStarted(activity, MainNewActivity.class);
        assertEquals(1, gallery().listFiles().length);

        activity.findViewById(R.id.btnEmail).performClick();
        // Email is offered through a chooser, so the send intent is the chooser's EXTRA_INTENT
        // rather than the started intent itself.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI of the app's provider, and reading it through the
        // content resolver must give back the saved bytes.
        assertEquals("com.prinetro.ai.photoeditor.provider", uri.getAuthority());
        assertArrayEquals(bytes, activity.getContentResolver().openInputStream(uri).readAllBytes());

        activity.findViewById(R.id.btnFace).performClick();
        // Unlike email, this share starts directly with its package set, and it carries the same
        // content URI.
        Intent face = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConstants.FACEBOOK_PACKAGE, face.getPackage());
        assertEquals(uri, face.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        // Wallpaper also goes through a chooser, with the URI as the data of the ATTACH_DATA
        // intent.
        Intent wallpaper = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertEquals(uri, wallpaper.getData());
        activity.findViewById(R.id.preview).performClick();
        // Preview opens a viewer on that same URI.
        assertEquals(uri, shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Save & share from the editor at once, on the screen's own intent. */
    private static SaveAndShareActivity editAndSave() throws Exception {
        // The photo lies in the files folder, so the gallery stays empty until something is saved
        // into it.
        String photo = datedPhoto(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png", Color.BLUE, 1000L);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditImageActivityOld.class).putExtra("SELECTED_PHOTOS", photo);
        EditImageActivityOld editor = Robolectric.buildActivity(EditImageActivityOld.class, edit).setup().get();
        // The editor decodes the photo later; pressing save before the bitmap exists would leave
        // nothing to write.
        waitUntil(() -> editor.photoEditorView.getCurrentBitmap() != null);
        editor.findViewById(R.id.save).performClick();
        // The editor's own intent to Save & share is reused unchanged, so the screen receives
        // exactly the extras the editor sends.
        Intent share = nextStarted(editor, SaveAndShareActivity.class);
        return Robolectric.buildActivity(SaveAndShareActivity.class, share).setup().get();
    }

    @Test
    public void anEditedPictureReachesTheGalleryOnceAndOnlyWhenSaved() throws Exception {
        // Permissions are granted before the editor starts, so its save is not held up by a
        // permission request.
        grantStorage();
        SaveAndShareActivity discarded = editAndSave();
        // The editor writes only a working file; nothing may appear in the gallery before Save is
        // pressed.
        assertEquals(0, gallery().listFiles().length);
        discarded.findViewById(R.id.btn_home_share).performClick();
        // Cancel in the dialog goes home without saving, so the gallery stays empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        nextStarted(discarded, MainNewActivity.class);
        assertEquals(0, gallery().listFiles().length);

        // A second, fresh editing session; this time the explicit save must produce exactly one
        // gallery file.
        SaveAndShareActivity saved = editAndSave();
        View save = saved.findViewById(R.id.btn_save_to_photo);
        save.performClick();
        waitUntil(() -> !save.isEnabled());
        assertEquals(1, gallery().listFiles().length);
    }

    @Test
    public void homeAsksToSaveFirstUnlessTheImageIsSaved() throws Exception {
        grantStorage();
        String source = datedPhoto(RuntimeEnvironment.getApplication().getCacheDir(), "edited.png", Color.GREEN, 1000L);
        SaveAndShareActivity activity = open(source, false);
        activity.findViewById(R.id.btn_home_share).performClick();
        // OK here saves first and then leaves: the home intent must clear the screens above home,
        // and the gallery must hold the copy.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        Intent home = nextStarted(activity, MainNewActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(1, gallery().listFiles().length);

        // An image from My creations is already saved: no home button and nothing to copy.
        SaveAndShareActivity creation = open(gallery().listFiles()[0].getPath(), true);
        assertEquals(View.INVISIBLE, creation.findViewById(R.id.btn_home_share).getVisibility());
        assertFalse(creation.findViewById(R.id.btn_save_to_photo).isEnabled());
    }
}
