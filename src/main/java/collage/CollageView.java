/*
 * Draws and edits a photo collage in one view. The constructor copies the bitmaps and their
 * CollageItems, fits the ratio area with measureArea and builds the piece layouts with
 * buildLayouts. After that, resize, setRatio and the padding, corner and size setters re-place the
 * PieceDrawables. onDraw paints the background clipped to the area and then each piece of the
 * current layout. onTouchEvent selects, drags, pinches and swaps pieces, and onSelectionChanged
 * reports the selection to a FreeStyleActivity host. bitmaps, items and every layout's pieces line
 * up by index, so a change to one must be made to all.
 */
package collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.prinetro.ai.photoeditor.activity.FreeStyleActivity;

import java.util.ArrayList;
import java.util.List;

import ratio.Ratio;

/**
 * The collage canvas. It fills its parent and shows the collage area, of the chosen ratio,
 * centred in it: offsetX and offsetY are where that area starts, ratioWidth and ratioHeight its
 * size as parts of the view's width. Pieces are kept in view coordinates.
 * <p>
 * A scrapbook holds one layout of free cards; a grid collage holds one layout a style (side by
 * side, stacked, grid). The background is a colour or pattern (mode 0) or a bitmap cut to the
 * area (mode 1; mode 2 adds nested frames of it).
 */
@SuppressLint("ViewConstructor")
public class CollageView extends View {
    /**
     * The scrapbook layout uses these tilts in turn, so the fifth card takes the first tilt again.
     */
    public static final float[] TILTS = {-6f, 5f, -3f, 7f};

    public final boolean scrapBook;
    public final CollageListener listener;
    public final float density;
    /**
     * bitmaps and items share indexes; buildLayouts, swapPieces and removePiece all rely on that.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public final ArrayList<CollageItem> items = new ArrayList<>();
    /**
     * Holds one layout for a scrapbook and three for a grid collage; currentCollageIndex picks the
     * one that is drawn and touched.
     */
    public final List<ShapeLayout> shapeLayouts = new ArrayList<>();
    public int currentCollageIndex;
    public int viewWidth;
    public int viewHeight;
    public Ratio ratio;
    public float ratioWidth;
    public float ratioHeight;
    public float areaWidth;
    public float areaHeight;
    public float offsetX;
    public float offsetY;
    /** The zoom of the whole view; the screen draws and saves around it. */
    public float scale = 1f;
    public boolean keepRatio = true;
    /**
     * simpleDraw is set while a finger moves and cleared when it lifts, so pieces draw with
     * drawSimple during gestures.
     */
    public boolean simpleDraw;
    /**
     * In swap mode, the next piece touched trades photos with the selected one; a swap or a
     * cleared selection turns the mode off.
     */
    public boolean swapMode;
    /**
     * padding and cornerRadius are in pixels; the setters convert slider values into them.
     */
    public float padding;
    public float cornerRadius;
    /**
     * pieceSize runs from 0.5 to 1.5 through setPieceSize; grid cells cap it at 1.
     */
    public float pieceSize = 1f;

    public int backgroundMode;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap backgroundBitmap;
    public Rect backgroundSrcRect = new Rect();
    public int borderCount = 1;
    public final RectF[] borderRects = new RectF[101];

    /**
     * Gesture state: the last finger position for drags, and the finger distance and angle plus
     * the piece's zoom and turn at the start of a pinch.
     */
    public float lastX;
    public float lastY;
    public float startDistance;
    public float startAngle;
    public float startZoom;
    public float startRotation;
    public boolean pinching;

    public CollageView(Context context, Bitmap[] bitmaps, CollageItem[] items, int width, int height, boolean scrapBook,
                       Ratio ratio, CollageListener listener) {
        super(context);
        this.scrapBook = scrapBook;
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
        // items must be at least as long as bitmaps, or this loop throws.
        for (int i = 0; i < bitmaps.length; i++) {
            this.bitmaps.add(bitmaps[i]);
            this.items.add(items[i]);
        }
        for (int i = 0; i < borderRects.length; i++) {
            borderRects[i] = new RectF();
        }
        backgroundPaint.setColor(Color.WHITE);
        // Only a scrapbook starts with padding, 8 dp in pixels; a grid starts with none.
        if (scrapBook) {
            padding = 8 * density;
        }
        this.ratio = ratio;
        this.viewWidth = width;
        this.viewHeight = height;
        // The area must be measured before the layouts are built, because the cells are cut from
        // it.
        measureArea();
        buildLayouts();
    }

