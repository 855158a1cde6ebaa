/*
 * Deferred action that calls flush on the annotation service of the view's current document.
 */
package udk.android.reader.view.pdf;

final class FlushAnnotationService implements Runnable {
    private PDFView view;

    FlushAnnotationService(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.pdf.getAnnotationService().flush();
    }
}
