/*
 * Describes one screen-annotation region to run: its id, its page, its bounds and the text
 * selections that decide whether a touch lands on it. ActionExecutor builds these in
 * collectDocumentActions and reads the page and id while chaining. hitTest checks a touch against
 * the region.
 */
package udk.android.reader.pdf.action;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.pdf.selection.TextSelection;
import app.android.util.ValueChecker;

public final class ActionRegion {
    private String id;
    private int pageIndex;
    private RectF bounds;
    /**
     * Entries are SelectionGroup objects whose items are TextSelection objects. When this list is
     * non-empty, it alone decides the hit test.
     */
    private List selectionGroups;
    private List selectionItems;

    ActionRegion(String id) {
        this.id = id;
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setSelectionGroups(List selectionGroups) {
        this.selectionGroups = selectionGroups;
    }

    public final void setSelectionItems(List selectionItems) {
        this.selectionItems = selectionItems;
    }

    // Hit test order: grouped selections, then plain selections, then text found in the bounds.
    public final boolean hitTest(PDFView pdfView, int pageIndex, float scale, PointF point) {
        // A touch on another page never hits, whatever its coordinates.
        if (pageIndex != this.pageIndex) {
            return false;
        }
        if (ValueChecker.hasItems(this.selectionGroups)) {
            Iterator group_iter = this.selectionGroups.iterator();
            while (group_iter.hasNext()) {
                List items = ((SelectionGroup)group_iter.next()).getItems();
                if (ValueChecker.hasItems(items)) {
                    Iterator item_iter = items.iterator();
                    while (item_iter.hasNext()) {
                        if (((TextSelection)item_iter.next()).hitTest(scale, point.x, point.y)) {
                            return true;
                        }
                    }
                }
            }
            // When groups are present, plain items and bounds are not consulted, even if no group
            // item matched.
            return false;
        } else if (ValueChecker.hasItems(this.selectionItems)) {
            Iterator item_iter = this.selectionItems.iterator();
            while (item_iter.hasNext()) {
                if (((TextSelection)item_iter.next()).hitTest(scale, point.x, point.y)) {
                    return true;
                }
            }
            return false;
        } else {
            // As a fallback, the highlights that the view's selection handler reports inside the
            // bounds are hit-tested instead.
            List items = pdfView.getSelectionHandler().getHighlightsInRect(pageIndex, this.bounds);
            if (ValueChecker.hasItems(items)) {
                Iterator item_iter = items.iterator();
                while (item_iter.hasNext()) {
                    if (((TextSelection)item_iter.next()).hitTest(scale, point.x, point.y)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Compared with ActionExecutor.annotationKey to find the annotation again.
     */
    final String getId() {
        return this.id;
    }
}
