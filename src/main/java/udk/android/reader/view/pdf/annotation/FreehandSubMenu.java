/*
 * Menu category for freehand drawing. Opening it, when the view is editable, syncs the
 * palm-rejection item's highlight, which is on while PAGEMOVE_WITH_PALM_REJECTION is false. It
 * then clears the selection, ends annotation editing, hides the context menu and starts freehand
 * drawing. Closing saves the freehand ink if it has strokes and discards it otherwise, then
 * dismisses the menu controller when drawing is set.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ValueHolder;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.util.vo.menu.ViewMenuItem;

final class FreehandSubMenu extends MenuCategory {

   private PDFView view;
   
   /**
    * Holds the palm-rejection ViewMenuItem. onOpen skips the highlight update while its value is
    * null.
    */
   private ValueHolder toggleHolder;

   private AnnotationService annotation;
   
   private boolean drawing;

   FreehandSubMenu(PDFView view, ValueHolder toggleHolder, AnnotationService annotation) {
      this.view = view;
      
      this.toggleHolder = toggleHolder;

      this.annotation = annotation;
      
      this.drawing = false;
   }

   @Override
   public final String getTitle() {
      return "TOOLBAR_SUBMENU_FREEHAND";
   }

   @Override
   public final void onOpen() {
      if (this.view.isEditable()) {
         if (this.toggleHolder.value != null) {
            ((ViewMenuItem) this.toggleHolder.value).setHighlighted(!LibConfiguration.PAGEMOVE_WITH_PALM_REJECTION);
         }

         this.view.clearSelection();
         
         this.view.finishAnnotationEditing();
         this.view.hideContextMenu();

         this.view.startFreehandDrawing(true);
      }
   }

   @Override
   public final void onClose() {
      InkAnnotation freehand = this.annotation.getFreehandAnnotation();
      
      // A null ink goes to discardInk, the same as an ink with no strokes.
      if (freehand != null && freehand.hasStrokes()) {
         this.view.saveInk(freehand);
      } else {
         this.view.discardInk(freehand);
      }
      
      if (this.drawing) {
         this.view.getMenuController().dismiss();
      }
   }

}
