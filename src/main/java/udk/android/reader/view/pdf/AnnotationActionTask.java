/*
 * Builds an Action from the Annotation in the holder, using the host owner's pdfView, and passes
 * it to the executor with a null name. The holder's value is read when the task runs, not when it
 * is built, so a later change to the holder is picked up.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionExecutor;
import udk.android.reader.pdf.annotation.Annotation;
import app.android.util.ValueHolder;

final class AnnotationActionTask implements Runnable {

    private MediaPlaybackHost host;
    private ActionExecutor handler;
    private ValueHolder holder;

    AnnotationActionTask(final MediaPlaybackHost host, final ActionExecutor handler, final ValueHolder holder) {
        this.host = host;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.handler.executeAction(Action.fromAnnotation(this.host.owner.pdfView, (Annotation) this.holder.value, null), null);
    }

}
