/*
 * Underline submenu. Opening it in an editable view clears the selection, hides the toolbar,
 * switches the view to underline, starts the annotation service and shows a select-text toast.
 * Closing it stops the service and clears the active annotation tool.
 */
package udk.android.reader.view.pdf.annotation;

import android.widget.Toast;

import udk.android.util.vo.menu.MenuCategory;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;

final class UnderlineSelectionSubmenu extends MenuCategory {

    private PDFView view;

    private AnnotationService annotation;

    UnderlineSelectionSubmenu(PDFView view, AnnotationService annotation) {
        this.view = view;
        this.annotation = annotation;
    }

    @Override
    public final void onOpen() {
        if (view.isEditable()) {
            view.clearSelection();
            view.hideToolbar();
            view.enableUnderline();
            annotation.start();
            Toast.makeText(view.getContext(), ResourceStrings.selectTextGuide, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onClose() {
        // Close does not check isEditable, so stop is called even when onOpen started nothing.
        annotation.stop();
        view.getAnnotationToolbar().setActiveAnnotationTool(null);
    }

    @Override
    public final String getTitle() {
        return "TOOLBAR_SUBMENU_UNDERLINE";
    }
}
