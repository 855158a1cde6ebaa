/*
 * A Gallery of page thumbnails that follows the document. Its adapter supplies the items, and
 * click and selection listeners react to the user. Render and document-status callbacks post their
 * work onto the gallery's UI thread. It registers with the PDF and the bookmark menu while
 * attached to a window and unregisters on detach. In thumbnail mode, loadThumbnails starts a
 * loader thread for each laid-out item that still lacks an image.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.RenderCallbacks;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.UiConstants;
import app.android.util.DensityUtil;
import app.android.util.LogUtil;

public final class ThumbnailGallery extends Gallery implements RenderCallbacks, DocumentStatusListener {
	ThumbnailAdapter adapter;
	PDFView pdfView;
	int selectedIndex;
	private NavigationService service;

	public ThumbnailGallery(Context context, PDFView pdfview, NavigationService navigationservice) {
		super(context);
		// With this off, the selection listener fires only for the final item a fling settles on,
		// not for each item passed.
		setCallbackDuringFling(false);
		pdfView = pdfview;
		service = navigationservice;
		adapter = new ThumbnailAdapter(getContext(), pdfview, navigationservice);
		setAdapter(adapter);
		setOnItemClickListener(new BookmarkItemClickListener(this, navigationservice));
		setOnItemSelectedListener(new GalleryItemSelectListener(this));
	}

	final void setSelectionDeferred(int index) {
		// The selection is posted so it runs on the UI thread after the current work, not inside
		// the caller.
		post(new ReversedSelectionRunnable(this, index));
	}

	@Override
	public final void onRenderStart() {
		// Posted so the adapter refresh happens on the gallery's UI thread, whichever thread calls
		// this.
		post(new NotifyDataSetChangedRunnable(this));
	}

	@Override
	public final void onRenderEnd() {
	}

	@Override
	public final void onRenderCancel() {
	}

	public final void loadThumbnails() {
		if (service.getMode() == NavigationService.MODE_THUMBNAIL) {
			Context context = pdfView.getContext();
			// Target thumbnail width is the 40 dp frame minus 2 dp padding on each side: 36 dp, or
			// 72 px at density 2.0.
			float f = DensityUtil.dpToPx(context, 40F) - DensityUtil
					.dpToPx(context, 2.0F) * 2F;
			String cacheKey = pdfView.getDocumentId();

			try {
				// Only items laid out as children are checked, so pages outside the visible strip
				// get no loader until scrolled in.
				int childCount = getChildCount();
				View gallery_item;
				int position;
				int pageIndex;
				ImageView imageview;
				for (int i = 0; i < childCount; ++i) {
					gallery_item = getChildAt(i);
					position = getPositionForView(gallery_item);
					// The adapter's items are boxed Integers used as page indexes; a failed cast
					// here is caught and logged below.
					pageIndex = (int) ((Integer) getItemAtPosition(position));
					imageview = (ImageView) gallery_item
							.findViewById(UiConstants.ID_THUMBNAIL_IMAGE);
					// A non-null drawable counts as already loaded; only empty images get a loader
					// thread.
					if (imageview.getDrawable() == null) {
						(new ThumbnailLoaderThread(this, position, imageview, cacheKey,
								pageIndex, f)).start();
					}
				}
			} catch (Exception exception) {
				LogUtil.e(exception.getMessage(), exception);
			}
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listeners are added on attach and removed on detach in reverse order, so a detached
		// gallery gets no callbacks.
		pdfView.getBookmarkMenu().addListener(this);
		pdfView.getPDF().addListener(this);
	}

	@Override
	public final void onClose(RenderOptions renderoptions) {
	}

	@Override
	protected final void onDetachedFromWindow() {
		pdfView.getPDF().removeListener(this);
		pdfView.getBookmarkMenu().removeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		// Returning false without calling super leaves key presses unhandled here, so they do not
		// move the gallery selection.
		return false;
	}

	@Override
	public final boolean onKeyUp(int i, KeyEvent keyevent) {
		return false;
	}

	@Override
	public final void onMemoryLack(RenderOptions renderoptions) {
	}

	@Override
	public final void onOpen(RenderOptions renderoptions) {
		// Posted like the other callbacks, so the view changes happen on the UI thread.
		post(new RefreshAndSyncRunnable(this));
	}

	@Override
	public final void onPDFReady(RenderOptions renderoptions) {
	}

	@Override
	public final void onStatusChanged(RenderOptions renderoptions) {
		// A deferred selection is made only when antialias is true, with the rotation value used
		// as the index.
		if (renderoptions.antialias) {
			setSelectionDeferred(renderoptions.rotation);
		}
	}

	@Override
	public final void onStatusChanging(RenderOptions renderoptions) {
	}
}
