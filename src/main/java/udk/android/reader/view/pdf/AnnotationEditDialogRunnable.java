/*
 * Builds and shows the properties dialog for one annotation. It places an AnnotationEditView
 * filled from the annotation inside a ScrollView and wires OK to AnnotationEditConfirmListener,
 * which reads the form back and applies changes through service. Cancel goes to
 * DialogCancelListener. The service and annotation fields are package-visible because the confirm
 * listener reads them through its parent reference.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ScrollView;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.SystemUtil;

final class AnnotationEditDialogRunnable implements Runnable {
	
	private PDFView view;
	final AnnotationService service;
	final Annotation annotation;

	AnnotationEditDialogRunnable(PDFView pdfView, Annotation annotation, AnnotationService service) {
		this.view = pdfView;
		this.annotation = annotation;
		this.service = service;
	}

	@Override
	public final void run() {
		final Context context = this.view.getContext();
		// The ScrollView lets a long form scroll inside the dialog.
		final ScrollView rootView = new ScrollView(context);
		final AnnotationEditView contentView =
				new AnnotationEditView(context, this.annotation);
		rootView.addView(contentView);
		
		// A white backdrop is set only when SystemUtil reports the theme needs one.
		if(SystemUtil.needWhiteBackgroundForTheme(context)) {
			rootView.setBackgroundColor(Color.WHITE);
		}
		
		final AlertDialog dialog =
			new AlertDialog.Builder(context)
			.setTitle(ResourceStrings.propertiesLabel)
			.setView(rootView)
			.setPositiveButton(ResourceStrings.okLabel,
				new AnnotationEditConfirmListener(this, contentView, context))
			.setNegativeButton(ResourceStrings.cancelLabel,
				new DialogCancelListener(this))
			.create();
		dialog.show();
	}
}
