/*
 * Opens a form action's link through the view's form action handler, passing the link and its
 * target.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.form.FormAction;

final class ExternalLinkRunnable implements Runnable {
    private FormAction form;
    private PDFView view;

    ExternalLinkRunnable(PDFView view, FormAction formAction) {
        this.view = view;
        this.form = formAction;
    }

    @Override
    public final void run() {
        // replaceAll removes every occurrence of the literal ezpdftest: text from the URI, not
        // only a leading one.
        this.view.getFormActionHandler().openLink(this.view.getContext(), this.form.uri.replaceAll("ezpdftest:", ""), this.form.target);
    }
}
