/*
 * Draws the current page's tiles onto the Canvas handed over as a result. It uses the document's
 * current page and zoom and the layout's fit zoom, then notifies the view's change listener if one
 * is set.
 */
package udk.android.reader.view.pdf;

import android.graphics.Canvas;

import app.android.util.ResultCallback;
import app.android.util.ValueHolder;

final class PageDrawer implements ResultCallback {
   private PageRenderer owner;
   /**
    * Read only when the callback runs, so the tiles drawn are whatever the holder contains at that
    * moment, cast to PageTiles.
    */
   private ValueHolder tile;

   PageDrawer(PageRenderer r, ValueHolder t) {
      this.owner = r;
      this.tile = t;
   }

   @Override
   public final void onResult(Object r) {
      Canvas c = (Canvas)r;
      this.owner.drawPage(c, (PageTiles)this.tile.value, true, this.owner.pdf.getPage(), this.owner.pdf.getZoom(), this.owner.layout.getCurrentFitZoom());
      ChangeListener l = this.owner.view.getChangeListener();
      if (l != null) {
         l.onChange();
      }

   }
}
