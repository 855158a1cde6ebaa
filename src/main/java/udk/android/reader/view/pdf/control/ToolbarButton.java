/*
 * Base for large toolbar buttons. The constructor pads the button by the dip padding and adds the
 * view from createView at the large icon size.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import udk.android.reader.resource.IconFactory;

public abstract class ToolbarButton extends LinearLayout {
   
   public ToolbarButton(Context context) {
      super(context);

      IconFactory.getInstance();
      final int smallIconPadding = IconFactory.getDipPadding(context );
      final int largeIconSize = IconFactory.getLargeIconSize(context );
      
      this.setPadding(smallIconPadding, smallIconPadding, smallIconPadding, smallIconPadding);
      
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(largeIconSize, largeIconSize);
      
      this.addView(this.createView() , params);
   }
   
   /**
    * Called from the superclass constructor before subclass fields are set, so implementations
    * must not rely on their own fields. The ones shown use only getContext.
    */
   abstract View createView();

}
