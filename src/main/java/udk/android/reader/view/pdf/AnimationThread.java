package udk.android.reader.view.pdf;

/**
 * The Class AnimationThread.
 */
final class AnimationThread extends Thread {

	/** The owner. */
	private ScrollAnimator owner;

	/**
	 * Instantiates a new animation thread.
	 * 
	 * @param owner the owner
	 */
	AnimationThread(ScrollAnimator owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// Sends a single Am2 event. dispatchEvent runs on this worker thread, not the UI thread.
		AnimationEvent event = new AnimationEvent();
		event.type = AnimationEvent.Type.Am2;
		this.owner.dispatchEvent(event);
	}
}
