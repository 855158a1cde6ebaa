/*
 * Runs after a freehand width change has been applied to an annotation. It clears the view's
 * selection only when changes are pending, then always marks the view as needing a refresh.
 */
package udk.android.reader.view.pdf.annotation;

final class RefreshViewTask implements Runnable {
    private FreehandBorderWidthListener owner;

    RefreshViewTask(FreehandBorderWidthListener owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.pdfView.hasPendingChanges()) {
            owner.pdfView.clearSelection();
        }

        owner.pdfView.setRefreshRequired(true);
    }
}
