/*
 * Cancel listener for the properties dialog. It changes nothing, and AlertDialog dismisses itself
 * after the click, so the form's edits are dropped.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	private AnnotationEditDialogRunnable parent;

	DialogCancelListener(AnnotationEditDialogRunnable annotationEditDialogRunnable) {
		this.parent = annotationEditDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
