package app.callback;

import android.database.sqlite.SQLiteDatabase;

import com.prinetro.ai.photoeditor.activity.EditImageActivity;

/**
 * target is an f6.v_2 when used as a database function and an EditImageActivity when used as a
 * keyboard observer.
 */
public final class DatabaseCallback implements keyboard.KeyboardHeightProvider.Observer, f6.v_2.a_2 {
    public final Object target;

    public DatabaseCallback(Object target) { this.target = target; }

    /**
     * Deletes every row in log_event_dropped first, then stores s.a() as last_metrics_upload_ms.
     */
    @Override
    public final Object apply(Object db) {
        ((SQLiteDatabase) db).compileStatement("DELETE FROM log_event_dropped").execute();
        ((SQLiteDatabase) db).compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + ((f6.v_2) target).s.a()).execute();
        return null;
    }

    @Override
    public final void onProgress(int value) {
        EditImageActivity act = (EditImageActivity) target;
        // Non-positive values are saved negated as an offset. Positive values add to the stored
        // keyboard height, e.g. 600 + 50 = 650.
        if (value <= 0) {
            int i = EditImageActivity.initialValue;
            act.getClass();
            settings.AppSettings.setKeyboardOffset(act, -value);
        } else {
            com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.AddTextDialogFragment dialogFragment = act.addTextFragment;
            if (dialogFragment != null) {
                dialogFragment.applyKeyboardHeight(settings.AppSettings.getKeyboardHeight(act) + value);
                settings.AppSettings.setKeyboardHeight(act, settings.AppSettings.getKeyboardHeight(act) + value);
            }
        }
    }
}
