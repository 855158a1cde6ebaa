package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import udk.android.reader.view.pdf.PDFView;
import app.android.util.LogUtil;

final class TtsSettingsClick implements View.OnClickListener {

   private FreehandToolbar toolbar;

   private PDFView view;

   private Context context;
   
   TtsSettingsClick(FreehandToolbar toolbar, PDFView view, Context context) {
      this.toolbar = toolbar;
      this.view = view;
      this.context = context;
   }
   
   @Override
   public final void onClick(View v) {
      // TTS is stopped before opening system settings. Any failure, including no activity for the
      // action, is only logged.
      try {
         this.view.getTts().stop();
         
         Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
         this.context.startActivity(intent);
      } catch (Exception e) {
         LogUtil.e(e);
      }
   }

}
