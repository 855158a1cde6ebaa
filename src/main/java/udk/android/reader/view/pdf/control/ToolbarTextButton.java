/*
 * Concrete ToolbarButton whose createView returns IconFactory's getToolAutoPageFlipView for the
 * button's context, sized by the superclass.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.view.View;

import udk.android.reader.resource.IconFactory;

public final class ToolbarTextButton extends ToolbarButton {
   
   public ToolbarTextButton(Context context) {
      super(context);
   }
   
   @Override
   final View createView() {
      return IconFactory.getInstance().getToolAutoPageFlipView(this.getContext() );
   }

}
