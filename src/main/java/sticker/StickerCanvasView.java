/*
 * A FrameLayout that draws its children and then a list of stickers on top, with a white border
 * and corner icons around the handling sticker. Touches run a small state machine. ACTION_DOWN
 * picks an icon of the handling sticker, or else the topmost sticker under the finger, and saves
 * its matrix in downMatrix. Each move rebuilds the matrix from downMatrix, as a drag, as a
 * two-finger scale and rotation about midPoint, or by handing the event to the icon. ACTION_UP
 * tells a drag from a tap and a double tap. The listener, when set, hears each step, and locked
 * turns sticker touch handling off.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws a list of stickers over its children. A touched sticker becomes the
 * handling sticker: one finger moves it, two fingers scale and rotate it, and the icons at its
 * corners run their events. The listener hears about each step.
 */
public class StickerCanvasView extends FrameLayout {

   /**
    * These are the gesture modes; currentMode goes back to MODE_NONE each time a finger is lifted.
    */
   public static final int MODE_NONE = 0;
   public static final int MODE_DRAG = 1;
   public static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
   public static final int MODE_ICON = 3;

   /**
    * May be null; every call through it is guarded.
    */
   public OnStickerOperationListener stickerEventListener;
   /**
    * Drawing order: later stickers are drawn over earlier ones, and findSticker searches from the
    * end so the top one wins.
    */
   public final List<Sticker> stickers = new ArrayList<>();
   public final List<StickerIcon> icons = new ArrayList<>();
   /**
    * The sticker the current gesture acts on and the one that shows the border; it is null after a
    * touch that hit nothing.
    */
   public Sticker handlingSticker;
   /**
    * A touch never sets this back to null, so it still names the last sticker after a tap on empty
    * space.
    */
   public Sticker lastHandlingSticker;
   /**
    * Set only while a touch that began on an icon is down.
    */
   public StickerIcon currentIcon;
   /** Locked stickers ignore touches and show no border. */
   public boolean locked;
   /** Whether the border and icons of the handling sticker are shown and usable. */
   public boolean stickersEnabled = true;
   public int currentMode = MODE_NONE;

   public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   /**
    * Snapshot of the sticker matrix at the start of a gesture; each move starts again from it, so
    * steps do not build on one another's rounding.
    */
   public final Matrix downMatrix = new Matrix();
   public final Matrix moveMatrix = new Matrix();
   /**
    * Hit radius of an icon in pixels: StickerIcon.RADIUS halved, then multiplied by the display
    * density.
    */
   public final float iconRadius;
   /**
    * A movement below this many pixels on both axes counts as a tap, not a drag.
    */
   public final int touchSlop;
   /**
    * Pivot of scaling and rotation: the sticker's centre for a gesture that starts on an icon or a
    * sticker, and the midpoint of the first two fingers for a pinch.
    */
   public PointF midPoint = new PointF();
   public float downX;
   public float downY;
   /**
    * Finger distance and angle at the start of a gesture; later values are divided by and
    * subtracted from these. It is 0 until a gesture has started.
    */
   public float oldDistance;
   public float oldRotation;
   /** The sticker of the last tap and when it was, to tell a double tap. */
   public Sticker lastClickSticker;
   public long lastClickTime;

   public StickerCanvasView(Context context) {
      this(context, null);
   }