    /**
     * Fits the area of the ratio into the view and centres it.
     */
    public void measureArea() {
        // Sizes below 1 count as 1, so a view that is not laid out yet still gives a finite,
        // non-zero area.
        float w = Math.max(viewWidth, 1);
        float h = Math.max(viewHeight, 1);
        // Cross-multiplying compares the ratios without dividing. Example: a 1080x1920 view at 4:5
        // gives 5400 <= 7680, so the area is 1080 wide and 1350 tall with offsetY 285.
        if (w * ratio.height <= h * ratio.width) {
            areaWidth = w;
            areaHeight = w * ratio.height / ratio.width;
        } else {
            areaHeight = h;
            areaWidth = h * ratio.width / ratio.height;
        }
        offsetX = (w - areaWidth) / 2;
        offsetY = (h - areaHeight) / 2;
        ratioWidth = areaWidth / w;
        ratioHeight = areaHeight / w;
        // A bitmap background is cut again whenever the area changes shape.
        if (backgroundBitmap != null) {
            cropBackground();
        }
    }

    /**
     * Makes the layouts anew: a scrapbook lays its cards out on a grid, tilted in turn; a grid
     * collage gets one layout a style.
     */
    public void buildLayouts() {
        // The old PieceDrawables are replaced, so zoom, turn and flips survive only through the
        // shared CollageItems, and card places are laid out anew.
        shapeLayouts.clear();
        int count = bitmaps.size();
        int styles = scrapBook ? 1 : 3;
        for (int style = 0; style < styles; style++) {
            PieceDrawable[] pieces = new PieceDrawable[count];
            for (int i = 0; i < count; i++) {
                pieces[i] = new PieceDrawable(bitmaps.get(i), items.get(i), scrapBook, density);
                pieces[i].padding = padding;
                pieces[i].radius = cornerRadius;
                pieces[i].size = pieceSize;
            }
            shapeLayouts.add(new ShapeLayout(pieces));
        }
        // Keeps the index within the layouts just built.
        if (currentCollageIndex >= styles) {
            currentCollageIndex = 0;
        }
        // Builds a near-square grid: 5 photos give 3 columns and 2 rows. Zero photos give 0
        // columns, which is why the division uses the max.
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (float) Math.max(columns, 1));
        if (scrapBook) {
            PieceDrawable[] pieces = shapeLayouts.get(0).pieces;
            for (int i = 0; i < count; i++) {
                // Cards fill the grid row by row, in photo order.
                pieces[i].fitInto(cellOf(i % columns, i / columns, columns, rows), 0.8f, TILTS[i % TILTS.length]);
            }
        } else {
            layoutCells();
        }
        invalidate();
    }

    /**
     * Returns the cell at column and row when the area is split into equal parts; columns and rows
     * must be above zero.
     */
    public RectF cellOf(int column, int row, int columns, int rows) {
        float w = areaWidth / columns;
        float h = areaHeight / rows;
        return new RectF(offsetX + column * w, offsetY + row * h, offsetX + (column + 1) * w, offsetY + (row + 1) * h);
    }

    /**
     * Puts the grid pieces into their cells: style 0 side by side, 1 stacked, 2 on a grid; the
     * cells shrink around the centre with the piece size.
     */
    public void layoutCells() {
        int count = bitmaps.size();
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (float) Math.max(columns, 1));
        float sizeX = Math.min(pieceSize, 1f);
        // Without keepRatio, cells shrink only across and keep their full height.
        float sizeY = keepRatio ? sizeX : 1f;
        float cx = offsetX + areaWidth / 2;
        float cy = offsetY + areaHeight / 2;
        for (int style = 0; style < shapeLayouts.size(); style++) {
            PieceDrawable[] pieces = shapeLayouts.get(style).pieces;
            for (int i = 0; i < pieces.length; i++) {
                // Style 0 splits the width into count columns, style 1 splits the height into
                // count rows, and style 2 uses the near-square grid.
                RectF cell = style == 0 ? cellOf(i, 0, count, 1) : style == 1 ? cellOf(0, i, 1, count)
                        : cellOf(i % columns, i / columns, columns, rows);
                // Each edge moves toward the area's centre by the size factor. Example: in an area
                // 0 to 1000 wide with size 0.8, a cell from 0 to 500 becomes 100 to 500.
                pieces[i].cell.set(cx + (cell.left - cx) * sizeX, cy + (cell.top - cy) * sizeY,
                        cx + (cell.right - cx) * sizeX, cy + (cell.bottom - cy) * sizeY);
                pieces[i].padding = padding;
                pieces[i].radius = cornerRadius;
                pieces[i].update();
            }
        }
    }

    /**
     * Changes the ratio of the collage area. Free cards keep their place in the area.
     */
    public void setRatio(Ratio ratio) {
        this.ratio = ratio;
        resize(viewWidth, viewHeight);
    }

    /**
     * Lays the collage out again for a view of another size, as after the view's layout.
     */
    public void refresh() {
        // Only a real size that has changed triggers a relayout; otherwise the view just redraws.
        if (getWidth() > 0 && getHeight() > 0 && (getWidth() != viewWidth || getHeight() != viewHeight)) {
            resize(getWidth(), getHeight());
        }
        invalidate();
    }

    public void resize(int width, int height) {
        // The old area is kept so free cards can be moved in proportion.
        float oldX = offsetX;
        float oldY = offsetY;
        float oldWidth = areaWidth;
        float oldHeight = areaHeight;
        viewWidth = width;
        viewHeight = height;
        measureArea();
        if (scrapBook) {
            // Cards keep their relative place and scale by the smaller factor, so they keep their
            // shape. Example: when the area goes from 1000 to 500 wide and from 1000 to 800 tall,
            // a card centred 200 in from the left moves to 100 and its size halves.
            float fx = areaWidth / oldWidth;
            float fy = areaHeight / oldHeight;
            for (PieceDrawable piece : shapeLayouts.get(0).pieces) {
                piece.centerX = offsetX + (piece.centerX - oldX) * fx;
                piece.centerY = offsetY + (piece.centerY - oldY) * fy;
                piece.baseWidth *= Math.min(fx, fy);
                piece.baseHeight *= Math.min(fx, fy);
                piece.update();
            }
        } else {
            layoutCells();
        }
        // requestLayout makes onMeasure report the new viewWidth and viewHeight.
        requestLayout();
        invalidate();
    }

    public ShapeLayout current() {
        // currentCollageIndex must be a valid index into shapeLayouts.
        return shapeLayouts.get(currentCollageIndex);
    }

    public PieceDrawable selectedPiece() {
        ShapeLayout layout = current();
        // Returns null when nothing is selected, including the -1 of a cleared selection.
        return layout.selectedIndex >= 0 && layout.selectedIndex < layout.pieces.length ? layout.pieces[layout.selectedIndex] : null;
    }

    public List<ShapeLayout> getShapeLayoutList() {
        return shapeLayouts;
    }

    public int getCurrentCollageIndex() {
        return currentCollageIndex;
    }

    public void setCurrentCollageIndex(int index) {
        // The old layout's selection is cleared first, so no hidden selection is left behind;
        // index must name an existing layout.
        current().selectedIndex = -1;
        currentCollageIndex = index;
        onSelectionChanged();
        invalidate();
    }

    public int getShapeIndex() {
        return current().selectedIndex;
    }

    public int getScreenWidth() {
        return viewWidth;
    }

    public int getScreenHeight() {
        return viewHeight;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    // ---- the selected piece ----

    public void flipHorizontal() {
        PieceDrawable piece = selectedPiece();
        if (piece != null) {
            piece.item.flipHorizontal = !piece.item.flipHorizontal;
            updatePiece(piece);
        }
    }

    public void flipVertical() {
        PieceDrawable piece = selectedPiece();
        if (piece != null) {
            piece.item.flipVertical = !piece.item.flipVertical;
            updatePiece(piece);
        }
    }

    /**
     * Moves the selected piece: 2 zooms in, 3 zooms out, 4 turns it left and 5 right by a
     * quarter. A free card zooms and turns whole; a grid piece zooms and turns its photo.
     */
    public void setShapeScaleMatrix(int mode) {
        PieceDrawable piece = selectedPiece();
        if (piece == null) {
            return;
        }
        CollageItem item = piece.item;
        if (mode == 2) {
            // Zoom steps by 10% between caps: up to 5, and down to 0.2 for a free card or 1 for a
            // grid piece. Example: zooming in three times from 1 gives 1.331.
            item.zoom = Math.min(item.zoom * 1.1f, 5f);
        } else if (mode == 3) {
            item.zoom = Math.max(item.zoom / 1.1f, piece.free ? 0.2f : 1f);
        } else if (mode == 4) {
            // Java's % keeps the sign, so turning left from 0 gives -90, and the turn always stays
            // between -270 and 270.
            item.rotation = (item.rotation - 90) % 360;
        } else if (mode == 5) {
            item.rotation = (item.rotation + 90) % 360;
        }
        updatePiece(piece);
    }

    public void updatePiece(PieceDrawable piece) {
        piece.update();
        invalidate();
    }

    /**
     * Swaps the photos (and their changes) of two pieces, in every layout.
     */
    public void swapPieces(int first, int second) {
        // Both lists are swapped so that later rebuilds keep the new order.
        Bitmap bitmap = bitmaps.get(first);
        bitmaps.set(first, bitmaps.get(second));
        bitmaps.set(second, bitmap);
        CollageItem item = items.get(first);
        items.set(first, items.get(second));
        items.set(second, item);
        for (ShapeLayout layout : shapeLayouts) {
            // In each layout, only the two pieces involved are repointed; their cells stay where
            // they are, so the photos change places.
            for (int index : new int[]{first, second}) {
                layout.pieces[index].bitmap = bitmaps.get(index);
                layout.pieces[index].item = items.get(index);
                layout.pieces[index].update();
            }
        }
        // Swap mode ends after one swap.
        swapMode = false;
        invalidate();
    }

    public void setSwapMode(boolean swapMode) {
        this.swapMode = swapMode;
    }

    /**
     * Removes a photo and lays the others out again across the given width.
     */
    public void removePiece(int index, int width) {
        if (index < 0 || index >= bitmaps.size()) {
            return;
        }
        // Removing a photo rebuilds every layout: the remaining CollageItems survive, but free
        // card places are laid out again.
        bitmaps.remove(index);
        items.remove(index);
        // Only the width is taken; the height stays as it was.
        viewWidth = width;
        measureArea();
        buildLayouts();
        onSelectionChanged();
    }

    public void clearSelection() {
        swapMode = false;
        // The screen is told only when a selection actually ends.
        if (current().selectedIndex != -1) {
            current().selectedIndex = -1;
            onSelectionChanged();
        }
        invalidate();
    }

    /**
     * Tells the screen that a piece is or is not selected, so it shows the matching tool bar.
     */
    public void onSelectionChanged() {
        // Only a FreeStyleActivity host is told. collageMode is 1 with a piece selected and 0
        // without, and the tools update only once toolRecycler exists.
        if (getContext() instanceof FreeStyleActivity) {
            FreeStyleActivity activity = (FreeStyleActivity) getContext();
            activity.collageMode = current().selectedIndex >= 0 ? 1 : 0;
            if (activity.toolRecycler != null) {
                activity.updateToolVisibility();
            }
        }
    }

    // ---- all pieces ----

    public void setPathPadding(int value) {
        // Slider values are halved and converted to pixels; for example, 20 at density 2 gives 20
        // pixels.
        padding = value * density / 2;
        applyToPieces();
    }

    public void setCornerRadius(int value) {
        cornerRadius = value * density / 2;
        applyToPieces();
    }

    /**
     * Sizes the pieces: progress 50 is the fitted size, 0 half of it and 100 one and a half. A
     * grid collage shrinks its cells (only their width unless keepRatio) and never grows.
     */
    public void setPieceSize(int value, boolean keepRatio) {
        this.keepRatio = keepRatio;
        // Example: 50 gives 1, 0 gives 0.5 and 100 gives 1.5.
        pieceSize = 0.5f + value / 100f;
        applyToPieces();
    }

    public void applyToPieces() {
        // A grid recomputes its cells, which also picks up the new padding and radius; a scrapbook
        // passes the values to each card.
        if (!scrapBook) {
            layoutCells();
        } else {
            for (PieceDrawable piece : shapeLayouts.get(0).pieces) {
                piece.padding = padding;
                piece.radius = cornerRadius;
                piece.size = pieceSize;
                piece.update();
            }
        }
        invalidate();
    }

    // ---- background ----

    public void setColor(int color) {
        backgroundMode = 0;
        // Clearing the shader drops any pattern, so the plain colour shows.
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Tiles the pattern over the area.
     */
    public void setPattern(Bitmap pattern) {
        backgroundMode = 0;
        // The colour is set to opaque white because a paint with a shader still uses the colour's
        // alpha.
        backgroundPaint.setColor(Color.WHITE);
        // The tiles start at the canvas origin, which onDraw has moved to the area's top-left
        // corner.
        backgroundPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        invalidate();
    }

    /**
     * Shows the (blurred) bitmap behind the pieces, cut to the area's ratio.
     */
    public void setBlurBitmap(Bitmap bitmap) {
        backgroundMode = 1;
        backgroundBitmap = bitmap;
        cropBackground();
        invalidate();
    }

    public void cropBackground() {
        int bw = backgroundBitmap.getWidth();
        int bh = backgroundBitmap.getHeight();
        // Keeps the widest or tallest middle part of the bitmap that has the area's shape.
        // Example: a 2000x1000 bitmap for a 1000x1250 area is cut to 800x1000, starting at x 600.
        if (bw * areaHeight > bh * areaWidth) {
            int w = Math.round(bh * areaWidth / areaHeight);
            backgroundSrcRect.set((bw - w) / 2, 0, (bw + w) / 2, bh);
        } else {
            int h = Math.round(bw * areaHeight / areaWidth);
            backgroundSrcRect.set(0, (bh - h) / 2, bw, (bh + h) / 2);
        }
    }

    // ---- view ----

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for the size it was created or last resized with, within the parent's
        // limits.
        setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The save count is restored at the end and is also handed to each piece's draw.
        int count = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.clipRect(0, 0, areaWidth, areaHeight);
        // Any mode other than 0 draws the bitmap, as long as one is set and not recycled.
        if (backgroundMode == 0) {
            canvas.drawRect(0, 0, areaWidth, areaHeight, backgroundPaint);
        } else if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, new RectF(0, 0, areaWidth, areaHeight), bitmapPaint);
        }
        // Returns to view coordinates, where the pieces are kept.
        canvas.translate(-offsetX, -offsetY);
        ShapeLayout layout = current();
        // Pieces draw in array order, so the last one is on top; touch tests run the other way to
        // match.
        for (int i = 0; i < layout.pieces.length; i++) {
            if (simpleDraw) {
                layout.pieces[i].drawSimple(canvas, i == layout.selectedIndex);
            } else {
                layout.pieces[i].draw(canvas, count, i == layout.selectedIndex);
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * A touch selects the topmost piece under it (a free card comes to the front) and drags it;
     * two fingers zoom and turn a free card. In swap mode the second piece touched swaps with the
     * selected one. A touch beside every piece clears the selection and goes on to the views below.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ShapeLayout layout = current();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int hit = -1;
                // The search runs from the top down, so the piece drawn last wins.
                for (int i = layout.pieces.length - 1; i >= 0 && hit < 0; i--) {
                    if (layout.pieces[i].contains(event.getX(), event.getY())) {
                        hit = i;
                    }
                }
                if (hit < 0) {
                    clearSelection();
                    // Returning false on the first touch passes it to the views below, and this
                    // view gets no more of the gesture.
                    return false;
                }
                if (swapMode && layout.selectedIndex >= 0 && hit != layout.selectedIndex) {
                    swapPieces(layout.selectedIndex, hit);
                    return true;
                }
                // Moving the card to the end of the array brings it to the front: the cards after
                // it shift down one, and its index becomes the last.
                if (scrapBook && hit != layout.pieces.length - 1) {
                    PieceDrawable piece = layout.pieces[hit];
                    System.arraycopy(layout.pieces, hit + 1, layout.pieces, hit, layout.pieces.length - hit - 1);
                    layout.pieces[layout.pieces.length - 1] = piece;
                    hit = layout.pieces.length - 1;
                }
                boolean changed = layout.selectedIndex != hit;
                layout.selectedIndex = hit;
                if (changed) {
                    onSelectionChanged();
                }
                lastX = event.getX();
                lastY = event.getY();
                pinching = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                PieceDrawable pinched = selectedPiece();
                // A pinch needs a free card and exactly two fingers; a grid piece ignores the
                // second finger.
                if (pinched != null && pinched.free && event.getPointerCount() == 2) {
                    pinching = true;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startZoom = pinched.item.zoom;
                    startRotation = pinched.item.rotation;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                PieceDrawable piece = selectedPiece();
                if (piece == null) {
                    return true;
                }
                simpleDraw = true;
                // Zoom follows the finger spread relative to the pinch start, kept between 0.2 and
                // 5, and the turn follows the change in the angle of the line between the fingers.
                // Example: doubling the spread from zoom 1 gives 2.
                if (pinching && event.getPointerCount() >= 2 && startDistance > 0) {
                    piece.item.zoom = Math.max(0.2f, Math.min(5f, startZoom * distance(event) / startDistance));
                    piece.item.rotation = startRotation + angle(event) - startAngle;
                } else if (!pinching && piece.free) {
                    piece.centerX += event.getX() - lastX;
                    piece.centerY += event.getY() - lastY;
                }
                // The last position updates even when nothing moved, so a later drag continues
                // from here.
                lastX = event.getX();
                lastY = event.getY();
                updatePiece(piece);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Full drawing returns once the fingers lift.
                simpleDraw = false;
                pinching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public static float distance(MotionEvent event) {
        // Measures the distance between the first two pointers; the event must have at least two.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // Gives the angle, in degrees, of the line from the first pointer to the second.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface ShapeCallback {
        void onConfirm();
    }
}
