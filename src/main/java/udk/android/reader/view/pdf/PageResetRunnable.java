package udk.android.reader.view.pdf;

/**
 * Tells the view's resettable that the page changed, after the move.
 */
final class PageResetRunnable implements Runnable {

	private Resettable resettable;

	PageResetRunnable(Resettable resettable) {
		this.resettable = resettable;
	}

	@Override
	public final void run() {
		this.resettable.reset();
	}
}
