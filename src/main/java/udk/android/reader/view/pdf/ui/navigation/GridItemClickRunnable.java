package udk.android.reader.view.pdf.ui.navigation;

import udk.android.reader.pdf.selection.TextSelection;

final class GridItemClickRunnable implements Runnable {
    private GridItemClickListener listener;
    private int position;

    GridItemClickRunnable(GridItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Opens the page of the item's first selection. An item with no selections fails here.
        int page = ((TextSelection) this.listener.list.adapter.getSelections(this.position).get(0)).getPage();
        this.listener.service.goToPage(page);
    }
}
