/*
 * Receives the answer from BackDialog or ExitDialog; each button calls one of the two methods.
 */
package dialog;

/**
 * The two answers of the exit and back dialogs: confirm (exit, or save and leave) and cancel.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
