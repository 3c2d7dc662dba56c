/*
 * Serves two roles, chosen by how it is called. As an ad callback, kind 0 flattens the old
 * editor's brush drawing onto the current image and closes the brush tool, and any other kind
 * launches the camera intent from MainNewActivity. As a GL surface callback, it loads the
 * fragment's source bitmap into the surface and queues a filter pass. The target's type must match
 * the role and kind, or the cast throws ClassCastException.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.prinetro.ai.photoeditor.activity.EditImageActivityOld;
import com.prinetro.ai.photoeditor.activity.MainNewActivity;
import com.prinetro.ai.photoeditor.activity.edit.PhotoEditorView;
import com.nqhuy.gpuimage.view.ImageGLSurfaceView;

import java.io.IOException;
import java.util.Iterator;

import app.ads.AdsManager;
import drawing.DrawingView;
import glfilter.GlEditorFragment;
import glfilter.SurfaceTask;
import jobs.ApplyFilterRunnable;
import tools.ToolType;

public final class EditCallback implements AdsManager.AdCallback, ImageGLSurfaceView.OnSurfaceCreatedCallback {
  /** The kind selects which action is performed on the target. */
  public final Object target;
  public final int kind;
  
  public EditCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void run() {
    switch (kind) {
      case 0:
        EditImageActivityOld activity = (EditImageActivityOld) target;
        
        // The brush is disabled and the brush panel swapped for the tools panel before the drawing
        // is flattened.
        activity.photoEditor.setBrushEnabled(false);
        activity.slideDown(activity.brushLayout);
        activity.slideUp(activity.toolsLayout);
        
        PhotoEditorView view = activity.photoEditorView;
        DrawingView source = activity.photoEditor.drawingView;
        float width  = source.getWidth();
        float height = source.getHeight();
        // The flat bitmap takes the drawing view's size, and the current image is stretched to
        // fill it. For example, a 1080x1350 drawing view scales any image to 1080x1350.
        Bitmap flat = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(flat);
        
        canvas.drawBitmap(view.getCurrentBitmap(), null, new RectF(0.0F, 0.0F, width, height),
            null);
        
        // Actions are drawn into a saved offscreen layer that restoreToCount composites back over
        // the image, so paint blend modes act within the layer first.
        int layer = canvas.saveLayer(0f, 0f, width, height, null,
            Canvas.ALL_SAVE_FLAG);
        
        // flatten the drawn bitmaps and paths onto the current image
        Iterator<DrawingView.DrawAction> it = source.actions.iterator();
        // Actions are drawn in list order, so later ones land on top. Each draws its bitmap if
        // present, otherwise its path; an action with neither draws nothing.
        while (it.hasNext()) {
          DrawingView.DrawAction action = it.next();
          DrawingView.BitmapItem bitmapItem = action.bitmapItem;
          
          if (bitmapItem != null) {
            // The drawing view's shared tempRect is reused for every bitmap item's bounds.
            Rect rect = source.tempRect;
            int x0 = bitmapItem.left;
            int y0 = bitmapItem.top;
            
            int x1 = bitmapItem.right;
            int y1 = bitmapItem.bottom;
            
            rect.set(x0, y0, x1, y1);
    
            canvas.drawBitmap(action.bitmapItem.bitmap,
                null,
                rect,
                source.bitmapPaint);
          } else {
            DrawingView.PathItem pathItem = action.pathItem;
            if (pathItem != null) {
              canvas.drawPath(pathItem.path, pathItem.paint);
            }
          }
        }
        
        canvas.restoreToCount(layer);
        // The flattened bitmap becomes the editor image, then the drawing is reset and the tool
        // mode cleared.
        view.setImageSource(flat);
        
        activity.photoEditor.reset();
        activity.currentMode = ToolType.NONE;
        activity.onToolClosed();
        
        break;
      default:
        MainNewActivity mainActivity = (MainNewActivity) target;
        
        // If the intent cannot be created (IOException, printed) or no app handles it
        // (ActivityNotFoundException, ignored), the method ends without launching anything.
        try {
          Intent intent = mainActivity.cameraHelper.createIntent();
          mainActivity.editResultLauncher.launch(intent);
          return;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (ActivityNotFoundException ignored) {
        }
        return;
    }
  }
  
  @Override
  public void surfaceCreated() {
    // surfaceCreated always treats target as a SurfaceTask, whatever the kind is.
    SurfaceTask task = (SurfaceTask) target;
    GlEditorFragment.SurfaceHandler handler = task.handler;
    GlEditorFragment fragment = handler.fragment;
    fragment.glSurfaceView.setImageBitmap(fragment.sourceBitmap);
    
    // The bitmap is set first, then a kind-1 ApplyFilterRunnable for the task is queued on the GL
    // thread.
    handler.fragment.glSurfaceView.queueEvent(new ApplyFilterRunnable(1, task));
  }
}
