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

    /**
     * Needs no instance. The icon is a square SIZE_DIP_ICON_CHOICE dp on each side, and weight 0
     * keeps it at that size inside a weighted LinearLayout.
     */
    public static View createChoiceIcon(Context context)
    {
        ImageView localImageView = new ImageView(context);
        localImageView.setImageBitmap(BitmapCache.getInstance().loadBitmap("choice"));
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_ICON_CHOICE), SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_ICON_CHOICE));
        localLayoutParams.weight = 0.0F;
        localImageView.setLayoutParams(localLayoutParams);
        return localImageView;
    }

    /**
     * Created lazily on the first call, with no locking around the null check.
     */
    public static AnnotationIconFactory getInstance()
    {
        if (instance == null)
            instance = new AnnotationIconFactory();
        return instance;
    }
}
