/*
 * Tells the list's current adapter its data is invalid, and skips the call when the list has no
 * adapter.
 */
package udk.android.reader.view.pdf;

final class InvalidateRunnable implements Runnable {

    private GroupedAnnotationListView list;

    InvalidateRunnable(GroupedAnnotationListView list) {
        super();

        this.list = list;
    }

    @Override
    public final void run() {
        if (list.adapter != null) {
        	list.adapter.notifyDataSetInvalidated();
        }
    }
}
