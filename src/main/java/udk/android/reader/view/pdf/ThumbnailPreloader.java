package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.env.LibConfiguration;
import app.android.util.SystemUtil;
import app.android.util.ThreadUtil;

/**
 * Starts a ThumbnailLoader for each item of the grid that has none yet, with the page the item
 * stands for; it waits 300 ms first, so that the items of the grid's pass are in it.
 */
final class ThumbnailPreloader extends Thread {

	private ThumbnailAdapter adapter;

	ThumbnailPreloader(ThumbnailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		ThreadUtil.sleepQuietly(300);
		ThumbnailView grid = this.adapter.view;
		Context context = grid.getContext();
		int width = SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_ITEM_WIDTH_DIP);
		int height = SystemUtil.dipToPixel(context, LibConfiguration.THUMBVIEW_ITEM_HEIGHT_DIP);
		synchronized (this.adapter) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				View child = grid.getChildAt(i);
				if (!(child instanceof ThumbnailItemView) || child.getTag() != null) {
					continue;
				}
				int position = grid.getPositionForView(child);
				if (position < 0) {
					continue;
				}
				ThumbnailItemView item = (ThumbnailItemView) child;
				item.setTag(Boolean.TRUE);
				new ThumbnailLoader(grid, item, width, height, item.getThumbnailImage(), position + 1).start();
			}
		}
	}
}
