/*
 * A view holding a layout, one PuzzlePiece per filled area, and a list of stickers. Pieces are
 * added in area order, and placePieces sets each piece's rectangle from the area with the same
 * index, again after every size or padding change. onDraw stacks the pieces, optional lines, the
 * selected piece's outline, the visible stickers and the handled sticker's box. A down touch picks
 * a sticker before a piece, and moves only drag the sticker. createBitmap renders the same picture
 * without the two selection marks.
 */
package com.prinetro.ai.photoeditor.activity.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import puzzle.PuzzlePiece;
import sticker.Sticker;

/**
 * Draws a collage: one piece a layout area, over the view's background, with text stickers on top.
 * A tap selects the sticker or piece under it; a sticker can then be dragged.
 */
public class PuzzleView extends View {
    public interface OnPieceSelectedListener {
        void onPieceSelected();
    }

    public PuzzleLayout puzzleLayout;
    /**
     * Piece i always fills area i of puzzleLayout; the list never holds more pieces than the
     * layout has areas.
     */
    public final List<PuzzlePiece> pieces = new ArrayList<>();
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Both marks can be set at once: a down that hits a sticker leaves selectedPiece as it was.
     */
    public PuzzlePiece selectedPiece;
    public Sticker handlingSticker;
    public OnPieceSelectedListener onPieceSelectedListener;
    public float piecePadding;
    public float pieceRadian;
    public boolean touchEnable = true;
    public boolean stickersEnabled = true;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setColor(Color.parseColor("#FF4081"));
        selectPaint.setStrokeWidth(6);
    }

    /** Sets a new layout and drops the pieces; addPiece fills its areas in order. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        // Old pieces are dropped, so a caller refills the areas with addPiece or uses
        // updateLayout.
        pieces.clear();
        selectedPiece = null;
        invalidate();
    }

    /** Moves the current photos into the areas of layout, repeating them where it has more areas. */
    public void updateLayout(PuzzleLayout layout) {
        // The photos are read before setPuzzleLayout clears the pieces.
        List<Bitmap> images = new ArrayList<>();
        for (PuzzlePiece piece : pieces) {
            images.add(piece.image);
        }
        setPuzzleLayout(layout);
        // Photos repeat in turn: three photos in four areas fill them with photos 0, 1, 2, 0. With
        // more photos than areas the rest are left out, and with none nothing is added.
        for (int i = 0; !images.isEmpty() && i < layout.getAreaCount(); i++) {
            addPiece(images.get(i % images.size()));
        }
    }

    /** Puts bitmap into the next empty area; with every area filled it is ignored. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(bitmap));
        // Each add places every piece; one added before layout gets a zero-size area until
        // onSizeChanged places it again.
        placePieces();
        invalidate();
    }

    /** Gives the selected piece a new photo. */
    public void replace(Bitmap bitmap) {
        if (selectedPiece != null) {
            // The piece keeps its area; only the photo changes.
            selectedPiece.image = bitmap;
            invalidate();
        }
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return pieces;
    }

    public void clearSelection() {
        selectedPiece = null;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        // Padding changes every area's rectangle, whereas the radian only affects drawing and
        // needs just a redraw.
        placePieces();
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /**
     * These setters do not redraw; the change shows at the next invalidate.
     */
    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
    }

    public void setLineSize(int size) {
        linePaint.setStrokeWidth(size);
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /** Adds a sticker in the middle of the view, shrunk to at most four fifths of its width. */
    public void addSticker(Sticker sticker) {
        // Example: a 1500 px wide sticker in a 1000 px view gets scale 800 / 1500 ≈ 0.53, becomes
        // 800 px wide and sits 100 px from each side; smaller stickers keep scale 1. Math.max
        // keeps a zero width from dividing by zero.
        float scale = Math.min(1f, getWidth() * 0.8f / Math.max(1, sticker.getWidth()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        // The new sticker becomes the handled one, so it gets the selection box.
        handlingSticker = sticker;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public void setStickersEnabled(boolean enabled) {
        stickersEnabled = enabled;
    }

    /** 0 while the background is a colour, 1 a drawable, 2 a bitmap. */
    public int getBackgroundResourceMode() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            return 0;
        }
        // Any other drawable, or no background at all, gives 1.
        return background instanceof BitmapDrawable ? 2 : 1;
    }

    /** The collage as the user sees it, without the selection marks. */
    public Bitmap createBitmap() {
        PuzzlePiece piece = selectedPiece;
        Sticker sticker = handlingSticker;
        selectedPiece = null;
        handlingSticker = null;
        // Both sides are at least 1, because a zero-size bitmap cannot be created before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // draw() includes the background, so the bitmap shows the whole view; the marks were
        // cleared just before and are restored right after.
        draw(new Canvas(bitmap));
        selectedPiece = piece;
        handlingSticker = sticker;
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placePieces();
    }

    public void placePieces() {
        for (int i = 0; i < pieces.size(); i++) {
            // Pieces exist only with a layout, so puzzleLayout is set whenever this loop runs.
            pieces.get(i).area.set(puzzleLayout.getArea(i, getWidth(), getHeight(), piecePadding));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas, bitmapPaint, pieceRadian);
        }
        for (int i = 0; needDrawLine && puzzleLayout != null && i < puzzleLayout.getAreaCount(); i++) {
            // Lines use padding 0, so they trace the areas' own edges, not the padded pieces.
            canvas.drawRect(puzzleLayout.getArea(i, getWidth(), getHeight(), 0), linePaint);
        }
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
        if (selectedPiece != null) {
            // Rounded with the same radian as the pieces, so the outline fits the selected piece.
            canvas.drawRoundRect(selectedPiece.area, pieceRadian, pieceRadian, selectPaint);
        }
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker != null) {
            // The handled sticker's box is its own size mapped through its matrix, so it follows
            // moves and scaling.
            RectF bounds = new RectF(0, 0, handlingSticker.getWidth(), handlingSticker.getHeight());
            handlingSticker.matrix.mapRect(bounds);
            canvas.drawRect(bounds, selectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handlingSticker = null;
            // Searched from the end, because later stickers are drawn on top.
            for (int i = stickers.size() - 1; stickersEnabled && i >= 0; i--) {
                if (stickers.get(i).contains(x, y)) {
                    handlingSticker = stickers.get(i);
                    break;
                }
            }
            if (handlingSticker == null) {
                selectedPiece = null;
                // There is no break: where areas overlap, the last matching piece wins.
                for (PuzzlePiece piece : pieces) {
                    if (piece.area.contains(x, y)) {
                        selectedPiece = piece;
                    }
                }
                // The listener is told only when a piece, not empty space, was hit.
                if (selectedPiece != null && onPieceSelectedListener != null) {
                    onPieceSelectedListener.onPieceSelected();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && handlingSticker != null) {
            // Only stickers move; pieces stay in their areas.
            handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the gesture's later events coming here.
        return true;
    }
}
