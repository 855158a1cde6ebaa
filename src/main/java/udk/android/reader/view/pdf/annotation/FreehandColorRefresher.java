/*
 * Runs after saveInk completes. It ends any annotation edit still open, then restarts freehand
 * drawing with the same true flag that FreehandSubMenu passes.
 */
package udk.android.reader.view.pdf.annotation;

final class FreehandColorRefresher implements Runnable {

   private FreehandColorListener owner;
   
   FreehandColorRefresher(FreehandColorListener owner) {
      this.owner = owner;
   }
   
   @Override
   public final void run() {
      if (this.owner.view.isAnnotationEditing()) {
         this.owner.view.finishAnnotationEditing();
      }
      
      this.owner.view.startFreehandDrawing(true);
   }
   
}
