/*
 * Menu category for text notes. Opening it on an editable view prepares annotation mode, clears
 * the selection, cancels pending edits and installs the note tool with a Runnable that refreshes
 * the menu. Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

/**
 * 텍스트 메모 메뉴
 */
final class NoteSubmenu extends MenuCategory {
	/**
	 * Package-private so that NoteSelectedTask and its refresh task can reach the view.
	 */
	final PDFView pdfView;
	private boolean hasChanges;
	
	NoteSubmenu(PDFView pdfView) {
		this.pdfView = pdfView;
		hasChanges = false;
	}
	
	@Override
	public void onOpen() {
		if (pdfView.isEditable()) { 
			pdfView.prepareAnnotationMode();
			pdfView.clearSelection();
			pdfView.cancelPendingEdits();
			pdfView.setNoteTool(new NoteSelectedTask(this));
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
		return "TOOLBAR_SUBMENU_NOTE";
	}
}
