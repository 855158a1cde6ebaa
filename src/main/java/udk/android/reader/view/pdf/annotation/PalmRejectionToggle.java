/*
 * Action for the palm-rejection menu item. It flips the global PAGEMOVE_WITH_PALM_REJECTION flag
 * and highlights the item in toggleHolder whenever the flag is now false. This matches
 * FreehandSubMenu's highlight rule. Unlike FreehandSubMenu, it expects toggleHolder.value to be
 * set already.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ValueHolder;
import udk.android.util.vo.menu.ViewMenuItem;

final class PalmRejectionToggle implements Runnable {
   
   private ValueHolder toggleHolder;
   
   PalmRejectionToggle(ValueHolder toggleHolder) {
      this.toggleHolder = toggleHolder;
   }
   
   @Override
   public final void run() {
      LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION = !LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION;
      
      ((ViewMenuItem) this.toggleHolder.value).setHighlighted(!LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION);
   }
   
}
