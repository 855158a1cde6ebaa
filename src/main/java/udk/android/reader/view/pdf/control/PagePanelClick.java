/*
 * Record-stop handler. If the view's audio recorder is recording, it stops it with the true flag.
 * It then hides the recording panel either way, so a click with nothing recording just closes the
 * panel.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.AudioRecorder;
import udk.android.reader.view.pdf.PDFView;

final class PagePanelClick implements View.OnClickListener {

   private PagePanel panel;
   private PDFView view;

   PagePanelClick(PagePanel panel, PDFView view) {
      this.panel = panel;
      this.view = view;
   }
   
   @Override
   public final void onClick(View v) {
      AudioRecorder recorder = this.view.getAudioRecorder();
      if (recorder.isRecording()) {
         recorder.stopRecording(true);
      }

      view.hideRecordingPanel();
   }

}
