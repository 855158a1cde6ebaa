/*
 * Menu category for the arrow tool. Opening it, when the view is editable, clears the selection,
 * ends any annotation edit, hides the context menu and starts arrow drawing. The arrow listener
 * refreshes the menu bar when a result arrives. Closing clears the active annotation tool and
 * dismisses the menu controller when menuOpened is set.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

final class ArrowSubMenu extends MenuCategory {

   final PDFView view;
   
   private boolean menuOpened;

   ArrowSubMenu(PDFView view) {
      this.view = view;
      
      this.menuOpened = false;
   }

   @Override
   public final String getTitle() {
      return "TOOLBAR_SUBMENU_ARROW";
   }

   @Override
   public final void onOpen() {
      if (this.view.isEditable()) {
         this.view.clearSelection();

         // Any open annotation edit is finished before arrow drawing starts.
         this.view.finishAnnotationEditing();
         this.view.hideContextMenu();
         
         this.view.startArrowDrawing(new ArrowSubMenuListener(this) );
      }
   }

   @Override
   public final void onClose() {
      // Ending the arrow tool keeps a late arrow result from refreshing the menu bar after close.
      this.view.getAnnotationToolbar().setActiveAnnotationTool(null);
      
      if (this.menuOpened) {
         view.getMenuController().dismiss();
      }
   }

}
