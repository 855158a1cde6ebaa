/*
 * Releases the preparer's view player; MediaPreparer posts it after a preparation failure.
 */
package udk.android.widget.media;

final class ResetRunnable implements Runnable{
	
	private MediaPreparer preparer;
	
	ResetRunnable(MediaPreparer preparer){
		this.preparer = preparer;
	}
	
	@Override
	public final void run() {
		preparer.view.release();
	}
}
