/*
 * Horizontal gallery of bookmarks that opens a bookmark's page on click and loads page thumbnails
 * for the visible items. The constructor sets up a BookmarkAdapter and two listeners. The click
 * listener navigates 300 ms after a click. The select listener calls loadVisibleThumbnails once a
 * selection has stayed unchanged for 2 s. Each item without a thumbnail gets its own
 * ViewThumbnailLoaderThread, and the bitmap is set back on the UI thread. The view listens to the
 * document's BookmarkMenu only while attached to a window, and each render start refreshes the
 * adapter twice.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import udk.android.reader.pdf.BookmarkMenu;
import udk.android.reader.pdf.RenderCallbacks;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ui.ViewIds;
import app.android.util.DensityUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

public final class BookmarkNavigationView extends Gallery implements RenderCallbacks {
    PDFView pdfView;
    BookmarkAdapter adapter;
    int selectedPosition;
    BookmarkMenu bookmarkMenu;
    private NavigationService service;

    public BookmarkNavigationView(Context context, PDFView pdf, NavigationService service) {
        super(context);
        // Selection callbacks are held back during a fling, so the delayed thumbnail load is only
        // scheduled once the gallery stops.
        this.setCallbackDuringFling(false);
        this.pdfView = pdf;
        this.service = service;
        this.adapter = new BookmarkAdapter(this.getContext(), pdf, service);
        this.setAdapter(this.adapter);
        this.setOnItemClickListener(new GridItemClickListener(this, service));
        this.setOnItemSelectedListener(new GridItemSelectListener(this));
        this.bookmarkMenu = pdf.getBookmarkMenu();
    }

    @Override
    public final void onRenderStart() {
        // The adapter is notified right away and once more after 1 s, so the items are redrawn
        // twice per render start.
        this.service.updateNavigation();
        this.post(new GridRefreshRunnable(this));
        this.postDelayed(new GridRefreshDelayRunnable(this), 1000L);
    }

    @Override
    public final void onRenderEnd() {
    }

    @Override
    public final void onRenderCancel() {
    }

    public final void loadVisibleThumbnails() {
        try {
            Context context = pdfView.getContext();
            doLoadVisibleThumbnails(context);
        } catch (Throwable throwable) {
            LogUtil.e(throwable.getMessage(), throwable);
        }

    }

    private void doLoadVisibleThumbnails(Context context) {
        // Does nothing outside bookmark mode or when the file path is blank.
        if (service.getMode() == NavigationService.MODE_BOOKMARK && !ValueChecker.isBlank(this.pdfView.getFilePath())) {
            int firstVisibleItemPosition = getFirstVisiblePosition();
            // Thumbnail size is 40 minus twice 2, each converted by DensityUtil.dpToPx; the loader
            // truncates it to an int.
            float scale = DensityUtil.dpToPx(context, 40.0F) - DensityUtil.dpToPx(context, 2.0F) * 2.0F;
            String cacheKey = this.pdfView.getDocumentId();
            int count = this.getChildCount();

            for (int position = 0; position < count; ++position) {
                View view = getChildAt(position);
                if (view != null) {
                    // The child index plus the first visible position gives the adapter position,
                    // which is then replaced by that bookmark's page. For example, first visible 5
                    // and child 2 load the page of bookmark 7.
                    int index = firstVisibleItemPosition + position;
                    index = this.adapter.getBookmark(index).getPage();
                    ImageView imageView = (ImageView) view.findViewById(ViewIds.NAVIGATION_THUMBNAIL);
                    // Only items that still have no drawable start a loader, so thumbnails already
                    // shown are not rendered again.
                    if (imageView.getDrawable() == null) {
                        new ViewThumbnailLoaderThread(this, view, cacheKey, index, scale, imageView).start();
                    }
                }
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach means the menu notifies this view only
        // while it is in a window.
        this.bookmarkMenu.addListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        LogUtil.d("## DISPOSE BookmarkNavigationView");
        this.bookmarkMenu.removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Gallery's own key handling and leaves the
        // event unconsumed; onKeyUp does the same.
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
