/*
 * Refreshes the gallery's adapter first and then selects the current page, so the selection
 * applies to the refreshed items.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class RefreshAndSyncRunnable implements Runnable {
    private ThumbnailGallery list;

    RefreshAndSyncRunnable(ThumbnailGallery list) {
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.adapter.notifyDataSetChanged();
        this.list.setSelectionDeferred(this.list.pdfView.getCurrentPage());
    }
}
