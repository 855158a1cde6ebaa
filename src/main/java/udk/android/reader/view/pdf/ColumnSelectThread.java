/*
 * Selects a given column on a given page on a worker thread. It reloads that page's column list
 * into the shared SelectionHandler state under its lock and picks the requested index. It then
 * zooms to that column and switches column mode on, or switches it off when nothing could be
 * fitted.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.SelectionState;
import app.android.util.ValueChecker;

final class ColumnSelectThread extends Thread
{
    private int page, column;
    private SelectionHandler owner;

    ColumnSelectThread(SelectionHandler ch, int page, int column)
    {
        owner = ch;
        this.page = page;
        this.column = column;
    }

    @Override
    public final void run()
    {
        int page = this.page;
        int columnIndex = column;

        synchronized (owner.lock)
        {
            owner.columnList = owner.pdf.getTextColumnListSL(page);
            owner.columnPage = page;

            // An empty list or an index past the end clears currentColumn but leaves columnIndex
            // as it was; zoomToColumn then fails and column mode ends.
            if (ValueChecker.isEmpty(owner.columnList) || owner.columnList.size() <= columnIndex)
            {
                owner.currentColumn = null;
            }
            else
            {
                owner.currentColumn = (SelectionState) owner.columnList.get(columnIndex);
                owner.columnIndex = columnIndex;
            }
        }

        owner.notifyPageChanged();
        if (owner.zoomToColumn(page))
        {
            if (!owner.isActive())
            {
                owner.setActive(true);
            }
        }
        else
        {
            owner.setActive(false);
        }
    }
}
