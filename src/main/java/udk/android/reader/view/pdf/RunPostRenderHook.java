/*
 * Deferred action that calls the view's runPostRender hook.
 */
package udk.android.reader.view.pdf;

final class RunPostRenderHook implements Runnable {
    private PDFView view;

    RunPostRenderHook(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.runPostRender();
    }
}
