/*
 * Holds one group of text selections on a page, with start and end indices, its text and an
 * optional range. ActionRegion.hitTest walks getItems and casts each item to TextSelection. The
 * range stays null until setRange is called.
 */
package udk.android.reader.pdf.action;

import java.util.List;

public final class SelectionGroup {
    private int pageIndex;
    private List items;
    private int startIndex;
    private int endIndex;
    private String text;
    private IntRange range;

    public SelectionGroup(int pageIndex, List items, int startIndex, int endIndex, String text) {
        this.pageIndex = pageIndex;
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.text = text;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final List getItems() {
        return this.items;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final IntRange getRange() {
        return this.range;
    }

    public final void setRange(IntRange range) {
        this.range = range;
    }
}
