/*
 * Runs the wrapped runnable only if the shared status reports success and a runnable was given.
 */
package udk.android.reader.pdf;

import app.android.util.StatusResult;

/**
 * 조건이 충족될때만 실행되는 Runnable
 */
final class ConditionalRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private StatusResult status;
	private Runnable r;
	
	ConditionalRunnable( AnnotationMenu menu, StatusResult status, Runnable r ){
		this.menu = menu;
		this.status = status;
		this.r = r;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		// status.success is read at run time, so the step that sets it must finish before this
		// runs; otherwise nothing happens.
		if( this.status.success && this.r != null ){
			this.r.run();
		}
	}
	
}
