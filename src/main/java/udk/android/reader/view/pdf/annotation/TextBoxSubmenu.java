/*
 * Menu category for text boxes. Opening it on an editable view prepares annotation mode, clears
 * the selection, cancels pending edits and then installs the text box tool with a listener that
 * refreshes the menu. Closing it always clears the active tool.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;

final class TextBoxSubmenu extends MenuCategory {
    /**
     * Package-private so the listener's refresh task can reach the view.
     */
    final PDFView pdfView;
    private boolean hasChanges;

    TextBoxSubmenu(PDFView pdfView) {
        this.pdfView = pdfView;
        hasChanges = false;
    }

    public void onOpen() {
        if (pdfView.isEditable()) {
            pdfView.prepareAnnotationMode();
            pdfView.clearSelection();
            pdfView.cancelPendingEdits();
            pdfView.setTextBoxTool(new TextBoxSelectedListener(this));
        }
    }

    public void onClose() {
        pdfView.getAnnotationToolbar().setActiveAnnotationTool(null);
        // hasChanges starts false, and the menu controller is dismissed only while it is true.
        if (hasChanges) {
            pdfView.getMenuController().dismiss();
        }
    }

    public String getTitle() {
        return "TOOLBAR_SUBMENU_TEXT_BOX";
    }
}
