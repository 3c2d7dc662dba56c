/*
 * Renders the photo of one PhotoEditorView together with its stickers into a single bitmap.
 * captureBitmap copies the current photo, draws each visible sticker on top in view coordinates
 * scaled up to the photo's pixels, and hands the result to the callback synchronously on the
 * calling thread.
 */
package controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;

import image.BitmapCallback;
import sticker.Sticker;

/**
 * Works on the photo and stickers of one PhotoEditorView, and renders them into one image.
 */
public final class StickerController {
   public final ViewHost host;
   public StickerListener listener;

   public StickerController(ViewHost host) {
      this.host = host;
   }

   /**
    * Hands the callback the photo at its own size with the visible stickers drawn over it, scaled
    * from the view to the photo; null when no photo is set.
    */
   public void captureBitmap(BitmapCallback callback) {
      PhotoEditorView view = host.photoEditorView;
      Bitmap source = view.getCurrentBitmap();
      if (source == null) {
         callback.onBitmap(null);
         return;
      }
      Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(source, 0, 0, null);
      // Stickers are placed in view pixels, and this scale maps them onto the photo: a 1080 px
      // wide view over a 2160 px photo gives a scale of 2. If the view is not yet measured, the
      // stickers are drawn unscaled.
      if (view.getWidth() > 0 && view.getHeight() > 0) {
         canvas.scale(source.getWidth() / (float) view.getWidth(), source.getHeight() / (float) view.getHeight());
      }
      for (Sticker sticker : view.getStickers()) {
         if (sticker.visible) {
            sticker.draw(canvas);
         }
      }
      callback.onBitmap(result);
   }

   /** The screen and the view whose stickers the controller works on. */
   public static final class ViewHost {
      public final Activity activity;
      public final PhotoEditorView photoEditorView;

      public ViewHost(Activity activity, PhotoEditorView photoEditorView) {
         this.activity = activity;
         this.photoEditorView = photoEditorView;
      }
   }
}
