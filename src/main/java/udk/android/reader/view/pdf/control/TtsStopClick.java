/*
 * Stop button handler for the bar. It stops the PDFView's text-to-speech, and any Exception along
 * the way, including a null from getTts, is only logged.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;
import app.android.util.LogUtil;

final class TtsStopClick implements View.OnClickListener {

   private FreehandToolbar toolbar;

   private PDFView view;

   TtsStopClick(FreehandToolbar toolbar, PDFView view) {
      this.toolbar = toolbar;
      this.view = view;
   }
   
   @Override
   public final void onClick(View v) {
      try {
         this.view.getTts().stop();
      } catch (Exception e) {
         LogUtil.e(e);
      }
   }

}
