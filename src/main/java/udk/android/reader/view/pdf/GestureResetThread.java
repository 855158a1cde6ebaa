package udk.android.reader.view.pdf;

/**
 * The Class GestureResetThread.
 */
final class GestureResetThread extends Thread {

	/** The controller. */
	private PDFTouchHandler controller;

	/**
	 * Instantiates a new gesture reset thread.
	 * 
	 * @param controller the controller
	 */
	GestureResetThread(PDFTouchHandler controller) {
		this.controller = controller;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// The reset runs on this thread, not on the thread that started it.
		this.controller.zoomService.reset();
	}
}
