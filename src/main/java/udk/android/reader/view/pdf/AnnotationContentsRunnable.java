/*
 * Opens an editor for the contents of the owner's annotation. It picks one of three PDFView
 * editors by LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE and passes the owner's view, annotation
 * and refresh flag through.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

final class AnnotationContentsRunnable implements Runnable {

	private AnnotationRemoveRunnable owner;

	AnnotationContentsRunnable(AnnotationRemoveRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch(LibConfiguration.ANNOTATION_CONTENTS_OPENTYPE) {
		case 1:
			// 화면에서 편집
			PDFView.showAnnotationNote(this.owner.view, this.owner.annotation, this.owner.refresh);
			break;
		case 2:
			// 팝업 편집
			PDFView.showAnnotationEditor(this.owner.view, this.owner.annotation, this.owner.refresh);
			break;
		case 3:
			// 다이얼로그 편집
			PDFView.showAnnotationDialog(this.owner.view, this.owner.service, this.owner.annotation, this.owner.refresh);
			break;
		// Any other value, 0 included, opens no editor at all.
		default:
			break;
		}
	}
}
