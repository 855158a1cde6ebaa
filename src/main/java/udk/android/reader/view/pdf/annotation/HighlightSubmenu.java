/*
 * Menu category for the highlight tool. Opening it on an editable view clears the selection,
 * cancels pending edits and installs the highlight tool with a listener that refreshes the menu.
 * Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

/**
 * 하이라이트 메뉴
 */
final class HighlightSubmenu extends MenuCategory {
	/**
	 * Package-private so the listener's refresh task can reach the view.
	 */
	final PDFView pdfView;
	private boolean hasChanges;
	
	HighlightSubmenu(PDFView pdfView) {
		this.pdfView = pdfView;
		hasChanges = false;
	}
	
	@Override
	public void onOpen() {
		if (pdfView.isEditable()) { 
			pdfView.clearSelection();
			pdfView.cancelPendingEdits();
			pdfView.setHighlightTool(new HighlightSelectedListener(this));
		}
	}
	
	@Override
	public void onClose() {
		pdfView.getAnnotationToolbar().setActiveAnnotationTool(null);
		// hasChanges starts false, and the whole menu controller is dismissed only while it is
		// true.
		if (hasChanges) {
			pdfView.getMenuController().dismiss();
		}
	}

	@Override
	public String getTitle() {
		return "TOOLBAR_SUBMENU_HIGHLIGHT";
	}
}
