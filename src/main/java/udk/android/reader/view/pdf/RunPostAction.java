/*
 * Runs the edit runnable built by the parent note view, then the parent's callback if one is set;
 * the edit runs first.
 */
package udk.android.reader.view.pdf;

final class RunPostAction implements Runnable {
    private AnnotationNoteView parent;

    RunPostAction(AnnotationNoteView parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.createEditRunnable().run();

        if (this.parent.callback != null) {
            this.parent.callback.run();
        }
    }
}
