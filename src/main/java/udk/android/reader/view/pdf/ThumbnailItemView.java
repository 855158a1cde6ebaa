/*
 * One thumbnail cell: a RelativeLayout with centered gravity and equal configured padding, holding
 * three children. The thumbnail image and the page label share the configured item width and
 * height. The label is added last, so it draws over the image with its text centered. The bookmark
 * image takes half that size at the left edge. The getters let the adapter and loaders fill each
 * child.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import app.android.util.SystemUtil;

public final class ThumbnailItemView extends RelativeLayout {
	
	private ImageView thumbnailImage;
	private ImageView bookmarkImage;
	private TextView pageLabel;
	
	public ThumbnailItemView(Context context){
		super(context);
		
		this.setGravity(Gravity.CENTER);
		
		// context2 is the same context passed to super, read back through getContext.
		Context context2 = this.getContext();
		this.setPadding(
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_PADDING_DIP), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_PADDING_DIP)
		);

		thumbnailImage = new ImageView(context2);
		// The white background shows behind the fitted bitmap, and on its own before one is set.
		thumbnailImage.setBackgroundColor(Color.WHITE);
		thumbnailImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.addView(thumbnailImage, new RelativeLayout.LayoutParams(
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_WIDTH_DIP), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_HEIGHT_DIP)
		));

		bookmarkImage = new ImageView(context2);
		bookmarkImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Half the configured dip width and height, converted to pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_WIDTH_DIP / 2), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_HEIGHT_DIP / 2)
		);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.addView(bookmarkImage, params);

		pageLabel = new TextView(context2);
		pageLabel.setGravity(Gravity.CENTER);
		this.addView(pageLabel, new RelativeLayout.LayoutParams(
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_WIDTH_DIP), 
				SystemUtil.dipToPixel(context2, LibConfiguration.THUMBVIEW_ITEM_HEIGHT_DIP)
		));
	}
	
	public final ImageView getThumbnailImage(){
		return thumbnailImage;
	}
	
	public final ImageView getBookmarkImage(){
		return bookmarkImage;
	}

	public final TextView getPageLabel(){
		return pageLabel;
	}

}
