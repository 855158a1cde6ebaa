/*
 * Menu category for underline. Opening it on an editable view clears the selection, cancels
 * pending edits and installs the underline tool with a menu-refresh listener, without preparing
 * annotation mode. Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

/**
 * 밑줄 메뉴
 */
final class UnderlineSubmenu extends MenuCategory {
	/**
	 * Package-private so the listener's refresh task can reach the view.
	 */
	final PDFView pdfView;
	private boolean hasChanges;
	
	UnderlineSubmenu(PDFView pdfView) {
		this.pdfView = pdfView;
		hasChanges = false;
	}
	
	@Override
	public void onOpen() {
		if (pdfView.isEditable()) { 
			pdfView.clearSelection();
			pdfView.cancelPendingEdits();
			pdfView.setUnderlineTool(new UnderlineSelectedListener(this));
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
		return "TOOLBAR_SUBMENU_UNDERLINE";
	}
}
