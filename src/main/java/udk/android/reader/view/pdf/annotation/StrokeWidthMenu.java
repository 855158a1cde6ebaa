/*
 * Menu item showing the StrokePicker icon under the title StrokeWidth. Its action is a
 * StrokeWidthPickerTask, which opens the value-choices dialog and passes the chosen width to
 * listener.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.resource.IconFactory;
import app.android.util.ResultCallback;
import udk.android.util.vo.menu.ViewMenuItem;

public final class StrokeWidthMenu extends ViewMenuItem {

   public StrokeWidthMenu(Context context, ResultCallback listener) {
      super(IconFactory.getInstance().createNamedIconView(context, "StrokePicker"), "StrokeWidth", null);

      this.setAction(new StrokeWidthPickerTask(this, context, listener));
   }

}
