/*
 * Previews an image file named in the launch extras and lets the user view it, share it to a
 * chosen app, a general chooser or email, set it as wallpaper, rate the app, or copy it into a
 * gallery output file. onCreate resolves sourceFile from the path extra and savedFile from
 * FileSaveHelper. If the external-image flag is set, both point at the same file, the home button
 * is hidden and saving is turned off. SaveImageTask copies sourceFile to savedFile off the main
 * thread and calls a SaveImageCallback only on success; the save button and the back dialog's
 * confirm path both start it. savedFile.exists() is what the dialog and onConfirm use to tell
 * whether the copy was already made.
 */
package com.prinetro.ai.photoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.prinetro.ai.photoeditor.R;

import app.callback.AddTextMenuListener;
import app.callback.MainNewActions;
import callback.SavedToGalleryCallback;
import base.ActivityUtils;
import base.AppConstants;
import base.BaseActivity;
import dialog.BackDialog;
import dialog.DialogCallback;
import app.ads.AdsManager;
import log.LogUtils;
import rate.RateHelper;
import app.util.FileSaveHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveAndShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Listener for the back dialog opened by the home button. onCancel goes home without saving;
     * onConfirm saves first unless the image is external or already saved.
     */
    public final DialogCallback backListener = new SaveListener() {
        @Override
        public void onCancel() {
            openMainActivity();
        }

        @Override
        public void onConfirm() {
            // An external image already is savedFile, and an existing savedFile means a copy was
            // made, so both cases go home without copying.
            if (externalImage || savedFile.exists()) {
                openMainActivity();
            } else {
                // Without storage permission, the permission dialog is shown with a MainNewActions
                // callback that wraps this listener, instead of copying.
                if (lacksPermissions(BaseActivity.getStoragePermissions())) {
                    showPermissionDialog(getString(R.string.dialog_permission_storage), new MainNewActions(this));
                } else {
                    // AddTextMenuListener gets onComplete only after a full copy; on failure the
                    // task shows a toast instead.
                    new SaveImageTask(sourceFile, savedFile, new AddTextMenuListener(this)).execute();
                }
            }
        }
    };
    /**
     * Created in onCreate and recreated in onClick if null; its saved state and callback are set
     * again before every show.
     */
    public BackDialog backDialog;
    /**
     * Set from the launch extras. When true, savedFile equals sourceFile, nothing is copied and
     * the home button goes straight to the main screen.
     */
    public boolean externalImage = false;
    /**
     * sourceFile comes from the path extra; savedFile is the copy target from FileSaveHelper, or
     * sourceFile itself for external images.
     */
    public File sourceFile, savedFile;
    /**
     * Kept as a field so that SavedToGalleryCallback, posted in onCreate, can act on the button
     * later.
     */
    public TextView saveButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_save_and_share;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(getResources().getString(R.string.share_name));

        ImageButton home = findViewById(R.id.btn_home_share);
        home.setOnClickListener(this);

        final Bundle bundle = getIntent().getExtras();
        // Returning right after finish() stops the rest of setup from running without extras,
        // which would leave sourceFile and savedFile unset.
        if (bundle == null) {
            finish();
            return;
        }

        final String imagePath = bundle.getString(AppConstants.EXTRA_PATH);
        if (imagePath == null) {
            finish();
            return;
        }

        sourceFile = new File(imagePath);
        // The copy target is picked now but written only by SaveImageTask. It is replaced below
        // when the image is external.
        savedFile = FileSaveHelper.createOutputFile(this, true);

        final boolean isExternalImage = bundle.getBoolean(AppConstants.EXTRA_EXTERNAL_IMAGE, false);
        if (isExternalImage) {
            // INVISIBLE hides the home button but keeps its space in the layout.
            home.setVisibility(View.INVISIBLE);
            externalImage = true;
            savedFile = sourceFile;
        }

        ImageView imagePreview = findViewById(R.id.preview);
        imagePreview.setOnClickListener(this);
        // Glide loads with the application context, so the request is tied to the application's
        // lifecycle rather than this activity's.
        Glide.with(this.getApplicationContext()).load(imagePath).into(imagePreview);

        findViewById(R.id.btnMore).setOnClickListener(this);
        findViewById(R.id.btnFace).setOnClickListener(this);
        findViewById(R.id.btnInta).setOnClickListener(this);
        findViewById(R.id.btnTwitter).setOnClickListener(this);
        findViewById(R.id.btnEmail).setOnClickListener(this);
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);

        saveButton = findViewById(R.id.btn_save_to_photo);
        saveButton.setOnClickListener(this);
        // post queues SavedToGalleryCallback on the UI thread, so it runs after onCreate returns
        // instead of right away.
        saveButton.post(new SavedToGalleryCallback(this));

        AdsManager.getInstance().loadNativeAd(SaveAndShareActivity.this,
                ContextCompat.getDrawable(this, R.drawable.bg_main_accent));
        backDialog = new BackDialog(SaveAndShareActivity.this);
    }

    public final void openMainActivity() {
        final Intent intent = new Intent(SaveAndShareActivity.this, MainNewActivity.class);
        // With CLEAR_TOP, if the main screen is already in the task, every activity above it, this
        // one included, is closed rather than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Offers the file to apps that handle ATTACH_DATA, always labelled image/jpeg whatever the
     * file holds.
     */
    public final void setAsWallpaper(File wallFile) {
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.prinetro.ai.photoeditor.provider", wallFile);
        } else {
            uri = Uri.fromFile(wallFile);
        }

        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Just closes this screen, without the back dialog that the home button shows.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (isClickLocked()) return;

        // Only the three app-specific cases set shareFile; the single call after the switch then
        // sends it to targetPackage.
        File shareFile = null;
        String subject = null;
        String shareText = null;
        String targetPackage = null;

        switch (view.getId()) {
            case R.id.preview:
                // Opens sourceFile in a viewer. The MIME type comes from the content resolver for
                // the built URI, and any failure, such as no app able to view it, ends in a toast.
                String imagePath = sourceFile.getAbsolutePath();
                try {
                    Intent intent = new Intent();
                    File media = new File(imagePath);
                    Uri uri;
                    // "> M" is the same cutoff as ">= N" (API 24) used elsewhere.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        uri = FileProvider.getUriForFile(SaveAndShareActivity.this, getPackageName() + ".provider", media);
                    } else {
                        uri = Uri.fromFile(media);
                    }

                    intent.setAction(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setDataAndType(uri, getContentResolver().getType(uri));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SaveAndShareActivity.this, "Error while sharing Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_home_share:
                if (!externalImage) {
                    if (backDialog == null) {
                        backDialog = new BackDialog(SaveAndShareActivity.this);
                    }

                    // The saved state is read at each click because a save may have finished since
                    // the last time the dialog was shown.
                    backDialog.setSaved(savedFile.exists());
                    backDialog.callback = backListener;
                    backDialog.show();
                } else {
                    openMainActivity();
                }
                break;
            // These three cases differ only in targetPackage. Each uses the app name as subject
            // and this package's store link as text.
            case R.id.btnFace:
                shareFile = sourceFile;
                subject = getString(R.string.app_name);
                shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                targetPackage = AppConstants.FACEBOOK_PACKAGE;
                break;
            case R.id.btnInta:
                shareFile = sourceFile;
                subject = getString(R.string.app_name);
                shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                targetPackage = AppConstants.INSTAGRAM_PACKAGE;
                break;
            case R.id.btnTwitter:
                shareFile = sourceFile;
                subject = getString(R.string.app_name);
                shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                targetPackage = AppConstants.TWITTER_PACKAGE;
                break;
            case R.id.btnMore:
                // Shares through a general chooser directly, so shareFile stays null and the call
                // after the switch is skipped.
                subject = getString(R.string.app_name);
                shareText = "Photo create by https://play.google.com/store/apps/details?id=" + getPackageName();
                ActivityUtils.shareImage(this, sourceFile.getAbsolutePath(), subject, shareText);
                break;
            case R.id.btnEmail:
                String photoPath = sourceFile.getAbsolutePath();
                String emailSubject = getString(R.string.app_name);
                String emailBody = "Photo create by https://play.google.com/store/apps/details?id=" + getPackageName();

                try {
                    File photo = new File(photoPath);
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this, "com.prinetro.ai.photoeditor.provider", photo);
                    } else {
                        photoUri = Uri.fromFile(photo);
                    }
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is taken from the text after the last dot of the file name.
                    // With no dot, lastIndexOf returns -1, so the whole name is looked up as the
                    // extension.
                    emailIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(photo.getName().substring(photo.getName().lastIndexOf(".") + 1)));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                    startActivity(Intent.createChooser(emailIntent, "Share via email"));
                } catch (Exception e) {
                    // Failures here are only logged; the user sees no message.
                    LogUtils.log("shareImageToEmailApp error = " + e.toString());
                }
                break;
            case R.id.btn_rate:
                RateHelper.openStorePage(this);
                // The thanks toast appears right after the store page opens, whether or not the
                // user rates.
                Toast.makeText(this, "Thanks for rate and review!", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_save_to_photo:
                // For external images this button does nothing, because source and target would be
                // the same file.
                if (!externalImage) {
                    new SaveImageTask(sourceFile, savedFile, new SavedToGalleryCallback(this)).execute();
                }
                break;
            case R.id.btn_set_wallpaper:
                // When externalImage is true, both names refer to the same file.
                setAsWallpaper(externalImage ? savedFile : sourceFile);
                break;
        }

        // shareFile is non-null only after one of the three app-specific cases.
        if (shareFile != null) {
            ActivityUtils.shareImageToApp(SaveAndShareActivity.this, shareFile.getAbsolutePath(), subject, shareText, targetPackage);
        }
    }

    /**
     * Called on the main thread from onPostExecute, and only when the whole copy succeeded.
     */
    public interface SaveImageCallback {
        void onComplete();
    }

    /**
     * The back dialog's listener; the callbacks it hands out reach the activity through outer.
     */
    public abstract class SaveListener implements DialogCallback {
        public final SaveAndShareActivity outer = SaveAndShareActivity.this;
    }

    /**
     * Copies the image to the gallery file off the main thread, then tells the callback.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        public final File source;
        public final File target;
        public final SaveImageCallback callback;

        public SaveImageTask(File source, File target, SaveImageCallback callback) {
            this.source = source;
            this.target = target;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return true;
            } catch (IOException e) {
                LogUtils.log("copy error = " + e);
                // Deleting a partial copy keeps savedFile.exists() false, so the back dialog and
                // onConfirm still treat the image as unsaved.
                target.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean copied) {
            if (copied) {
                callback.onComplete();
            } else {
                Toast.makeText(SaveAndShareActivity.this, getString(R.string.share_save_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
