/*
 * Builds the square choice icon view from the cached "choice" bitmap, sized from a dip setting
 * converted to pixels. The factory itself is a lazily created singleton, created on the first
 * getInstance call and returned unchanged after that; the static icon method does not use it.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.bitmap.BitmapCache;
import app.android.util.SystemUtil;

public final class AnnotationIconFactory
{
    private static AnnotationIconFactory instance;

    private AnnotationIconFactory()
    {
    }

    public static View createChoiceIcon(Context context)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(BitmapCache.getInstance().loadBitmap("choice"));
        // Width and height both come from SIZE_DIP_ICON_CHOICE, so the icon is square at the
        // device's density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_ICON_CHOICE), SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_ICON_CHOICE));
        // Zero weight keeps the icon at that fixed size instead of letting it take spare room in
        // its LinearLayout parent.
        layoutParams.weight = 0.0F;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public static AnnotationIconFactory getInstance()
    {
        if (instance == null)
            instance = new AnnotationIconFactory();
        return instance;
    }
}
