/*
 * Posted 200 ms after a menu command is tapped: clears the span's pressed state and invalidates
 * the text view so the highlight is drawn away.
 */
package udk.android.reader.view.pdf.annotation;

import android.widget.TextView;

import udk.android.util.vo.menu.MenuCommandSpan;

final class HighlightResetRunnable implements Runnable {
	private MenuLinkMovementMethod owner;
	private MenuCommandSpan span;
	private TextView textView;
	
	HighlightResetRunnable(MenuLinkMovementMethod movementMethod, MenuCommandSpan linkSpan, TextView textView) {
		this.owner = movementMethod;
		this.span = linkSpan;
		this.textView = textView;
	}

	public final void run() {
		this.span.setPressed(false);
		this.textView.invalidate();
	}
}
