/*
 * A background thread that saves the open document and then reopens it. It first records the
 * selection carets, column index, passwords, page, zoom and offsets. It then saves by compaction,
 * by the document's own save or saveAs, or by writing through saveTo into a new file. On failure
 * it posts an error to the view. On success it closes the view, installs a DocumentOpenWaiter
 * holding the carets and reopens with the recorded state.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.FileOutputStream;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.TextBounds;
import app.android.util.CloseUtil;
import app.android.util.LogUtil;
import app.android.util.CompletionCallback;
import app.android.util.ValueChecker;

final class SaveAsThread extends Thread {

	final PDFView pdfView;
    private boolean compact;
    private String path;
    final ProgressDialog dialog;
    final CompletionCallback callback;
    final Context context;

    SaveAsThread(PDFView view, boolean compact, String path, ProgressDialog progressDialog, CompletionCallback callback, Context context) {
        this.pdfView = view;
        this.compact = compact;
        this.path = path;
        this.dialog = progressDialog;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
    	boolean save;
        FileOutputStream fileOutputStream = null;
        boolean succeeded = true;
        SelectionHandler selectionHandler = this.pdfView.getSelectionHandler();
        // These values are recorded before close is called below, so the reopen can restore the
        // same position and selection.
        TextBounds startCaretPos = selectionHandler.hasSelection() ? selectionHandler.getStartCaretPos() : null;
        TextBounds endCaretPos = selectionHandler.hasSelection() ? selectionHandler.getEndCaretPos() : null;
        // -1 when the selection handler is inactive, meaning there is no column to restore.
        int columnIndex = selectionHandler.isActive() ? selectionHandler.getColumnIndex() : -1;
        String password = this.pdfView.password;
        String ownerPassword = this.pdfView.ownerPassword;
        int page = this.pdfView.getCurrentPage();
        float zoom = this.pdfView.getZoom();
        float offsetX = this.pdfView.pageLayout.getOffsetX();
        float offsetY = this.pdfView.pageLayout.getOffsetY();

        if (this.compact) {
            save = this.pdfView.pdf.compactAs(this.path);
        } else if (!LibConfiguration.SAVEAS_STREAM_AS_SAVEWRITE || !ValueChecker.hasText(this.path) || this.pdfView.pdf.getOpenFrom() == PDF.OpenFrom.LocalPath) {
            save = ValueChecker.hasText(this.path) ? this.pdfView.pdf.saveAs(this.path) : this.pdfView.pdf.save();
        } else {
            try {
                fileOutputStream = new FileOutputStream(this.path);
                this.pdfView.saveTo(fileOutputStream);
            } catch (Exception e) {
                succeeded = false;
                LogUtil.e(e);
            } finally {
            	// Closed in every case, including when the stream was never created.
            	CloseUtil.closeQuietly(fileOutputStream);
            }
            save = succeeded;
        }

        if (!save) {
            this.pdfView.post(new ShowOpenError(this));
        } else {
            // Read before close, to serve as the reopen path when no target path was given.
            String filePath = this.pdfView.pdf.getFilePath();
            this.pdfView.close();
            this.pdfView.openCallback = new DocumentOpenWaiter(this, startCaretPos, endCaretPos);
            // Reopens with fitToScreen false, so the recorded zoom and offsets are applied as they
            // were.
            this.pdfView.open(ValueChecker.hasText(this.path) ? this.path : filePath, password, ownerPassword, page, zoom, false, offsetX, offsetY, columnIndex);
        }
    }
}
