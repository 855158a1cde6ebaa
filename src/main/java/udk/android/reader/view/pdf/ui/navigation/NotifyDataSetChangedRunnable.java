/*
 * Posted runnable that tells the ThumbnailGallery's adapter its data changed, so the gallery
 * rebinds its items.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class NotifyDataSetChangedRunnable implements Runnable {
    private ThumbnailGallery list;

    NotifyDataSetChangedRunnable(ThumbnailGallery list) {
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.adapter.notifyDataSetChanged();
    }
}
