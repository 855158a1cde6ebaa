/*
 * Takes a picked freehand color, stores it in LibConfiguration and persists it as a local setting,
 * then applies it to the current freehand ink. An ink that has strokes is saved with a
 * FreehandColorRefresher callback, which restarts freehand drawing. An ink with no strokes just
 * takes the new color. If there is no freehand annotation, only the setting changes.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ResultCallback;

final class FreehandColorListener implements ResultCallback {

   private Context context;
   
   private AnnotationService annotation;
   
   final PDFView view;
   
   FreehandColorListener(Context context, AnnotationService annotation, PDFView view) {
      this.context = context;

      this.annotation = annotation;
      this.view = view;
   }
   
   @Override
   public final void onResult(Object result) {
      // The result must be an Integer. Any other type throws ClassCastException here, before the
      // setting is changed.
      LibConfiguration.ANNOTATION_COLOR_FREEHAND = (Integer) result;
      LibConfiguration.updateLocalSetting(this.context, SettingKeys.ANNOTATION_COLOR_FREEHAND_STRING, LibConfiguration.ANNOTATION_COLOR_FREEHAND);

      InkAnnotation freehand = this.annotation.getFreehandAnnotation();
      if (freehand != null) {
         if (freehand.hasStrokes()) {
            // Saving ends the current ink, and the refresher then opens a new freehand drawing
            // session.
            this.view.saveInk(freehand, new FreehandColorRefresher(this));
         } else {
            freehand.setColor(LibConfiguration.ANNOTATION_COLOR_FREEHAND);
         }
      }
   }
   
}
