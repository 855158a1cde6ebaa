/*
 * Highlight submenu of the annotation toolbar. Opening it starts text selection with the
 * annotation service active; closing it deactivates the service and clears the selection.
 */
package udk.android.reader.view.pdf.annotation;

import android.widget.Toast;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

final class HighlightSelectionSubmenu extends MenuCategory {
	
	private PDFView pdfView;
	private AnnotationService annotation;
	
	HighlightSelectionSubmenu(PDFView pdfView, AnnotationService annotation) {
		this.pdfView = pdfView;
		this.annotation = annotation;
	}

	@Override
	public final void onOpen() {
		// Nothing happens on open if text cannot be selected. Otherwise the old selection and
		// context menu are cleared first, so selection starts fresh.
		if(pdfView.isTextSelectable()) {
			pdfView.clearSelection();
			pdfView.hideContextMenu();
			
			pdfView.enterTextSelectMode();
			
			annotation.activate();
			
			Toast.makeText(pdfView.getContext(), ResourceStrings.selectTextGuide, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onClose() {
		// Runs on every close, whether or not onOpen entered selection mode.
		annotation.deactivate();
		
		pdfView.clearSelection();
	}

	@Override
	public final String getTitle() {
		return "TOOLBAR_SUBMENU_HIGHLIGHT";
	}
}
