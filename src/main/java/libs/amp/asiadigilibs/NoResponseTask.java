/*
 * Runs when Broadcaster's reply timer expires and replaces the status line with a no-response
 * message.
 */
package libs.amp.asiadigilibs;

final class NoResponseTask implements Runnable {
	final Broadcaster broadcaster;
	
	NoResponseTask(Broadcaster broadcaster) {
		this.broadcaster = broadcaster;
	}
	@Override
	public final void run() {
		broadcaster.info.setText("No Response from Playport, please restart Playport.");
	}
}
