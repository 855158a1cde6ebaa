/*
 * Paints the page background onto the Canvas that arrives as a callback result. When transparency
 * is configured, it covers the whole viewport with the renderer's transparent paint; otherwise it
 * fills the canvas with the configured opaque RGB colour.
 */
package udk.android.reader.view.pdf;

import android.graphics.Canvas;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;

final class BackgroundPainter implements ResultCallback {
   private PageRenderer owner;

   BackgroundPainter(PageRenderer r) {
      this.owner = r;
   }

   @Override
   public final void onResult(Object object) {
      Canvas canvas = (Canvas)object;

      try {
         if (LibConfiguration.BACKGROUND_TRANSPARENT) {
            canvas.drawRect(0.0F, 0.0F, (float)this.owner.viewport.width, (float)this.owner.viewport.height, this.owner.transparentPaint.getPaint());
         } else {
            // When R, G and B are all 0, no fill is drawn and the canvas keeps its contents, so
            // black is never painted here. A colour of (255, 255, 255) fills opaque white.
            boolean isDefaultColor = LibConfiguration.DEFAULT_BACKGROUND_COLOR_R == 0 && LibConfiguration.DEFAULT_BACKGROUND_COLOR_G == 0 && LibConfiguration.DEFAULT_BACKGROUND_COLOR_B == 0;
            if (!isDefaultColor) {
               canvas.drawARGB(255, LibConfiguration.DEFAULT_BACKGROUND_COLOR_R, LibConfiguration.DEFAULT_BACKGROUND_COLOR_G, LibConfiguration.DEFAULT_BACKGROUND_COLOR_B);
            }
         }
      } catch (Throwable e) {
         LogUtil.e(e);
      }

   }
}
