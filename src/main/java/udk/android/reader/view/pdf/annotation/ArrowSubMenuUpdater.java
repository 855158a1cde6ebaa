/*
 * Runnable queued by ArrowSubMenuListener that reaches the view through listener.submenu and asks
 * its menu controller to refresh the menu.
 */
package udk.android.reader.view.pdf.annotation;

final class ArrowSubMenuUpdater implements Runnable {
   
   private ArrowSubMenuListener listener;
   
   ArrowSubMenuUpdater(ArrowSubMenuListener listener) {
      this.listener = listener;
   }
   
   @Override
   public final void run() {
      this.listener.submenu.view.getMenuController().refreshMenu();
   }
   
}
