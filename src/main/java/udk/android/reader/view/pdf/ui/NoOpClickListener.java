/*
 * Click listener with an empty handler; attaching it makes a view clickable while a click has no
 * effect.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	private PdfViewController owner;

	NoOpClickListener(PdfViewController pdfViewController) {
		owner = pdfViewController;
	}

	@Override
	public final void onClick(View view) {
	}
}
