/*
 * Holds the edited photo in two layers, an ImageView and a GPU filter surface, stacked in a
 * sticker canvas. Every photo given through setImageSource goes into a list with a cursor for undo
 * and redo. onMeasure lets the ImageView pick the size when the layout leaves it open, then forces
 * every child to that size. Both layers always get the same bitmap through setImageSourceUndoRedo.
 */
package com.prinetro.ai.photoeditor.activity.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nqhuy.gpuimage.view.ImageGLSurfaceView;

import java.util.ArrayList;

import sticker.StickerCanvasView;

/**
 * The photo being edited with its stickers on top. The photo shows in an image view, with the
 * filter surface over it; each new source is kept in a history for undo.
 */
public class PhotoEditorView extends StickerCanvasView {

   public final ImageView imageView;
   public final ImageGLSurfaceView glSurfaceView;
   public final ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
   /**
    * Index of the shown entry in historyBitmaps; it is -1 while the list is empty.
    */
   public int historyIndex = -1;
   public Bitmap currentBitmap;

   public PhotoEditorView(Context context) {
      this(context, null);
   }

   public PhotoEditorView(Context context, AttributeSet attrs) {
      super(context, attrs);
      imageView = new ImageView(context);
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
      glSurfaceView = new ImageGLSurfaceView(context, null);
      addView(glSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
   }

   /** The photo sets any size the layout leaves open; every layer then covers exactly that size. */
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The ImageView is measured first, so its wrap-content size, with adjusted bounds, follows
      // the photo's aspect ratio.
      measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
      int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(widthMeasureSpec) : imageView.getMeasuredWidth();
      int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(heightMeasureSpec) : imageView.getMeasuredHeight();
      setMeasuredDimension(width, height);
      int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      // Every child, the ImageView included, is measured again with exact specs, so the filter
      // surface lies exactly over the photo.
      for (int i = 0; i < getChildCount(); i++) {
         getChildAt(i).measure(ws, hs);
      }
   }

   /** Shows a new photo and records it in the history, dropping any steps after the current one. */
   public void setImageSource(Bitmap bitmap) {
      // Example: with [A, B, C] and historyIndex 0 after two undos, adding D removes B and C and
      // gives [A, D] with index 1. With index -1 nothing is removed.
      while (historyBitmaps.size() > historyIndex + 1) {
         historyBitmaps.remove(historyBitmaps.size() - 1);
      }
      historyBitmaps.add(bitmap);
      historyIndex = historyBitmaps.size() - 1;
      setImageSourceUndoRedo(bitmap);
   }

   /** Shows a photo from the history without changing it. */
   public void setImageSourceUndoRedo(Bitmap bitmap) {
      // historyIndex is not touched here, so an undo or redo caller has to move it itself.
      currentBitmap = bitmap;
      imageView.setImageBitmap(bitmap);
      glSurfaceView.setImageBitmap(bitmap);
   }

   public Bitmap getCurrentBitmap() {
      return currentBitmap;
   }

   public ImageGLSurfaceView getGLSurfaceView() {
      return glSurfaceView;
   }

   public void setFilterIntensity(float intensity) {
      glSurfaceView.setFilterIntensity(intensity);
   }
}
