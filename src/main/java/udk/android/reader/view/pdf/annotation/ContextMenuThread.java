/*
 * Waits in the background before a context menu is positioned. It polls every 100 ms until the
 * menu layout and its text view have real sizes, then posts ContextMenuPositionRunnable through
 * the owner. If the owner's menuLayout is no longer this layout, it stops without posting.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

import udk.android.reader.pdf.selection.Selection;
import udk.android.reader.view.pdf.PdfPageLayout;
import app.android.util.LogUtil;

final class ContextMenuThread extends Thread {
	final ContextMenuLayout owner;
	final LinearLayout layout;
	private TextView textView;
	final PdfPageLayout pdfPageLayout;
	final Selection selection;
	final RectF bounds;
	
	ContextMenuThread(ContextMenuLayout contextmenu, LinearLayout layout, TextView textView, PdfPageLayout pdfPageLayout, Selection selection, RectF bounds) {
		super();
		
		this.owner = contextmenu;
		this.layout = layout;
		this.textView = textView;
		this.pdfPageLayout = pdfPageLayout;
		this.selection = selection;
		this.bounds = bounds;
	}

	public final void run() {
		// Sleeps happen while count is 0..10, so the wait lasts at most 11 × 100 ms = 1.1 s. After
		// that, positioning runs even if the sizes have not settled.
		int count = 0;
		// check until menuLayout is reset
		while (this.owner.menuLayout != null && this.owner.menuLayout == this.layout) {
			// 1. only below conditions wait, otherwise quit check loop
			if(this.textView != null
					&& this.layout.getWidth() > this.owner.padding * 2 + 10 
					&& this.layout.getHeight() > this.owner.padding * 2 + 10
					&& this.textView.getWidth() > 0
					&& this.textView.getHeight() > 0) {
				// Each side must exceed twice the padding plus 10 px, so the size reflects
				// laid-out content and not padding alone.
				break;
			}

			// 2. wait at most 11 times 100 msec
			if(!(count <= 10)) {
				break;
			}
			// wait until all sizes are fixed
			count++;
			try {
				Thread.sleep(100);
			} catch(Exception e) {
				LogUtil.e(e);
			}
		}
		
		if (this.owner.menuLayout != null && this.owner.menuLayout == this.layout) {
			this.owner.post(new ContextMenuPositionRunnable(this));
		}
	}
}
