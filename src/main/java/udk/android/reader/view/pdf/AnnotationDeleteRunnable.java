/*
 * Deletes the owner note view's annotation through the document's annotation service, with a
 * ServiceStopRunnable for completion, then turns off editing.
 */
package udk.android.reader.view.pdf;

final class AnnotationDeleteRunnable implements Runnable {

    final AnnotationNoteView owner;
	
	AnnotationDeleteRunnable(final AnnotationNoteView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.pdf.getAnnotationService().deleteAnnotation(this.owner.getContext(), this.owner.annotation, 
				new ServiceStopRunnable(this));
		this.owner.disableEditing();
	}

}
