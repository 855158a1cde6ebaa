/*
 * Saves the note view's edited text into its annotation, then turns off editing whether or not
 * anything changed.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ValueChecker;

final class AnnotationTextUpdater implements Runnable {

	private AnnotationNoteView owner;

	AnnotationTextUpdater(AnnotationNoteView annotationNoteView) {
		this.owner = annotationNoteView;
	}

	@Override
	public final void run() {
		final AnnotationService service =
				this.owner.pdf.getAnnotationService();
		final String newContents =
				this.owner.editText.getText().toString();
		// Blank stored contents count as empty, so a still-empty box makes no update.
		final String originalContents = ValueChecker.isBlank(this.owner.annotation.getContents()) ? "" : this.owner.annotation.getContents();
		if(!newContents.equals(originalContents)) {
			// The third argument compares with the raw stored contents; it is false only when
			// stored blank, non-empty text equals the new text.
			service.updateContents(this.owner.annotation,
					newContents, !newContents.equals(this.owner.annotation.getContents()),
					true);
		}
		this.owner.disableEditing();
	}
}
