/*
 * Callback handed to startArrowDrawing. It ignores the result object and queues an
 * ArrowSubMenuUpdater through ThreadUtil, so the refresh runs on the UI thread.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class ArrowSubMenuListener implements ResultCallback {
   
   final ArrowSubMenu submenu;
   
   ArrowSubMenuListener(ArrowSubMenu submenu) {
      this.submenu = submenu;
   }
   
   @Override
   public final void onResult(Object result) {
      // Refresh the menu bar on the UI thread.
      ThreadUtil.checkAndRunOnUiThread(new ArrowSubMenuUpdater(this));
   }
   
}
