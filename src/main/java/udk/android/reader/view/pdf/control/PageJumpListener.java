/*
 * Page label handler. Each click moves the PDFView to the page number captured at construction,
 * the same number shown in the MediaToolbar label.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

final class PageJumpListener implements View.OnClickListener {

   private MediaToolbar toolbar;

   private PDFView view;

   private int page;

   PageJumpListener(MediaToolbar toolbar, PDFView view, int page) {
      this.toolbar = toolbar;
      this.view = view;
      this.page = page;
   }

   @Override
   public final void onClick(View v) {
      this.view.goToPage(this.page);
   }

}
