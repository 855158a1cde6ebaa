/*
 * Asks the view's form action handler to open the form named by the action's target, using the
 * view's context.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.form.FormAction;

final class FormOpenRunnable implements Runnable {
    private FormAction form;
    private PDFView view;

    FormOpenRunnable(PDFView view, FormAction formAction) {
        this.view = view;
        this.form = formAction;
    }

    @Override
    public final void run() {
        this.view.getFormActionHandler().openForm(this.view.getContext(), this.form.target);
    }
}
