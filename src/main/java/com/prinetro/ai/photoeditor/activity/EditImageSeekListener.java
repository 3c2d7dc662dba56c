/*
 * Updates the editor only when the user releases the seek bar: it sets the effect intensity from
 * the bar's progress and runs a fresh ApplyEffectTask, while drag updates are ignored.
 */
package com.prinetro.ai.photoeditor.activity;

import android.widget.SeekBar;

public final class EditImageSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivityOld editor;

    public EditImageSeekListener(EditImageActivityOld editor) {
        this.editor = editor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 is raised to 1, so intensity is never 0. For example, 0 gives 1 and 40 gives
        // 40.
        editor.effectIntensity = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
        // Each release creates a new inner task bound to this editor.
        editor.new ApplyEffectTask().execute();
    }
}
