package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.view.pdf.PDFView;

/**
 * The state behind the annotation tools of a view: the tool on the page's touches and the undo of
 * the last annotation change.
 */
public final class AnnotationToolbar {

	final PDFView viewer;
	final Context context;

	public AnnotationToolbar(PDFView viewer) {
		this.viewer = viewer;
		this.context = viewer.getContext();
	}

	/** With null, no tool is on the page's touches any more: they move the page again. */
	public final void setActiveAnnotationTool(Object tool) {
		if (tool == null) {
			this.viewer.resetInteractionState();
		}
	}

	/** Takes back the last annotation change of the document. */
	public final void undo() {
		this.viewer.getAnnotationService().undo();
		this.viewer.refresh();
	}
}
