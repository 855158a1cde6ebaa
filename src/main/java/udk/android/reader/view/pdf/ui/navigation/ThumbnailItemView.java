/*
 * Builds one gallery cell: a 40x50 dp framed image, a centred page-number text of the same size
 * laid over it, and a bookmark marker in the top-left corner. Each child is given its UiConstants
 * id.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import udk.android.reader.resource.IconFactory;
import udk.android.reader.bitmap.BitmapCache;
import udk.android.reader.view.pdf.ui.UiConstants;
import app.android.util.DensityUtil;

public final class ThumbnailItemView extends RelativeLayout {
	public ThumbnailItemView(Context context) {
		super(context);
		// At density 2.0 these give 4, 80 and 100 px; the casts drop any fractional pixel.
		int padding = (int) DensityUtil.dpToPx(context, 2.0F);
		int width = (int) DensityUtil.dpToPx(context, 40.0F);
		int height = (int) DensityUtil.dpToPx(context, 50.0F);
		ImageView imageview = new ImageView(context);
		imageview.setId(UiConstants.ID_THUMBNAIL_IMAGE);
		IconFactory.getInstance();
		int strokeWidth = (int) DensityUtil.dpToPx(context, 1.0F);
		// Fill and stroke share one RectShape. The LayerDrawable draws the white fill first and
		// the light grey 1 dp stroke on top, giving a framed white card.
		RectShape shape = new RectShape();
		ShapeDrawable fill = new ShapeDrawable(shape);
		fill.getPaint().setStyle(Paint.Style.FILL);
		fill.getPaint().setColor( 0xffffffff );
		ShapeDrawable stroke = new ShapeDrawable(shape);
		stroke.getPaint().setStyle(Paint.Style.STROKE);
		stroke.getPaint().setColor(0xffeeeeee);
		stroke.getPaint().setStrokeWidth(strokeWidth);
		Drawable thumbframedrawable = new LayerDrawable(new Drawable[] { fill, stroke });
		imageview.setBackground(thumbframedrawable);
		// The 2 dp padding insets the thumbnail so the frame stays visible around it.
		imageview.setPadding(padding, padding, padding, padding);
		addView(imageview, new RelativeLayout.LayoutParams(width, height));

		TextView textview = new TextView(context);
		textview.setId(UiConstants.ID_THUMBNAIL_PAGE_TEXT);
		textview.setGravity(Gravity.CENTER);
		// Same size and default top-left position as the image, so the RelativeLayout stacks the
		// centred page text over the thumbnail.
		addView(textview, new RelativeLayout.LayoutParams(width, height));

		ImageView imageview1 = new ImageView(context);
		imageview1.setId(UiConstants.ID_THUMBNAIL_BOOKMARK);
		imageview1.setImageBitmap(BitmapCache.getInstance().loadBitmap("thum_icon_bookmark"));
		// FIT_START keeps the marker's aspect ratio and aligns it to the top-left of its box.
		imageview1.setScaleType(android.widget.ImageView.ScaleType.FIT_START);
		imageview1.setPadding(padding, 0, 0, 0);
		// The bookmark marker starts GONE.
		imageview1.setVisibility(View.GONE);
		// The marker is half the frame, 20x25 dp, pinned top-left.
		RelativeLayout.LayoutParams relativelayout_layoutparams1 = new RelativeLayout.LayoutParams((int) (((float) width) * 0.5F), (int) (((float) height) * 0.5F));
		relativelayout_layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativelayout_layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(imageview1, relativelayout_layoutparams1);
	}
}
