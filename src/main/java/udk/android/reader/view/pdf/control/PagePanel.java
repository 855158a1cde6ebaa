/*
 * Vertical panel holding a single record-stop icon. setup pads the panel by the dip padding and
 * wires the icon to PagePanelClick, which stops any active recording and hides the recording
 * panel.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import udk.android.reader.resource.IconFactory;
import udk.android.reader.view.pdf.PDFView;

public final class PagePanel extends RoundedBackgroundLayout {
   
   public PagePanel(Context context) {
      super(context);
   }
   
   public final void setup(PDFView view) {
      // Removing the children first lets setup run again without stacking extra buttons.
      this.removeAllViews();

      final Context context = this.getContext() ;

      // Variable storage.
      IconFactory.getInstance();
      final int smallIconPadding = IconFactory.getDipPadding(context);
      final int smallIconSize = IconFactory.getIconSize(context);
      
      // Layout configuration.
      this.setPadding(smallIconPadding, smallIconPadding, smallIconPadding, smallIconPadding);
      this.setOrientation(LinearLayout.VERTICAL);
      
      View recStopView = IconFactory.getInstance().getMediaRecStopView(context);
      recStopView.setOnClickListener(new PagePanelClick(this, view));
      // The icon is a square of the standard icon size.
      this.addView(recStopView, new LinearLayout.LayoutParams(smallIconSize, smallIconSize) );

   }

}
