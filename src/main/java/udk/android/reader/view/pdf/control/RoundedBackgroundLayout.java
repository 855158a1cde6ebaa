/*
 * Base LinearLayout for the floating panels. Its constructor sets a translucent gray
 * rounded-rectangle background whose corner radius equals the dip padding on every corner.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.widget.LinearLayout;

import udk.android.reader.resource.IconFactory;

public class RoundedBackgroundLayout extends LinearLayout {
   
   public RoundedBackgroundLayout(Context context) {
      super(context);

      IconFactory.getInstance();
      final int dd = IconFactory.getDipPadding(context) ;
      // The eight values are the x and y radii of the four corners, and the null inset and inner
      // radii give a filled shape.
      RoundRectShape roundShape = new RoundRectShape(new float[] { dd, dd, dd, dd, dd, dd, dd, dd}, null, null);
      ShapeDrawable backgroundDrawable = new ShapeDrawable(roundShape);
      backgroundDrawable.getPaint().setColor(0x88AAAAAA);
      
      // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
      if (Build.VERSION.SDK_INT < 16) {
         this.setBackgroundDrawable(backgroundDrawable);   
      } else {
         this.setBackground(backgroundDrawable);
      }
   }

}
