/*
 * Builds its views in the constructor, wires both buttons to its own onClick, and keeps the
 * listener in a public field that may be null or replaced later. Subclasses call setTexts right
 * after super to replace the default title and button labels. onOk and onCancelClick are the hooks
 * a click reaches once the dialog is already dismissed; subclasses override them to change button
 * handling.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prinetro.ai.photoeditor.R;

/**
 * A dialog with a title, a message and two buttons. Both buttons close it; OK calls the listener.
 * The other dialogs of the app are this one with their own texts and button handling.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public final TextView titleView;
    public final TextView messageView;
    public final Button okButton;
    public final Button cancelButton;
    /**
     * May be null, in which case OK only closes the dialog.
     */
    public Listener confirmListener;

    public ConfirmDialog(Context context, Listener listener) {
        this(context, context.getString(R.string.base_confirm_message), listener);
    }

    public ConfirmDialog(Context context, String message, Listener listener) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        okButton = findViewById(R.id.btn_dialog_ok);
        cancelButton = findViewById(R.id.btn_dialog_cancel);
        // Both buttons share this one handler, which onClick tells apart by identity.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Default title, which subclasses overwrite through setTexts.
        titleView.setText(R.string.base_confirm_title);
        messageView.setText(message);
        confirmListener = listener;
    }

    /**
     * Sets the title and the button texts; a null cancel text hides that button.
     */
    public final void setTexts(int title, int ok, String cancel) {
        titleView.setText(title);
        okButton.setText(ok);
        // GONE rather than INVISIBLE, so a hidden Cancel takes no room in the layout.
        cancelButton.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        if (cancel != null) {
            cancelButton.setText(cancel);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismisses before dispatching, so the dialog is already closed when the listener or a
        // subclass hook runs.
        dismiss();
        // Any view other than okButton, which in practice means cancelButton, goes to
        // onCancelClick.
        if (view == okButton) {
            onOk();
        } else {
            onCancelClick();
        }
    }

    public void onOk() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Empty by default; Cancel only closes unless a subclass overrides this.
     */
    public void onCancelClick() {
    }

    public interface Listener {
        void onConfirm();
    }
}
