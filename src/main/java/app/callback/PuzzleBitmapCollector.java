/*
 * Collects bitmaps loaded for a puzzle and adds them as pieces once all are in. Each load is
 * downscaled, then appended to the bitmaps list, and when the list size reaches count the pieces
 * go into puzzleView. If fewer images than layout areas were chosen, the loaded bitmaps repeat to
 * fill every area. Each finished load also removes this target from the activity's loadTargets.
 */
package app.callback;

import android.graphics.Bitmap;

import com.prinetro.ai.photoeditor.activity.PuzzleActivity;
import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

import assets.BitmapScaler;
import loader.BitmapTarget;
import puzzle.PuzzlePiece;

public final class PuzzleBitmapCollector
implements BitmapTarget {
    public final PuzzleActivity activity;
    /**
     * Gathers loaded bitmaps; pieces are added only when its size equals count.
     */
    public final List bitmaps;
    /**
     * How many bitmaps must arrive before pieces are added; also the divisor used when images
     * repeat.
     */
    public final int count;

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int index = 0;
        boolean landscape = width > height;
        // shrink so that the shorter side is 1920 px
        if (1920 < Math.min(height, width)) {
            // The divisor is the shorter side, so that side becomes 1920. For example, 4000x3000
            // is landscape, so scale = 1920/3000 = 0.64 and the result is 2560x1920. For 3000x4000
            // the width is used, giving 1920x2560. A square image uses the width.
            float scale = 1920.0F / (!landscape ? (float) width : height);
            bitmap = BitmapScaler.scale(bitmap, (int) (width * scale), (int) (height * scale));
        }
        List bitmaps = this.bitmaps;
        bitmaps.add(bitmap);
        int size = bitmaps.size();
        int count = this.count;
        PuzzleActivity puzzleActivity = this.activity;
        if (size == count) {
            // For example, with 2 images and 5 areas, indices 0 to 4 pick bitmaps 0, 1, 0, 1, 0.
            if (puzzleActivity.selectedImages.size() < puzzleActivity.puzzleLayout.getAreaCount()) {
                // fewer images than areas: repeat the loaded ones
                for (; index < puzzleActivity.puzzleLayout.getAreaCount(); index++) {
                    puzzleActivity.puzzleView.addPiece((Bitmap) bitmaps.get(index % count));
                }
            } else {
                PuzzleView puzzleView = puzzleActivity.puzzleView;
                for (Bitmap loaded : (List<Bitmap>) bitmaps) {
                    puzzleView.addPiece(loaded);
                }
                puzzleView.postInvalidate();
            }
        }
        // Runs on every load but fills pieceSources only while it is empty, taking each piece's
        // image once pieces exist.
        if (puzzleActivity.pieceSources.isEmpty()) {
            for (PuzzlePiece piece : puzzleActivity.puzzleView.getPuzzlePieces()) {
                puzzleActivity.pieceSources.add(piece.image);
            }
        }
        // Removing itself from loadTargets ends the activity's reference to this target after a
        // successful load.
        puzzleActivity.loadTargets.remove(this);
    }

    public PuzzleBitmapCollector(PuzzleActivity activity, ArrayList bitmaps, int count) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.count = count;
    }

    /**
     * A failed load adds no bitmap and leaves this target in loadTargets.
     */
    @Override
    public final void onLoadFailed() {
    }
}
