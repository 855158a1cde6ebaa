/*
 * Background thread that sleeps about 100 ms, then asks the view to select the annotation index
 * held by its parent AnnotationSelectionTask.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

final class DelayedAnnotationSelect extends Thread {
    private AnnotationSelectionTask parent;

    DelayedAnnotationSelect(AnnotationSelectionTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ThreadUtil.sleepQuietly(100L);
        this.parent.view.selectAnnotationIndex(this.parent.index);
    }
}
