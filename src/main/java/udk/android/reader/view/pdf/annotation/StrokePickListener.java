/*
 * Takes the stroke width picked in the value-choices dialog, casts it to String, and forwards it
 * to the listener stored in StrokeWidthPickerTask.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ResultCallback;

final class StrokePickListener implements ResultCallback {
   
   private StrokeWidthPickerTask task;
   
   StrokePickListener(StrokeWidthPickerTask task) {
      this.task = task;
   }
   
   @Override
   public final void onResult(Object result) {
      String strokeWidth = (String) result;
      
      this.task.listener.onResult(strokeWidth);
   }
   
}
