package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.UiConstants;

/**
 * The pages of the thumbnail strip: items are 1-based page numbers, in reading order (last page
 * first when the pages read in reverse). The images load in ThumbnailGallery; a page with a
 * bookmark shows the bookmark mark.
 */
final class ThumbnailAdapter extends BaseAdapter {
	private Context context;
	private PDFView pdfView;
	private NavigationService service;

	ThumbnailAdapter(Context context, PDFView pdfView, NavigationService service) {
		this.context = context;
		this.pdfView = pdfView;
		this.service = service;
	}

	@Override
	public final int getCount() {
		return this.pdfView.isOpened() ? this.pdfView.getPageCount() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(this.pdfView.getPDF().isBookReadDirectionR2L() ? getCount() - position : position + 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int page = ((Integer) getItem(position)).intValue();
		View view = new ThumbnailItemView(this.context);
		((TextView) view.findViewById(UiConstants.ID_THUMBNAIL_PAGE_TEXT)).setText(String.valueOf(page));
		boolean bookmarked = this.pdfView.isOpened() && this.service.bookmarkManager.hasBookmark(page);
		view.findViewById(UiConstants.ID_THUMBNAIL_BOOKMARK).setVisibility(bookmarked ? View.VISIBLE : View.GONE);
		return view;
	}
}
