/*
 * Reloads the annotations of the owner's current page from the PDF annotation service, then
 * invalidates the owner's data set so its views rebuild.
 */
package udk.android.reader.view.pdf;

final class AnnotationUpdateRunnable implements Runnable {
	private AnnotationListAdapter owner;

	AnnotationUpdateRunnable(AnnotationListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.annotations = owner.pdf.getAnnotationService().getAnnotations(owner.page);
		owner.notifyDataSetInvalidated();
	}
}
