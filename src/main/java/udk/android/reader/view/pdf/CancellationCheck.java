/*
 * Lets long-running work ask, through one yes-or-no call, whether it should stop.
 */
package udk.android.reader.view.pdf;

public interface CancellationCheck {
	public boolean isCancelled();
}
