/*
 * Adapts the bookmark menu to a list: the count and each bookmark come from the service's
 * bookmarkManager when they are asked for, and every item view is built anew.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import udk.android.reader.pdf.Bookmark;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.ViewIds;
import app.android.util.DensityUtil;

/**
 * The bookmarks of the document for the bookmark strip: each item shows the bookmarked page's
 * thumbnail (loaded by BookmarkNavigationView) over its page number.
 */
final class BookmarkAdapter extends BaseAdapter {
	private Context context;
	private PDFView pdfView;
	private NavigationService service;

	BookmarkAdapter(Context context, PDFView pdfView, NavigationService service) {
		this.context = context;
		this.pdfView = pdfView;
		this.service = service;
	}

	@Override
	public final int getCount() {
		// A closed document counts as empty, so no bookmark is asked for then.
		return this.pdfView.isOpened() ? this.service.bookmarkManager.getBookmarkCount(this.context) : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getBookmark(position);
	}

	/**
	 * Reads the bookmark by position from the manager on each call, keeping no copy here, so a
	 * change in the manager shows on the next call.
	 */
	final Bookmark getBookmark(int position) {
		return this.service.bookmarkManager.getBookmark(this.context, position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call builds a new 40 dp square image over a white
		// page-number label.
		LinearLayout item = new LinearLayout(this.context);
		item.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this.context);
		// This id lets the image be found in the item later to set its picture.
		image.setId(ViewIds.NAVIGATION_THUMBNAIL);
		item.addView(image, new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(this.context, 40.0F), (int) DensityUtil.dpToPx(this.context, 40.0F)));
		TextView label = new TextView(this.context);
		label.setTextColor(Color.WHITE);
		label.setText(String.valueOf(getBookmark(position).getPage()));
		item.addView(label);
		return item;
	}
}
