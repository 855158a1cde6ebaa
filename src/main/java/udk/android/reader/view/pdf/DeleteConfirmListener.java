/*
 * Handles the confirm button of a note view's dialog. It runs the owner's edit action, dismisses
 * the stored dialog, and commits the service only when it reports unsaved changes.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import udk.android.reader.pdf.annotation.AnnotationService;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private PDFView view;
	private AnnotationNoteView owner;
	private AlertDialog dialog;
	private AnnotationService service;

	DeleteConfirmListener(PDFView pdfView, AnnotationNoteView owner, 
			AlertDialog dialog, AnnotationService service) {
		this.view = pdfView;
		this.owner = owner;
		this.dialog = dialog;
		this.service = service;
	}

	@Override
	public final void onClick(final DialogInterface dialog1, final int which) {
		// The edit action runs first, so anything it changes is already pending when the unsaved
		// check runs.
		this.owner.runEditAction();
		
		this.dialog.dismiss();
		if(this.service.hasUnsavedChanges()) {
			this.service.commit();
		}
	}
}
