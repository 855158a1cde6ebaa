/*
 * Menu category for lines. Opening it on an editable view first prepares annotation mode, then
 * clears the selection, cancels pending edits and installs the shape tool with a menu-refresh
 * listener. Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

/**
 * 선 메뉴
 */
final class LineSubmenu extends MenuCategory {
	/**
	 * Package-private so the listener's refresh task can reach the view.
	 */
	final PDFView pdfView;
	private boolean hasChanges;
	
	LineSubmenu(PDFView pdfView) {
		this.pdfView = pdfView;
		hasChanges = false;
	}

	@Override
	public void onOpen() {
		if (pdfView.isEditable()) { 
			pdfView.prepareAnnotationMode();
			pdfView.clearSelection();
			pdfView.cancelPendingEdits();
			pdfView.setShapeTool(new LineSelectedListener(this));
		}
	}

	@Override
	public void onClose() {
		pdfView.getAnnotationToolbar().setActiveAnnotationTool(null);
		// hasChanges starts false, and the menu controller is dismissed only while it is true.
		if (hasChanges) {
			pdfView.getMenuController().dismiss();
		}
	}

	@Override
	public String getTitle() {
		return "TOOLBAR_SUBMENU_LINE";
	}
}
