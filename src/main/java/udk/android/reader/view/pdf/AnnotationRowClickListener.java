/*
 * Handles a tap on one reply row. It opens that row's annotation through the document's annotation
 * service, passing on the list view's commit callback, and then briefly hides the row's
 * background.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import udk.android.reader.pdf.annotation.ReplyAnnotation;
import app.android.util.ViewUtil;

final class AnnotationRowClickListener implements View.OnClickListener {
   private ReplyListView owner;
   private Context context;
   private ReplyAnnotation annotation;
   /**
    * The tapped row's own layout, whose background is the one hidden after the annotation opens.
    */
   private LinearLayout layout;

   AnnotationRowClickListener(ReplyListView a, Context c, ReplyAnnotation annotation, LinearLayout layout) {
      this.owner = a;
      this.context = c;
      this.annotation = annotation;
      this.layout = layout;
   }

   @Override
   public final void onClick(View v) {
      this.owner.pdf.getAnnotationService().openAnnotation(this.context, this.annotation, this.owner.onCommit);
      ViewUtil.hideBackgroundBriefly(this.layout);
   }
}
