/*
 * Click handler for one thumbnail cell. It turns the zero-based grid position into a one-based
 * page number (position 0 opens page 1), opens that page, then switches the PDF view to PDF mode.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

	private ThumbnailAdapter adapter;
	private int position;

	PageClickListener(ThumbnailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.view.pdf.updatePage(Integer.valueOf(position + 1).intValue());
		this.adapter.view.pdfView.setViewMode(PDFView.ViewMode.PDF);
	}

}
