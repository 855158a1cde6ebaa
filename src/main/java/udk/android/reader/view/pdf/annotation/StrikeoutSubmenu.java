/*
 * Menu category for strikeout. Opening it on an editable view clears the selection, cancels
 * pending edits and installs the strikeout tool with a menu-refresh listener, without preparing
 * annotation mode. Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

/**
 * 취소선 메뉴
 */
final class StrikeoutSubmenu extends MenuCategory {
	/**
	 * Package-private so the listener's refresh task can reach the view.
	 */
	final PDFView pdfView;
	private boolean hasChanges;
	
	StrikeoutSubmenu(PDFView pdfView) {
		this.pdfView = pdfView;
		hasChanges = false;
	}
	
	@Override
	public void onOpen() {
		if (pdfView.isEditable()) { 
			pdfView.clearSelection();
			pdfView.cancelPendingEdits();
			pdfView.setStrikeoutTool(new StrikeoutSelectedListener(this));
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
		return "TOOLBAR_SUBMENU_STRIKEOUT";
	}
}
