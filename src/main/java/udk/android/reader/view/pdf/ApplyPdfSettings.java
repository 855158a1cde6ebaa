/*
 * Deferred action that applies the library's local settings using the view's context, with no
 * refresh afterward.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

final class ApplyPdfSettings implements Runnable {
    private PDFView view;

    ApplyPdfSettings(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LibConfiguration.applyLocalSetting(this.view.getContext());
    }
}
