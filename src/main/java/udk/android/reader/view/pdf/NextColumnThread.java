/*
 * Moves column mode to the next text column on a worker thread, crossing pages when the current
 * one runs out. It steps the shared column state of SelectionHandler under its lock and reports
 * onLoadFinished to listeners. It then zooms to the column found, or leaves column mode if there
 * is none. selectNextColumn calls notifyPrepare just before starting it, so onLoadStarted and
 * onLoadFinished come in pairs.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.SelectionState;
import app.android.util.ValueChecker;

final class NextColumnThread extends Thread
{
    private SelectionHandler owner;

    NextColumnThread(SelectionHandler ch)
    {
        owner = ch;
    }

    @Override
    public final void run()
    {
        int page = owner.pdf.getPage();

        // Pages are tried from the current one up to getPageCount(). When none has a further
        // column, the loop ends one past the last page with currentColumn null, so zoomToColumn
        // fails and column mode ends.
        while (page <= owner.pdf.getPageCount())
        {
            retrieveColumns(page, true);

            if (owner.currentColumn == null)
            {
                page++;
            }
            else
            {
                break;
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

    private void retrieveColumns(int page, boolean forward)
    {
        synchronized (owner.lock)
        {
            if (owner.columnList == null || page != owner.columnPage)
            {
                owner.columnList = owner.pdf.getTextColumnListSL(page);
                owner.columnPage = page;

                if (ValueChecker.isEmpty(owner.columnList))
                {
                    owner.currentColumn = null;
                    return;
                }
                // A freshly loaded page starts before its first column, so the forward step picks
                // index 0; the cached list of the same page continues from the current index.
                // Example: on a 3-column page at index 2 the step fails, the next page loads, and
                // index -1 becomes 0.
                owner.columnIndex = forward ? -1 : owner.columnList.size();
            }

            if (forward && owner.columnIndex + 1 >= owner.columnList.size())
            {
                owner.currentColumn = null;
            }
            else if (!forward && owner.columnIndex - 1 < 0)
            {
                owner.currentColumn = null;
            }
            else
            {
                if (forward)
                {
                    owner.columnIndex++;
                }
                else
                {
                    owner.columnIndex--;
                }

                owner.currentColumn = (SelectionState) owner.columnList.get(owner.columnIndex);
            }
        }
    }
}
