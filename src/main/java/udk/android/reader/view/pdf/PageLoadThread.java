/*
 * Loads the column list of a page on a worker thread and makes the column under a point current,
 * then zooms to it and switches column mode on. The list is stored in the shared SelectionHandler
 * state under its lock and reused when already loaded for that page. If no column is hit or the
 * zoom fails, the callback runs instead. If the user has left the page meanwhile, neither happens.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.SelectionState;
import app.android.util.ValueChecker;

final class PageLoadThread extends Thread
{
    private float x, y;
    private Runnable callback;
    private int page;
    private SelectionHandler owner;

    PageLoadThread(SelectionHandler ch, int page, float x, float y, Runnable r)
    {
        owner = ch;
        this.page = page;
        this.x = x;
        this.y = y;
        callback = r;
    }

    @Override
    public final void run()
    {
        synchronized (owner.lock)
        {
            if (page != owner.columnPage)
            {
                owner.columnList = owner.pdf.getTextColumnListSL(page);
                owner.columnPage = page;
            }

            // The current column is reset first, so a point outside every column leaves none
            // selected.
            owner.columnIndex = -1;
            owner.currentColumn = null;

            if (ValueChecker.hasItems(owner.columnList))
            {
                float zoom = owner.pdf.getZoom();
                SelectionState column;

                for (int i = 0; i < owner.columnList.size(); i++)
                {
                    column = (SelectionState) owner.columnList.get(i);

                    // x and y are compared with bounds scaled by the current zoom, so they are in
                    // zoomed page pixels.
                    if (column.getSelection().getBounds(zoom).contains(x, y))
                    {
                        owner.columnIndex = i;
                        owner.currentColumn = (SelectionState) owner.columnList.get(i);
                        break;
                    }
                }
            }
        }

        owner.notifyPageChanged();

        // A page turn made while the list was loading skips both the zoom and the callback.
        if (page == owner.pdf.getPage())
        {
            if (owner.zoomToColumn(page))
            {
                owner.setActive(true);
            }
            else
            {
                if (callback != null)
                {
                    callback.run();
                }
            }
        }
    }
}
