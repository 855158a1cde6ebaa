/*
 * Moves column mode to the previous text column on a worker thread, going back across pages when
 * the current one has no earlier column. It steps the shared column state of SelectionHandler
 * under its lock and reports onLoadFinished to listeners. It then zooms to the column found, or
 * leaves column mode if there is none. selectPreviousColumn calls notifyPrepare just before
 * starting it.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.SelectionState;
import app.android.util.ValueChecker;

final class PreviousColumnThread extends Thread
{
    private SelectionHandler owner;

    PreviousColumnThread(SelectionHandler ch)
    {
        owner = ch;
    }

    @Override
    public final void run()
    {
        int page = owner.pdf.getPage();

        // Pages are tried from the current one down to 1. When none has an earlier column, the
        // loop stops at 0 with currentColumn null, so zoomToColumn fails and column mode ends.
        while (page > 0)
        {
            retrieveColumns(page, false);

            if (owner.currentColumn == null)
            {
                page--;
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
                // A freshly loaded page starts after its last column, so the backward step picks
                // the last index; for example, 4 columns give index 4, stepped down to 3. The
                // cached list of the same page continues from the current index.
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
