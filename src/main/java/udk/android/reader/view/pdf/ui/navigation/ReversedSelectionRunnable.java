/*
 * Selects the gallery item for a 1-based page and mirrors the index for right-to-left books. With
 * 10 pages, page 3 selects index 2 normally and index 7 when reversed.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class ReversedSelectionRunnable implements Runnable {
    private ThumbnailGallery list;
    private int position;

    ReversedSelectionRunnable(ThumbnailGallery list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final void run() {
        if (!this.list.pdfView.getPDF().isBookReadDirectionR2L()) {
            this.list.setSelection(this.position - 1);
        } else {
            this.list.setSelection(this.list.pdfView.getPageCount() - this.position);
        }

    }
}