   public StickerCanvasView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setWillNotDraw(false);
      borderPaint.setColor(Color.WHITE);
      borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
      iconRadius = StickerIcon.RADIUS / 2 * context.getResources().getDisplayMetrics().density;
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      // Stickers are drawn after the children, so they appear on top of them.
      drawStickers(canvas);
   }

   /** When the photo's frame changes size, the stickers keep their place on the photo. */
   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Skipped on the first layout, when the old size is 0. Afterwards each matrix is scaled
      // about the origin by the size ratio, so a change from 1000 to 500 px wide halves every x
      // position and width.
      if (oldw > 0 && oldh > 0) {
         for (Sticker sticker : stickers) {
            sticker.matrix.postScale(w / (float) oldw, h / (float) oldh);
         }
      }
   }

   public void drawStickers(Canvas canvas) {
      for (Sticker sticker : stickers) {
         if (sticker.visible) {
            sticker.draw(canvas);
         }
      }
      // Border and icons appear only around a visible handling sticker while the view is unlocked
      // and stickers are enabled.
      Sticker s = handlingSticker;
      if (s == null || locked || !stickersEnabled || !s.visible) {
         return;
      }
      float[] p = s.getMappedBoundPoints();
      // The points are in the order of getMappedBoundPoints, so the four lines join corners 0-1,
      // 0-2, 1-3 and 3-2 into the outline of the box.
      canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
      canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
      canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
      canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
      for (StickerIcon icon : icons) {
         // Each icon's position picks a corner, 0 for left-top through 3 for right-bottom, and the
         // icon takes that corner's x and y.
         icon.x = p[icon.position * 2];
         icon.y = p[icon.position * 2 + 1];
         icon.draw(canvas, iconRadius);
      }
   }

   public void addSticker(Sticker sticker) {
      float w = getWidth();
      float h = getHeight();
      // A view not yet laid out, or a sticker with no size, is added with its matrix unchanged.
      if (w > 0 && h > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
         float sw = sticker.getWidth();
         float sh = sticker.getHeight();
         // The sticker is centred first and then scaled about the view's centre, so it stays
         // centred.
         sticker.matrix.postTranslate((w - sw) / 2, (h - sh) / 2);
         // Drawables take half the view; anything else shrinks only when it would not fit.
         float fit = Math.min(w / sw, h / sh);
         // Example: a 400x400 view and a 200x100 drawable give fit = min(2, 4) = 2 and scale 1, so
         // the drawable spans 200 px, half the width; a sticker of the same size that is not a
         // drawable keeps scale min(1, 2) = 1.
         float scale = sticker instanceof DrawableSticker ? fit / 2 : Math.min(1f, fit);
         sticker.matrix.postScale(scale, scale, w / 2, h / 2);
      }
      stickers.add(sticker);
      // A new sticker becomes the handling sticker at once, so it shows its border and icons.
      handlingSticker = sticker;
      lastHandlingSticker = sticker;
      if (stickerEventListener != null) {
         stickerEventListener.onStickerSelected(sticker);
      }
      invalidate();
   }

   public List<Sticker> getStickers() {
      // Returns the live list, not a copy.
      return stickers;
   }

   public List<TextSticker> getTextStickers() {
      List<TextSticker> list = new ArrayList<>();
      for (Sticker s : stickers) {
         if (s instanceof TextSticker) {
            list.add((TextSticker) s);
         }
      }
      return list;
   }

   public List<DrawableSticker> getDrawableStickers() {
      List<DrawableSticker> list = new ArrayList<>();
      for (Sticker s : stickers) {
         if (s instanceof DrawableSticker) {
            list.add((DrawableSticker) s);
         }
      }
      return list;
   }

   public Sticker getCurrentSticker() {
      return handlingSticker;
   }

   public Sticker getLastHandlingSticker() {
      return lastHandlingSticker;
   }

   public void setHandlingSticker(Sticker sticker) {
      // Null clears the selection but leaves lastHandlingSticker as it was.
      handlingSticker = sticker;
      if (sticker != null) {
         lastHandlingSticker = sticker;
      }
      invalidate();
   }

   /** Redraws after a sticker has changed. */
   public void updateSticker(Sticker sticker) {
      invalidate();
   }

   /** Shows again every sticker hidden while it was edited. */
   public void showHiddenStickers() {
      for (Sticker s : stickers) {
         s.visible = true;
      }
      invalidate();
   }

   public void setIcons(List<StickerIcon> icons) {
      this.icons.clear();
      this.icons.addAll(icons);
      invalidate();
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
      invalidate();
   }

   public void setStickersEnabled(boolean enabled) {
      stickersEnabled = enabled;
      invalidate();
   }

   public void removeCurrentSticker() {
      Sticker s = handlingSticker;
      // Nothing happens, and no callback fires, when there is no handling sticker or it is not in
      // the list.
      if (s != null && stickers.remove(s)) {
         handlingSticker = null;
         if (stickerEventListener != null) {
            stickerEventListener.onStickerDeleted(s);
         }
         invalidate();
      }
   }

   public void flipCurrentSticker(boolean horizontally) {
      if (handlingSticker != null) {
         handlingSticker.flip(horizontally);
         if (stickerEventListener != null) {
            stickerEventListener.onStickerFlipped();
         }
         invalidate();
      }
   }

   /** Moves the handling sticker so its centre sits on the vertical middle line of the view. */
   public void alignHorizontally() {
      if (handlingSticker != null) {
         // Only x moves: the shift is the gap between the view's vertical middle line and the
         // sticker's mapped centre.
         handlingSticker.matrix.postTranslate(getWidth() / 2f - handlingSticker.getMappedCenterPoint().x, 0);
         invalidate();
      }
   }

   /** Scales and rotates the handling sticker about its centre, following the touch point. */
   public void zoomAndRotateCurrentSticker(MotionEvent event) {
      // oldDistance is 0 before any gesture has started, and dividing by it would give an infinite
      // scale.
      if (handlingSticker == null || oldDistance == 0) {
         return;
      }
      // Measures from the pivot to the single touch point, so dragging a corner icon away from the
      // centre grows the sticker and circling the centre turns it; a finger that starts 100 px
      // from the pivot and moves to 150 px gives a scale of 1.5.
      float distance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
      float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
      moveMatrix.set(downMatrix);
      moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
      moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
      handlingSticker.matrix.set(moveMatrix);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Takes the gesture from the children only when ACTION_DOWN hits an icon or a sticker; all
      // other touches pass on to the children.
      if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
         return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
      }
      return super.onInterceptTouchEvent(ev);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (locked) {
         // While locked, the view behaves like a plain FrameLayout.
         return super.onTouchEvent(event);
      }
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            // Returning false on a miss ends this view's part in the gesture, so it gets no more
            // events until the next down.
            if (!onTouchDown(event)) {
               return false;
            }
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger switches to pinch mode unless an icon gesture is running; pointers 0
            // and 1 are the first two fingers, and downMatrix is refreshed so the pinch starts
            // from wherever the drag left the sticker.
            if (handlingSticker != null && event.getPointerCount() > 1 && currentIcon == null) {
               oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
               oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
               midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
               downMatrix.set(handlingSticker.matrix);
               currentMode = MODE_ZOOM_WITH_TWO_FINGER;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            invalidate();
            break;
         case MotionEvent.ACTION_UP:
            onTouchUp(event);
            break;
         case MotionEvent.ACTION_POINTER_UP:
            if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null && stickerEventListener != null) {
               stickerEventListener.onStickerRotateFinished();
            }
            // Lifting any finger ends a pinch, and the remaining finger does not resume the drag.
            currentMode = MODE_NONE;
            break;
      }
      return true;
   }

   public boolean onTouchDown(MotionEvent event) {
      // Starts as a drag and becomes icon mode when the touch hits an icon.
      currentMode = MODE_DRAG;
      downX = event.getX();
      downY = event.getY();
      // Icons are checked before stickers, so a corner icon wins over a sticker lying under it.
      currentIcon = findIcon(downX, downY);
      if (currentIcon != null) {
         currentMode = MODE_ICON;
         startGesture();
         if (currentIcon.iconEvent != null) {
            currentIcon.iconEvent.onActionDown(this, event);
         }
      } else {
         Sticker previous = handlingSticker;
         // A miss sets handlingSticker to null, which hides the border; onStickerDeselected fires
         // only if a sticker was selected before.
         handlingSticker = findSticker(downX, downY);
         if (handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
            startGesture();
            if (stickerEventListener != null) {
               stickerEventListener.onStickerTouchedDown(handlingSticker);
            }
         } else if (previous != null && stickerEventListener != null) {
            stickerEventListener.onStickerDeselected();
         }
      }
      if (stickerEventListener != null) {
         stickerEventListener.onTouchDown(downX, downY);
      }
      invalidate();
      // True when the touch started a gesture, which decides whether onTouchEvent keeps receiving
      // the event stream.
      return currentIcon != null || handlingSticker != null;
   }

   public void startGesture() {
      // Needs handlingSticker to be set, which both callers ensure. The pivot is the sticker's
      // centre, and the starting distance and angle are measured from it to the finger.
      midPoint = handlingSticker.getMappedCenterPoint();
      oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
      oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
      downMatrix.set(handlingSticker.matrix);
   }

   public void onTouchMove(MotionEvent event) {
      if (currentMode == MODE_DRAG && handlingSticker != null) {
         moveMatrix.set(downMatrix);
         // The offset from the first down point is applied to the saved matrix, so a drag of (30,
         // -10) leaves the sticker 30 px right of and 10 px above where it started.
         moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
         handlingSticker.matrix.set(moveMatrix);
      } else if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null && event.getPointerCount() > 1) {
         float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
         float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
         moveMatrix.set(downMatrix);
         // Example: fingers 100 px apart at the start and 200 px apart now give a scale of 2 about
         // the starting midpoint; the pivot does not follow the fingers.
         moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
         moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
         handlingSticker.matrix.set(moveMatrix);
      } else if (currentMode == MODE_ICON && currentIcon != null && currentIcon.iconEvent != null) {
         currentIcon.iconEvent.onActionMove(this, event);
      }
      if (stickerEventListener != null) {
         stickerEventListener.onTouchMove(event.getX(), event.getY());
      }
   }

   public void onTouchUp(MotionEvent event) {
      long now = event.getEventTime();
      Sticker clicked = null;
      if (currentMode == MODE_ICON && currentIcon != null && currentIcon.iconEvent != null) {
         currentIcon.iconEvent.onActionUp(this, event);
      } else if (currentMode == MODE_DRAG && handlingSticker != null) {
         // The touch counts as moved when either axis reaches touchSlop; with a slop of 8, a 5 px
         // shift is still a tap.
         boolean moved = Math.abs(event.getX() - downX) >= touchSlop || Math.abs(event.getY() - downY) >= touchSlop;
         if (moved) {
            if (stickerEventListener != null) {
               stickerEventListener.onStickerDragFinished();
            }
         } else if (lastClickSticker == handlingSticker && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            if (stickerEventListener != null) {
               stickerEventListener.onStickerDoubleTapped(handlingSticker);
            }
         } else {
            // A single tap is only remembered, so that the next tap can complete a double tap; no
            // callback fires for it.
            clicked = handlingSticker;
         }
      }
      if (stickerEventListener != null) {
         stickerEventListener.onTouchUp();
      }
      currentMode = MODE_NONE;
      currentIcon = null;
      // Any touch other than a single tap on a sticker clears the remembered sticker, so a drag in
      // between breaks a double tap.
      lastClickSticker = clicked;
      lastClickTime = now;
      invalidate();
   }

   public StickerIcon findIcon(float x, float y) {
      // Icons exist only around a visible handling sticker while stickers are enabled.
      if (handlingSticker == null || !stickersEnabled || !handlingSticker.visible) {
         return null;
      }
      float[] p = handlingSticker.getMappedBoundPoints();
      for (StickerIcon icon : icons) {
         // Corner positions are recomputed from the current matrix instead of reusing the values
         // set during the last draw.
         icon.x = p[icon.position * 2];
         icon.y = p[icon.position * 2 + 1];
         // Where icons overlap, the first one in list order wins.
         if (icon.contains(x, y, iconRadius)) {
            return icon;
         }
      }
      return null;
   }

   /** The topmost visible sticker under (x, y), or null. */
   public Sticker findSticker(float x, float y) {
      for (int i = stickers.size() - 1; i >= 0; i--) {
         Sticker s = stickers.get(i);
         // Hidden stickers cannot be hit, even when they lie on top.
         if (s.visible && s.contains(x, y)) {
            return s;
         }
      }
      return null;
   }

   public static float distance(float x1, float y1, float x2, float y2) {
      return (float) Math.hypot(x2 - x1, y2 - y1);
   }

   public static float rotation(float x1, float y1, float x2, float y2) {
      // Angle in degrees from the first point to the second, between -180 and 180; screen y grows
      // downward, so positive angles turn clockwise.
      return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
   }

   /** Events of the sticker canvas. */
   public interface OnStickerOperationListener {
      void onStickerDragFinished();

      void onStickerZoomFinished();

      void onStickerRotateFinished();

      void onStickerFlipped();

      void onStickerDeselected();

      void onTouchUp();

      void onStickerDeleted(Sticker sticker);

      void onTouchDown(float downX, float downY);

      void onStickerSelected(Sticker sticker);

      void onStickerTouchedDown(Sticker sticker);

      void onTouchMove(float x, float y);

      void onStickerDoubleTapped(Sticker sticker);
   }
}
