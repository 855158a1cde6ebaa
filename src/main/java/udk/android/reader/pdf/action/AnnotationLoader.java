/*
 * First half of a chain step: stores the playable screen annotations of the region's page in the
 * shared holder for AnnotationActionTask to search.
 */
package udk.android.reader.pdf.action;

import app.android.util.ValueHolder;

final class AnnotationLoader implements Runnable {
    private ActionRunnable parent;
    private ValueHolder resultHolder;

    AnnotationLoader(ActionRunnable parent, ValueHolder resultHolder) {
        this.parent = parent;
        this.resultHolder = resultHolder;
    }

    public final void run() {
        this.resultHolder.value = this.parent.owner.getPlayableAnnotations(this.parent.action.getPageIndex());
    }
}
