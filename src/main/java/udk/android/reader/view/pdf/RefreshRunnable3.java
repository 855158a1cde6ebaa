package udk.android.reader.view.pdf;

/**
 * Wraps a PageTextView call so it can be posted to the view's message queue.
 */
final class RefreshRunnable3 implements Runnable {

	private PageTextView v;

	RefreshRunnable3(PageTextView view) {
		super();
		this.v = view;
	}

	@Override
	public final void run() {
		this.v.refresh();
	}
}
