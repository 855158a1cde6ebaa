/*
 * Runs the given runnable on every click of the view this listener is set on, synchronously on the
 * thread that delivers the click event.
 */
package udk.android.reader.pdf;

import android.view.View;

/**
 * 러너블을 클릭리스너로 실행하는 리스너 
 */
final class RunnableClickListenerAlt implements View.OnClickListener {
	
	private ReaderView view;
	private Runnable runnable;
	
	RunnableClickListenerAlt( ReaderView view, Runnable r ){
		this.view = view;
		this.runnable = r;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick( View v ){
		runnable.run();
	}

}
