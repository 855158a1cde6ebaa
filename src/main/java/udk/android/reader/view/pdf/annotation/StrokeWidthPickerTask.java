/*
 * Runnable set as StrokeWidthMenu's action. Each run shows AnnotationEditView's value-choices
 * dialog with false as its flag and a StrokePickListener that relays the selection to listener.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.view.pdf.AnnotationEditView;
import app.android.util.ResultCallback;

final class StrokeWidthPickerTask implements Runnable {
   
   private StrokeWidthMenu menu;
   private Context context;
   /**
    * Package-visible so that StrokePickListener can reach the caller's callback.
    */
   final ResultCallback listener;

   StrokeWidthPickerTask(StrokeWidthMenu menu, Context context, ResultCallback listener) {
      this.menu = menu;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public final void run() {
      AnnotationEditView.showValueChoices(this.context, false, new StrokePickListener(this));
   }
   
}
